/*
 * Shows recharge order records for the account saved under "userAccount" and lets a tab strip
 * narrow them by status. onCreate inflates and binds the layout and attaches one adapter over an
 * empty list. It sends row taps to OrderDetailActivity and makes every tab change reload, then
 * issues the first request. The chosen tab's code sits in orderFilter until loadOrders copies it
 * into the request. The reply refreshes the adapter and decides whether the empty-state panel
 * shows, and the request is cut off when the activity is destroyed.
 */
package com.brinerex.vmon.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.main.adapter.OrderListAdapter;
import com.brinerex.vmon.modules.main.domain.OrderAPI;
import com.ldoublem.loadingviewlib.view.LVCircularSmile;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivityForAccountCenter extends BaseActivity {

    /**
     * Bound from the layout by ButterKnife.bind in onCreate; any use before that call sees null.
     */
    @Bind(R.id.nts_orderFilter)
    NavigationTabStrip mNavigationTabStrip;
    @Bind(R.id.lv_orders)
    ListView orderListView;
    @Bind(R.id.lv_circularSmile_order_list)
    LVCircularSmile loading;
    @Bind(R.id.rl_orderList_empty)
    RelativeLayout emptyList;
    /**
     * One adapter for the whole life of the activity; loads feed it through refresh.
     */
    OrderListAdapter orderListAdapter;

    /**
     * Holds the empty starter list until a load returns at least one row, then points at that
     * returned list.
     */
    List<OrderAPI.ResultEntity> dbOrders;

    //默认查询全部
    int orderFilter = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("充值订单记录");
        // ButterKnife.bind below searches this layout, so it has to be set first.
        this.setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // Nothing reloads from this call, because the tab listener is only attached below; the
        // first load is the explicit call at the end of onCreate.
        mNavigationTabStrip.setTabIndex(0, true);
        loading.setViewColor(getResources().getColor(R.color.colorAccent));
        dbOrders = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(this, dbOrders);
        orderListView.setAdapter( orderListAdapter );

        // position indexes the adapter's current rows; the chosen entity travels to the detail
        // screen under the key "order".
        orderListView.setOnItemClickListener((parent, view, position, id) -> {
            OrderAPI.ResultEntity order=(OrderAPI.ResultEntity)orderListAdapter.getItem(position);
            Intent intent=new Intent(OrderListActivityForAccountCenter.this,OrderDetailActivity.class);
            intent.putExtra("order",order);
            startActivity(intent);
        });
        // Status codes per tab title: all -1, unprocessed 0, processing 1, completed 2. Unmatched
        // titles keep the previous code, yet the list reloads either way.
        mNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                                                                   @Override
                                                                   public void onStartTabSelected(String s, int i) {
                                                                       // Example: selecting "已完成" stores 2, which the next
                                                                       // loadOrders sends as rechargeStatus.
                                                                       switch (s) {
                                                                           case "全部":
                                                                               orderFilter =-1;
                                                                               break;
                                                                           case "未处理":
                                                                               orderFilter =0;
                                                                               break;
                                                                           case "处理中":
                                                                               orderFilter =1;
                                                                               break;
                                                                           case "已完成":
                                                                               orderFilter =2;
                                                                               break;
                                                                       }
                                                                       loadOrders();
                                                                   }

                                                                   // Mirrors the start callback's mapping and reload,
                                                                   // so a tab change reported through both callbacks
                                                                   // issues two requests.
                                                                   @Override
                                                                   public void onEndTabSelected(String s, int i) {
                                                                       switch (s) {
                                                                           case "全部":
                                                                               orderFilter = -1;
                                                                               break;
                                                                           case "未处理":
                                                                               orderFilter = 0;
                                                                               break;
                                                                           case "处理中":
                                                                               orderFilter = 1;
                                                                               break;
                                                                           case "已完成":
                                                                               orderFilter = 2;
                                                                               break;
                                                                       }
                                                                       loadOrders();
                                                                   }
                                                               }
        );
        // First load runs with orderFilter at its default of -1, the "all" tab.
        loadOrders();
        // Adds this activity to the shared ActivityContainer instance after setup.
        ActivityContainer.getInstance().AddActivity(this);
    }


    /**
     * Sends the current status code and stored account to fetchOrders while the spinner runs; the
     * spinner is cleared in both the success and the error callbacks.
     */
    private void loadOrders() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "advertisingId");
        hashMap.put("rechargeStatus", orderFilter);
        // Without a stored account the value "missing" is sent. Example map for the completed tab:
        // type "advertisingId", rechargeStatus 2, param set to the account.
        hashMap.put("param", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
        loading.setVisibility(View.VISIBLE);
        loading.startAnim();

        // The lifecycle binding drops the subscription on DESTROY, so results arriving later touch
        // no views.
        RetrofitSingleton.getInstance().fetchOrders(hashMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<OrderAPI>() {
                    @Override
                    public void onNext(OrderAPI orderAPI) {
                        // Hiding the spinner first means it goes away even when the status is not
                        // 0.
                        loading.stopAnim();
                        loading.setVisibility(View.GONE);
                        int status = orderAPI.status;
                        // A non-zero status skips every branch below, so the list and empty view
                        // stay as they were.
                        if (status == 0) {
                            if (orderAPI.result.size() > 0) {
                                // Reassigns the field to the returned list rather than copying its
                                // rows.
                                dbOrders = orderAPI.result;
                                System.out.println("db orders size: " + dbOrders.size());
                                orderListAdapter.refresh(dbOrders);

                                // Decides the empty view from the adapter's count after refresh,
                                // not from the response size.
                                if (orderListAdapter.getCount() <= 0) {
                                    emptyList.setVisibility(View.VISIBLE);
                                } else {
                                    emptyList.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty result empties the list and shows the empty view.
                                orderListAdapter.refresh(orderAPI.result);
                                emptyList.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handler, the spinner is hidden and a top alert titled
                        // "Notice" reports a server error and asks for a retry; rows already shown
                        // are left in place.
                        super.onError(e);
                        loading.stopAnim();
                        loading.setVisibility(View.GONE);
                        ToastUtil.showAlertTop(OrderListActivityForAccountCenter.this,
                                R.drawable.ic_action_clean,
                                "提示",
                                "服务器异常，请重试！",
                                R.color.colorAccent
                        );
                    }
                }
        );
    }
}
