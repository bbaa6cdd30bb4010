/*
 * Lists the recharge order records of the account stored under "userAccount", filtered by a status
 * tab strip. onCreate binds the views and builds one adapter over an initially empty list. It
 * routes row taps to a detail screen and tab changes to a reload, then starts the first load. A
 * tab choice stores a status code in orderFilter, which loadOrders reads into its request map. The
 * response swaps the adapter's data and toggles the spinner and the empty-state view, and the
 * request stops delivering results once the activity is destroyed.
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

public class OrderListActivity extends BaseActivity {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and stay null before that call.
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
     * Created once in onCreate and reused; each load hands it new data through refresh instead of
     * replacing the adapter.
     */
    OrderListAdapter orderListAdapter;

    /**
     * Starts as the empty list given to the adapter and is reassigned to the server's list only
     * when a load returns rows; an empty result leaves it as it was.
     */
    List<OrderAPI.ResultEntity> dbOrders;

    //默认查询全部
    int orderFilter = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("充值订单记录");
        // The layout must be in place before ButterKnife.bind, or the required view lookups find
        // nothing.
        this.setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // The tab listener is attached only further down, so this selection reaches no listener
        // here; the first load comes from the explicit call at the end of onCreate.
        mNavigationTabStrip.setTabIndex(0, true);
        loading.setViewColor(getResources().getColor(R.color.colorAccent));
        dbOrders = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(this, dbOrders);
        orderListView.setAdapter( orderListAdapter );

        // A tap passes the adapter's item at that position to OrderDetailActivity under the extra
        // key "order".
        orderListView.setOnItemClickListener((parent, view, position, id) -> {
            OrderAPI.ResultEntity order=(OrderAPI.ResultEntity)orderListAdapter.getItem(position);
            Intent intent=new Intent(OrderListActivity.this,OrderDetailActivity.class);
            intent.putExtra("order",order);
            startActivity(intent);
        });
        // Tab titles map to the code sent as rechargeStatus: all to -1, unprocessed to 0,
        // processing to 1, completed to 2. A title outside these four keeps the previous
        // orderFilter, but the list is still reloaded.
        mNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                                                                   @Override
                                                                   public void onStartTabSelected(String s, int i) {
                                                                       // Example: picking "处理中" sets orderFilter to 1, so
                                                                       // the next request carries rechargeStatus 1.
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

                                                                   // Applies the same title-to-code mapping as
                                                                   // onStartTabSelected and also calls loadOrders, so
                                                                   // each of the two callbacks the strip delivers
                                                                   // starts its own request.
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
        // The initial request uses the default orderFilter of -1, the "all" tab.
        loadOrders();
        // Registers this activity with the shared ActivityContainer instance once setup is done.
        ActivityContainer.getInstance().AddActivity(this);
    }


    /**
     * Builds the request from the current filter and stored account, shows the spinner, then
     * subscribes to fetchOrders; both onNext and onError hide the spinner again.
     */
    private void loadOrders() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "advertisingId");
        hashMap.put("rechargeStatus", orderFilter);
        // Falls back to the literal "missing" when no account is stored, so a request is still
        // sent. With the first tab the map holds type "advertisingId", rechargeStatus -1 and this
        // account value.
        hashMap.put("param", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
        loading.setVisibility(View.VISIBLE);
        loading.startAnim();

        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback reaches its views after that.
        RetrofitSingleton.getInstance().fetchOrders(hashMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<OrderAPI>() {
                    @Override
                    public void onNext(OrderAPI orderAPI) {
                        // The spinner is stopped before the status is checked, so it disappears
                        // whatever status arrives.
                        loading.stopAnim();
                        loading.setVisibility(View.GONE);
                        int status = orderAPI.status;
                        // Any status other than 0 only hides the spinner.
                        if (status == 0) {
                            if (orderAPI.result.size() > 0) {
                                // The field now points at the server's list instead of being
                                // filled from it.
                                dbOrders = orderAPI.result;
                                System.out.println("db orders size: " + dbOrders.size());
                                orderListAdapter.refresh(dbOrders);

                                // The check reads the adapter's count after refresh, so the empty
                                // view reflects what the adapter actually holds.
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
                        // Base error handling runs first; then the spinner is hidden and a top
                        // alert titled "Notice" reports a server error and asks for a retry, while
                        // the list keeps its earlier rows.
                        super.onError(e);
                        loading.stopAnim();
                        loading.setVisibility(View.GONE);
                        ToastUtil.showAlertTop(OrderListActivity.this,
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
