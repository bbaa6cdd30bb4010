// Stand-in for the RxPermissions library: emits whether the app holds the asked permissions.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

/**
 * Reports the permission state as it is at subscription; it shows no request dialog.
 */
public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
