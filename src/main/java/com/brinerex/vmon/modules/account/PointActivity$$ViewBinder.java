/*
 * Connects PointActivity's four view fields to the views in its layout. bind looks up each id in
 * the source, casts the view to the field's type and stores it on the target, and unbind clears
 * the same four fields. Each lookup is required, so a layout missing one of these ids fails at
 * bind time instead of leaving a null field.
 */
package com.brinerex.vmon.modules.account;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.ldoublem.loadingviewlib.view.LVCircularSmile;

public class PointActivity$$ViewBinder<T extends com.brinerex.vmon.modules.account.PointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_totalPoint, "field 'tvTotalPoint'");
    target.tvTotalPoint = finder.castView(view, R.id.tv_totalPoint, "field 'tvTotalPoint'");
    view = finder.findRequiredView(source, R.id.lvcs_pointRecords, "field 'loading'");
    target.loading = finder.castView(view, R.id.lvcs_pointRecords, "field 'loading'");
    view = finder.findRequiredView(source, R.id.lv_pointRecords, "field 'lvPointLogs'");
    target.lvPointLogs = finder.castView(view, R.id.lv_pointRecords, "field 'lvPointLogs'");
    view = finder.findRequiredView(source, R.id.rl_pointList_empty, "field 'emptyList'");
    target.emptyList = finder.castView(view, R.id.rl_pointList_empty, "field 'emptyList'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once the binding is released.
   */
  @Override
  public void unbind(T target) {
    target.tvTotalPoint = null;
    target.loading = null;
    target.lvPointLogs = null;
    target.emptyList = null;
  }
}
