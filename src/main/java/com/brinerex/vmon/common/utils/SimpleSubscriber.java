/*
 * Rx subscriber base that ignores completion and logs errors, so subclasses only have to implement
 * onNext.
 */
package com.brinerex.vmon.common.utils;

import com.brinerex.vmon.common.PLog;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        PLog.e("SimpleSubscriber", String.valueOf(e));
    }
}
