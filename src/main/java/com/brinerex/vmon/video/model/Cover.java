/*
 * Three cover image strings for a video; video rows load feed.
 */
package com.brinerex.vmon.video.model;

public class Cover {
    public String feed;
    public String detail;
    public String blurred;
}
