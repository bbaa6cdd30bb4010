/*
 * Wires the service fragment's layout to its fields and click handler. bind looks up the category
 * tab strip, the service layout, the service group and the sync layout, storing each in its field,
 * and routes clicks on the sync and custom buttons to the fragment's onClick. unbind clears the
 * four fields.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nts_category, "field 'ntsCategory'");
    target.ntsCategory = finder.castView(view, R.id.nts_category, "field 'ntsCategory'");
    view = finder.findRequiredView(source, R.id.ll_service, "field 'llService'");
    target.llService = finder.castView(view, R.id.ll_service, "field 'llService'");
    view = finder.findRequiredView(source, R.id.cg_service, "field 'cgService'");
    target.cgService = finder.castView(view, R.id.cg_service, "field 'cgService'");
    view = finder.findRequiredView(source, R.id.ll_sync, "field 'llSync'");
    target.llSync = finder.castView(view, R.id.ll_sync, "field 'llSync'");
    view = finder.findRequiredView(source, R.id.sb_sync, "method 'onClick'");
    // Both buttons share one handler, which tells them apart by view id; the debouncing listener
    // from ButterKnife drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_custom, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ntsCategory = null;
    target.llService = null;
    target.cgService = null;
    target.llSync = null;
  }
}
