/*
 * Exercises two bundled pieces the way their callers would use them. ChannelReader is shown
 * reading the channel from the manifest's CHANNEL meta-data. When that is missing it falls back to
 * the zip comment of the app's sourceDir and then keeps its first answer. The back-navigation
 * callbacks register with an OnBackInvokedDispatcher at their priority and pass system back events
 * on to a listener. apkWithComment builds the zips the fallback tests read. RecordingDispatcher
 * captures what the callbacks register and unregister.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import org.robolectric.RuntimeEnvironment;

import app.backnav.BackDispatcherBase;
import app.backnav.BackEventData;
import app.backnav.BackEventState;
import app.backnav.DefaultPriorityCallback;
import app.backnav.HighPriorityBackCallback;
import app.channel.ChannelReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.tortador.c66app.GatewayTestRunner;

/** The library pieces bundled in the app, used as their callers would. */
@RunWith(GatewayTestRunner.class)
public class BundledLibrariesTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so the zips built by
     * apkWithComment do not pile up.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private ApplicationInfo appInfo;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Meta-data is edited on the package manager's own record of the app, so a lookup of the
        // app's ApplicationInfo through the package manager sees the change.
        appInfo = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        // ChannelReader keeps its first answer in this static field (see the fallback test), so it
        // is cleared here or a value from an earlier test would be returned.
        ChannelReader.channel = null;
    }

    @Test
    public void channelComesFromManifestMetaData() {
        appInfo.metaData = new Bundle();
        appInfo.metaData.putString("CHANNEL", "google_play");
        assertEquals("google_play", ChannelReader.getChannel(context));
    }

    @Test
    public void channelFallsBackToApkCommentAndIsCached() throws Exception {
        // With no meta-data, the channel comes from the zip comment of the file that sourceDir
        // names.
        appInfo.metaData = null;
        context.getApplicationInfo().sourceDir = apkWithComment("agent_77").getPath();
        assertEquals("agent_77", ChannelReader.getChannel(context));
        context.getApplicationInfo().sourceDir = apkWithComment("other").getPath();
        // sourceDir now names a zip commented "other", yet the first answer "agent_77" comes back,
        // so the value is cached.
        assertEquals("agent_77", ChannelReader.getChannel(context));
    }

    @Test
    public void noChannelAnywhereGivesEmpty() throws Exception {
        appInfo.metaData = null;
        // Neither meta-data nor a zip comment gives the empty string, not null.
        context.getApplicationInfo().sourceDir = apkWithComment(null).getPath();
        assertEquals("", ChannelReader.getChannel(context));
    }

    @Test
    public void backCallbacksRegisterAtTheirPriorityAndForwardEvents() {
        RecordingDispatcher dispatcher = new RecordingDispatcher();
        HighPriorityBackCallback high = new HighPriorityBackCallback(dispatcher);
        List<String> seen = new ArrayList<>();
        high.setListener(new BackDispatcherBase.Listener() {
            @Override public void onBackStarted(BackEventData event) { seen.add("started " + event.getProgress()); }
            @Override public void onBackInvoked() { seen.add("invoked"); }
            @Override public void onBackProgressed(BackEventData event) { }
            @Override public void onBackCancelled() { seen.add("cancelled"); }
        });
        high.setEnabled(true);
        // Enabling an already enabled callback adds no second registration, as the size check of 1
        // shows.
        high.setEnabled(true);
        assertEquals(1, dispatcher.callbacks.size());
        // priorities.get(0) is the newest registration, because RecordingDispatcher inserts
        // priorities at the front.
        assertEquals(OnBackInvokedDispatcher.PRIORITY_OVERLAY, (int) dispatcher.priorities.get(0));

        // The registered object is an OnBackAnimationCallback, so it receives start and progress
        // events as well as the final invoke.
        OnBackAnimationCallback callback = (OnBackAnimationCallback) dispatcher.callbacks.get(0);
        // The event has touch point (10, 20), progress 0.5 and the left edge; the listener records
        // "started 0.5" and the state moves to InProgress.
        callback.onBackStarted(new BackEvent(10f, 20f, 0.5f, BackEvent.EDGE_LEFT));
        assertTrue(high.getState() instanceof BackEventState.InProgress);
        callback.onBackInvoked();
        assertEquals(BackEventState.Idle.INSTANCE, high.getState());
        // Exactly these two entries appear in this order, so no cancel was forwarded along the
        // way.
        assertEquals(List.of("started 0.5", "invoked"), seen);

        high.setEnabled(false);
        // Disabling unregisters the callback from the dispatcher.
        assertTrue(dispatcher.callbacks.isEmpty());

        DefaultPriorityCallback low = new DefaultPriorityCallback(dispatcher);
        low.setEnabled(true);
        assertEquals(OnBackInvokedDispatcher.PRIORITY_DEFAULT, (int) dispatcher.priorities.get(0));
        assertFalse(dispatcher.callbacks.isEmpty());
    }

    /**
     * The zip holds one three-byte AndroidManifest.xml entry; a comment is set only when one is
     * given, so null yields a zip without a comment.
     */
    private File apkWithComment(String comment) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return apk;
    }

    private static final class RecordingDispatcher implements OnBackInvokedDispatcher {
        final List<OnBackInvokedCallback> callbacks = new ArrayList<>();
        final List<Integer> priorities = new ArrayList<>();

        @Override
        public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
            callbacks.add(callback);
            // New priorities go to index 0, so the newest registration is always first.
            priorities.add(0, priority);
        }

        @Override
        public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
            // Only the callback is removed; its priority stays in the list.
            callbacks.remove(callback);
        }
    }
}
