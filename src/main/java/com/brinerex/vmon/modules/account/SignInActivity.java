/*
 * Shows the user's total sign-in days, a daily sign-in button and the list of point records earned
 * by signing in. onCreate starts three independent requests, each keyed by the account stored in
 * SharedPreferenceUtil: the day count, a check of whether today is already signed, and the
 * records. The button only becomes active when that check reports no sign-in today. Its click
 * posts a 5-point award and, on success, restarts the activity, so all three requests run again
 * with fresh data.
 */
package com.brinerex.vmon.modules.account;

import android.content.Intent;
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
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.account.domain.PointAPI;
import com.brinerex.vmon.modules.account.domain.PointLogAPI;
import com.brinerex.vmon.modules.account.domain.SignInCountAPI;
import com.brinerex.vmon.modules.main.adapter.SigninRecordListAdapter;
import com.ldoublem.loadingviewlib.view.LVCircularSmile;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SignInActivity extends BaseActivity {
    CatLoadingView catLoadingView;
    SigninRecordListAdapter signinRecordListAdapter;
    /**
     * The list handed to the adapter when it is created; it is later replaced by the server's
     * list, which is passed to refresh.
     */
    List<PointLogAPI.ResultEntity> dbPointLogs;

    @Bind(R.id.tvSignInCounter)
    TextView tvSignInCounter;
    @Bind(R.id.sb_signIn)
    StateButton sbSignIn;
    @Bind(R.id.lvcs_signinRecords)
    LVCircularSmile loading;
    @Bind(R.id.lv_signRecords)ListView lvSignInRecords;
    @Bind(R.id.rl_signinList_empty)RelativeLayout emptyList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("签到领积分");
        setContentView(R.layout.activity_sign_in);

        ButterKnife.bind(this);

        // One dialog instance, shared by the count request and the sign-in click.
        catLoadingView = new CatLoadingView();

        //加载用户签到总天数
        loadSignInCount();

        //查询当天是否已签到，决定是否激活签到按钮
        setSigninButtonStatus(sbSignIn);

        //加载用户签到积分交易记录
        dbPointLogs = new ArrayList<>();
        // The adapter is attached with the empty list before loading, so the ListView has an
        // adapter while the request runs.
        signinRecordListAdapter = new SigninRecordListAdapter(this, dbPointLogs);
        lvSignInRecords.setAdapter(signinRecordListAdapter);
        loadPointSignInRecords();

        ActivityContainer.getInstance().AddActivity(this);


    }

    //加载签到总天数
    private void loadSignInCount() {
        HashMap<String, Object> param = new HashMap<>();
        // When no account is stored, the literal "missing" is sent, so the request still goes out
        // and the outcome depends on the server's status.
        param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));

        catLoadingView.setText("玩命加载中...");
        catLoadingView.show(getSupportFragmentManager(), "");

        RetrofitSingleton.getInstance().signInCount(param).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleSubscriber<SignInCountAPI>() {
            @Override
            public void onNext(SignInCountAPI signInCountAPI) {
                catLoadingView.dismiss();

                // Only status 0 updates the counter; any other status leaves the layout's text in
                // place and shows no alert.
                if (signInCountAPI.status == 0) {
                    tvSignInCounter.setText("已经累计签到：" + signInCountAPI.result + "天");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                catLoadingView.dismiss();

                ToastUtil.showAlertTop(SignInActivity.this, R.drawable.ic_action_clean, "提示",
                        "服务器异常，请重试！", R.color.colorAccent);

            }
        });
    }

    //加载签到记录
    private void loadPointSignInRecords() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));

        // The records show an inline spinner instead of the shared dialog while they load.
        loading.setVisibility(View.VISIBLE);
        loading.startAnim();

        RetrofitSingleton.getInstance().pointLogSignInRecord(param).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleSubscriber<PointLogAPI>() {

            @Override
            public void onNext(PointLogAPI pointLogAPI) {
                loading.stopAnim();
                loading.setVisibility(View.GONE);

                if (pointLogAPI.status == 0) {
                    // A non-empty result replaces dbPointLogs and the adapter contents, and the
                    // empty placeholder then follows the adapter's count. An empty result shows
                    // the placeholder directly, and a non-zero status only hides the spinner.
                    if (pointLogAPI.result.size() > 0) {
                        dbPointLogs = pointLogAPI.result;

                        System.out.println("db point logs sign in size: " + dbPointLogs.size());

                        signinRecordListAdapter.refresh(dbPointLogs);
                        if (signinRecordListAdapter.getCount() <= 0) {
                            emptyList.setVisibility(View.VISIBLE);
                        } else {
                            emptyList.setVisibility(View.GONE);
                        }
                    } else {
                        //无签到记录，展示空页面
                        emptyList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                loading.stopAnim();
                loading.setVisibility(View.GONE);

                ToastUtil.showAlertTop(SignInActivity.this, R.drawable.ic_action_clean, "提示",
                        "服务器异常，请重试！", R.color.colorAccent);
            }
        });
    }

    private void setSigninButtonStatus(final StateButton btnSignin) {
        Date d = new Date();
        // Today's date is formatted as year-month-day in the device's default time zone and sent
        // as optTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String dateNowStr = sdf.format(d);

        //查询当天是否签到
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
        params.put("optTime", dateNowStr);
        RetrofitSingleton.getInstance().checkSignInToday(params).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleSubscriber<SignInCountAPI>() {
            @Override
            public void onNext(SignInCountAPI signInCountAPI) {
                if (signInCountAPI.status == 0) {
                    // A result of 0 or less means there is no sign-in today. A positive result, a
                    // non-zero status or an error leaves the button as the layout defines it, with
                    // no listener.
                    if (signInCountAPI.result <= 0) {
                        //今天尚未签到，激活签到按钮
                        btnSignin.setText("签到");
                        btnSignin.setEnabled(true);
                        //给签到按钮添加Click事件
                        btnSignin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
                                // The point amount is sent as the string "5", the same 5 points
                                // named in the success toast.
                                params.put("point", "5");
                                params.put("description", "每日签到领积分");

                                catLoadingView.setText("玩命处理中...");
                                catLoadingView.show(getSupportFragmentManager(), "");

                                // This request is also bound to DESTROY, so a response that
                                // arrives after finish is dropped.
                                RetrofitSingleton.getInstance().pointOpt(params).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleSubscriber<PointAPI>() {
                                    @Override
                                    public void onNext(PointAPI pointAPI) {
                                        catLoadingView.dismiss();

                                        // On success the activity starts a fresh copy of itself
                                        // and finishes, which reruns onCreate and reloads the
                                        // counter, the button state and the records. A non-zero
                                        // status only closes the dialog.
                                        if (pointAPI.status == 0) {
                                            ToastUtil.showShort("签到成功，获得了5积分！");
                                            //重新打开签到页面，刷新积分记录
                                            Intent intentForSignIn = new Intent(SignInActivity.this, SignInActivity.class);
                                            startActivity(intentForSignIn);

                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);

                                        catLoadingView.dismiss();

                                        ToastUtil.showAlertTop(SignInActivity.this, R.drawable.ic_action_clean, "提示",
                                                "服务器异常，请重试！", R.color.colorAccent);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                ToastUtil.showAlertTop(SignInActivity.this, R.drawable.ic_action_clean, "提示",
                        "服务器异常，请重试！", R.color.colorAccent);
            }
        });
    }
}
