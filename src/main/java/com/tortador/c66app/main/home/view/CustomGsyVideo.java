/*
 * Video player view whose three constructors each call initPlayerOptions, so every construction
 * path gets the same setup. That method passes Exo2PlayerManager.class to PlayerFactory.b. It then
 * builds a list of VideoOptionModel entries and hands the list to GSYVideoManager.D().w. Every new
 * instance rebuilds the list and submits it again.
 */
package com.tortador.c66app.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class CustomGsyVideo extends StandardGSYVideoPlayer {

    public CustomGsyVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initPlayerOptions();
    }

    private void initPlayerOptions() {
        PlayerFactory.b(Exo2PlayerManager.class);
        List<VideoOptionModel> list = new ArrayList<>();

        // The option names ask for RTSP over TCP and video-only media, and set timeout, buffering,
        // probing and flushing values. Each entry pairs a leading int with an option name and its
        // value, all passed through unchanged.
        list.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        GSYVideoManager.D().w(list);
    }


    public CustomGsyVideo(Context context) {
        super(context);
        initPlayerOptions();
    }

    public CustomGsyVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayerOptions();
    }

}
