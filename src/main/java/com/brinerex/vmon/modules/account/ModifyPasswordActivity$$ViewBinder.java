/*
 * Binds the seven views of a ModifyPasswordActivity by id and sends clicks on the three clear
 * icons and the submit button to the activity's single onClick through debouncing listeners. Each
 * required view is looked up in the source, cast into its field, and, where it is clickable, given
 * a listener that forwards the clicked view. Some field names differ from their ids: the
 * new-password id fills petPassword and the confirm id fills petPasswordConfirm, while the quoted
 * strings only label lookup failures. unbind nulls all seven fields and leaves the listeners in
 * place.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;

public class ModifyPasswordActivity$$ViewBinder<T extends com.brinerex.vmon.modules.account.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so the layout must
    // hold every id bound here.
    view = finder.findRequiredView(source, R.id.pet_passwordCurr, "field 'petPasswordCurr'");
    target.petPasswordCurr = finder.castView(view, R.id.pet_passwordCurr, "field 'petPasswordCurr'");
    view = finder.findRequiredView(source, R.id.iv_cleanPasswordCurr, "field 'ivCleanPasswordCurr' and method 'onClick'");
    target.ivCleanPasswordCurr = finder.castView(view, R.id.iv_cleanPasswordCurr, "field 'ivCleanPasswordCurr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener forwards the clicked view itself, so the activity tells the four
          // sources apart by the view's id.
          target.onClick(p0);
        }
      });
    // The new-password field is bound under the name petPassword, not after its id, and the
    // activity code must use that name.
    view = finder.findRequiredView(source, R.id.pet_passwordNew, "field 'petPassword'");
    target.petPassword = finder.castView(view, R.id.pet_passwordNew, "field 'petPassword'");
    view = finder.findRequiredView(source, R.id.iv_cleanPassword, "field 'ivCleanPassword' and method 'onClick'");
    target.ivCleanPassword = finder.castView(view, R.id.iv_cleanPassword, "field 'ivCleanPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pet_passwordNewConfirm, "field 'petPasswordConfirm'");
    target.petPasswordConfirm = finder.castView(view, R.id.pet_passwordNewConfirm, "field 'petPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.iv_cleanPasswordConfirm, "field 'ivCleanPasswordConfirm' and method 'onClick'");
    target.ivCleanPasswordConfirm = finder.castView(view, R.id.iv_cleanPasswordConfirm, "field 'ivCleanPasswordConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sb_submit, "field 'sbSubmit' and method 'onClick'");
    target.sbSubmit = finder.castView(view, R.id.sb_submit, "field 'sbSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which still hold a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.petPasswordCurr = null;
    target.ivCleanPasswordCurr = null;
    target.petPassword = null;
    target.ivCleanPassword = null;
    target.petPasswordConfirm = null;
    target.ivCleanPasswordConfirm = null;
    target.sbSubmit = null;
  }
}
