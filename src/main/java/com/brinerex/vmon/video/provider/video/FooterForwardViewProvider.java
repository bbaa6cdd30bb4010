/*
 * Renders footer rows as text that, when tapped, opens FindInterestingActivity for the footer's
 * category. The extras written here are the keys that screen reads for its title and request, so
 * both sides must use the same VideoFragmentV2 constants.
 */
package com.brinerex.vmon.video.provider.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.modules.main.ui.fragment.VideoFragmentV2;
import com.brinerex.vmon.video.FindInterestingActivity;

import me.drakeet.multitype.ItemViewProvider;

public class FooterForwardViewProvider extends ItemViewProvider<FooterForward, RecyclerView.ViewHolder> {
    private final Activity activity;

    public FooterForwardViewProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the root
        // is cast to TextView on bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_footer_forward, parent, false)) { };
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FooterForward footer) {
        ((TextView) holder.itemView).setText(footer.text);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FindInterestingActivity.class);
            // Example: a footer with categoryId 12 and text "More" starts a category screen titled
            // "More" that requests category 12.
            intent.putExtra(VideoFragmentV2.CATEGORY_ID, footer.categoryId);
            intent.putExtra(VideoFragmentV2.TITLE, footer.text);
            activity.startActivity(intent);
        });
    }
}
