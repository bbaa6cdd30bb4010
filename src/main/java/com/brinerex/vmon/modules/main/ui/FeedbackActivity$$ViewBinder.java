/*
 * Wires FeedbackActivity's views when bound: each required view is found in the source, cast to
 * its field's type and stored on the target. The two clear icons and the submit button all route
 * clicks to the single target.onClick. The submit button gets no field and is reached only through
 * its listener.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous listeners capture target; findRequiredView
   * fails with the quoted description when the layout lacks the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_content, "field 'metContent'");
    target.metContent = finder.castView(view, R.id.met_content, "field 'metContent'");
    view = finder.findRequiredView(source, R.id.iv_contentClean, "field 'ivContentClean' and method 'onClick'");
    target.ivContentClean = finder.castView(view, R.id.iv_contentClean, "field 'ivContentClean'");
    // The debouncing listener ignores a click that arrives before the previous click has been
    // released on a later main-thread pass.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.met_contact, "field 'metContact'");
    target.metContact = finder.castView(view, R.id.met_contact, "field 'metContact'");
    view = finder.findRequiredView(source, R.id.iv_contactClean, "field 'ivContactClean' and method 'onClick'");
    target.ivContactClean = finder.castView(view, R.id.iv_contactClean, "field 'ivContactClean'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sb_submit, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the four bound fields but leaves the click listeners attached to their views.
   */
  @Override public void unbind(T target) {
    target.metContent = null;
    target.ivContentClean = null;
    target.metContact = null;
    target.ivContactClean = null;
  }
}
