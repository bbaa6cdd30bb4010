/*
 * Connects RegisterActivity's six view fields to the layout and routes clicks from three of them
 * to the activity's single onClick. bind finds each required id in the source, casts it to the
 * field's type and assigns it. For the counter text, the clean-password icon and the register
 * button it also installs a click listener that forwards the clicked view to target.onClick, where
 * the view id picks the action. unbind nulls all six fields.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;
import com.brinerex.vmon.component.StateButton;
import com.maksim88.passwordedittext.PasswordEditText;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterActivity$$ViewBinder<T extends com.brinerex.vmon.modules.account.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_authCode, "field 'metAuthCode'");
    target.metAuthCode = finder.castView(view, R.id.met_authCode, "field 'metAuthCode'");
    view = finder.findRequiredView(source, R.id.sb_register, "field 'sbRegister' and method 'onClick'");
    target.sbRegister = finder.castView(view, R.id.sb_register, "field 'sbRegister'");
    // A click that arrives before the re-enable posted by the previous click has run is ignored,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_counter, "field 'tvCounter' and method 'onClick'");
    target.tvCounter = finder.castView(view, R.id.tv_counter, "field 'tvCounter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.pet_password, "field 'petPassword'");
    target.petPassword = finder.castView(view, R.id.pet_password, "field 'petPassword'");
    // All three clickable views share the same listener type and target method; onClick tells them
    // apart by view.getId().
    view = finder.findRequiredView(source, R.id.iv_cleanPassword, "field 'ivCleanPassword' and method 'onClick'");
    target.ivCleanPassword = finder.castView(view, R.id.iv_cleanPassword, "field 'ivCleanPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.metAuthCode = null;
    target.sbRegister = null;
    target.tvCounter = null;
    target.tvAccount = null;
    target.petPassword = null;
    target.ivCleanPassword = null;
  }
}
