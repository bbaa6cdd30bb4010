/*
 * Shows a video screen with three panes chosen by a tab strip. The panes are a refreshable list of
 * hot videos, a paged list of author entries, and a scrolling set of tiles that each open
 * FindInterestingActivity for one category. onCreateView inflates and binds the layout once, then
 * wires pull-to-refresh and tab selection, attaches a MultiTypeAdapter to each list and starts the
 * hot load. loadVideoForHot and loadAuthors fetch through RetrofitSingleton, stop the spinner,
 * rebuild or extend hotItems or authorItems, and notify the adapter. The start offset is shared by
 * the scroll listener, the refresh handler and loadAuthors, which reads it to choose between
 * replacing and appending rows.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseFragment;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.video.FindInterestingActivity;
import com.brinerex.vmon.video.Register;
import com.brinerex.vmon.video.model.Category;
import com.brinerex.vmon.video.model.Interesting;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.model.VideoAuthor;
import com.brinerex.vmon.video.provider.related.Card;
import com.brinerex.vmon.video.provider.related.HeaderItem;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscription;

/**
 * video fragment
 */
public class VideoFragmentV2 extends BaseFragment {

    /**
     * Extra keys for the intent built in onClick: TITLE carries the tile's string and CATEGORY_ID
     * its number.
     */
    public static final String TITLE = "title";
    public static final String CATEGORY_ID = "categoryId";

