/*
 * Holds the views of a header row and fills them from a Header; HeaderItemViewProvider and
 * RelatedHeaderViewProvider both use it with different layouts. The icon is optional, so a layout
 * without iv_icon still binds, only without an image.
 */
package com.brinerex.vmon.video.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinerex.vmon.R;
import com.brinerex.vmon.video.model.Header;

/**
 * A header row: title, description, an optional icon and a divider line above.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final View divider;

    public HeaderHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        description = (TextView) itemView.findViewById(R.id.tv_description);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bind(Header header, boolean showDivider) {
        title.setText(header.title);
        description.setText(header.description);
        // Set on every bind because recycled holders keep the previous row's visibility; GONE
        // collapses the divider's space.
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        // findViewById returned null when the layout has no iv_icon, so the Glide load is skipped
        // then.
        if (icon != null) {
            Glide.with(itemView.getContext()).load(header.icon).into(icon);
        }
    }
}
