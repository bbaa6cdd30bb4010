/*
 * Gson reply of one creators page; an empty itemList is dropped by the screen.
 */
package com.brinerex.vmon.video.model;

import java.util.List;

public class VideoAuthor {
    public List<ItemList> itemList;
}
