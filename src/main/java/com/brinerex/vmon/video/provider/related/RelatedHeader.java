package com.brinerex.vmon.video.provider.related;

import com.brinerex.vmon.video.model.Header;

/**
 * A section header row: title and description, with a divider line above it when asked.
 */
public class RelatedHeader {
    public final Header header;
    public final boolean divider;

    public RelatedHeader(Header header, boolean divider) {
        this.header = header;
        this.divider = divider;
    }
}
