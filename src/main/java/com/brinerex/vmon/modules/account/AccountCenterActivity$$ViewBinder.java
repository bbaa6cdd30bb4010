/*
 * Wires AccountCenterActivity's views. bind looks up the two TextViews by id and stores them in
 * the target's fields. It then attaches a listener to each of nine clickable views, and every
 * listener forwards to the target's single onClick, which branches on the view id. unbind clears
 * only the two fields, and the listeners stay on the views. bind must run after the layout is set,
 * since each lookup is required.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class AccountCenterActivity$$ViewBinder<T extends AccountCenterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, citing the description string, when the id is absent from
        // source, so a layout without this id fails at bind time rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_loginAccount, "field 'tvLoginAccount'");
        // castView converts the view to the field's declared type, TextView, and reports the same
        // description if the view has another type.
        target.tvLoginAccount = finder.castView(view, R.id.tv_loginAccount, "field 'tvLoginAccount'");
        view = (View) finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
        target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
        view = (View) finder.findRequiredView(source, R.id.sb_logout, "method 'onClick'");
        // The debouncing listener drops further clicks, on this or any other debounced view, until
        // the main thread runs its re-enable post, so a quick double tap starts one action rather
        // than two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_gotoAboutUs, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_gotoFeedback, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_point, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_card, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Each remaining row follows the same pattern: the anonymous listener captures the final
        // target, and the id switch inside onClick picks the action.
        view = (View) finder.findRequiredView(source, R.id.rl_gotoSignIn, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_gotoHelp, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_gotoModifyPassword, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are nulled; the listeners set in bind keep referencing target for
        // as long as the views hold them.
        target.tvLoginAccount = null;
        target.tvPoint = null;
    }
}
