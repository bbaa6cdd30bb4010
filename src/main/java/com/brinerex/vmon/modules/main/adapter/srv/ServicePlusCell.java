/*
 * Lists a service that can be added, showing its icon, its title and one of two buttons chosen by
 * isCollect. The add button sends serviceCollect for the logged-in account. When the reply's
 * status is 0, it marks the cell collected, shows a success dialog and swaps in the open button in
 * place. The open button only shows the service's url as a toast. Because isCollect lives on the
 * cell and not the holder, a later rebind keeps the added state.
 */
package com.brinerex.vmon.modules.main.adapter.srv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.brinerex.vmon.R;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.main.domain.BaseAPI;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.jaychang.srv.Updatable;

import java.util.HashMap;

public class ServicePlusCell extends SimpleCell<ServiceAPI.ResultEntity, ServicePlusCell.ViewHolder> implements
		Updatable<ServiceAPI.ResultEntity> {

	/**
	 * Set in the constructor and by a successful add, so a later bind shows the open button.
	 */
	private boolean isCollect;

	public ServicePlusCell(ServiceAPI.ResultEntity item, boolean isCollect) {
		super(item);
		this.isCollect = isCollect;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.cell_service_plus;
	}

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
		return new ViewHolder(cellView);
	}

	@Override
	protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
		Glide.with(context).load(getItem().icon).into(holder.ivIcon);
		holder.tvTitle.setText(getItem().title);
		PLog.d("ServicePlusActivity", "service collect ==> " + isCollect);
		// The chosen button is shown and the other hidden, since holders are reused.
		if (isCollect) {
			holder.sbPlus.setVisibility(View.GONE);
			holder.sbOpen.setVisibility(View.VISIBLE);
			holder.sbOpen.setOnClickListener(v -> ToastUtil.showShort(getItem().url));
		} else {
			holder.sbOpen.setVisibility(View.GONE);
			holder.sbPlus.setVisibility(View.VISIBLE);
			holder.sbPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					HashMap<String, Object> param = new HashMap<>();
					// The account comes from the saved userAccount value, with missing as the
					// fallback, and the service id is sent as a string.
					param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
					param.put("serviceId", String.valueOf(getItem().id));
					RetrofitSingleton.getInstance().serviceCollect(param)
							.subscribe(new SimpleSubscriber<BaseAPI>() {
								@Override
								public void onNext(BaseAPI baseAPI) {
									// Only status 0 changes anything, so on any other status the
									// add button stays and can be tapped again.
									if (baseAPI.status == 0) {
										// This is set before the views change so that the next
										// bind of this cell also shows the open button.
										isCollect = true;
										new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("添加成功！")
												.setConfirmText("确定")
												.show();
										// The holder is updated directly, so the swap shows at
										// once without waiting for a rebind.
										holder.sbPlus.setVisibility(View.GONE);
										holder.sbOpen.setVisibility(View.VISIBLE);
										holder.sbOpen.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ToastUtil.showShort(getItem().url);
											}
										});
									}
								}

								@Override
								public void onError(Throwable e) {
									// Failures go to SimpleSubscriber's handling and leave the
									// button as it was.
									super.onError(e);
								}
							});
				}
			});
		}
	}

	@Override
	protected long getItemId() {
		return 0;
	}

	@Override
	public boolean areContentsTheSame(ServiceAPI.ResultEntity newResult) {
		// Only titles are compared, and isCollect is not part of the check.
		return getItem().title.equals(newResult.title);
	}

	@Override
	public Object getChangePayload(ServiceAPI.ResultEntity newResult) {
		return null;
	}

	public static class ViewHolder extends SimpleViewHolder {
		@Bind(R.id.tv_title)
		TextView tvTitle;

		@Bind(R.id.iv_icon)
		ImageView ivIcon;

		@Bind(R.id.sb_plus)
		StateButton sbPlus;

		@Bind(R.id.sb_open)
		StateButton sbOpen;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
