// Stand-in for GSYVideoPlayer's GSYPreViewManager, which owns the seek-preview player.
package com.shuyu.gsyvideoplayer;

public class GSYPreViewManager {

    private static final GSYPreViewManager INSTANCE = new GSYPreViewManager();

    public static GSYPreViewManager instance() {
        return INSTANCE;
    }

    public void releaseMediaPlayer() {
        // The stand-in players show no seek previews, so there is no preview player to release.
    }
}
