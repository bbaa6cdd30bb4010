// Stand-in for GSYVideoPlayer's all-callback listener: told of the player's events, with the url and the objects given to setUp.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
