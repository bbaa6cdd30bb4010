/*
 * Wires ForgetPasswordActivity's views. The phone and code fields, the clear icon and the counter
 * label are stored in the target's fields. The clear icon, the counter and the next button each
 * get a debounced listener that forwards to the target's onClick. unbind nulls all four fields but
 * leaves the listeners attached.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.met_phone, "field 'metPhone'");
        target.metPhone = finder.castView(view, R.id.met_phone, "field 'metPhone'");
        // One lookup serves both the field and the listener, so its description names both, and a
        // missing id fails bind with that text.
        view = (View) finder.findRequiredView(source, R.id.iv_cleanPhone, "field 'ivCleanPhone' and method 'onClick'");
        target.ivCleanPhone = finder.castView(view, R.id.iv_cleanPhone, "field 'ivCleanPhone'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.met_authCode, "field 'metAuthCode'");
        target.metAuthCode = finder.castView(view, R.id.met_authCode, "field 'metAuthCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_counter, "field 'tvCounter' and method 'onClick'");
        target.tvCounter = finder.castView(view, R.id.tv_counter, "field 'tvCounter'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The next button is used only for clicks and has no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.sb_next, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.metPhone = null;
        target.ivCleanPhone = null;
        target.metAuthCode = null;
        target.tvCounter = null;
    }
}
