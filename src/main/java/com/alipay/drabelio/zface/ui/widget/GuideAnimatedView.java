/*
 * Shows guide animations as gifs in an image view, chosen by an integer type, and keeps them in a
 * memory cache and a disk cache. setGifKey maps the type to a key and shows a cached drawable if
 * one is held. Otherwise it queues one load on a single-thread executor shared by every instance,
 * which reads the file under cacheDir or downloads it from the URL in gifUrls and writes it to
 * disk. The decoded drawable goes into drawableCache and is posted to the UI thread, where it is
 * shown only if its key is still currentKey. isLoading allows one load at a time, retryPendingKey
 * reloads a key requested in the meantime, and nothing loads until setNeedAnimation(true) and
 * setUpAnimated have been called.
 */
package com.alipay.drabelio.zface.ui.widget;

import report.ReportService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.media.a_2;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuideAnimatedView extends AppCompatImageView {

    /**
     * Shared by all instances; set from the first instance's external cache directory in init and
     * never reset.
     */
    public static File cacheDir;

    /**
     * Decoded drawables by gif key, shared across instances, filled by onGifLoaded and read by
     * setGifKey and retryPendingKey.
     */
    public static final LruCache drawableCache;
    /**
     * Holds up to 10 waiting tasks; with the executor's CallerRunsPolicy an eleventh task runs on
     * the thread that submits it, which can be the UI thread.
     */
    public static final BlockingQueue taskQueue = new LinkedBlockingQueue(10);

    /**
     * A single worker thread, so cache cleanups and gif loads run one after another, never in
     * parallel.
     */
    public static ExecutorService executor;

    /**
     * Key most recently requested through setGifKey; posted results are shown only while their key
     * still matches it.
     */
    public String currentKey;

    /**
     * True while a load task is queued or running; claimed with getAndSet in setGifKey and cleared
     * in the task's finally block.
     */
    public AtomicBoolean isLoading;

    /** Maps each gif key to the URL it is downloaded from. */
    public JSONObject gifUrls;

    public boolean needAnimation;

    /**
     * Type given to the last setGifKey call made with animation on, replayed by retryPendingKey.
     */
    private int lastGifType;

    static {
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, taskQueue, new ThreadPoolExecutor.CallerRunsPolicy());
        drawableCache = new LruCache(10485760);
    }

    public GuideAnimatedView(Context context) {
        super(context);
        this.isLoading = new AtomicBoolean(false);
        this.gifUrls = new JSONObject();
        this.needAnimation = false;
        init();
    }

    private void init() {
        // Layer type 2 is View.LAYER_TYPE_HARDWARE, so the view is drawn into a hardware layer.
        setLayerType(2, null);
        if (cacheDir == null) {
            File file = new File(getContext().getExternalCacheDir(), "gif_cache");
            cacheDir = file;
            if (!file.exists()) {
                cacheDir.mkdirs();
            }
        }
        // The executor may have been shut down by onDetachedFromWindow of any instance, so a fresh
        // one is built before use.
        ExecutorService executorService = executor;
        if (executorService == null || executorService.isShutdown()) {
            executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, taskQueue, new ThreadPoolExecutor.CallerRunsPolicy());
        }
        // Each construction checks whether a weekly clean is due.
        scheduleCacheClean();
    }

    private long getLastCleanTime() {
        // Returns 0 when nothing has been saved, so the first check always finds a clean due.
        return getContext().getSharedPreferences("CacheCleanPrefs", 0).getLong("last_clean_time", 0L);
    }

    private void reportEvent(String event) {
        reportEvent(event, null);
    }

    private void reportEvent(String event, Map params) {
        // Returns without reporting when no BioServiceManager instance exists.
        BioServiceManager currentInstance = BioServiceManager.getCurrentInstance();
        if (currentInstance == null) {
            return;
        }
        a_2.a(currentInstance.getBioService(ReportService.class));
    }

    public final void cleanCache() {
        try {
            // listFiles returns null if the directory is missing or unreadable, and the method
            // then does nothing.
            File[] files = cacheDir.listFiles();
            if (files == null) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Drop files not used for 30 days
            for (File file : files) {
                if (currentTimeMillis - file.lastModified() > 2592000000L) {
                    file.delete();
                }
            }
            // Listed again because the age pass may have removed files.
            File[] remainingFiles = cacheDir.listFiles();
            if (remainingFiles == null) {
                return;
            }
            long totalSize = 0;
            for (File file : remainingFiles) {
                totalSize += file.length();
            }
            // Above 20 MB, delete the oldest files until at most 18 MB remain
            if (totalSize <= 20971520) {
                return;
            }
            ArrayList<File> sortedFiles = new ArrayList<>(Arrays.asList(remainingFiles));
            // Ascending lastModified, so the oldest file, the one least recently read or written,
            // comes first.
            Collections.sort(sortedFiles, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    long lastModified = first.lastModified();
                    long lastModified2 = second.lastModified();
                    return lastModified < lastModified2 ? -1 : lastModified == lastModified2 ? 0 : 1;
                }
            });
            // Example: with 22 MB in total and oldest files of 3 MB and 2 MB, deleting the first
            // leaves 19 MB, still above 18 MB, so the second goes too and 17 MB remain.
            Iterator it = sortedFiles.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                totalSize -= file.length();
                file.delete();
                if (totalSize <= 18874368) {
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null cacheDir, ends the clean early and is only logged.
            BioLog.e(e.toString());
        }
    }

    public final void scheduleCacheClean() {
        long lastCleanTime = getLastCleanTime();
        // Clean the disk cache at most once a week
        if (System.currentTimeMillis() - lastCleanTime > 604800000L) {
            ensureExecutor();
            // The timestamp is saved only after cleanCache returns; if the queue is full,
            // CallerRunsPolicy runs both steps on the calling thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    GuideAnimatedView.this.cleanCache();
                    GuideAnimatedView.this.saveLastCleanTime();
                }
            });
        }
    }

    /**
     * Maps 11 to blink, 13 to headUp, 15 to headRight, 17 to headDown, 19 to headLeft and 21 to
     * mouthOpen; any other type gives an empty key, which setGifKey treats as clearing the image.
     */
    public final String getGifKey(int type) {
        if (type != 21) {
            if (type != 11) {
                if (type != 13) {
                    if (type != 15) {
                        if (type != 17) {
                            return type != 19 ? "" : "headLeft";
                        }
                        return "headDown";
                    }
                    return "headRight";
                }
                return "headUp";
            }
            return "blink";
        }
        return "mouthOpen";
    }

    /**
     * Renders one frame for every 100 ms of the movie's timeline into new ARGB_8888 bitmaps. A
     * zero duration is treated as 1000 ms, giving 10 frames, and a 250 ms movie yields frames at
     * 0, 100 and 200. The loop stops after 101 frames, so a long movie is sampled only over its
     * first 10.1 seconds.
     */
    public final Bitmap[] extractFrames(Movie movie) {
        long duration = movie.duration();
        if (duration == 0) {
            duration = 1000;
        }
        ArrayList arrayList = new ArrayList();
        long time = 0;
        int frameCount = 0;
        while (time < duration) {
            Bitmap createBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            movie.setTime((int) time);
            movie.draw(canvas, 0.0f, 0.0f);
            arrayList.add(createBitmap);
            time += 100;
            frameCount++;
            if (frameCount > 100) {
                break;
            }
        }
        return (Bitmap[]) arrayList.toArray(new Bitmap[0]);
    }

    /**
     * Decodes the bytes with Movie; a null movie or an OutOfMemoryError gives null, and
     * onGifLoaded then caches and shows nothing.
     */
    public final BitmapDrawable createGifDrawable(byte[] data) {
        try {
            final Movie movie = Movie.decodeByteArray(data, 0, data.length);
            if (movie == null) {
                return null;
            }
            final int width = movie.width();
            final int height = movie.height();
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), String.valueOf(extractFrames(movie))) {
                @Override
                public int getIntrinsicWidth() {
                    return width;
                }

                @Override
                public int getIntrinsicHeight() {
                    return height;
                }

                // Takes the movie time from the uptime clock modulo the duration and scales the
                // movie from its own size to the bounds. It calls invalidateSelf so it draws again
                // on the next frame, looping for as long as it is shown. Example: a duration of
                // 1200 ms at an uptime of 5000 ms draws time 200.
                @Override
                public void draw(Canvas canvas) {
                    if (movie != null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        canvas.save();
                        // Bounds of 300x150 for a 100x50 movie scale by 3 in both directions.
                        canvas.scale((float) getBounds().width() / width, (float) getBounds().height() / height);
                        long duration = movie.duration();
                        // A single-frame gif has no duration
                        movie.setTime(duration > 0 ? (int) (uptimeMillis % duration) : 0);
                        movie.draw(canvas, 0.0f, 0.0f);
                        canvas.restore();
                        invalidateSelf();
                    }
                }
            };
            bitmapDrawable.setBounds(0, 0, width, height);
            return bitmapDrawable;
        } catch (OutOfMemoryError e) {
            BioLog.e(e.toString());
            return null;
        }
    }

    /**
     * Fetches the URL stored in gifUrls under key and returns the body bytes on HTTP 200. Any
     * other status or any exception reports key_cache_failure and returns null. A missing or empty
     * URL returns null without a report.
     */
    public final byte[] downloadGif(final String key) {
        final String url = this.gifUrls.getString(key);
        if (url != null && !url.isEmpty()) {
            final String failureEvent = key + "_cache_failure";
            try {
                // The connection is wrapped by Firebase Performance for network monitoring;
                // connecting and reading each wait at most 10 seconds.
                HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() != 200) {
                    reportEvent(failureEvent);
                    httpURLConnection.disconnect();
                    return null;
                }
                InputStream inputStream = httpURLConnection.getInputStream();
                // The stream is closed on success and on failure, and a close error is attached to
                // the original one as suppressed.
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    inputStream.close();
                    return byteArray;
                } catch (Throwable th) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            } catch (Exception e) {
                BioLog.e(e.toString());
                reportEvent(failureEvent);
            }
        }
        return null;
    }

    /**
     * Reads the file named from the URL's hashCode, the same name saveToDiskCache writes. Returns
     * null for a null or empty URL, a missing file or an IOException.
     */
    public final byte[] readFromDiskCache(String url) {
        if (url != null && !url.isEmpty()) {
            File file = new File(cacheDir, url.hashCode() + ".gif");
            if (!file.exists()) {
                return null;
            }
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            // Mark the file as recently used for the cache cleanup
                            file.setLastModified(System.currentTimeMillis());
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            fileInputStream.close();
                            return byteArray;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            } catch (IOException e) {
                BioLog.e(e.toString());
            }
        }
        return null;
    }

    public boolean isNeedAnimation() {
        return this.needAnimation;
    }

    /**
     * Writes under the URL's hashCode name, overwriting any existing file, and reports
     * key_cache_success after the write.
     */
    public final void saveToDiskCache(String key, byte[] data) {
        String url = this.gifUrls.getString(key);
        if (url == null || url.isEmpty()) {
            return;
        }
        // 2097152 bytes is 2 MB of headroom, so a 500 KB gif runs cleanCache first when less than
        // about 2.5 MB is usable. The clean runs on the current thread, and the write goes ahead
        // whatever it frees.
        if (cacheDir.getUsableSpace() < data.length + 2097152L) {
            cleanCache();
        }
        File file = new File(cacheDir, url.hashCode() + ".gif");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(data);
                reportEvent(key + "_cache_success");
                fileOutputStream.close();
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
        } catch (IOException e) {
            BioLog.e(e.toString());
        }
    }

    /**
     * Success is reported only when the view now holds a BitmapDrawable, which is what
     * createGifDrawable builds.
     */
    public final void showDrawable(String key, Drawable drawable) {
        setImageDrawable(drawable);
        if (getDrawable() instanceof BitmapDrawable) {
            invalidate();
            reportEvent(key + "_show_success");
        }
    }

    /**
     * Runs on the executor thread. The drawable is cached even if another key is now current, so a
     * later setGifKey for this key finds it.
     */
    public final void onGifLoaded(final String key, byte[] data) {
        final BitmapDrawable bitmapDrawable = createGifDrawable(data);
        if (bitmapDrawable != null) {
            drawableCache.put(key, bitmapDrawable);
            // post moves the display step to the UI thread; checking currentKey there drops a
            // result that arrives after another key was requested.
            post(new Runnable() {
                @Override
                public void run() {
                    if (key.equals(GuideAnimatedView.this.currentKey)) {
                        GuideAnimatedView.this.showDrawable(key, bitmapDrawable);
                    }
                }
            });
        }
    }

    public final void saveLastCleanTime() {
        // apply writes the preference asynchronously.
        getContext().getSharedPreferences("CacheCleanPrefs", 0).edit().putLong("last_clean_time", System.currentTimeMillis()).apply();
    }

    /**
     * Synchronized on the class so that two callers cannot both build a replacement executor.
     */
    private static synchronized void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, taskQueue, new ThreadPoolExecutor.CallerRunsPolicy());
        }
    }

    /**
     * Runs on the UI thread after each load. If animation is on and the view now wants a different
     * key that is neither cached nor loading, currentKey is cleared so setGifKey does not return
     * early on its equality check, and lastGifType is requested again. Example: while blink loads,
     * a headUp request only updates currentKey, and once blink finishes this method loads headUp.
     */
    private void retryPendingKey(String loadedKey) {
        String pending = this.currentKey;
        if (!this.needAnimation || pending == null || pending.isEmpty() || pending.equals(loadedKey)
                || drawableCache.get(pending) != null || this.isLoading.get()) {
            return;
        }
        this.currentKey = null;
        setGifKey(this.lastGifType);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Shuts down the executor shared by every instance once its queued tasks finish; a new one
        // is made before the next task.
        executor.shutdown();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a drawable, or with a non-positive intrinsic size, the view measures as an
        // ordinary image view.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE equals View.MeasureSpec.AT_MOST.
        if (widthMode == Integer.MIN_VALUE && heightMode == Integer.MIN_VALUE) {
            // Fit the drawable's aspect ratio inside both limits
            float ratio = (float) intrinsicWidth / intrinsicHeight;
            float fittedHeight = widthSize / ratio;
            float maxHeight = heightSize;
            // Example: a 200x100 gif with AT_MOST limits of 300x300 has a ratio of 2 and a fitted
            // height of 150, giving 300x150; with limits of 300x100 the fitted height of 150 is
            // too tall, so the width becomes 200 and the size 200x100.
            if (fittedHeight <= maxHeight) {
                heightSize = (int) fittedHeight;
            } else {
                widthSize = (int) (maxHeight * ratio);
            }
            intrinsicWidth = widthSize;
            intrinsicHeight = heightSize;
        } else if (widthMode == Integer.MIN_VALUE) {
            // Only the width is AT_MOST, so it follows the height size at the drawable's ratio;
            // for example, a height of 100 with a ratio of 2 gives 200.
            intrinsicWidth = (int) (heightSize * ((float) intrinsicWidth / intrinsicHeight));
        } else if (heightMode == Integer.MIN_VALUE) {
            // Only the height is AT_MOST, so it is the width size divided by the ratio.
            intrinsicHeight = (int) (widthSize / ((float) intrinsicWidth / intrinsicHeight));
        }
        // An exact side takes its required size; an AT_MOST side is kept within its limit.
        setMeasuredDimension(View.resolveSize(intrinsicWidth, widthMeasureSpec), View.resolveSize(intrinsicHeight, heightMeasureSpec));
    }

    public GuideAnimatedView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.isLoading = new AtomicBoolean(false);
        this.gifUrls = new JSONObject();
        this.needAnimation = false;
        init();
    }

    /**
     * Replaces gifUrls with the parsed object; invalid JSON, a null result or an empty object keep
     * the previous map.
     */
    public void setUpAnimated(String json) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject = JSON.parseObject(json);
        } catch (Exception e) {
            BioLog.e(e.toString());
        }
        if (jSONObject == null || jSONObject.isEmpty()) {
            return;
        }
        this.gifUrls = jSONObject;
    }

    public GuideAnimatedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isLoading = new AtomicBoolean(false);
        this.gifUrls = new JSONObject();
        this.needAnimation = false;
        init();
    }

    /**
     * Sets the view's drawable and shares currentKey with posted runnables, so it belongs on the
     * UI thread.
     */
    public void setGifKey(int type) {
        if (this.needAnimation) {
            final String key = getGifKey(type);
            this.lastGifType = type;
            // An unknown type clears the image and stores the empty key, so a pending load for an
            // earlier key is not shown.
            if (key.isEmpty()) {
                setImageDrawable(null);
                this.currentKey = key;
            } else {
                // A repeat of the current key returns even if its load has not finished yet.
                if (key.equals(this.currentKey)) {
                    return;
                }
                this.currentKey = key;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawableCache.get(key);
                if (bitmapDrawable != null) {
                    showDrawable(key, bitmapDrawable);
                    return;
                }
                // Only one load runs at a time. While one is in flight, requests for other keys
                // only change currentKey; the current key is loaded when it finishes.
                if (!this.isLoading.getAndSet(true)) {
                    ensureExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Try the disk cache first, then download and cache the gif
                                String url = GuideAnimatedView.this.gifUrls.getString(key);
                                // readFromDiskCache returns null for a missing URL, so a key
                                // without a URL falls through to downloadGif, which also returns
                                // null.
                                byte[] cachedData = GuideAnimatedView.this.readFromDiskCache(url);
                                if (cachedData != null) {
                                    GuideAnimatedView.this.onGifLoaded(key, cachedData);
                                }
                                if (cachedData == null) {
                                    byte[] downloadedData = GuideAnimatedView.this.downloadGif(key);
                                    if (downloadedData != null) {
                                        GuideAnimatedView.this.onGifLoaded(key, downloadedData);
                                        // The drawable is shown before the disk write, so display
                                        // does not wait on the file write or a cache clean.
                                        GuideAnimatedView.this.saveToDiskCache(key, downloadedData);
                                    }
                                }
                            } catch (Exception e) {
                                BioLog.e(e.toString());
                            } finally {
                                // Cleared before the retry is posted, so retryPendingKey sees no
                                // load in progress.
                                GuideAnimatedView.this.isLoading.set(false);
                                GuideAnimatedView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        GuideAnimatedView.this.retryPendingKey(key);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Must be set true before setGifKey has any effect; turning it off does not clear a drawable
     * already shown.
     */
    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }
}
