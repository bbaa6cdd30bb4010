/*
 * Shows a video feed for one category at a time in a RecyclerView, with a tab strip that picks the
 * category. onCreateView inflates the layout once, hides the activity's header bar, sets up the
 * tab listener and starts the first load. loadVideos fetches a Find result and flattens its
 * sections into the items list behind a MultiTypeAdapter, then refreshes the adapter. currCategory
 * holds the selected category ID between tab changes. Picking the #原创 tab opens a separate
 * activity instead and restores the previous ID.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseFragment;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.video.Register;
import com.brinerex.vmon.video.VideoAuthorActivity;
import com.brinerex.vmon.video.model.Category;
import com.brinerex.vmon.video.model.CategoryInfo;
import com.brinerex.vmon.video.model.Data;
import com.brinerex.vmon.video.model.Find;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.model.SectionList;
import com.brinerex.vmon.video.provider.related.Card;
import com.brinerex.vmon.video.provider.related.HeaderItem;
import com.brinerex.vmon.video.provider.related.RelatedHeader;
import com.brinerex.vmon.video.provider.video.FooterForward;
import com.brinerex.vmon.video.rx.ErrorAction;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频类Fragment
 */

public class VideoFragment extends BaseFragment {
    /**
     * Set by the ViewBinder's bind and cleared by its unbind, so these fields are only valid while
     * the view is bound.
     */
    @Bind(R.id.nts_category)
    NavigationTabStrip ntsCategory;
    @Bind(R.id.list)
    RecyclerView list;

    /**
     * This cached root lets a repeated onCreateView skip inflating and binding again and return
     * the same view tree.
     */
    private View view;

    private MultiTypeAdapter adapter;
    /**
     * The adapter holds this instance, and loads clear and refill it in place, so replacing it
     * with a new list would detach it from the adapter.
     */
    private Items items = new Items();

    /**
     * Holds the categoryInfo from the latest response; its id goes into each FooterForward built
     * for a video list section.
     */
    private CategoryInfo categoryInfo;

    /**
     * The category ID sent with each request; -1 marks a tab that loads nothing.
     */
    private int currCategory = 36; //默认最新为生活类目，ID为 36
    /**
     * Kept so that a later loadVideos can unsubscribe a request that is still pending.
     */
    private Subscription videosSubscription;

    // SectionList.type
    private static final String VIDEO_LIST_SECTION = "videoListSection"; //写死，代码内部区分不同的pgc数据类型

    /**
     * These three strings are matched against SectionList.type, and sections of any other type add
     * no rows.
     */
    private static final String AUTHOR_SECTION = "authorSection";

