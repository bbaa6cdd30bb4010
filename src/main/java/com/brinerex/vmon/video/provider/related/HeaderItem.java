package com.brinerex.vmon.video.provider.related;

import com.brinerex.vmon.video.model.Data;
import com.brinerex.vmon.video.model.Header;

/**
 * An author header row: icon, title and description, with a divider line above it when asked.
 */
public class HeaderItem {
    public final Header header;
    public final boolean divider;

    public HeaderItem(Header header, boolean divider) {
        this.header = header;
        this.divider = divider;
    }

    /**
     * Shows header, or when it is null the title, description and icon of data itself.
     */
    public HeaderItem(Data data, Header header, boolean divider) {
        this(header != null ? header : headerOf(data), divider);
    }

    private static Header headerOf(Data data) {
        Header header = new Header();
        header.title = data.title;
        header.description = data.description;
        header.icon = data.icon;
        return header;
    }
}
