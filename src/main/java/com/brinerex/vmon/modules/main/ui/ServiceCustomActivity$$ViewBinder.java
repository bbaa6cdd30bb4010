/*
 * Wires the views of ServiceCustomActivity's layout into its fields and routes clicks on the two
 * clear icons and the submit button to the activity's single onClick. Each required view is looked
 * up by id, cast and assigned before its listener is attached; unbind later drops the field
 * references.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ServiceCustomActivity$$ViewBinder<T extends ServiceCustomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if the id is absent from the layout, so a
   * renamed or removed view shows up here rather than later as a null field in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_title, "field 'metTitle'");
    target.metTitle = finder.castView(view, R.id.met_title, "field 'metTitle'");
    view = finder.findRequiredView(source, R.id.iv_titleClean, "field 'ivTitleClean' and method 'onClick'");
    target.ivTitleClean = finder.castView(view, R.id.iv_titleClean, "field 'ivTitleClean'");
    // The debouncing wrapper filters rapid repeat taps before forwarding the view to onClick,
    // which tells the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.met_url, "field 'metUrl'");
    target.metUrl = finder.castView(view, R.id.met_url, "field 'metUrl'");
    view = finder.findRequiredView(source, R.id.iv_urlClean, "field 'ivUrlClean' and method 'onClick'");
    target.ivUrlClean = finder.castView(view, R.id.iv_urlClean, "field 'ivUrlClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The submit button has no field, so it is only looked up for its listener and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sb_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.metTitle = null;
    target.ivTitleClean = null;
    target.metUrl = null;
    target.ivUrlClean = null;
  }
}
