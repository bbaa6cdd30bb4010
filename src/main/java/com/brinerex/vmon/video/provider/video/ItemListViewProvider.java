/*
 * Renders raw ItemList entries as video rows with the item_video layout through the shared
 * VideoHolder. A tap starts DetailListPlayer with the entry as the "item" extra; the activity
 * given at construction serves both as the Glide context and to start it.
 */
package com.brinerex.vmon.video.provider.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brinerex.vmon.R;
import com.brinerex.vmon.gsyvideoplayer.DetailListPlayer;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.provider.VideoHolder;

import me.drakeet.multitype.ItemViewProvider;

public class ItemListViewProvider extends ItemViewProvider<ItemList, VideoHolder> {
    private final Activity activity;

    public ItemListViewProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected VideoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new VideoHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    protected void onBindViewHolder(VideoHolder holder, ItemList item) {
        holder.bind(activity, item, DetailListPlayer.class);
    }
}
