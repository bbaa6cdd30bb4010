/*
 * Collects a feedback text and a contact from two edit fields, requires both to be non-empty, and
 * posts them with the stored account and push registration id through
 * RetrofitSingleton.appFeedback. Each field has a clear icon that is shown only while the field
 * has text; a TextWatcher keeps it in step, and the icon's click hides it again. A loading view
 * covers the request and is dismissed on both response and error. Status 0 shows a success dialog
 * whose confirm closes the activity, while any other status or an error shows a top alert.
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
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.main.domain.BaseAPI;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.met_content)
    MaterialEditText metContent;

    @Bind(R.id.iv_contentClean)
    ImageView ivContentClean;

    @Bind(R.id.met_contact)
    MaterialEditText metContact;

    @Bind(R.id.iv_contactClean)
    ImageView ivContactClean;

    /**
     * Created once in onCreate and reused for every submit; doFeedback shows it, and both
     * callbacks dismiss it.
     */
    CatLoadingView catLoadingView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        setContentView(R.layout.activity_user_feedback);
        // ButterKnife.bind must follow setContentView because the binder looks the views up in the
        // inflated layout; the watchers below dereference the bound fields.
        ButterKnife.bind(this);
        catLoadingView = new CatLoadingView();
        metContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so pasting into an empty field shows the icon at once and
                // deleting the last character (length 0) hides it.
                if (charSequence.length() > 0) {
                    ivContentClean.setVisibility(View.VISIBLE);
                } else {
                    ivContentClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        metContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    ivContactClean.setVisibility(View.VISIBLE);
                } else {
                    ivContactClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Registers this activity with the shared ActivityContainer singleton once its views are
        // set up.
        ActivityContainer.getInstance().AddActivity(this);
    }

    @OnClick({R.id.iv_contentClean, R.id.iv_contactClean, R.id.sb_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_submit:
                // TextUtils.isEmpty is true only for null or zero length, so whitespace-only input
                // passes; content is checked before contact, so each tap shows at most one alert.
                if (TextUtils.isEmpty(metContent.getText())) {
                    ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入反馈意见或问题描述", R.color.colorAccent);
                    break;
                }
                if (TextUtils.isEmpty(metContact.getText())) {
                    ToastUtil.showAlertTop(this, R.drawable.ic_action_clean, "提示", "请输入您的联系方式", R.color.colorAccent);
                    break;
                }
                HashMap<String, Object> params = new HashMap<>();
                // Each stored value falls back to the literal "missing" when nothing was saved, so
                // the request is still sent.
                params.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
                params.put("content", String.valueOf(metContent.getText()));
                params.put("contact", String.valueOf(metContact.getText()));
                params.put("platform", "android");
                params.put("jpushRegisterId", SharedPreferenceUtil.getInstance().getString("registrationId", "missing"));
                doFeedback(params);
                break;
            case R.id.iv_contentClean:
                // Setting empty text also fires onTextChanged with length 0, which hides the icon
                // as well.
                metContent.setText("");
                ivContentClean.setVisibility(View.GONE);
                break;
            case R.id.iv_contactClean:
                metContact.setText("");
                ivContactClean.setVisibility(View.GONE);
                break;
        }
    }

    private void doFeedback(HashMap<String, Object> param) {
        // Shown before subscribing so that it covers the whole request; onNext and onError each
        // dismiss it.
        catLoadingView.show(getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance()
                .appFeedback(param).subscribe(new SimpleSubscriber<BaseAPI>() {
            @Override
            public void onNext(BaseAPI baseAPI) {
                catLoadingView.dismiss();
                // Only 0 counts as success; for example, status 1 takes the else branch and shows
                // the server error alert.
                int status = baseAPI.status;
                if (status == 0) {
                    new SweetAlertDialog(FeedbackActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("提交成功！")
                            .setContentText("我们将会第一时间查看您的反馈，感谢您的支持，祝您生活愉快！")
                            .setConfirmText("确定")
                            .setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                                FeedbackActivity.this.finish();
                            }).show();
                } else {
                    ToastUtil.showAlertTop(FeedbackActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs the SimpleSubscriber implementation first, then dismisses the loader and
                // shows the same alert as a non-zero status.
                super.onError(e);
                catLoadingView.dismiss();
                ToastUtil.showAlertTop(FeedbackActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
            }
        });

    }
}
