// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served by any registry):
// the shared player manager: holds the player options and answers the back-key full-screen check.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    /** instance() */
    public static GSYVideoManager D() {
        return INSTANCE;
    }

    /**
     * backFromWindowFull: leaves full-screen playback if shown and returns true; this stand-in
     * never enters full screen, so it returns false and the back key goes on as usual.
     */
    public static boolean B(Context context) {
        return false;
    }

    /** setOptionModelList */
    public void w(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }
}
