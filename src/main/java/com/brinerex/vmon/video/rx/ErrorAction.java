package com.brinerex.vmon.video.rx;

import android.app.Activity;
import android.content.Context;

import com.brinerex.vmon.R;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.ToastUtil;

import rx.functions.Action1;

public class ErrorAction {
    private static final String MESSAGE = "服务器异常，请稍后重试！";

    /**
     * Logs the failure and shows the server error alert (a toast when not given an activity).
     */
    public static Action1<Throwable> errorAction(Context context) {
        return throwable -> {
            PLog.e("ErrorAction", String.valueOf(throwable));
            if (context instanceof Activity) {
                ToastUtil.showAlertTop((Activity) context, R.drawable.ic_action_clean, "提示", MESSAGE, R.color.colorAccent);
            } else {
                ToastUtil.showShort(MESSAGE);
            }
        };
    }
}
