/*
 * Title, description and icon bound by HeaderHolder; parsed or built by HeaderItem.
 */
package com.brinerex.vmon.video.model;

public class Header {
    public String title;
    public String description;
    public String icon;
}
