/*
 * Binds ServiceItemCell.ViewHolder's tile layout and delete icon: bind finds each required id in
 * the source and casts it to the field's type, and unbind clears both fields to null so the holder
 * drops its view references.
 */
package com.brinerex.vmon.modules.main.adapter.srv;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

// ButterKnife finds this binder by its class name
public class ServiceItemCell$ViewHolder$$ViewBinder<T extends ServiceItemCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_service_cell_item, "field 'rlServiceItem'");
		target.rlServiceItem = finder.castView(view, R.id.rl_service_cell_item, "field 'rlServiceItem'");
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
		target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
	}

	@Override
	public void unbind(T target) {
		target.rlServiceItem = null;
		target.ivDelete = null;
	}
}
