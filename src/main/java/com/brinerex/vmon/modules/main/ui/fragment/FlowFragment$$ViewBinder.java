/*
 * Binds the views of FlowFragment's layout to its fields and wires its two tappable rows,
 * implementing ButterKnife's ViewBinder. bind runs against an inflated root, looks up each id and
 * casts the view to the field's type. unbind later nulls those fields so the fragment stops
 * holding the views. The quoted field names in the description strings are what gets reported if a
 * lookup fails, so they must match the fragment's fields.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;

public class FlowFragment$$ViewBinder<T extends FlowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when the id is absent from source, so
   * every id here must exist in the layout. castView then converts the view to the declared field
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.met_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_corp, "field 'tvCorp'");
    target.tvCorp = finder.castView(view, R.id.tv_corp, "field 'tvCorp'");
    view = finder.findRequiredView(source, R.id.srv_flow, "field 'srvFlow'");
    target.srvFlow = finder.castView(view, R.id.srv_flow, "field 'srvFlow'");
    view = finder.findRequiredView(source, R.id.ll_holder, "field 'llHolder'");
    target.llHolder = finder.castView(view, R.id.ll_holder, "field 'llHolder'");
    view = finder.findRequiredView(source, R.id.tv_holder, "field 'tvHolder'");
    target.tvHolder = finder.castView(view, R.id.tv_holder, "field 'tvHolder'");
    // The divider field is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_divider_2, "field 'vDivider2'");
    target.vDivider2 = view;
    view = finder.findRequiredView(source, R.id.rl_flowGlobal, "field 'rlGlobal'");
    target.rlGlobal = finder.castView(view, R.id.rl_flowGlobal, "field 'rlGlobal'");
    view = finder.findRequiredView(source, R.id.tv_priceSaleGlobal, "field 'tvPriceSaleGlobal'");
    target.tvPriceSaleGlobal = finder.castView(view, R.id.tv_priceSaleGlobal, "field 'tvPriceSaleGlobal'");
    view = finder.findRequiredView(source, R.id.tv_priceRawGlobal, "field 'tvPriceRawGlobal'");
    target.tvPriceRawGlobal = finder.castView(view, R.id.tv_priceRawGlobal, "field 'tvPriceRawGlobal'");
    view = finder.findRequiredView(source, R.id.sb_buyGlobal, "field 'sbBuyGlobal'");
    target.sbBuyGlobal = finder.castView(view, R.id.sb_buyGlobal, "field 'sbBuyGlobal'");
    view = finder.findRequiredView(source, R.id.rl_flowLocal, "field 'rlLocal'");
    target.rlLocal = finder.castView(view, R.id.rl_flowLocal, "field 'rlLocal'");
    view = finder.findRequiredView(source, R.id.tv_priceSaleLocal, "field 'tvPriceSaleLocal'");
    target.tvPriceSaleLocal = finder.castView(view, R.id.tv_priceSaleLocal, "field 'tvPriceSaleLocal'");
    view = finder.findRequiredView(source, R.id.tv_priceRawLocal, "field 'tvPriceRawLocal'");
    target.tvPriceRawLocal = finder.castView(view, R.id.tv_priceRawLocal, "field 'tvPriceRawLocal'");
    view = finder.findRequiredView(source, R.id.sb_buyLocal, "field 'sbBuyLocal'");
    target.sbBuyLocal = finder.castView(view, R.id.sb_buyLocal, "field 'sbBuyLocal'");
    view = finder.findRequiredView(source, R.id.sv_flow, "field 'svFlow'");
    target.svFlow = finder.castView(view, R.id.sv_flow, "field 'svFlow'");
    // Both rows forward to the same target.onClick, which tells them apart by view id. The
    // debouncing listener drops repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.ll_pick, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rechargeHistory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared. The two click rows were never stored in fields, so there is
   * nothing to null for them.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.tvCorp = null;
    target.srvFlow = null;
    target.llHolder = null;
    target.tvHolder = null;
    target.vDivider2 = null;
    target.rlGlobal = null;
    target.tvPriceSaleGlobal = null;
    target.tvPriceRawGlobal = null;
    target.sbBuyGlobal = null;
    target.rlLocal = null;
    target.tvPriceSaleLocal = null;
    target.tvPriceRawLocal = null;
    target.sbBuyLocal = null;
    target.svFlow = null;
  }
}
