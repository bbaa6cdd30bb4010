/*
 * Shows the videos of one category in a list. onCreate takes the screen title from the intent,
 * registers every row provider on a MultiTypeAdapter backed by items, and calls
 * VideoApi.categoryVideos with the category id extra. The request is subscribed on an io thread
 * and its reply is handled on the main thread, where the whole itemList is appended and the
 * adapter refreshed. Failures go to ErrorAction.
 */
package com.brinerex.vmon.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.modules.main.ui.fragment.VideoFragmentV2;
import com.brinerex.vmon.video.api.VideoApi;
import com.brinerex.vmon.video.rx.ErrorAction;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The videos of one category (extras categoryId and title).
 */
public class FindInterestingActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; rows are only appended to it, so the adapter must be
     * notified after each change.
     */
    private final Items items = new Items();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(getIntent().getStringExtra(VideoFragmentV2.TITLE));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        Register.registerFindItem(adapter, this);
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);

        // A missing category extra sends id 0; filter drops a null reply so the subscriber never
        // sees it.
        InteressantFactory.getRetrofit().createApi(VideoApi.class)
                .categoryVideos(getIntent().getIntExtra(VideoFragmentV2.CATEGORY_ID, 0))
                .compose(bindToLifecycle())
                .filter(interesting -> interesting != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interesting -> {
                    // Every entry is added as a raw ItemList, so each is drawn by
                    // ItemListViewProvider as a video row whatever its type string.
                    items.addAll(interesting.itemList);
                    adapter.notifyDataSetChanged();
                }, ErrorAction.errorAction(this));
    }
}