    private static final String HORIZONTAL_SCROLL_CARD_SECTION = "horizontalScrollCardSection";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video, container, false);
            ButterKnife.bind(this, view);
        }

        FrameLayout headerBar = (FrameLayout) getActivity().findViewById(R.id.fl_header_bar);
        headerBar.setVisibility(View.GONE);

        // Tab 0 is selected to match the default currCategory of 36.
        ntsCategory.setTabIndex(0);

        ntsCategory.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // This is only read in the #原创 path, where it takes currCategory before the
                // overwrite; in every other case it stays 36 and is unused.
                int tmpCategory = 36;

                switch (title) {
                    case "#生活":
                        currCategory = 36;
                        break;
                    case "#搞笑":
                        currCategory = 28;
                        break;
                    case "#原创":
                        tmpCategory = currCategory; //记录当前 Category id
                        currCategory = 9292; //切换时已判断
                        break;
                    case "#游戏":
                        currCategory = 30;
                        break;
                    case "#创意":
                        currCategory = 2;
                        break;
                    case "#音乐":
                        currCategory = 20;
                        break;
                    case "#更多>>": //TODO: 用于其它动作
                        currCategory = -1;
                        break;
                    default:
                        currCategory = 36;
                }

                // Example: with #搞笑 selected currCategory is 28. Tapping #原创 saves 28, sets 9292,
                // opens VideoAuthorActivity here and sets 28 back without loading, so the list
                // still shows category 28.
                if (currCategory == 9292) { //点击原创tab时，跳转到VideoAuthorActivity
                    Intent intentAuthor = new Intent(getContext(), VideoAuthorActivity.class);
                    startActivity(intentAuthor);

                    currCategory = tmpCategory; //记录上一个tab页签的 Category id，点击原创tab以后需要切回去
                    return;
                }

                // After #更多>> currCategory is -1, so nothing loads and the list keeps its current
                // rows.
                if (currCategory != -1) { //加载相应数据
                    loadVideos(currCategory);
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });

        // The adapter is created before any load result arrives, so the first notifyDataSetChanged
        // already has an adapter to refresh.
        adapter = new MultiTypeAdapter(items);
        list.setAdapter(adapter);
        Register.registerFindItem(adapter, getActivity());
        // On first creation this loads category 36.
        loadVideos(currCategory);

        return view;
    }

    /**
     * This is left empty because loading starts in onCreateView and in the tab listener.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Drops null results and results without sections, records categoryInfo, runs the request on
     * the io scheduler and hands the sections to addData on the main thread.
     */
    private void findVideos() {
        RetrofitSingleton.getInstance()
                .findVideos(currCategory)
                .compose(bindToLifecycle())
                .filter(find -> find != null)
                .filter(find -> find.sectionList != null)
                .doOnNext(find -> categoryInfo = find.categoryInfo) //categoryInfo可能会用到
                .map(find -> find.sectionList) //只取sectionList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sectionLists -> addData(sectionLists), ErrorAction.errorAction(getContext()));
    }

    /**
     * Appends rows for each section after the existing ones without clearing them, then notifies
     * the adapter once at the end.
     */
    final void addData(List<SectionList> sectionLists) {
        for (SectionList sectionList: sectionLists) {
            switch (sectionList.type) {
                case HORIZONTAL_SCROLL_CARD_SECTION: //TODO: 循环判断另外一层的横向scroll区数据，以备以后用到
                    // Only the first entry of a horizontal scroll section is shown: a header built
                    // from its data, then a Card for it.
                    Data data = sectionList.itemList.get(0).data;
                    items.add(new RelatedHeader(data.header, false));
                    items.add(new Card(sectionList.itemList.get(0)));

                    break;
                case VIDEO_LIST_SECTION: //纵向的视频列表区
                    items.add(new Category(sectionList.header.data.text));
                    addVideo(sectionList.itemList);
                    // The footer takes categoryInfo.id, so categoryInfo must already hold the
                    // current response's value.
                    items.add(new FooterForward(categoryInfo.id, sectionList.footer.data.text));
                    break;
                case AUTHOR_SECTION:
                    addAuthorItem(sectionList.itemList);
                    break;
                default:
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Entries are added unchanged, so the adapter renders each one with the view type registered
     * for ItemList.
     */
    private void addVideo(List<ItemList> itemLists) {
        for (ItemList item : itemLists) {
            items.add(item);
        }
    }

    /**
     * Each author entry becomes two rows, a HeaderItem and then a Card, so 3 authors give 6 rows.
     */
    private void addAuthorItem(List<ItemList> itemLists) {
        for (ItemList authorItem : itemLists) {
            items.add(new HeaderItem(authorItem.data.header, true));
            items.add(new Card(authorItem));
        }
    }

    /**
     * Replaces the list contents with the sections for categoryId once the response arrives.
     */
    private void loadVideos(int categoryId) {
        // A newer tab's request replaces the one still pending.
        if (videosSubscription != null) {
            videosSubscription.unsubscribe();
        }
        // bindUntilEvent(DESTROY) ends this subscription when the fragment is destroyed.
        videosSubscription = RetrofitSingleton.getInstance().findVideos(categoryId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleSubscriber<Find>() {
                    @Override
                    public void onNext(Find find) {
                        if (find != null) {
                            System.out.println("videos size: " + find.sectionList.size());
                            categoryInfo = find.categoryInfo;
                            // Rows are cleared only after a non-null response arrives, so the old
                            // category stays visible while the new one loads.
                            items.clear();
                            for (SectionList sectionList : find.sectionList) {
                                // This is the same mapping as in addData. Example: a horizontal
                                // scroll section, a video list of 5 and an author section with 2
                                // entries give 2 + (1 + 5 + 1) + 4 = 13 rows.
                                switch (sectionList.type) {
                                    case HORIZONTAL_SCROLL_CARD_SECTION: //TODO: 循环判断另外一层的横向scroll区数据，以备以后用到
                                    Data data = sectionList.itemList.get(0).data;
                                    items.add(new RelatedHeader(data.header, false));
                                    items.add(new Card(sectionList.itemList.get(0)));

                                    break;
                                    case VIDEO_LIST_SECTION: //纵向的视频列表区
                                    items.add(new Category(sectionList.header.data.text));
                                    addVideo(sectionList.itemList);
                                    items.add(new FooterForward(categoryInfo.id, sectionList.footer.data.text));
                                    break;
                                    case AUTHOR_SECTION:
                                    addAuthorItem(sectionList.itemList);
                                    break;
                                    default:
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, an alert toast is shown at the top and the list
                        // keeps its previous rows.
                        ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                });
    }
}
