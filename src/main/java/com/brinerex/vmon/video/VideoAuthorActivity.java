/*
 * Pages through the creators list from RetrofitSingleton.authors, appending each page to one
 * adapter-backed list. loadAuthors runs once from onCreate and again whenever scrolling settles at
 * the bottom; start is the offset sent with each request and advances only after a non-empty page
 * arrives. Each entry is mapped by its type to a title, header or card row.
 */
package com.brinerex.vmon.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.video.model.Category;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.provider.related.Card;
import com.brinerex.vmon.video.provider.related.HeaderItem;
import com.brinerex.vmon.video.rx.ErrorAction;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The creators, ten a page; the next page loads when the list is scrolled to its end.
 */
public class VideoAuthorActivity extends BaseActivity {
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Offset of the next page; it stays put when a reply is null or empty, so the next scroll to
     * the end asks for the same offset again.
     */
    private int start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(R.string.video_authors);
        adapter = new MultiTypeAdapter(items);
        Register.registerFindItem(adapter, this);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false only at the bottom edge, so a load starts when a
                // drag or fling comes to rest at the end of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadAuthors();
                }
            }
        });
        loadAuthors();
    }

    private void loadAuthors() {
        RetrofitSingleton.getInstance().authors(start)
                .compose(bindToLifecycle())
                .filter(videoAuthor -> videoAuthor != null && !videoAuthor.itemList.isEmpty())
                .subscribe(videoAuthor -> {
                    // Example: after the first page start goes from 0 to 10, so the next request
                    // asks for offset 10; the step is fixed at 10 whatever the page size.
                    start += 10;
                    for (ItemList item : videoAuthor.itemList) {
                        // Entries of any other type add no row.
                        switch (item.type) {
                            case "leftAlignTextHeader":
                                items.add(new Category(item.data.text));
                                break;
                            case "briefCard":
                                // A brief card has no Header of its own; passing null makes
                                // HeaderItem build one from the entry's title, description and
                                // icon, with no divider.
                                items.add(new HeaderItem(item.data, null, false));
                                break;
                            case "videoCollectionWithBrief":
                                // A collection adds two rows: its header without a divider, then a
                                // Card for the whole entry, which opens MovieDetailActivity when
                                // tapped.
                                items.add(new HeaderItem(item.data.header, false));
                                items.add(new Card(item));
                                break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, ErrorAction.errorAction(this));
    }
}
