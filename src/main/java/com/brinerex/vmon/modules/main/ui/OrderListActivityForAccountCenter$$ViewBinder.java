/*
 * Connects four views of an OrderListActivityForAccountCenter layout to its fields: bind looks
 * each one up by id in the source, casts it and stores it on the target, and unbind sets those
 * four fields back to null.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class OrderListActivityForAccountCenter$$ViewBinder<T extends OrderListActivityForAccountCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id raises an error naming the quoted field, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.nts_orderFilter, "field 'mNavigationTabStrip'");
    target.mNavigationTabStrip = finder.castView(view, R.id.nts_orderFilter, "field 'mNavigationTabStrip'");
    view = finder.findRequiredView(source, R.id.lv_circularSmile_order_list, "field 'loading'");
    target.loading = finder.castView(view, R.id.lv_circularSmile_order_list, "field 'loading'");
    view = finder.findRequiredView(source, R.id.lv_orders, "field 'orderListView'");
    target.orderListView = finder.castView(view, R.id.lv_orders, "field 'orderListView'");
    view = finder.findRequiredView(source, R.id.rl_orderList_empty, "field 'emptyList'");
    target.emptyList = finder.castView(view, R.id.rl_orderList_empty, "field 'emptyList'");
  }

  @Override public void unbind(T target) {
    target.mNavigationTabStrip = null;
    target.loading = null;
    target.orderListView = null;
    target.emptyList = null;
  }
}
