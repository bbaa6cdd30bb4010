/*
 * Looks up each bound view of a LoginActivity in the given source by id and casts it into the
 * matching field. Clicks on the clear icon, the login button and the forgot-password text all go
 * to the activity's single onClick through a debouncing listener. The forgot-password view gets
 * only a listener and no field, so unbind clears just the four fields and leaves the listeners
 * attached.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;

public class LoginActivity$$ViewBinder<T extends com.brinerex.vmon.modules.account.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.pet_password, "field 'petPassword'");
    target.petPassword = finder.castView(view, R.id.pet_password, "field 'petPassword'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sb_login, "field 'sbLogin' and method 'onClick'");
    target.sbLogin = finder.castView(view, R.id.sb_login, "field 'sbLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    // Only a click listener is attached for this id, because the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.tv_forgetPassword, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.petPassword = null;
    target.ivClean = null;
    target.sbLogin = null;
    target.tvAccount = null;
  }
}
