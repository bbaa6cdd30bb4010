/*
 * Renders RelatedHeader rows like HeaderItem rows but inflates item_related_header; sharing
 * HeaderHolder means that layout needs the same title, description and divider ids, while its icon
 * view may be absent.
 */
package com.brinerex.vmon.video.provider.related;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brinerex.vmon.R;
import com.brinerex.vmon.video.provider.HeaderHolder;

import me.drakeet.multitype.ItemViewProvider;

public class RelatedHeaderViewProvider extends ItemViewProvider<RelatedHeader, HeaderHolder> {
    @Override
    protected HeaderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.item_related_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(HeaderHolder holder, RelatedHeader relatedHeader) {
        holder.bind(relatedHeader.header, relatedHeader.divider);
    }
}
