/*
 * Finds the recycler view by its id in the given source and stores it in the activity's
 * mRecyclerView field; unbind sets that field back to null.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class SyncListActivity$$ViewBinder<T extends SyncListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
