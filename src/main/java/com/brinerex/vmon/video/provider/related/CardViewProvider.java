/*
 * Renders Card rows with the item_card layout through the shared VideoHolder, unwrapping the
 * card's entry and making a tap open MovieDetailActivity. The activity given at construction is
 * both the Glide context and the screen that starts the detail view.
 */
package com.brinerex.vmon.video.provider.related;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brinerex.vmon.R;
import com.brinerex.vmon.video.MovieDetailActivity;
import com.brinerex.vmon.video.provider.VideoHolder;

import me.drakeet.multitype.ItemViewProvider;

public class CardViewProvider extends ItemViewProvider<Card, VideoHolder> {
    private final Activity activity;

    public CardViewProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected VideoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new VideoHolder(inflater.inflate(R.layout.item_card, parent, false));
    }

    @Override
    protected void onBindViewHolder(VideoHolder holder, Card card) {
        holder.bind(activity, card.item, MovieDetailActivity.class);
    }
}
