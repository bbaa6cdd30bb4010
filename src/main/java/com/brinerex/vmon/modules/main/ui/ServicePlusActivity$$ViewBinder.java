/*
 * Links ServicePlusActivity's mRecyclerView field to the view with id mRecyclerView during bind.
 * The lookup is required, so a missing or wrongly typed view fails at that point. Unbind clears
 * the field.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.brinerex.vmon.R;

public class ServicePlusActivity$$ViewBinder<T extends ServicePlusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (FamiliarRecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