    /**
     * Values of ItemList.type that addAuthorData turns into rows; an item whose type matches none
     * of the three adds no row.
     */
    private static final String LEFT_TEXT_HEADER = "leftAlignTextHeader"; // 分类大类
    private static final String BRIEF_CARD = "briefCard";   // 原创小卡片
    private static final String VIDEO_COLLECT_BRIEF = "videoCollectionWithBrief"; //原创大卡片

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only the first
     * time; later calls reuse it and its bound fields.
     */
    private View view;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.srl_hot)
    SwipeRefreshLayout srlHot;

    @Bind(R.id.nts_category)
    NavigationTabStrip ntsCategory;
    @Bind(R.id.sv_video_category)
    ScrollView svVideoCategory;
    @Bind(R.id.author_list)
    RecyclerView authorList;
    @Bind(R.id.srl_author)
    SwipeRefreshLayout srlAuthor;

    /**
     * Each adapter is built over the Items list below it, so changes to that list show only after
     * the adapter is notified.
     */
    private MultiTypeAdapter hotAdapter;
    private MultiTypeAdapter authorAdapter;
    private Items hotItems = new Items();
    private Items authorItems = new Items();

    /**
     * Offset passed to authors(). Each idle scroll adds 10, e.g. 0, 10, 20. Showing the tab or a
     * refresh starts again from 0, and that page replaces the list.
     */
    int start = 0; // 但前面 page 的起始值
    /**
     * Held so that choosing the author tab again drops the old scroll subscription before making a
     * new one, leaving a single listener that advances start.
     */
    private Subscription authorPaging;

    @Override
    protected void lazyLoad() {

    }

    /**
     * Runs on every view creation, but only the first call inflates; the listeners, adapters and
     * hot load below are set up again each time on the same views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_video_v2, container, false);
            ButterKnife.bind(this, view);
        }
        if (srlHot != null) {
            // Waits one second on the view's queue before reloading; loadVideoForHot turns the
            // spinner on again and clears it when a response or an error arrives.
            srlHot.setOnRefreshListener(() -> srlHot.postDelayed(this::loadVideoForHot, 1000L));
        }
        if (srlAuthor != null) {
            srlAuthor.setOnRefreshListener(() -> srlAuthor.postDelayed(() -> {
                // Resetting before the load makes loadAuthors see start 0 and replace the rows
                // instead of appending.
                start = 0;
                loadAuthors();
            }, 1000L));
        }
        // Hides the host activity's header bar each time the view is created; the lookup expects
        // that activity's layout to contain fl_header_bar.
        FrameLayout flHeaderBar = (FrameLayout) getActivity().findViewById(R.id.fl_header_bar);
        flHeaderBar.setVisibility(View.GONE);
        // Marks the first tab as selected; the hot pane is also the one loaded at the end of this
        // method.
        ntsCategory.setTabIndex(0);
        ntsCategory.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Cases match the tab titles as text, so a tab title without a matching case makes
                // selection do nothing; each case makes only its own pane visible.
                switch (title) {
                    case "热门":
                        svVideoCategory.setVisibility(View.GONE);
                        srlAuthor.setVisibility(View.GONE);
                        srlHot.setVisibility(View.VISIBLE);
                        loadVideoForHot();
                        break;
                    case "原创":
                        // 原创有分页，显示时才加载数据
                        svVideoCategory.setVisibility(View.GONE);
                        srlHot.setVisibility(View.GONE);
                        srlAuthor.setVisibility(View.VISIBLE);

                        // 分页逻辑，替换上次选中时的订阅
                        if (authorPaging != null) {
                            authorPaging.unsubscribe();
                        }
                        // Every return to the idle scroll state fetches another page, whatever the
                        // scroll position: after the first load at start 0, stops ask for 10, then
                        // 20, and so on. bindToLifecycle also ends the stream with the fragment's
                        // lifecycle.
                        authorPaging = RxRecyclerView.scrollStateChanges(authorList)
                                .compose(bindToLifecycle())
                                .subscribe(newState -> {
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        start = start + 10;
                                        loadAuthors();
                                    }
                                });
                        // Set after subscribing, so the first fetch of each visit is page one and
                        // replaces what the last visit showed.
                        start = 0;
                        loadAuthors();
                        break;
                    case "分类":
                        srlHot.setVisibility(View.GONE);
                        srlAuthor.setVisibility(View.GONE);
                        // The category pane needs no fetch; its tiles are handled by onClick.
                        svVideoCategory.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
            }
        });

        // Fresh adapters wrap the same hotItems and authorItems on each creation, so rows already
        // loaded stay in the lists.
        hotAdapter = new MultiTypeAdapter(hotItems);
        list.setAdapter(hotAdapter);

        authorAdapter = new MultiTypeAdapter(authorItems);
        authorList.setAdapter(authorAdapter);

        // Row types are registered on each adapter here, before either load can deliver rows.
        Register.registerFindItem(hotAdapter, getActivity());
        Register.registerFindItem(authorAdapter, getActivity());

        // The hot pane is shown first, so its data is fetched right away; the author pane waits
        // until its tab is chosen.
        loadVideoForHot();
        return view;
    }

    // add data to items, after calling this, must call notifydatachanged methed for adapter
    private void addHotData(List<ItemList> itemLists) {
        // Hot rows need no conversion; each ItemList is added as is, in response order.
        for (ItemList item : itemLists) {
            hotItems.add(item);
        }
    }

    /**
     * Turns one response page into rows. LEFT_TEXT_HEADER gives a Category with the item's text,
     * BRIEF_CARD gives a HeaderItem, and VIDEO_COLLECT_BRIEF gives its header then a Card. A page
     * of header, brief card and collection therefore yields four rows.
     */
    private void addAuthorData(List<ItemList> itemLists) {
        for (ItemList item : itemLists) {
            switch (item.type) {
                case LEFT_TEXT_HEADER:
                    authorItems.add(new Category(item.data.text));
                    break;
                case BRIEF_CARD:
                    authorItems.add(new HeaderItem(item.data, null, false));
                    break;
                case VIDEO_COLLECT_BRIEF:
                    authorItems.add(new HeaderItem(item.data.header, false));
                    authorItems.add(new Card(item));
                    break;
            }
        }
    }

    /**
     * Shows the spinner, fetches the hot feed and, on success, replaces every hot row with the new
     * page; a null response only stops the spinner and keeps the old rows.
     */
    final void loadVideoForHot() {
        srlHot.setRefreshing(true);
        /**添加http请求并订阅*/
        RetrofitSingleton.getInstance().findVideosForHot().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleSubscriber<Interesting>() {
            @Override
            public void onNext(Interesting interesting) {
                srlHot.setRefreshing(false);
                if (null != interesting) {
                    System.out.println("hot videos size: " + interesting.itemList.size());
                    // Clearing first makes each reload, whether from the tab, a pull or
                    // onCreateView, replace the list rather than grow it.
                    hotItems.clear();
                    addHotData(interesting.itemList);
                    hotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner stops and a top alert is shown, while the rows already
                // shown stay.
                super.onError(e);
                srlHot.setRefreshing(false);
                ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！",
                        R.color.colorAccent);
            }
        });
    }

    /**
     * Fetches the page at the current start offset: page one (start 0) replaces the rows, a later
     * page is appended.
     */
    final void loadAuthors() {
        // The spinner shows for every page, including pages asked for by the scroll listener.
        srlAuthor.setRefreshing(true);

        /**添加http请求并订阅*/
        RetrofitSingleton.getInstance().authors(start)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleSubscriber<VideoAuthor>() {
                    @Override
                    public void onNext(VideoAuthor videoAuthor) {
                        srlAuthor.setRefreshing(false);
                        if (null != videoAuthor) {
                            System.out.println("authors size: " + videoAuthor.itemList.size());
                            // Page one replaces the rows; each later page from authors(start)
                            // lands after the rows already shown.
                            if (start == 0) {
                                authorItems.clear();
                            }
                            addAuthorData(videoAuthor.itemList);
                            // notifyDataSetChanged redraws the whole list, even when a page was
                            // only appended.
                            authorAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same handling as the hot load: spinner off, top alert, rows kept.
                        srlAuthor.setRefreshing(false);
                        ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！",
                                R.color.colorAccent);
                    }
                });
    }

    /**
     * These eighteen ids are the tiles whose clicks reach this method; each also needs a case in
     * the switch below, or its click does nothing.
     */
    @OnClick({
            R.id.rl_collection, R.id.rl_creative, R.id.rl_eat, R.id.rl_life, R.id.rl_ad, R.id.rl_fashion, R.id.rl_record, R.id.rl_travel,
            R.id.rl_sport, R.id.rl_plot, R.id.rl_music, R.id.rl_variety_show, R.id.rl_animation, R.id.rl_funny, R.id.rl_game, R.id.rl_pet,
            R.id.rl_notify, R.id.rl_science
    })
    public void onClick(View view) {
        String title;
        int categoryId;
        // Each tile maps to a fixed category number and a string resource for the title; for
        // example rl_eat gives categoryId 4 and R.string.eating. Any other id returns before an
        // intent is built.
        switch (view.getId()) {
            case R.id.rl_collection:
                categoryId = 34;
                title = getResources().getString(R.string.highlights);
                break;
            case R.id.rl_creative:
                categoryId = 2;
                title = getResources().getString(R.string.creative);
                break;
            case R.id.rl_eat:
                categoryId = 4;
                title = getResources().getString(R.string.eating);
                break;
            case R.id.rl_life:
                categoryId = 36;
                title = getResources().getString(R.string.life);
                break;
            case R.id.rl_ad:
                categoryId = 14;
                title = getResources().getString(R.string.advertisement);
                break;
            case R.id.rl_fashion:
                categoryId = 24;
                title = getResources().getString(R.string.fashion);
                break;
            case R.id.rl_record:
                categoryId = 22;
                title = getResources().getString(R.string.record);
                break;
            case R.id.rl_travel:
                categoryId = 6;
                title = getResources().getString(R.string.journey);
                break;
            case R.id.rl_sport:
                categoryId = 18;
                title = getResources().getString(R.string.sports);

                break;
            case R.id.rl_plot:
                categoryId = 12;
                title = getResources().getString(R.string.story);

                break;
            case R.id.rl_music:
                categoryId = 20;
                title = getResources().getString(R.string.music);

                break;
            case R.id.rl_variety_show:
                categoryId = 38;
                title = getResources().getString(R.string.variety);

                break;
            case R.id.rl_animation:
                categoryId = 10;
                title = getResources().getString(R.string.cartoon);

                break;
            case R.id.rl_funny:
                categoryId = 28;
                title = getResources().getString(R.string.funny);

                break;
            case R.id.rl_game:
                categoryId = 30;
                title = getResources().getString(R.string.game);

                break;
            case R.id.rl_pet:
                categoryId = 26;
                title = getResources().getString(R.string.cute_pet);

                break;
            case R.id.rl_notify:
                categoryId = 8;
                title = getResources().getString(R.string.foreshow);

                break;
            case R.id.rl_science:
                categoryId = 32;
                title = getResources().getString(R.string.science);

                break;
            default:
                return;
        }
        // The chosen pair goes as extras under CATEGORY_ID and TITLE to FindInterestingActivity,
        // which is started from this fragment.
        Intent intent = new Intent(getContext(), FindInterestingActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(TITLE, title);
        startActivity(intent);
    }
}
