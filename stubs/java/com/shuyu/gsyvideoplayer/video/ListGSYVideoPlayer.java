// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer: plays a list of videos one after another.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {

    private List<GSYVideoModel> urls = new ArrayList<>();
    private int playPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Readies the entry at position. VideoView streams without a cache, so cacheWithPlay changes
     * nothing. The objects are passed back in every callback.
     */
    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position, Object... objects) {
        if (position < 0 || position >= urls.size()) {
            return false;
        }
        this.urls = urls;
        playPosition = position;
        GSYVideoModel model = urls.get(position);
        getTitleTextView().setText(model.getTitle());
        setUp(model.getUrl(), objects);
        return true;
    }

    @Override
    protected void onCompletion() {
        if (playPosition + 1 < urls.size()) {
            setUp(urls, true, playPosition + 1, objects);
            startPlay();
        } else {
            super.onCompletion();
        }
    }
}
