/*
 * Binds the seven order-detail views of OrderDetailActivity: each id is looked up as a required
 * view, cast to its field's type and assigned on the target, and unbind nulls the same seven
 * fields. No listeners are attached, so nothing is captured and the parameters need not be final.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description when the inflated layout lacks that id, so
   * a renamed id breaks binding before any field is used.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_orderDetail_orderId, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_orderDetail_orderId, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_orderDetail_phoneNumber, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_orderDetail_phoneNumber, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_orderDetail_flowType, "field 'tvOrderFlowType'");
    target.tvOrderFlowType = finder.castView(view, R.id.tv_orderDetail_flowType, "field 'tvOrderFlowType'");
    view = finder.findRequiredView(source, R.id.tv_orderDetail_packageNo, "field 'tvPackageNo'");
    target.tvPackageNo = finder.castView(view, R.id.tv_orderDetail_packageNo, "field 'tvPackageNo'");
    view = finder.findRequiredView(source, R.id.tv_orderDetail_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_orderDetail_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_orderDetail_orderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_orderDetail_orderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.iv_orderDetail_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_orderDetail_status, "field 'ivStatus'");
  }

  /**
   * Clears every field set in bind so the target stops holding those views; this list must match
   * the fields assigned above.
   */
  @Override public void unbind(T target) {
    target.tvOrderId = null;
    target.tvPhoneNumber = null;
    target.tvOrderFlowType = null;
    target.tvPackageNo = null;
    target.tvOrderPrice = null;
    target.tvOrderTime = null;
    target.ivStatus = null;
  }
}
