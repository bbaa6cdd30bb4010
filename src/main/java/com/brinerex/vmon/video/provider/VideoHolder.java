/*
 * Binds a video entry into a reusable row: title, a "#category | mm:ss" detail line and the feed
 * cover through Glide, plus a click that starts the given target screen with the entry as a
 * Parcelable extra. The target class comes from the provider, which lets one holder serve rows
 * that open different screens.
 */
package com.brinerex.vmon.video.provider;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinerex.vmon.R;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.utils.TimeUtils;

/**
 * A video row: cover, title and "#category | mm:ss"; a tap opens target with the video as "item".
 */
public class VideoHolder extends RecyclerView.ViewHolder {
    private final ImageView cover;
    private final TextView title;
    private final TextView detail;

    public VideoHolder(View itemView) {
        super(itemView);
        cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        detail = (TextView) itemView.findViewById(R.id.tv_detail);
    }

    public void bind(Activity activity, ItemList item, Class<? extends Activity> target) {
        title.setText(item.data.title);
        // duration is a long cut to int before formatting; e.g. category Travel and 125 seconds
        // give "#Travel  |  02:05".
        detail.setText("#" + item.data.category + "  |  " + TimeUtils.secToTime((int) item.data.duration));
        Glide.with(activity).load(item.data.cover.feed).into(cover);
        // The listener is replaced on each bind, so a recycled row opens the item it shows now;
        // the entry travels as ItemList's JSON parcel.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, target);
            intent.putExtra("item", item);
            activity.startActivity(intent);
        });
    }
}
