/*
 * Connects the fragment's tab strip and list fields to views found by ID when bind runs, casting
 * each to its field type, and sets both fields back to null when unbind runs.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.brinerex.vmon.R;

public class VideoFragment$$ViewBinder<T extends com.brinerex.vmon.modules.main.ui.fragment.VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label for this view in the failure raised when the ID is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.nts_category, "field 'ntsCategory'");
    target.ntsCategory = finder.castView(view, R.id.nts_category, "field 'ntsCategory'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.ntsCategory = null;
    target.list = null;
  }
}
