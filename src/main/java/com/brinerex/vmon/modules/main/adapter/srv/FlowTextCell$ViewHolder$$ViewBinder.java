/*
 * Binds FlowTextCell.ViewHolder's four view fields from a cell layout: bind looks up each required
 * id in the source and casts it to the field's type, and unbind sets the same fields back to null.
 * The holder's ButterKnife.bind call is what runs bind.
 */
package com.brinerex.vmon.modules.main.adapter.srv;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

// ButterKnife finds this binder by its class name
public class FlowTextCell$ViewHolder$$ViewBinder<T extends FlowTextCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name is what ButterKnife puts in its error when the id is absent from
		// the layout or its view has another type.
		view = finder.findRequiredView(source, R.id.rl_flow_cell, "field 'container'");
		target.container = finder.castView(view, R.id.rl_flow_cell, "field 'container'");
		view = finder.findRequiredView(source, R.id.tv_flow, "field 'tvFlow'");
		target.tvFlow = finder.castView(view, R.id.tv_flow, "field 'tvFlow'");
		view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
		target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.lv_hui, "field 'lvHui'");
		target.lvHui = finder.castView(view, R.id.lv_hui, "field 'lvHui'");
	}

	@Override
	public void unbind(T target) {
		target.container = null;
		target.tvFlow = null;
		target.tvPrice = null;
		target.lvHui = null;
	}
}
