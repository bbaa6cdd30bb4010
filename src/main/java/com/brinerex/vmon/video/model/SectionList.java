/*
 * One section of a Find reply: type, header entry, items and footer entry.
 */
package com.brinerex.vmon.video.model;

import java.util.List;

public class SectionList {
    public String type;
    public ItemList header;
    public List<ItemList> itemList;
    public ItemList footer;
}
