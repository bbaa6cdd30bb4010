/*
 * Shows the logged-in account and its point balance, and routes taps on the screen's rows to other
 * screens, a web page, or logout. onCreate sets the layout, binds views, fills the account label
 * from shared preferences and starts an asynchronous point request, and a successful reply writes
 * into tvPoint. Every tap goes through onClick, which switches on the view id. The account value
 * read for the label is also the request parameter, so both fall back to the same "missing"
 * default when nothing is stored.
 */
package com.brinerex.vmon.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.finestwebview.FinestWebView;
import com.brinerex.vmon.modules.account.domain.PointAPI;
import com.brinerex.vmon.modules.launch.EnterActivity;
import com.brinerex.vmon.modules.main.ui.FeedbackActivity;
import com.brinerex.vmon.modules.main.ui.HelpActivity;
import com.brinerex.vmon.modules.main.ui.OrderListActivityForAccountCenter;

import java.util.HashMap;

public class AccountCenterActivity extends BaseActivity {

    @Bind(R.id.tv_loginAccount)
    TextView tvLoginAccount;
    @Bind(R.id.tv_point)
    TextView tvPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人中心");
        setContentView(R.layout.activity_account_center);

        // Binding must follow setContentView and come before any use of tvLoginAccount or tvPoint,
        // which are null until then.
        ButterKnife.bind(this);

        // 设置登录帐号
        tvLoginAccount.setText(SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
        // 加载积分
        loadPoint();

        // Registers this screen with the shared ActivityContainer, the same container the logout
        // branch later calls exit on.
        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.ll_order, R.id.rl_gotoSignIn, R.id.ll_point, R.id.ll_card, R.id.rl_gotoFeedback, R.id.rl_gotoHelp, R.id.rl_gotoAboutUs, R.id.rl_gotoModifyPassword, R.id.sb_logout})
    public void onClick(View view) {
        // Only ids in the @OnClick list get listeners, so each case matches one of them and
        // default covers any other id.
        switch (view.getId()) {
            case R.id.ll_order:
                Intent i = new Intent(AccountCenterActivity.this, OrderListActivityForAccountCenter.class);
                startActivity(i);
                break;
            case R.id.ll_card:
                // The card row has no target screen; it only shows a short toast.
                ToastUtil.showShort("即将开放，敬请期待！");
                break;
            case R.id.ll_point:
                Intent intentForPoint = new Intent(AccountCenterActivity.this, PointActivity.class);
                startActivity(intentForPoint);
                break;
            case R.id.rl_gotoSignIn:
                Intent intentForSignIn = new Intent(AccountCenterActivity.this, SignInActivity.class);
                startActivity(intentForSignIn);
                break;
            case R.id.rl_gotoHelp:
                Intent intentForHelp = new Intent(AccountCenterActivity.this, HelpActivity.class);
                startActivity(intentForHelp);
                break;
            case R.id.rl_gotoFeedback:
                Intent intentForFeedback = new Intent(AccountCenterActivity.this, FeedbackActivity.class);
                startActivity(intentForFeedback);
                break;
            case R.id.rl_gotoAboutUs:
                // About-us opens an in-app web view with labels taken from string resources and
                // with the share and open-with menu entries hidden.
                new FinestWebView.Builder(this)
                        .stringResCopiedToClipboard(R.string.copied_to_clipboard)
                        .stringResRefresh(R.string.refresh)
                        .stringResCopyLink(R.string.copy_link)
                        .showMenuShareVia(false)
                        .showMenuOpenWith(false)
                        .show("http://www.company.example/");
                break;
            case R.id.rl_gotoModifyPassword:
                Intent intentForModifyPassword = new Intent(AccountCenterActivity.this, ModifyPasswordActivity.class);
                startActivity(intentForModifyPassword);
                break;
            case R.id.sb_logout:
                // The persisted login flag is set to false first, then startActivity requests the
                // entry screen before exit runs on the container.
                SharedPreferenceUtil.getInstance().putBoolean("isLogin", false);
                Intent intentForEnter = new Intent(AccountCenterActivity.this, EnterActivity.class);
                startActivity(intentForEnter);
                ActivityContainer.getInstance().exit();
                break;
            default:
                break;
        }
    }

    private void loadPoint() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
        // The result arrives asynchronously through the subscriber, and tvPoint keeps its layout
        // text until then.
        RetrofitSingleton.getInstance().pointRecord(param)
                .subscribe(new SimpleSubscriber<PointAPI>() {
                    @Override
                    public void onNext(PointAPI pointAPI) {
                        int status = pointAPI.status;
                        // Only status 0 updates the label; any other status is ignored without a
                        // message, while request failures go to onError.
                        if (status == 0) {
                            tvPoint.setText(String.valueOf(pointAPI.result.point));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the base subscriber's handling before the alert is
                        // shown over this activity.
                        super.onError(e);
                        ToastUtil.showAlertTop(AccountCenterActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                });
    }
}
