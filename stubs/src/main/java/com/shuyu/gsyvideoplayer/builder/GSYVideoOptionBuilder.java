// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder (not served by any registry):
// collects player options and applies the ones this stand-in's player supports (cover, callback) in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private String videoTitle = "";
    private boolean cacheWithPlay;
    private boolean showFullAnimation;
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showPauseCover = true;
    private boolean autoFullWithSize;
    private boolean needLockFull;
    private boolean needOrientationUtils = true;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) {
        isTouchWiget = value;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) {
        rotateViewAuto = value;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean value) {
        lockLand = value;
        return this;
    }

    public GSYVideoOptionBuilder setShowPauseCover(boolean value) {
        showPauseCover = value;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) {
        autoFullWithSize = value;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) {
        showFullAnimation = value;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean value) {
        needLockFull = value;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) {
        cacheWithPlay = value;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        videoTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setNeedOrientationUtils(boolean value) {
        needOrientationUtils = value;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
        return this;
    }

    /**
     * Only the cover and the callback reach the player here. The library's build also applies the
     * title, the cache flag, the lock listener and the touch, rotation and full-screen options,
     * which this stub stores and then ignores.
     */
    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setVideoAllCallBack(videoAllCallBack);
    }
}
