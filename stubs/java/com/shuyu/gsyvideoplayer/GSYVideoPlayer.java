// Stand-in for GSYVideoPlayer's base player: a VideoView with a cover and a play/pause button; one player plays at a time.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class GSYVideoPlayer extends FrameLayout {

    private static GSYVideoPlayer playing;

    protected final VideoView videoView;
    protected final FrameLayout thumbContainer;
    protected final ImageView startButton;
    protected StandardVideoAllCallBack callBack;
    protected String url = "";
    protected Object[] objects = {};
    private boolean uriSet;
    private boolean error;
    // Kept across a surface rebuild (moving in or out of fullscreen), applied on the next prepare.
    private int resumePosition;
    private boolean resumePlaying;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // This stub plays through an Android VideoView held inside the player, while
        // GSYVideoPlayer plays through its shared GSYVideoManager rather than a VideoView.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        videoView.setOnPreparedListener(mp -> {
            if (resumePosition > 0) {
                videoView.seekTo(resumePosition);
                resumePosition = 0;
            }
            if (resumePlaying) {
                resumePlaying = false;
                videoView.start();
            }
            if (callBack != null) {
                callBack.onPrepared(url, objects);
            }
        });
        videoView.setOnCompletionListener(mp -> onCompletion());
        videoView.setOnErrorListener((mp, what, extra) -> {
            error = true;
            startButton.setImageResource(android.R.drawable.ic_media_play);
            return true;
        });
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void setUp(String url, Object... objects) {
        release();
        this.url = url == null ? "" : url;
        this.objects = objects;
    }

    protected void startPlay() {
        if (playing != null && playing != this) {
            playing.release();
        }
        playing = this;
        if (!uriSet || error) {
            error = false;
            uriSet = true;
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
        thumbContainer.setVisibility(GONE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void clickStart() {
        if (TextUtils.isEmpty(url) || error) {
            if (callBack != null) {
                callBack.onClickStartError(url, objects);
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            startButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            startPlay();
        }
    }

    protected void onCompletion() {
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (callBack != null) {
            callBack.onAutoComplete(url, objects);
        }
    }

    /**
     * Call before moving the player to another parent: its surface is rebuilt there and playback
     * picks up where it was.
     */
    protected void keepPlaybackForMove() {
        resumePosition = videoView.getCurrentPosition();
        resumePlaying = videoView.isPlaying();
    }

    public void release() {
        videoView.stopPlayback();
        uriSet = false;
        error = false;
        resumePosition = 0;
        resumePlaying = false;
        thumbContainer.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (playing == this) {
            playing = null;
        }
    }
}
