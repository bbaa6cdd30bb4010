/*
 * Renders Category title rows with the item_category layout and a bare anonymous ViewHolder, since
 * the row has a single view to fill.
 */
package com.brinerex.vmon.video.provider.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.video.model.Category;

import me.drakeet.multitype.ItemViewProvider;

public class CategoryViewProvider extends ItemViewProvider<Category, RecyclerView.ViewHolder> {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_category, parent, false)) { };
    }

    /**
     * itemView is cast to TextView, so the root of item_category must be a TextView.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Category category) {
        ((TextView) holder.itemView).setText(category.text);
    }
}
