package com.brinerex.vmon.video.provider.related;

import com.brinerex.vmon.video.model.ItemList;

/**
 * A video card row; tapping it opens MovieDetailActivity.
 */
public class Card {
    public final ItemList item;

    public Card(ItemList item) {
        this.item = item;
    }
}
