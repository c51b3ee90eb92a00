// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not served by any registry):
// a video view that plays a URL through android.media.MediaPlayer on a TextureView, shows a cover image
// until the first frame, and reports prepared / completed / error to its VideoAllCallBack.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_AUTO_COMPLETE = 6;
    private static final int STATE_ERROR = 7;
    /** Errors are reported after a pause, as a real network failure would be, so a retry from the callback doesn't spin. */
    private static final long ERROR_DELAY_MS = 1000;

    private final TextureView textureView;
    private final FrameLayout thumbContainer;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String url;
    private int state = STATE_NORMAL;
    private VideoAllCallBack callBack;
    private int videoWidth;
    private int videoHeight;

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The flag is ignored here. The library uses this constructor to build its full-screen copy of
     * the player.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Sets the cover shown until playback starts. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The cache flag and the title are ignored, and nothing is prepared until startPlayLogic runs.
     * In the library, the cache flag turns on caching while playing and the title is shown in the
     * player's title bar.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public void startPlayLogic() {
        releasePlayer();
        if (url == null || url.isEmpty()) {
            return;
        }
        thumbContainer.setVisibility(VISIBLE);
        state = STATE_PREPARING;
        final String playingUrl = url;
        try {
            // Playback always goes through android.media.MediaPlayer. Unlike the library, this
            // stub never consults the option list held by GSYVideoManager or the engine chosen in
            // PlayerFactory.
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            player.setOnPreparedListener(mp -> {
                if (mp != mediaPlayer) return;
                state = STATE_PLAYING;
                mp.start();
                thumbContainer.setVisibility(GONE);
                if (callBack != null) callBack.i(playingUrl);
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            });
            player.setOnCompletionListener(mp -> {
                if (mp != mediaPlayer) return;
                state = STATE_AUTO_COMPLETE;
                thumbContainer.setVisibility(VISIBLE);
                if (callBack != null) callBack.l(playingUrl);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mp == mediaPlayer) reportError(playingUrl);
                return true;
            });
            if (surface != null) player.setSurface(surface);
            player.setDataSource(playingUrl);
            player.prepareAsync();
        } catch (Exception e) {
            reportError(playingUrl);
        }
    }

    private void reportError(final String failedUrl) {
        releasePlayer();
        state = STATE_ERROR;
        thumbContainer.setVisibility(VISIBLE);
        postDelayed(() -> {
            if (state == STATE_ERROR && callBack != null) callBack.g(failedUrl);
        }, ERROR_DELAY_MS);
    }

    /** True while preparing, playing or paused. */
    public boolean isInPlayingState() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSE;
    }

    public void onVideoPause() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            try {
                mediaPlayer.pause();
                state = STATE_PAUSE;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && state == STATE_PAUSE) {
            try {
                mediaPlayer.start();
                state = STATE_PLAYING;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void release() {
        releasePlayer();
        state = STATE_NORMAL;
        thumbContainer.setVisibility(VISIBLE);
    }

    private void releasePlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Full screen is not offered by this stand-in; the flag is accepted. */
    public void setFullHideActionBar(boolean hide) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Keep the picture's aspect ratio unless the scaling type asks to stretch it.
        if (videoWidth > 0 && videoHeight > 0 && GSYVideoType.getShowType() != GSYVideoType.SCREEN_MATCH_FULL) {
            float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                    ? Math.max(w / (float) videoWidth, h / (float) videoHeight)
                    : Math.min(w / (float) videoWidth, h / (float) videoHeight);
            int vw = Math.round(videoWidth * scale);
            int vh = Math.round(videoHeight * scale);
            textureView.layout((w - vw) / 2, (h - vh) / 2, (w + vw) / 2, (h + vh) / 2);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(null);
            } catch (IllegalStateException ignored) {
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
