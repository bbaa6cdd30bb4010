/*
 * Lets the user choose a new login password once an account and a verification code have been
 * passed in through launch. onCreate binds the views and wires text watchers that show each clear
 * icon only while its field has text. It also reads the account and code from the intent extras.
 * onClick validates the two password fields and, when they match, builds the request map for
 * doPasswordReset. doPasswordReset shows a loading dialog, calls the reset endpoint through
 * RetrofitSingleton and reacts to the returned status; on success it opens LoginActivity and
 * closes this screen.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.account.domain.UserAPI;
import com.maksim88.passwordedittext.PasswordEditText;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity {
    @Bind(R.id.pet_passwordNew)PasswordEditText petPassword;
    @Bind(R.id.iv_cleanPassword)ImageView ivCleanPassword;

    @Bind(R.id.pet_passwordNewConfirm)PasswordEditText petPasswordConfirm;
    @Bind(R.id.iv_cleanPasswordConfirm)ImageView ivCleanPasswordConfirm;

    @Bind(R.id.sb_submit)StateButton sbSubmit;

    /**
     * Single loading dialog instance, shown when a reset request starts and dismissed in both the
     * success and the error callback.
     */
    CatLoadingView catLoadingView;

    /**
     * Read from the intent extras in onCreate; null when the screen was started without them, in
     * which case a valid submit sends no request.
     */
    String accountForPasswordReset;
    String authCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("重置登录密码");
        setContentView(R.layout.activity_reset_password);

        // Binding must come before the watchers below, because it fills petPassword and the icon
        // fields they use.
        ButterKnife.bind(this);

        catLoadingView = new CatLoadingView();

        petPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The clear icon follows the field: it is visible for any non-empty text and gone once
            // the field is emptied, including when the clear icon itself empties it.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    ivCleanPassword.setVisibility(View.VISIBLE);
                }
                else{
                    ivCleanPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        petPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    ivCleanPasswordConfirm.setVisibility(View.VISIBLE);
                }
                else{
                    ivCleanPasswordConfirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // These keys must match the ones written by launch, or both fields stay null.
        accountForPasswordReset = getIntent().getStringExtra("accountForPasswordReset");
        authCode = getIntent().getStringExtra("authCode");

        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.iv_cleanPassword, R.id.iv_cleanPasswordConfirm, R.id.sb_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cleanPassword:
                // Setting empty text also fires the watcher, which hides the icon as well; the
                // explicit call below sets the same state directly.
                petPassword.setText("");
                ivCleanPassword.setVisibility(View.GONE);
                break;

            case R.id.iv_cleanPasswordConfirm:
                petPasswordConfirm.setText("");
                ivCleanPasswordConfirm.setVisibility(View.GONE);
                break;

            case R.id.sb_submit:
                // Checks run in order: new password present, confirmation present, then equal. The
                // first check that fails shows its own top alert and stops, so an empty
                // confirmation is reported before any mismatch.
                if(!TextUtils.isEmpty(petPassword.getText())){
                    if(!TextUtils.isEmpty(petPasswordConfirm.getText())){
                        // Both Editables are turned into Strings so that equals compares the text
                        // content rather than the objects.
                        if(!String.valueOf(petPassword.getText()).equals(String.valueOf(petPasswordConfirm.getText()))){
                            ToastUtil.showAlertTop(ResetPasswordActivity.this, R.drawable.ic_action_clean, "提示",
                                    "两次密码输入不一致", R.color.colorAccent);
                        }else{
                            if(accountForPasswordReset!=null){
                                //请求参数
                                HashMap<String, Object> user = new HashMap<>();
                                // The regex strips every whitespace character, so an account
                                // received as "12 34 56" is sent as "123456".
                                user.put("account", accountForPasswordReset.replaceAll("\\s*", ""));
                                user.put("password", String.valueOf(petPassword.getText()));
                                user.put("authCode", authCode);
                                //发送用户密码修改请求
                                doPasswordReset(user);
                            }
                        }
                    }else{
                        ToastUtil.showAlertTop(ResetPasswordActivity.this, R.drawable.ic_action_clean, "提示",
                                "请输入确认新登录密码", R.color.colorAccent);
                    }
                }else{
                    ToastUtil.showAlertTop(ResetPasswordActivity.this, R.drawable.ic_action_clean, "提示",
                            "请输入新登录密码", R.color.colorAccent);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Entry point for other screens: it stores the account and code under the keys onCreate reads
     * back and starts the activity from the given context.
     */
    public static void launch(final Context context, final String account, final String authCode) {
        final Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("accountForPasswordReset", account);
        intent.putExtra("authCode", authCode);
        context.startActivity(intent);
    }

    private void doPasswordReset(HashMap<String, Object> param) {
        //显示猫猫
        catLoadingView.show(getSupportFragmentManager(), "");

        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so a late
        // response is not delivered to a closed screen.
        RetrofitSingleton.getInstance().userPasswordReset(param).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleSubscriber<UserAPI>() {
            @Override
            public void onNext(UserAPI userAPI) {
                catLoadingView.dismiss();

                // Status 0 means the password was changed and 2 is reported as a wrong
                // verification code. Every other status gets the same generic server error alert
                // that onError shows for a failed call.
                if (userAPI.status == 0) {
                    new SweetAlertDialog(ResetPasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("密码修改成功！")
                            .setContentText("请使用新密码登录！")
                            .setConfirmText("去登录")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                    Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                                    // The account is passed on as originally received, spaces
                                    // included, under the phoneInput key.
                                    intent.putExtra("phoneInput", accountForPasswordReset);
                                    startActivity(intent);
                                    // finish removes the reset screen, so it is not left beneath
                                    // the login screen.
                                    finish();
                                }
                            })
                            .show();
                }else if (userAPI.status == 2) {
                    ToastUtil.showAlertTop(ResetPasswordActivity.this, R.drawable.ic_action_clean, "提示",
                            "验证码错误", R.color.colorAccent);
                }else{
                    ToastUtil.showAlertTop(ResetPasswordActivity.this, R.drawable.ic_action_clean, "提示",
                            "服务器异常，请稍后重试！", R.color.colorAccent);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                catLoadingView.dismiss();
                ToastUtil.showAlertTop(ResetPasswordActivity.this, R.drawable.ic_action_clean, "提示",
                        "服务器异常，请稍后重试！", R.color.colorAccent);
            }
        });
    }
}
