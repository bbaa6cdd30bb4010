/*
 * Shows the signed-in user's point total and a list of point log records, both fetched from the
 * server with the account saved in shared preferences. onCreate binds the views and starts the
 * total request. It then builds the list adapter over an empty list before starting the log
 * request, whose reply refreshes that adapter. A spinner shows while the log request runs; a
 * status-0 reply fills the list or reveals the empty-list view, and a failure shows a top alert.
 */
package com.brinerex.vmon.modules.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.account.domain.PointAPI;
import com.brinerex.vmon.modules.account.domain.PointLogAPI;
import com.brinerex.vmon.modules.main.adapter.SigninRecordListAdapter;
import com.ldoublem.loadingviewlib.view.LVCircularSmile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointActivity extends BaseActivity {
    @Bind(R.id.tv_totalPoint)
    TextView tvTotalPoint;

    @Bind(R.id.lv_pointRecords)
    ListView lvPointLogs;

    @Bind(R.id.lvcs_pointRecords)
    LVCircularSmile loading;

    @Bind(R.id.rl_pointList_empty)
    RelativeLayout emptyList;

    /**
     * Backing list handed to the adapter; the log reply replaces this reference with the server's
     * list and passes it to the adapter's refresh.
     */
    List<PointLogAPI.ResultEntity> dbPointLogs;

    SigninRecordListAdapter signinRecordListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的积分");
        setContentView(R.layout.activity_point);
        ButterKnife.bind(this);

        loading.setViewColor(getResources().getColor(R.color.colorAccent));
        // The total request touches only tvTotalPoint, so it can start before the adapter exists.
        loadPointRecords();

        //log
        dbPointLogs = new ArrayList<>();
        signinRecordListAdapter = new SigninRecordListAdapter(this, dbPointLogs);
        lvPointLogs.setAdapter(signinRecordListAdapter);
        // The log request must start after the adapter is attached, because its success callback
        // calls refresh on signinRecordListAdapter.
        loadPointLogRecords();

        ActivityContainer.getInstance().AddActivity(this);
    }

    private void loadPointRecords() {
        HashMap<String, Object> param = new HashMap<>();
        // With no stored account the request still goes out, carrying the literal default
        // "missing" as the account.
        param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));

        RetrofitSingleton.getInstance().pointRecord(param).subscribe(
                new SimpleSubscriber<PointAPI>() {
                    @Override
                    public void onNext(PointAPI pointAPI) {
                        int status = pointAPI.status;
                        // Any status other than 0 leaves the total text as it was and shows the
                        // user no message.
                        if (status == 0) {
                            tvTotalPoint.setText(String.valueOf(pointAPI.result.point)); // 签到积分
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showAlertTop(PointActivity.this, R.drawable.ic_action_clean,
                                "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                }
        );
    }

    private void loadPointLogRecords() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));

        loading.setVisibility(View.VISIBLE);
        loading.startAnim();

        RetrofitSingleton.getInstance().pointLogRecord(param).subscribe(
                new SimpleSubscriber<PointLogAPI>() {
                    @Override
                    public void onNext(PointLogAPI pointLogAPI) {
                        // The spinner is stopped and hidden on every reply, before the status is
                        // checked, so it does not stay up after a non-zero status.
                        loading.stopAnim();
                        loading.setVisibility(View.GONE);

                        int status = pointLogAPI.status;
                        if (status == 0) {
                            // A non-empty result goes to the adapter, and the empty view then
                            // follows the adapter's count; an empty result shows the empty view
                            // directly. A non-zero status leaves both the list and the empty view
                            // untouched.
                            if (pointLogAPI.result.size() > 0) {
                                dbPointLogs = pointLogAPI.result;
                                System.out.println("db point logs size: " + dbPointLogs.size());
                                signinRecordListAdapter.refresh(dbPointLogs);
                                if (signinRecordListAdapter.getCount() <= 0) {
                                    emptyList.setVisibility(View.VISIBLE);
                                } else {
                                    emptyList.setVisibility(View.GONE);
                                }
                            } else {
                                emptyList.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading.stopAnim();
                        loading.setVisibility(View.GONE);

                        ToastUtil.showAlertTop(PointActivity.this, R.drawable.ic_action_clean,
                                "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                }
        );
    }
}
