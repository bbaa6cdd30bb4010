/*
 * Application subclass that keeps the application context for static access and initializes Fresco
 * when the process starts.
 */
package com.brinerex.vmon.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so getContext returns null if it is called before that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
    }

    public static Context getContext() {
        return context;
    }
}
