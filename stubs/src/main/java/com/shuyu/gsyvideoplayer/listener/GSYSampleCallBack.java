// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack (not served by any registry):
// empty implementation of VideoAllCallBack that callers subclass.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    /** onPrepared */
    @Override
    public void i(String url, Object... objects) {
    }

    /** onAutoComplete */
    @Override
    public void l(String url, Object... objects) {
    }

    /** onPlayError */
    @Override
    public void g(String url, Object... objects) {
    }
}
