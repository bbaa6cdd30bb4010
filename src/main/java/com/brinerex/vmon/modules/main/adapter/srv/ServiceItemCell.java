/*
 * Renders one subscribed service as a tile in a SimpleCell list, or the plus tile for adding a
 * service when the item's type is -1. For a real service, Glide loads the icon as the tile's
 * background and a tap opens the service's url in FinestWebView. A long press shows a delete icon,
 * and tapping it asks the server to unsubscribe, hiding the tile when the reply's status is 0. All
 * state lives on the holder's views, so every bind first resets visibility.
 */
package com.brinerex.vmon.modules.main.adapter.srv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.brinerex.vmon.R;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.finestwebview.FinestWebView;
import com.brinerex.vmon.modules.main.domain.BaseAPI;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.jaychang.srv.Updatable;

import java.util.HashMap;

public class ServiceItemCell extends SimpleCell<ServiceAPI.ResultEntity, ServiceItemCell.ViewHolder> implements
		Updatable<ServiceAPI.ResultEntity> {

	public ServiceItemCell(ServiceAPI.ResultEntity item) {
		super(item);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.cell_service_item;
	}

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
		return new ViewHolder(cellView);
	}

	@Override
	protected void onBindViewHolder(final ViewHolder holder, int position, final Context context, Object payload) {

		// Holders are reused, so a tile hidden by an earlier unsubscribe shows again.
		holder.rlServiceItem.setVisibility(View.VISIBLE);
		holder.ivDelete.setVisibility(View.GONE);

		// Type -1 marks the add tile: only the plus background is set, and the return skips the
		// icon load and all listeners. A pending icon load and the long-press handler of the
		// holder's earlier service are dropped.
		if (getItem().type == -1) { // 添加
			Glide.clear(holder.rlServiceItem);
			holder.rlServiceItem.setOnLongClickListener(null);
			holder.rlServiceItem.setBackground(context.getResources().getDrawable(R.mipmap.service_srv_plus));
			return;
		}

		// The icon is loaded as a 200 by 100 bitmap and becomes the tile's background, since there
		// is no ImageView here. The target is the tile itself, so a new load cancels the earlier one.
		Glide.with(context)
				.load(getItem().icon)
				.asBitmap()
				.override(200, 100)
				.into(new ViewTarget<RelativeLayout, Bitmap>(holder.rlServiceItem) {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						Drawable drawable = new BitmapDrawable(resource);
						view.setBackground(drawable);
					}
				});
		// The delete icon stays hidden until a long press, and the unsubscribe handler is attached
		// only then, replacing the logging handler set further down.
		holder.rlServiceItem.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// setVisibility
				holder.ivDelete.setVisibility(View.VISIBLE);
				holder.ivDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request carries the account saved under userAccount, or the text
						// missing when none is stored, and the service id as a string.
						HashMap<String, Object> param = new HashMap<>();
						param.put("account", SharedPreferenceUtil.getInstance().getString("userAccount", "missing"));
						param.put("serviceId", String.valueOf(getItem().id));
						// 服务器 取消订阅
						RetrofitSingleton.getInstance().serviceUnCollect(param)
								.subscribe(new SimpleSubscriber<BaseAPI>() {
									@Override
									public void onNext(BaseAPI baseAPI) {
										// Status 0 is success, so both the icon and the whole tile
										// are hidden. Any other status leaves the tile as it is.
										if (baseAPI.status == 0) {
											holder.ivDelete.setVisibility(View.GONE);
											holder.rlServiceItem.setVisibility(View.GONE);
										}
									}

									@Override
									public void onError(Throwable e) {
										// Errors are left to SimpleSubscriber's own handling.
										super.onError(e);
									}
								});
					}
				});
				// Returning true consumes the long press, so the tile's click listener does not
				// also open the web page.
				return true;
			}
		});

		// This is set on every bind, so after a rebind a tap on the delete icon only logs the
		// title until the next long press.
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PLog.d("delete ==> " + getItem().title);
			}
		});
		holder.rlServiceItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page opens with the share and open-with menu items hidden, using the app's
				// own strings for the clipboard, refresh and copy-link texts.
				new FinestWebView.Builder(context).stringResCopiedToClipboard(R.string.copied_to_clipboard)
						.stringResRefresh(R.string.refresh)
						.stringResCopyLink(R.string.copy_link)
						.showMenuShareVia(false)
						.showMenuOpenWith(false)
						.show(getItem().url);
			}
		});
	}

	@Override
	protected long getItemId() {
		return 0;
	}

	@Override
	public boolean areContentsTheSame(ServiceAPI.ResultEntity newResult) {
		// Only the title is compared, so an update that keeps the same title counts as unchanged.
		return getItem().title.equals(newResult.title);
	}

	@Override
	public Object getChangePayload(ServiceAPI.ResultEntity newResult) {
		// The payload is a Bundle holding the new title under the key title.
		Bundle diff = new Bundle();
		diff.putString("title", newResult.title);
		return diff;
	}

	public static class ViewHolder extends SimpleViewHolder {

		@Bind(R.id.rl_service_cell_item)
		RelativeLayout rlServiceItem;

		@Bind(R.id.iv_delete)
		ImageView ivDelete;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
