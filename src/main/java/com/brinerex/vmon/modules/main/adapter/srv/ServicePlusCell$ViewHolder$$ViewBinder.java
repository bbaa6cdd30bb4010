/*
 * Binds ServicePlusCell.ViewHolder's title, icon and two buttons: bind looks up each required id
 * in the source and casts it to the field's type, failing with the quoted field name if the layout
 * lacks the id or its view has another type. unbind nulls all four fields.
 */
package com.brinerex.vmon.modules.main.adapter.srv;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

// ButterKnife finds this binder by its class name
public class ServicePlusCell$ViewHolder$$ViewBinder<T extends ServicePlusCell.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
		target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
		view = finder.findRequiredView(source, R.id.sb_plus, "field 'sbPlus'");
		target.sbPlus = finder.castView(view, R.id.sb_plus, "field 'sbPlus'");
		view = finder.findRequiredView(source, R.id.sb_open, "field 'sbOpen'");
		target.sbOpen = finder.castView(view, R.id.sb_open, "field 'sbOpen'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.ivIcon = null;
		target.sbPlus = null;
		target.sbOpen = null;
	}
}
