// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType (not served by any registry):
// the global video scaling type read by StandardGSYVideoPlayer when it lays out its surface.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Scale to fill the view, cropping (the value the app sets). */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretch to the view's bounds. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = 0;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
