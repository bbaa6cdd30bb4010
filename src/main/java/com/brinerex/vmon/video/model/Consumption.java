/*
 * Per-video collection and share counters parsed by Gson.
 */
package com.brinerex.vmon.video.model;

public class Consumption {
    public int collectionCount;
    public int shareCount;
}
