/*
 * Connects SignInActivity's five view fields to the layout. bind finds each id, failing with the
 * quoted description if it is absent, and casts the view into its field. unbind clears the same
 * fields so the activity stops referencing the views. No click listeners are set here; the sign-in
 * button gets its listener from the activity once the server reports that today is not yet signed.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.component.StateButton;
import com.ldoublem.loadingviewlib.view.LVCircularSmile;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSignInCounter, "field 'tvSignInCounter'");
    target.tvSignInCounter = finder.castView(view, R.id.tvSignInCounter, "field 'tvSignInCounter'");
    view = finder.findRequiredView(source, R.id.sb_signIn, "field 'sbSignIn'");
    target.sbSignIn = finder.castView(view, R.id.sb_signIn, "field 'sbSignIn'");
    // The loading field receives the view with id lvcs_signinRecords, the spinner shown while
    // sign-in records load.
    view = finder.findRequiredView(source, R.id.lvcs_signinRecords, "field 'loading'");
    target.loading = finder.castView(view, R.id.lvcs_signinRecords, "field 'loading'");
    view = finder.findRequiredView(source, R.id.lv_signRecords, "field 'lvSignInRecords'");
    target.lvSignInRecords = finder.castView(view, R.id.lv_signRecords, "field 'lvSignInRecords'");
    view = finder.findRequiredView(source, R.id.rl_signinList_empty, "field 'emptyList'");
    target.emptyList = finder.castView(view, R.id.rl_signinList_empty, "field 'emptyList'");
  }

  @Override
  public void unbind(T target) {
    target.tvSignInCounter = null;
    target.sbSignIn = null;
    target.loading = null;
    target.lvSignInRecords = null;
    target.emptyList = null;
  }
}
