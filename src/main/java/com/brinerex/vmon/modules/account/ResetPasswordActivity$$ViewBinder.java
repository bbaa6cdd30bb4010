/*
 * Connects ResetPasswordActivity's view fields to the layout and sends clicks to its onClick. bind
 * looks up each view by id and casts it into the matching field. For both clear icons and the
 * submit button it also installs a listener that forwards the click to target.onClick. unbind
 * nulls the same five fields, so the activity stops referencing the views.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;
import com.brinerex.vmon.component.StateButton;
import com.maksim88.passwordedittext.PasswordEditText;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.pet_passwordNew, "field 'petPassword'");
    target.petPassword = finder.castView(view, R.id.pet_passwordNew, "field 'petPassword'");
    view = finder.findRequiredView(source, R.id.iv_cleanPassword, "field 'ivCleanPassword' and method 'onClick'");
    target.ivCleanPassword = finder.castView(view, R.id.iv_cleanPassword, "field 'ivCleanPassword'");
    // The debouncing listener ignores a click that follows another before the main thread has
    // moved on, which damps double taps on the icons and on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pet_passwordNewConfirm, "field 'petPasswordConfirm'");
    target.petPasswordConfirm = finder.castView(view, R.id.pet_passwordNewConfirm, "field 'petPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.iv_cleanPasswordConfirm, "field 'ivCleanPasswordConfirm' and method 'onClick'");
    target.ivCleanPasswordConfirm = finder.castView(view, R.id.iv_cleanPasswordConfirm, "field 'ivCleanPasswordConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_submit, "field 'sbSubmit' and method 'onClick'");
    target.sbSubmit = finder.castView(view, R.id.sb_submit, "field 'sbSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.petPassword = null;
    target.ivCleanPassword = null;
    target.petPasswordConfirm = null;
    target.ivCleanPasswordConfirm = null;
    target.sbSubmit = null;
  }
}
