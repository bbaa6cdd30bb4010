package com.brinerex.vmon.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Player callbacks that do nothing; screens override the ones they need.
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
