/*
 * Collects a phone number and an SMS code to start a password reset. Tapping the counter validates
 * the number, starts a 115-step countdown in MyHandler and requests a code, and a successful reply
 * sets a persisted availability flag that the countdown clears when it reaches zero. Tapping next
 * accepts the code only while that flag is set, then hands the number and code to
 * ResetPasswordActivity and finishes. With READ_SMS granted, an SmsObserver fills the code field
 * from incoming messages; onDestroy unregisters it and drops pending countdown messages.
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
import com.brinerex.vmon.common.utils.PhoneNumFormatUtil;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.SmsObserver;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.common.utils.Util;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.account.domain.AuthCodeAPI;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity {

    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();

    @Bind(R.id.met_phone)
    MaterialEditText metPhone;
    @Bind(R.id.iv_cleanPhone)
    ImageView ivCleanPhone;
    @Bind(R.id.met_authCode)
    MaterialEditText metAuthCode;
    @Bind(R.id.tv_counter)
    TextView tvCounter;

    /**
     * The handler is created on the main thread along with the activity, so its messages run on
     * the UI thread and may touch views.
     */
    private MyHandler mHandler = new MyHandler();

    private static final int START_COUNTING = 1;
    /**
     * count holds the seconds left; 0 means no countdown is running and allows a new code request.
     */
    private int count = 0;
    /**
     * Starting value of the countdown: with one tick per second, about 115 seconds pass before the
     * code is marked unavailable.
     */
    private static final int COUNT_NUMBER = 115;

    SmsObserver smsObserver; // 短信监听Observer
    CatLoadingView catLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记登录密码");
        setContentView(R.layout.activity_forget_password);

        ButterKnife.bind(this);

        catLoadingView = new CatLoadingView();

        // 读取短信权限
        RxPermissions.getInstance(this).request(Manifest.permission.READ_SMS).subscribe(granted -> {
            if (granted) { // 注册短信变化监听
                smsObserver = new SmsObserver(this, new Handler(), smsContent -> metAuthCode.setText(smsContent));
                // notifyForDescendants is true, so changes under any row of the SMS provider reach
                // the observer.
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
            }
        });

        // 监听登录帐号的输入，管理删除按钮的显示和隐藏
        metPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The clear icon shows whenever the field is non-empty and hides when it is empty,
                // including after the clear button empties it.
                if (charSequence.length() > 0) {
                    ivCleanPhone.setVisibility(View.VISIBLE);
                } else {
                    ivCleanPhone.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 设置手机号码格式
        PhoneNumFormatUtil.phoneNumFormat(metPhone);

        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.sb_next, R.id.iv_cleanPhone, R.id.tv_counter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_next:
                if (!TextUtils.isEmpty(metPhone.getText())) {
                    // Whitespace is stripped before validation, so an entry formatted as "123
                    // 4567" is checked as "1234567".
                    String phoneInput = metPhone.getText().toString().replaceAll("\\s*", "");
                    if (Util.checkPhoneNumber(phoneInput)) {
                        if (!TextUtils.isEmpty(metAuthCode.getText())) {
                            // 判断验证码是否过期
                            boolean isAvailable = SharedPreferenceUtil.getInstance().getBoolean("isAuthCodeAviable", false);
                            if (isAvailable) {
                                // 验证码与手机号码一起交给重置请求，由服务器核对
                                ResetPasswordActivity.launch(this, metPhone.getText().toString(), String.valueOf(metAuthCode.getText()));
                                // finish removes this screen from the back stack once the reset
                                // screen is launched.
                                finish();
                            } else {
                                ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "验证码已失效，请重新获取", R.color.colorAccent);
                            }
                        } else {
                            ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入验证码", R.color.colorAccent);
                        }
                    } else {
                        ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入正确的手机号码", R.color.colorAccent);
                    }
                } else {
                    ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入手机号码", R.color.colorAccent);
                }
                break;
            case R.id.iv_cleanPhone:
                // Clearing the text also triggers onTextChanged, which hides the icon; the
                // explicit hide here keeps it hidden either way.
                metPhone.setText("");
                ivCleanPhone.setVisibility(View.GONE);
                break;
            case R.id.tv_counter:
                if (!TextUtils.isEmpty(metPhone.getText())) {
                    String phoneInput = metPhone.getText().toString().replaceAll("\\s*", "");
                    if (Util.checkPhoneNumber(phoneInput)) {
                        // A non-zero count means a countdown is running, so repeat taps send no
                        // request until it returns to zero.
                        if (count == 0) {
                            // 启动倒计时
                            initCounter();
                            // 获取验证码
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("mobile", phoneInput);
                            postAuthCode(param);
                        }
                    } else {
                        ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入正确的手机号码", R.color.colorAccent);
                    }
                } else {
                    ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入手机号码", R.color.colorAccent);
                }
                break;
        }
    }

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    // 启动倒计时
    private void initCounter() {
        // The first tick is posted after 10 ms carrying 115, and MyHandler schedules every later
        // tick itself.
        Message msg = mHandler.obtainMessage();
        msg.what = START_COUNTING;
        msg.obj = COUNT_NUMBER;
        mHandler.sendMessageDelayed(msg, 10);
    }

    // 发送验证码
    private void postAuthCode(HashMap<String, Object> param) {
        // The loading view is shown before the request and dismissed in both onNext and onError.
        catLoadingView.show(getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance().passwordResetAuthCode(param)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<AuthCodeAPI>() {
                    @Override
                    public void onNext(AuthCodeAPI authCodeAPI) {
                        catLoadingView.dismiss();
                        int status = authCodeAPI.status;
                        // Only status 0 marks the code as available; any other status shows an
                        // alert and leaves the flag unchanged.
                        if (status == 0) {
                            PLog.d(TAG, "authCode sent");
                            // 标记为可用
                            SharedPreferenceUtil.getInstance().putBoolean("isAuthCodeAviable", true);
                        } else {
                            ToastUtil.showAlertTop(ForgetPasswordActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        catLoadingView.dismiss();
                        ToastUtil.showAlertTop(ForgetPasswordActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                });
    }

    // 计时器
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case START_COUNTING:
                    // Each tick shows its value and, while the value is positive, posts the value
                    // minus one a second later: 115, 114, ... 1, 0. At 0 the label is replaced by
                    // the request prompt and no further tick is posted, so count stays 0 and a new
                    // request is allowed.
                    count = (int) msg.obj;
                    tvCounter.setText("重新发送（" + count + "）");

                    if (count > 0) {
                        Message msg1 = obtainMessage();
                        msg1.what = START_COUNTING;
                        msg1.obj = count - 1;
                        sendMessageDelayed(msg1, 1000);
                    } else {
                        // 验证码失效
                        boolean isAvailable = SharedPreferenceUtil.getInstance().getBoolean("isAuthCodeAviable", false);
                        if (isAvailable) { // 重置为不可用
                            SharedPreferenceUtil.getInstance().putBoolean("isAuthCodeAviable", false);
                        }
                        tvCounter.setText("获取验证码");
                    }

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops the countdown, so no queued tick updates tvCounter
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (smsObserver != null) {
            // Unregistering stops SMS content callbacks from reaching this activity's code field.
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = null;
    }
}
