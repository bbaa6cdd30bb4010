/*
 * Completes sign-up for a phone number passed in through launch: the user requests an SMS code,
 * types it or has it filled in automatically, sets a password and submits. A Handler countdown
 * drives the resend label. When it reaches zero it clears the shared-preference flag
 * isAuthCodeAviable, which a successful code request sets and which the register button requires.
 * Requests go through RetrofitSingleton behind a CatLoadingView and are bound to the DESTROY
 * event. On success the account fields are stored, the user is marked logged in and the main
 * screen opens, while onDestroy stops the countdown and unregisters the SMS observer.
 */
package com.brinerex.vmon.modules.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.SmsObserver;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.account.domain.AuthCodeAPI;
import com.brinerex.vmon.modules.account.domain.UserAPI;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.maksim88.passwordedittext.PasswordEditText;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.met_authCode)
    MaterialEditText metAuthCode;

    @Bind(R.id.sb_register)
    StateButton sbRegister;

    @Bind(R.id.tv_counter)
    TextView tvCounter;

    @Bind(R.id.tv_account)
    TextView tvAccount;

    @Bind(R.id.pet_password)
    PasswordEditText petPassword;

    @Bind(R.id.iv_cleanPassword)
    ImageView ivCleanPassword;

    /**
     * Created with no looper argument, so it runs on the thread that builds the activity; this
     * lets it write count and tvCounter directly. onDestroy clears its queue.
     */
    private MyHandler mHandler = new MyHandler();
    private static final int START_COUNTING = 0x01;
    /**
     * Countdown start in seconds: one tick every 1000 ms from 115 down to 0, so a code stays
     * usable for about 115 seconds after the countdown starts.
     */
    private static final int COUNT_NUMBER = 115;

    /**
     * Seconds left on the countdown, written only by MyHandler. It is 0 before the first tick and
     * after the last, which is what lets the counter label request a new code.
     */
    private int count = 0;

    private String phoneInput;

    CatLoadingView catLoadingView;

    SmsObserver smsObserver;

    private static final String TAG = RegisterActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Auto-fill of the code depends on READ_SMS. If the permission is denied, no observer is
        // registered and the user must type the code, and onDestroy's null check covers that case.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_SMS)
                .subscribe(granted -> {
                    if (granted) {
                        smsObserver = new SmsObserver(RegisterActivity.this,
                                new Handler(), smsContent -> {
                            metAuthCode.setText(smsContent);
                        });
                        getContentResolver().registerContentObserver(
                                Uri.parse("content://sms/"), true, smsObserver);
                    }
                });

        // A countdown starts as soon as the screen opens, so the resend label stays locked for the
        // first 115 seconds even though no code request is sent here.
        initCounter();

        catLoadingView = new CatLoadingView();

        // phoneInput comes from launch. The code request and the registration both strip its
        // whitespace, e.g. "123 456 789" becomes "123456789".
        phoneInput = getIntent().getStringExtra("phoneInput");
        if (phoneInput != null) {
            tvAccount.setText(phoneInput);
        }

        petPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the password field has text.
                if (charSequence.length() > 0) {
                    ivCleanPassword.setVisibility(View.VISIBLE);
                } else {
                    ivCleanPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.tv_counter, R.id.iv_cleanPassword, R.id.sb_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_counter:
                // A new code is requested only when no countdown is running. The countdown
                // restarts before the request is sent, so even a failed request locks the label
                // for the full period.
                if (count == 0) {
                    initCounter();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("mobile", phoneInput.replaceAll("\\s*", ""));
                    postAuthCode(param);
                }
                break;
            case R.id.iv_cleanPassword:
                petPassword.setText("");
                ivCleanPassword.setVisibility(View.GONE);
                break;
            case R.id.sb_register:
                // The checks run in order (code entered, password entered, password at least 6
                // characters, code flag still set), and the first one that fails picks the alert
                // shown. The server answers status 2 when the code is wrong.
                if (!TextUtils.isEmpty(metAuthCode.getText())) {
                    if (!TextUtils.isEmpty(petPassword.getText())) {
                        if (petPassword.length() >= 6) {
                            boolean isAvailable = SharedPreferenceUtil.getInstance().getBoolean("isAuthCodeAviable", false);
                            // The flag is true only between a status-0 code reply and the end of
                            // the next countdown, so a code requested too long ago is refused here
                            // without sending a request.
                            if (isAvailable == true) {
                                // 验证码由服务器核对
                                HashMap<String, Object> newUser = new HashMap<>();
                                newUser.put("account", phoneInput.replaceAll("\\s*", "")); // 去掉所有空格
                                newUser.put("password", String.valueOf(petPassword.getText()));
                                newUser.put("authCode", String.valueOf(metAuthCode.getText()));
                                doRegister(newUser);
                            } else {
                                ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                        "提示", "验证码已失效，请重新获取", R.color.colorAccent);
                            }
                        } else
                            ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                    "提示", "登录密码不能小于6位数", R.color.colorAccent);
                    } else
                        ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                "提示", "请设置您的登录密码", R.color.colorAccent);
                } else
                    ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                            "提示", "请输入短信验证码", R.color.colorAccent);

                break;
        }
    }

    /**
     * The phone number travels as the phoneInput extra and is read back in onCreate.
     */
    public static void launch(Context context, String phoneInput) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phoneInput", phoneInput);
        context.startActivity(intent);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_COUNTING:
                    count = (int) msg.obj;
                    tvCounter.setText("重新发送（" + count + "）");
                    if (count > 0) {
                        Message msg1 = this.obtainMessage();
                        msg1.what = START_COUNTING;
                        msg1.obj = count - 1;
                        this.sendMessageDelayed(msg1, 1000);
                    } else {
                        // At zero the code window ends, so the flag is cleared and the register
                        // button refuses the old code until a new one is sent.
                        boolean isAvailable = SharedPreferenceUtil.getInstance().getBoolean("isAuthCodeAviable", false);
                        if (isAvailable == true) {
                            SharedPreferenceUtil.getInstance().putBoolean("isAuthCodeAviable", false); // 改变验证码失效
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initCounter() {
        Message msg = mHandler.obtainMessage();
        msg.what = START_COUNTING;
        msg.obj = COUNT_NUMBER;
        // The 10 ms delay puts the first tick on the queue instead of running it inside the
        // caller, so count stays 0 until that tick runs.
        mHandler.sendMessageDelayed(msg, 10);
    }

    // 注册时，获取验证码
    private void postAuthCode(HashMap<String, Object> param) {
        catLoadingView.show(getSupportFragmentManager(), "");
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so a late
        // reply does not reach the dialog or views.
        RetrofitSingleton.getInstance().registerAuthCode(param).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new SimpleSubscriber<AuthCodeAPI>() {
                    @Override
                    public void onNext(AuthCodeAPI authCodeAPI) {
                        catLoadingView.dismiss();

                        int status = authCodeAPI.status;
                        if (status == 0) {
                            PLog.d(TAG, "authCode sent");
                            // Setting the flag here is what unlocks registration; MyHandler clears
                            // it when the countdown reaches zero.
                            SharedPreferenceUtil.getInstance().putBoolean("isAuthCodeAviable", true);
                        } else {
                            ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                    "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        catLoadingView.dismiss();

                        ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                }
        );
    }

    private void doRegister(HashMap<String, Object> user) {
        catLoadingView.show(getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance().userRegister(user).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new SimpleSubscriber<UserAPI>() {
                    @Override
                    public void onNext(UserAPI userAPI) {
                        // The dialog is dismissed on every reply before the status is read, so no
                        // branch below leaves it showing.
                        catLoadingView.dismiss();

                        int status = userAPI.status;
                        // Status 0 stores the account under userAccount, the key PointActivity
                        // sends with its requests, along with the carrier and province fields and
                        // isLogin. Status 2 means the server rejected the code.
                        if (status == 0) {
                            // 注册成功后，跳转到主界面
                            SharedPreferenceUtil.getInstance().putString("userAccount", userAPI.result.account);
                            SharedPreferenceUtil.getInstance().putString("mobileCorp", userAPI.result.mobileCorp);
                            SharedPreferenceUtil.getInstance().putString("mobileProvince", userAPI.result.mobileProvince);
                            SharedPreferenceUtil.getInstance().putBoolean("isLogin", true);

                            MainActivity.launch(RegisterActivity.this);
                            // finish removes the registration screen, so pressing back on the main
                            // screen does not return to it.
                            finish();
                        } else if (status == 2) {
                            ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                    "提示", "验证码错误", R.color.colorAccent);
                        } else {
                            ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                    "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        catLoadingView.dismiss();

                        ToastUtil.showAlertTop(RegisterActivity.this, R.drawable.ic_action_clean,
                                "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping queued countdown messages stops MyHandler from writing tvCounter and the flag
        // after the activity is gone. The observer is unregistered only if READ_SMS was granted
        // and it was created.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = null;
    }
}
