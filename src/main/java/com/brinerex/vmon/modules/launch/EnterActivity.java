/*
 * First screen of the account flow. The user types a phone number, and the next button leads
 * either to login or, for an unknown number, to a verification-code request and then registration.
 * onClick validates the input, checkUser asks the server whether the account exists, and on a
 * non-zero status postAuthCode sends the code request. Both requests show the one shared loading
 * view and dismiss it on every reply or error, and both are bound to the activity lifecycle so
 * they are dropped at DESTROY. An account saved in shared preferences prefills the field.
 */
package com.brinerex.vmon.modules.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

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
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.common.utils.Util;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.account.LoginActivity;
import com.brinerex.vmon.modules.account.RegisterActivity;
import com.brinerex.vmon.modules.account.domain.AuthCodeAPI;
import com.brinerex.vmon.modules.account.domain.UserAPI;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;

public class EnterActivity extends BaseActivity {
    private static final String TAG = EnterActivity.class.getSimpleName();

    @Bind(R.id.met_phone)
    MaterialEditText metPhone;
    @Bind(R.id.iv_clean)
    ImageView ivClean;
    @Bind(R.id.sb_next)
    StateButton sbNext;
    /**
     * The single loading dialog that both requests reuse; it is created in onCreate and is null
     * before then.
     */
    CatLoadingView catLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        ButterKnife.bind(this);
        catLoadingView = new CatLoadingView();

        // Shows the clear icon only while the field holds text: typing a first character makes it
        // visible, and deleting the last one hides it.
        metPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        PhoneNumFormatUtil.phoneNumFormat(metPhone);

        // "missing" is the sentinel default, so the field stays empty when no account was stored
        // and otherwise shows the last saved account.
        String loginAccount = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
        if(!"missing".equals(loginAccount)){
            metPhone.setText(loginAccount);
        }

        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.iv_clean, R.id.sb_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                metPhone.setText("");
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.sb_next:
                // An empty field shows a top alert asking for the number and sends nothing.
                if (TextUtils.isEmpty(metPhone.getText())) {
                    ToastUtil.showAlertTop(EnterActivity.this, R.drawable.ic_action_clean, "提示", "请输入手机号码", R.color.colorAccent);
                } else {
                    // The \s* pattern removes every whitespace run, so "123 4567" becomes
                    // "1234567"; this stripped string is both validated and sent to the server.
                    String phoneInput = metPhone.getText().toString().replaceAll("\\s*", "");
                    // A number that fails Util.checkPhoneNumber gets a different alert, and no
                    // request is made.
                    if (!Util.checkPhoneNumber(phoneInput)) {
                        ToastUtil.showAlertTop(EnterActivity.this, R.drawable.ic_action_clean, "提示", "请输入正确的手机号码", R.color.colorAccent);
                    } else {
                        checkUser(phoneInput);
                    }
                }
                break;
        }
    }


    /**
     * Asks the server whether the account exists. Status 0 means it does and opens LoginActivity;
     * any other status falls through to requesting a verification code for registration. account
     * is the stripped number, while LoginActivity receives the field's displayed text, which may
     * still contain whitespace.
     */
    private void checkUser(final String account) {
        catLoadingView.show(getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance()
                .checkUserIfExist(account)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<UserAPI>() {
                    @Override
                    public void onNext(UserAPI userAPI) {
                        // Dismissed before branching, because postAuthCode shows the same loading
                        // view again.
                        catLoadingView.dismiss();
                        int status = userAPI.status;
                        if (status == 0) {
                            LoginActivity.launch(EnterActivity.this, String.valueOf(metPhone.getText()));
                        } else {
                            // Only the stripped number goes out, under the key "mobile".
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("mobile", account);
                            postAuthCode(param);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        catLoadingView.dismiss();
                        // A network or parse failure shows the generic server-error alert and
                        // leaves the user on this screen.
                        ToastUtil.showAlertTop(EnterActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                });
    }

    /**
     * Starts this screen from the given Context without passing extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, EnterActivity.class));
    }

    /**
     * Requests a registration verification code for the number in param. Status 0 records in
     * preferences that a code is available and opens RegisterActivity with the displayed number.
     * Any other status, or a failure, shows the server-error alert and keeps the user here.
     */
    private void postAuthCode(HashMap<String, Object> param) {
        catLoadingView.show(getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance()
                .registerAuthCode(param)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<AuthCodeAPI>() {
                    @Override
                    public void onNext(AuthCodeAPI authCodeAPI) {
                        catLoadingView.dismiss();
                        int status = authCodeAPI.status;
                        if (status == 0) {
                            PLog.d(TAG, "authCode sent");
                            // The flag is written before RegisterActivity is launched, so it is
                            // already set when that screen starts.
                            SharedPreferenceUtil.getInstance().putBoolean("isAuthCodeAviable", true);

                            RegisterActivity.launch(EnterActivity.this, String.valueOf(metPhone.getText()));
                        } else {
                            ToastUtil.showAlertTop(EnterActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        catLoadingView.dismiss();
                        ToastUtil.showAlertTop(EnterActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                });
    }
}
