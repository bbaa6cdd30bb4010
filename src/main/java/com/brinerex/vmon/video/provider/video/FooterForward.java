package com.brinerex.vmon.video.provider.video;

/**
 * A footer row; tapping it opens the list of its category.
 */
public class FooterForward {
    public final int categoryId;
    public final String text;

    public FooterForward(int categoryId, String text) {
        this.categoryId = categoryId;
        this.text = text;
    }
}
