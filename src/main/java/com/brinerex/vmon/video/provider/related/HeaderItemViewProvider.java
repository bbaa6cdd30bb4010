/*
 * Renders HeaderItem rows with the item_header layout, handing the header and divider flag to
 * HeaderHolder. The header is settled when the HeaderItem is built, so binding never reads the
 * entry's Data.
 */
package com.brinerex.vmon.video.provider.related;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brinerex.vmon.R;
import com.brinerex.vmon.video.provider.HeaderHolder;

import me.drakeet.multitype.ItemViewProvider;

public class HeaderItemViewProvider extends ItemViewProvider<HeaderItem, HeaderHolder> {
    @Override
    protected HeaderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(HeaderHolder holder, HeaderItem headerItem) {
        holder.bind(headerItem.header, headerItem.divider);
    }
}
