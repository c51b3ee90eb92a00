// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (not served by any registry):
// the player events the app listens to, under the single-letter names its callers override.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** onPrepared: the stream is ready and starts playing. */
    void i(String url, Object... objects);

    /** onAutoComplete: playback reached the end. */
    void l(String url, Object... objects);

    /** onPlayError: the stream failed to open or play. */
    void g(String url, Object... objects);
}
