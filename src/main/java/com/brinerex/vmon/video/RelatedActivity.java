/*
 * Lists the videos related to one video. It builds the same adapter as the other video screens,
 * calls VideoApi.related with the intent's "id" extra (0 when absent) on an io thread, and on the
 * main thread turns the reply into rows. Entries of type textHeader become Category title rows;
 * every other entry is added as its ItemList and shown as a video row. Errors go to ErrorAction.
 */
package com.brinerex.vmon.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.video.api.VideoApi;
import com.brinerex.vmon.video.model.Category;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.rx.ErrorAction;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The videos related to the video whose id is the extra "id".
 */
public class RelatedActivity extends BaseActivity {
    private final Items items = new Items();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(R.string.related_videos);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        Register.registerFindItem(adapter, this);
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);

        InteressantFactory.getRetrofit().createApi(VideoApi.class)
                .related(getIntent().getIntExtra("id", 0))
                .compose(bindToLifecycle())
                .filter(interesting -> interesting != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interesting -> {
                    // Example: a reply of textHeader, video, video gives one title row then two
                    // video rows, in server order. equals is called on the literal, so an entry
                    // with a null type is kept as a video row.
                    for (ItemList item : interesting.itemList) {
                        items.add("textHeader".equals(item.type) ? new Category(item.data.text) : item);
                    }
                    adapter.notifyDataSetChanged();
                }, ErrorAction.errorAction(this));
    }
}
