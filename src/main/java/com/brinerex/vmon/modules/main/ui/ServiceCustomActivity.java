/*
 * Lets the user propose a custom tag made of a title and a URL, then submits it to the server.
 * Typing in either box shows its clear icon and emptying it hides the icon again. Pressing submit
 * validates the inputs in order (title, URL present, URL format), adds the stored account and
 * registration id, and posts the data through the shared Retrofit client. A loading view covers
 * the request; the result either opens a success dialog that closes the activity or shows an error
 * alert.
 */
package com.brinerex.vmon.modules.main.ui;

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
import com.brinerex.vmon.common.utils.Util;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.main.domain.BaseAPI;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.HashMap;

public class ServiceCustomActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused for every submit; shown before each request and
     * dismissed in both outcomes of the subscriber.
     */
    CatLoadingView catLoadingView;
    @Bind(R.id.met_title)
    MaterialEditText metTitle;
    @Bind(R.id.iv_titleClean)
    ImageView ivTitleClean;
    @Bind(R.id.met_url)
    MaterialEditText metUrl;
    @Bind(R.id.iv_urlClean)
    ImageView ivUrlClean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加个性化标签");
        setContentView(R.layout.activity_service_custom);
        // Must follow setContentView and come before the text watchers, because the bound fields
        // stay null until this call fills them.
        ButterKnife.bind(this);
        catLoadingView = new CatLoadingView();
        metTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The icon follows the current length: typing "a" gives length 1 and shows it,
                // deleting back to "" gives 0 and hides it.
                if (s.length() > 0) {
                    ivTitleClean.setVisibility(View.VISIBLE);
                } else {
                    ivTitleClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        metUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.length() > 0) {
                    ivUrlClean.setVisibility(View.VISIBLE);
                } else {
                    ivUrlClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Registers this screen with the shared activity container so it can be managed together
        // with the app's other screens.
        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.sb_submit, R.id.iv_titleClean, R.id.iv_urlClean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_submit:
                // Each failing check shows an alert and breaks out of the switch, so the request
                // below runs only when the title is non-empty, the URL is non-empty and
                // Util.checkUrl accepts it.
                if (!TextUtils.isEmpty(metTitle.getText())) {
                    if (!TextUtils.isEmpty(metUrl.getText())) {
                        if (!Util.checkUrl(metUrl.getText().toString())) {
                            ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "网址无效，请重新输入", R.color.colorAccent);
                            // This break leaves the whole switch, not just the nested if, so an
                            // invalid URL never reaches the parameter map.
                            break;
                        }
                    } else {
                        ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入网址", R.color.colorAccent);
                        break;
                    }

                } else {
                    ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入标签名称", R.color.colorAccent);
                    break;
                }
                HashMap<String, Object> param = new HashMap<>();
                param.put("title", String.valueOf(metTitle.getText()));
                param.put("url", String.valueOf(metUrl.getText()));
                // Both stored values fall back to the literal string "missing" when the preference
                // has not been saved, so the request is still sent with that placeholder.
                param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
                param.put("jpushRegisterId", SharedPreferenceUtil.getInstance().getString("registrationId", "missing"));
                doServiceDefined(param);
                break;
            case R.id.iv_titleClean:
                // Clearing the text also fires the watcher with length 0; the icon is hidden
                // explicitly here as well.
                metTitle.setText("");
                ivTitleClean.setVisibility(View.GONE);
                break;
            case R.id.iv_urlClean:
                metUrl.setText("");
                ivUrlClean.setVisibility(View.GONE);
                break;
        }
    }

    private void doServiceDefined(HashMap<String, Object> param) {
        // The loader is shown before the call and is dismissed only inside onNext or onError, so
        // it stays up until the server answers or the call fails.
        catLoadingView.show(getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance()
                .serviceUserDefined(param)
                .subscribe(new SimpleSubscriber<BaseAPI>() {
                    @Override
                    public void onNext(BaseAPI baseAPI) {
                        catLoadingView.dismiss();
                        // A status of 0 counts as accepted; any other status gets the same error
                        // alert as a failed request.
                        int status = baseAPI.status;
                        if (status == 0) {
                            new SweetAlertDialog(ServiceCustomActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("提交成功！")
                                    .setContentText("我们将会第一时间为您作出审核，请留意后期的消息通知！")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(sDialog -> {
                                        sDialog.dismissWithAnimation();
                                        // The activity closes only after the user confirms the
                                        // success dialog, not when the response arrives.
                                        finish();
                                    })
                                    .show();
                        } else {
                            ToastUtil.showAlertTop(ServiceCustomActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the loader is
                        // dismissed and the user sees the error alert.
                        super.onError(e);
                        catLoadingView.dismiss();
                        ToastUtil.showAlertTop(ServiceCustomActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                });
    }

}
