/*
 * Lets a user enter a password for an account passed in by the launching screen, checks it
 * locally, and submits the account and password through the Retrofit singleton. onCreate binds the
 * views, reads the phoneInput extra (finishing when it is absent), keeps the clear icon in step
 * with the password text, and registers the activity with ActivityContainer. onClick dispatches
 * the three clickable views, and the login branch builds the request map for doLogin. doLogin
 * shows a loader and acts on the reply status: 0 stores the account details and the login flag and
 * opens the main screen, 1 reports a wrong password, and anything else reports a server error.
 */
package com.brinerex.vmon.modules.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.account.domain.UserAPI;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.maksim88.passwordedittext.PasswordEditText;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;

public class LoginActivity extends BaseActivity{
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.iv_clean)
    ImageView ivClean;

    @Bind(R.id.pet_password)
    PasswordEditText petPassword;
    @Bind(R.id.sb_login)
    StateButton sbLogin;
    @Bind(R.id.tv_account)
    TextView tvAccount;

    /**
     * Account from the launching intent, read again when login is tapped; it is null only when the
     * extra was missing, which makes onCreate finish the activity.
     */
    private String phoneInput;
    /**
     * One loading view reused for every login attempt; doLogin shows it, and both onNext and
     * onError dismiss it.
     */
    CatLoadingView catLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");

        setContentView(R.layout.activity_login);
        // Must follow setContentView so the bound ids exist; every field access below depends on
        // this binding.
        ButterKnife.bind(this);
        petPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Forces the soft keyboard to stay visible once the password field gains focus.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        catLoadingView = new CatLoadingView();

        phoneInput = getIntent().getStringExtra("phoneInput");
        if(phoneInput != null){
            tvAccount.setText(phoneInput);
        }else {
            // finish() only requests closing, so the rest of onCreate still runs even without an
            // account.
            finish();
        }

        petPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a first character shows the clear icon, and deleting back to empty text
                // hides it again.
                if (s.length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ActivityContainer.getInstance().AddActivity(this);  // 添加该Activity到Activity容器中
    }

    /**
     * The binder routes all three ids to this method, so the cases switch on the clicked view's
     * id.
     */
    @OnClick({R.id.iv_clean, R.id.sb_login, R.id.tv_forgetPassword})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing the text also fires the watcher, which hides the icon for empty text;
                // the next line sets that same state directly.
                petPassword.setText("");
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.sb_login:
                // TextUtils.isEmpty is true only for null or zero-length text, so a password made
                // only of spaces passes this check.
                if (TextUtils.isEmpty(petPassword.getText())) {
                    ToastUtil.showAlertTop(
                            this,
                            R.drawable.ic_action_clean,
                            "提示",
                            "请输入登录密码",
                            R.color.colorAccent
                    );
                    return;
                } else {
                    HashMap<String, Object> user = new HashMap<>();
                    // The pattern removes every whitespace run, e.g. "123 4567" becomes "1234567"
                    // before it is sent.
                    user.put("account", phoneInput.replaceAll("\\s*", ""));
                    user.put("password", String.valueOf(petPassword.getText()));
                    doLogin(user);
                }
                break;
            case R.id.tv_forgetPassword:
                ForgetPasswordActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /**
     * The extra key must match the one onCreate reads, or the new activity finishes at once.
     */
    public static void launch(Context context, String phoneInput) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phoneInput", phoneInput);
        context.startActivity(intent);
    }

    /**
     * bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so a late reply is not
     * delivered to a dead screen.
     */
    private void doLogin(HashMap<String, Object> user){

        // 显示加载条动画
        catLoadingView.show(getSupportFragmentManager(), "");

        RetrofitSingleton.getInstance().userLogin(user)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<UserAPI>() {
                    @Override
                    public void onNext(UserAPI userAPI) {

                        // Dismissed before the status branch so that every outcome closes the
                        // loader.
                        catLoadingView.dismiss();

                        int resultStatus = userAPI.status;
                        if (resultStatus == 0) {

                            // 保存登录帐号(已登录)
                            SharedPreferenceUtil.getInstance()
                                    .putString("userAccount", userAPI.result.account);
                            // userAccount stored here is the account that ModifyPasswordActivity
                            // later sends, and that it passes back to this screen.
                            SharedPreferenceUtil.getInstance()
                                    .putString("mobileCorp", userAPI.result.mobileCorp);
                            SharedPreferenceUtil.getInstance()
                                    .putString("mobileProvince", userAPI.result.mobileProvince);

                            SharedPreferenceUtil.getInstance()
                                    .putBoolean("isLogin", true);

                            // 跳转到主界面
                            MainActivity.launch(LoginActivity.this);
                            // Finishing removes the login screen from the back stack, so going
                            // back from the main screen does not return here.
                            finish();

                        } else if (resultStatus == 1) {
                            ToastUtil.showAlertTop(
                                    LoginActivity.this,
                                    R.drawable.ic_action_clean,
                                    "提示",
                                    "密码错误",
                                    R.color.colorAccent
                            );

                        } else {
                            ToastUtil.showAlertTop(
                                    LoginActivity.this,
                                    R.drawable.ic_action_clean,
                                    "提示",
                                    "服务器异常，请稍后重试！",
                                    R.color.colorAccent
                            );

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Network or parsing failures arrive here instead of onNext, so the loader
                        // must also be dismissed on this path.
                        catLoadingView.dismiss();

                        // 弹出网络错误提示
                        ToastUtil.showAlertTop(
                                LoginActivity.this,
                                R.drawable.ic_action_clean,
                                "提示",
                                "服务器异常，请重试！",
                                R.color.colorAccent
                        );
                    }
                });
    }

}
