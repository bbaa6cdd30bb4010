/*
 * Fills a list row holder's four view fields by id from the row's inflated view: the title text,
 * the icon image, and the add and open StateButtons. Every lookup is required, so a row layout
 * that lacks any of these ids, or uses another view type, fails when the holder is built.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.component.StateButton;

public class ServicePlusActivity$MyViewHolder$$ViewBinder<T extends ServicePlusActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.sb_plus, "field 'sbPlus'");
    target.sbPlus = (StateButton) finder.castView(view, R.id.sb_plus, "field 'sbPlus'");
    view = finder.findRequiredView(source, R.id.sb_open, "field 'sbOpen'");
    target.sbOpen = (StateButton) finder.castView(view, R.id.sb_open, "field 'sbOpen'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, each of the four fields is null, so code that touches them later must expect
    // that.
    target.tvTitle = null;
    target.ivIcon = null;
    target.sbPlus = null;
    target.sbOpen = null;
  }
}
