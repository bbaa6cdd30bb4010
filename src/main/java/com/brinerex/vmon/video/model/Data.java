/*
 * Gson payload of one server entry, read by type: video rows use title, category, duration and
 * cover, title rows use text, collections use header.
 */
package com.brinerex.vmon.video.model;

public class Data {
    public int id;
    public String title;
    public String description;
    public String category;
    public long duration;
    public String playUrl;
    public Cover cover;
    public Consumption consumption;
    public Header header;
    public String text;
    public String icon;
}
