/*
 * Wires the six video-list row types to their view providers in one place, so the adapters of the
 * category, related and creators screens all render the same mix of rows. Providers whose rows
 * start another screen receive the activity to start it from.
 */
package com.brinerex.vmon.video;

import android.app.Activity;

import com.brinerex.vmon.video.model.Category;
import com.brinerex.vmon.video.model.ItemList;
import com.brinerex.vmon.video.provider.related.Card;
import com.brinerex.vmon.video.provider.related.CardViewProvider;
import com.brinerex.vmon.video.provider.related.HeaderItem;
import com.brinerex.vmon.video.provider.related.HeaderItemViewProvider;
import com.brinerex.vmon.video.provider.related.RelatedHeader;
import com.brinerex.vmon.video.provider.related.RelatedHeaderViewProvider;
import com.brinerex.vmon.video.provider.video.CategoryViewProvider;
import com.brinerex.vmon.video.provider.video.FooterForward;
import com.brinerex.vmon.video.provider.video.FooterForwardViewProvider;
import com.brinerex.vmon.video.provider.video.ItemListViewProvider;

import me.drakeet.multitype.MultiTypeAdapter;

public class Register {
    /**
     * Registers a provider for every row type of the video lists.
     */
    public static void registerFindItem(MultiTypeAdapter adapter, Activity activity) {
        // Registration is by class, so a row's runtime class picks its provider: a raw ItemList
        // becomes a video row opening DetailListPlayer, while a Card wrapping the same ItemList
        // opens MovieDetailActivity.
        adapter.register(ItemList.class, new ItemListViewProvider(activity));
        adapter.register(Card.class, new CardViewProvider(activity));
        adapter.register(FooterForward.class, new FooterForwardViewProvider(activity));
        // These last three providers get no activity because their rows set no tap action.
        adapter.register(Category.class, new CategoryViewProvider());
        adapter.register(HeaderItem.class, new HeaderItemViewProvider());
        adapter.register(RelatedHeader.class, new RelatedHeaderViewProvider());
    }
}
