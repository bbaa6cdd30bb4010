/*
 * Gson reply pairing category info with a list of sections.
 */
package com.brinerex.vmon.video.model;

import java.util.List;

public class Find {
    public CategoryInfo categoryInfo;
    public List<SectionList> sectionList;
}
