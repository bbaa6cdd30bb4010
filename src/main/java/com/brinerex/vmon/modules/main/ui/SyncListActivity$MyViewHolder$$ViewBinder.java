/*
 * Fills a sync list row holder's title, icon and delete button fields from the row view passed as
 * source, and clears all three on unbind.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class SyncListActivity$MyViewHolder$$ViewBinder<T extends SyncListActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the row layout has no view with this id;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.sb_delete, "field 'sbDelete'");
    target.sbDelete = finder.castView(view, R.id.sb_delete, "field 'sbDelete'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivIcon = null;
    target.sbDelete = null;
  }
}
