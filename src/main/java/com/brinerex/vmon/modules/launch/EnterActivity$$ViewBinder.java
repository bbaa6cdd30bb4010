/*
 * Wires EnterActivity's views. bind looks up the phone field, the clear icon and the next button
 * by id, casts each into the target's field, and sends clicks on the icon and the button to
 * target.onClick through debouncing listeners. unbind sets the three fields back to null.
 */
package com.brinerex.vmon.modules.launch;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;
import com.brinerex.vmon.component.StateButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EnterActivity$$ViewBinder<T extends EnterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the quoted text names
        // the field in that error.
        view = (View) finder.findRequiredView(source, R.id.met_phone, "field 'metPhone'");
        target.metPhone = (MaterialEditText) finder.castView(view, R.id.met_phone, "field 'metPhone'");
        view = (View) finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
        target.ivClean = (ImageView) finder.castView(view, R.id.iv_clean, "field 'ivClean'");
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, which keeps one quick double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sb_next, "field 'sbNext' and method 'onClick'");
        target.sbNext = (StateButton) finder.castView(view, R.id.sb_next, "field 'sbNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the references means the target no longer holds its views after unbinding.
        target.metPhone = null;
        target.ivClean = null;
        target.sbNext = null;
    }
}
