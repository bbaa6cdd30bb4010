/*
 * Shows one flow plan per row as a SimpleCell: onBindViewHolder writes the name and either a
 * discounted price with a sale label or the plain price, tags the container and each shown view
 * with the item's id, and records the holder in a static list shared by all cells. getAllContainer
 * hands that list to the screen so it can reach every bound row, and areContentsTheSame decides
 * whether an update changes what the row shows.
 */
package com.brinerex.vmon.modules.main.adapter.srv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.labelview.LabelView;
import com.brinerex.vmon.R;
import com.brinerex.vmon.common.utils.Util;
import com.brinerex.vmon.modules.main.domain.FlowAPI;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.jaychang.srv.Updatable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FlowTextCell extends SimpleCell<FlowAPI.ResultEntity, FlowTextCell.ViewHolder> implements
		Updatable<FlowAPI.ResultEntity> {

	/**
	 * Static, so shared by every FlowTextCell. A bind adds its holder once; the screen clears the
	 * list when it is destroyed.
	 */
	private static List<ViewHolder> containers = new ArrayList<>();

	public FlowTextCell(FlowAPI.ResultEntity flowItem) {
		super(flowItem);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.cell_flow_text;
	}

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
		return new ViewHolder(cellView);
	}

	@Override
	protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
		holder.tvFlow.setText(getItem().name);
		// A discount below 1 counts as a sale, while null or 1 and above shows the plain price.
		// For example, price 10 and discount 0.8 give 10 * 0.8 = 8, which Util.round takes to two
		// places before 元 is appended, and the label shows. The plain branch adds no unit suffix.
		if (getItem().discount != null && getItem().discount < 1) {
			double salePrice = getItem().price * getItem().discount;
			holder.tvPrice.setText(String.valueOf(Util.round(salePrice, 2)) + "元");
			holder.lvHui.setVisibility(View.VISIBLE);
		} else {
			holder.tvPrice.setText(String.valueOf(getItem().price));
			holder.lvHui.setVisibility(View.GONE);
		}
		// Each tag carries the item's id, so code holding any of these views, such as a click
		// handler, can tell which item the view belongs to.
		holder.container.setTag(getItem().id);
		holder.tvFlow.setTag(getItem().id);
		holder.tvPrice.setTag(getItem().id);
		holder.lvHui.setTag(getItem().id);
		// Reused holders are bound again, so this check keeps a holder from appearing twice in the
		// shared list.
		if (!containers.contains(holder)) {
			containers.add(holder);
		}
	}

	@Override
	protected long getItemId() {
		return 0;
	}

	@Override
	public boolean areContentsTheSame(FlowAPI.ResultEntity newResult) {
		// The name is compared with equals, while price and discount use Objects.equals so that
		// two null values count as equal.
		return getItem().name.equals(newResult.name) && Objects.equals(getItem().price, newResult.price)
				&& Objects.equals(getItem().discount, newResult.discount);
	}

	@Override
	public Object getChangePayload(FlowAPI.ResultEntity newResult) {
		return null;
	}

	/**
	 * Returns the shared list itself, not a copy, so any change a caller makes is seen through
	 * every cell.
	 */
	public static List<ViewHolder> getAllContainer() {
		return containers;
	}

	public static class ViewHolder extends SimpleViewHolder {

		@Bind(R.id.rl_flow_cell)
		RelativeLayout container;

		@Bind(R.id.tv_flow)
		TextView tvFlow;

		@Bind(R.id.tv_price)
		TextView tvPrice;

		@Bind(R.id.lv_hui)
		LabelView lvHui;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public RelativeLayout getContainer() {
			return container;
		}

		public TextView getTvFlow() {
			return tvFlow;
		}

		public TextView getTvPrice() {
			return tvPrice;
		}

		public LabelView getLvHui() {
			return lvHui;
		}
	}
}
