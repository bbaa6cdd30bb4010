/*
 * Gson reply of the category and related lists: one flat entry list.
 */
package com.brinerex.vmon.video.model;

import java.util.List;

public class Interesting {
    public List<ItemList> itemList;
}
