/*
 * Shows a tabbed list of services per category, with one tab that swaps the list for sync and
 * custom entry buttons. onCreate reads the stored account, and onCreateView inflates the layout
 * once, hides the host activity's header bar and maps each tab title to a category number kept in
 * currCategory. Each tab change, the first view creation and each onResume call cgService.refresh
 * with that category and the account, except when the sync tab's marker 9292 is selected. The sync
 * and custom buttons open their own activities.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseFragment;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.draggird.view.CustomGroup;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;
import com.brinerex.vmon.modules.main.ui.ServiceCustomActivity;
import com.brinerex.vmon.modules.main.ui.SyncActivity;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;

public class ServiceFragment extends BaseFragment {

    @Bind(R.id.nts_category) NavigationTabStrip ntsCategory;
    @Bind(R.id.cg_service) CustomGroup cgService;
    @Bind(R.id.ll_service) LinearLayout llService;
    @Bind(R.id.ll_sync) LinearLayout llSync;
    /**
     * Root view kept across onCreateView calls so the layout is inflated and bound only once per
     * fragment instance.
     */
    private View view;
    /**
     * Starts at 22, the same value the tab switch uses for unknown titles, so the first load and
     * the default branch agree.
     */
    private int currCategory = 22;
    /**
     * Read once in onCreate from the "userAccount" preference, falling back to "missing", and
     * passed to every refresh.
     */
    private String loginAccount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginAccount = SharedPreferenceUtil.getInstance().
                getString("userAccount","missing");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A later onCreateView returns the same view and skips binding, but the tab setup and
        // refresh below run again every time.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_service, container, false);
            ButterKnife.bind(this,view);
        }

        // Looked up in the host activity's layout, so this fragment must sit in an activity that
        // has fl_header_bar.
        FrameLayout flHeaderBar = (FrameLayout)getActivity().findViewById(R.id.fl_header_bar);
        flHeaderBar.setVisibility(View.GONE);

        //初始化选中第一个分类标签
        ntsCategory.setTabIndex(0);
        // Categories are chosen by matching the tab's title text, so renaming a tab title changes
        // which branch it hits.
        ntsCategory.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                switch (title){
                    case "资讯阅读":
                        currCategory = 22;
                        break;

                    case "生活服务":
                        currCategory = 23;
                        break;

                    case "购物商城":
                        currCategory = 24;
                        break;

                    case "休闲娱乐":
                        currCategory = 21;
                        break;

                    case "云同步":
                        currCategory = 9292;
                        break;

                    // Any title not listed falls back to category 22, for example a newly added
                    // tab.
                    default:
                        currCategory = 22;
                        break;
                }
                //云同步标签显示同步入口,其余分类刷新服务列表
                if(currCategory == 9292){
                    cgService.setVisibility(View.GONE);
                    llSync.setVisibility(View.VISIBLE);

                }else{
                    cgService.setVisibility(View.VISIBLE);
                    llSync.setVisibility(View.GONE);

                    cgService.refresh(currCategory,loginAccount);
                }

            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });

        //程序默认加载新闻资讯数据
        cgService.refresh(currCategory,loginAccount);

        return view;
    }


    /**
     * Required by BaseFragment; loading here is done in onCreateView and onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Fetches the account's collection records; bindUntilEvent(DESTROY) ends the subscription when
     * the fragment is destroyed, so no result arrives after that.
     */
    private void loadServiceCollections(HashMap<String,Object> param){
        RetrofitSingleton.getInstance().getServiceCollectionRecords(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleSubscriber<ServiceAPI>() {
                    @Override
                    public void onNext(ServiceAPI serviceAPI) {
                        // Only status 0 is handled, and then the result size is logged; other
                        // statuses are ignored without a message.
                        if(serviceAPI.status == 0){
                            PLog.d("ServiceFragment","services size ==> " + serviceAPI.result.size());
                            if(serviceAPI.result.size() > 0){
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses getActivity() as the context for the alert.
                        ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean,"提示","服务器异常，请重试！",R.color.colorAccent);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        PLog.d("ServiceFragment","onResume");
        // Reloads the last selected category, so data changed in the sync or custom screens shows
        // on return. The sync tab has no list to reload.
        if(currCategory != 9292){
            cgService.refresh(currCategory,loginAccount);
        }
    }

    /**
     * Handles both bound buttons by id; any other id falls through without effect.
     */
    @OnClick({R.id.sb_sync,R.id.sb_custom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_sync:
                startActivity(new Intent(getContext(), SyncActivity.class));
                break;
            case R.id.sb_custom:
                startActivity(new Intent(getContext(), ServiceCustomActivity.class));
                break;
        }
    }
}
