/*
 * Collects the current, new and confirmation passwords, checks them locally, and sends the account
 * with the old and new passwords through the Retrofit singleton. onCreate binds the seven views,
 * attaches one watcher per field that shows its clear icon only while the field has text, and
 * registers the activity with ActivityContainer. onClick either clears a field or, for submit,
 * validates the input in a fixed order and calls doPasswordModify. That method shows a loader and
 * acts on the reply status: on 0 a success dialog's confirm button clears the login flag, opens
 * LoginActivity with the stored account and calls ActivityContainer.exit; 1 reports a wrong
 * current password; any other status, or an error, shows a server-error alert.
 */
package com.brinerex.vmon.modules.account;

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
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.account.domain.UserAPI;
import com.maksim88.passwordedittext.PasswordEditText;
import com.roger.catloadinglibrary.CatLoadingView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Each password field pairs with a clear icon; the watchers in onCreate and the clear cases in
     * onClick keep each pair in step.
     */
    @Bind(R.id.pet_passwordCurr)
    PasswordEditText petPasswordCurr;
    @Bind(R.id.iv_cleanPasswordCurr)
    ImageView ivCleanPasswordCurr;
    @Bind(R.id.pet_passwordNew)
    PasswordEditText petPassword;
    @Bind(R.id.iv_cleanPassword)
    ImageView ivCleanPassword;
    @Bind(R.id.pet_passwordNewConfirm)
    PasswordEditText petPasswordConfirm;
    @Bind(R.id.iv_cleanPasswordConfirm)
    ImageView ivCleanPasswordConfirm;
    @Bind(R.id.sb_submit)
    StateButton sbSubmit;

    /**
     * One loading view reused for every submit; doPasswordModify shows it, and both onNext and
     * onError dismiss it.
     */
    CatLoadingView catLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");

        // 绑定当前View
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView so the ids exist; the watchers below use the bound
        // fields.
        ButterKnife.bind(this);

        catLoadingView = new CatLoadingView();

        petPasswordCurr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a first character shows this field's clear icon, and erasing back to
                // empty text hides it.
                if (s.length() > 0) {
                    ivCleanPasswordCurr.setVisibility(View.VISIBLE);
                } else {
                    ivCleanPasswordCurr.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        petPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivCleanPassword.setVisibility(View.VISIBLE);
                } else {
                    ivCleanPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        petPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivCleanPasswordConfirm.setVisibility(View.VISIBLE);
                } else {
                    ivCleanPasswordConfirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ActivityContainer.getInstance().AddActivity(this);  // 添加该Activity到Activity容器中
    }

    /**
     * The binder routes all four ids here; the clear cases reset one field each and the submit
     * case runs validation.
     */
    @OnClick({R.id.iv_cleanPasswordCurr, R.id.iv_cleanPassword, R.id.iv_cleanPasswordConfirm, R.id.sb_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cleanPasswordCurr:
                // Clearing the text also fires that field's watcher, which hides the icon too; the
                // next line sets the same state directly.
                petPasswordCurr.setText("");
                ivCleanPasswordCurr.setVisibility(View.GONE);
                break;
            case R.id.iv_cleanPassword:
                petPassword.setText("");
                ivCleanPassword.setVisibility(View.GONE);
                break;
            case R.id.iv_cleanPasswordConfirm:
                petPasswordConfirm.setText("");
                ivCleanPasswordConfirm.setVisibility(View.GONE);
                break;
            case R.id.sb_submit:
                // The checks run in order (current, new, confirm, then equality) and return on the
                // first failure, so with all three fields empty only the current-password prompt
                // appears.
                if (TextUtils.isEmpty(petPasswordCurr.getText())) {
                    ToastUtil.showAlertTop(
                            this,
                            R.drawable.ic_action_clean,
                            "提示",
                            "请输入当前登录密码",
                            R.color.colorAccent
                    );
                    return;
                } else if (TextUtils.isEmpty(petPassword.getText())) {
                    ToastUtil.showAlertTop(
                            this,
                            R.drawable.ic_action_clean,
                            "提示",
                            "请输入新登录密码",
                            R.color.colorAccent
                    );
                    return;
                } else if (TextUtils.isEmpty(petPasswordConfirm.getText())) {
                    ToastUtil.showAlertTop(
                            this,
                            R.drawable.ic_action_clean,
                            "提示",
                            "请输入确认新登录密码",
                            R.color.colorAccent
                    );
                    return;
                } else {
                    // The comparison is exact and sensitive to case and spaces, e.g. "abc" and
                    // "abc " count as different.
                    if (!String.valueOf(petPassword.getText()).equals(String.valueOf(petPasswordConfirm.getText()))) {
                        ToastUtil.showAlertTop(
                                this,
                                R.drawable.ic_action_clean,
                                "提示",
                                "两次密码输入不一致",
                                R.color.colorAccent
                        );
                        return;
                    } else {
                        HashMap<String, Object> user = new HashMap<>();
                        // The account is the one LoginActivity stored after a successful login; if
                        // none was stored, the default "missing" is sent as the account.
                        user.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
                        // The request uses the keys oldPass and newPass, unlike the single
                        // password key in the login request.
                        user.put("oldPass", String.valueOf(petPasswordCurr.getText()));
                        user.put("newPass", String.valueOf(petPassword.getText()));
                        doPasswordModify(user);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void doPasswordModify(HashMap<String, Object> params) {
        // 显示加载框动画
        catLoadingView.show(getSupportFragmentManager(), "");

        // bindUntilEvent(DESTROY) drops the reply if the activity is destroyed first, so the
        // callbacks below never touch a destroyed screen.
        RetrofitSingleton.getInstance().userPasswordModify(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber<UserAPI>() {
                    @Override
                    public void onNext(UserAPI userAPI) {

                        // Dismissed before branching so that every status closes the loader.
                        catLoadingView.dismiss();

                        int resultStatus = userAPI.status;
                        if (resultStatus == 0) {
                            // Nothing changes until the user taps confirm; the flag reset and
                            // navigation all happen inside that listener.
                            new SweetAlertDialog(ModifyPasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("修改成功！")
                                    .setContentText("请使用新密码重新登录！")
                                    .setConfirmText("去登录")
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // The login flag is cleared before leaving, so the stored
                                        // state no longer marks the user as logged in.
                                        SharedPreferenceUtil.getInstance().putBoolean("isLogin", false);
                                        Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                                        // The stored account goes in as phoneInput because
                                        // LoginActivity finishes itself when that extra is absent.
                                        intent.putExtra("phoneInput", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
                                        startActivity(intent);
                                        // The new LoginActivity is started before
                                        // ActivityContainer.exit is called.
                                        ActivityContainer.getInstance().exit();
                                    })
                                    .show();

                        } else if (resultStatus == 1) {
                            new SweetAlertDialog(ModifyPasswordActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("修改失败！")
                                    .setContentText("当前输入的登录密码错误！")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(sDialog -> {
                                        // Only the dialog closes, so the typed passwords stay in
                                        // place for another try.
                                        sDialog.dismissWithAnimation();
                                    })
                                    .show();
                        } else {
                            ToastUtil.showAlertTop(
                                    ModifyPasswordActivity.this,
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

                        // Network or parsing failures come here instead of onNext, so the loader
                        // is dismissed on this path as well.
                        catLoadingView.dismiss();

                        // 弹出网络错误提示
                        ToastUtil.showAlertTop(
                                ModifyPasswordActivity.this,
                                R.drawable.ic_action_clean,
                                "提示",
                                "服务器异常，请稍后重试！",
                                R.color.colorAccent
                        );
                    }
                });

    }
}
