/*
 * Reply of the collection endpoints: status, message and a collection count.
 */
package com.brinerex.vmon.video.model;

public class VideoCount {
    public int status;
    public String message;
    public int collectionCount;
}
