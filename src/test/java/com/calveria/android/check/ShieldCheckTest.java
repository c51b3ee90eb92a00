/*
 * Tests the bundled device-check library in two ways. First, once LoadCallback receives a session,
 * a SessionConfigLoader fetches the configuration from the gateway's shield/config url and reports
 * the result through a ShieldCallback. Second, wrapping an HttpURLConnection in ConfigConnection
 * does not send the request. Outcome lets a test wait for whichever callback branch fires first.
 */
package com.calveria.android.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.SessionData;
import com.calveria.android.network.ConfigFetcher;
import com.calveria.android.network.ConfigSource;
import com.calveria.android.network.ShieldRequest2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.tortador.c66app.GatewayTestRunner;

/** The bundled device-check library: loading the configuration once a session is known, and its connections. */
@RunWith(GatewayTestRunner.class)
public class ShieldCheckTest {

    /** Records the one outcome a ShieldCallback gets. */
    private static final class Outcome implements ShieldCallback<Object> {
        /**
         * Set to one, so the first of onSuccess or onFailure releases a waiting test; the fields
         * are volatile because the answer may arrive on another thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile Object result;
        volatile ShieldException error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onFailure(ShieldException exception) {
            this.error = exception;
            done.countDown();
        }
    }

    private static SessionConfigLoader loader(SharedPreferences prefs) {
        String url = System.getProperty("c66.gateway") + "shield/config";
        // prefs may be null; the first test passes null this way.
        return new SessionConfigLoader(prefs, new ConfigSource(url), new ConfigFetcher(""));
    }

    @Test
    public void sessionWithoutPreferencesStillLoadsTheConfiguration() throws Exception {
        SessionData session = new SessionData("token", "key");
        Outcome outcome = new Outcome();
        // Even with null preferences the configuration loads; the answer comes asynchronously, so
        // the test waits up to 20 seconds.
        new LoadCallback(loader(null), outcome).onSuccess(session);
        assertTrue("no outcome", outcome.done.await(20, TimeUnit.SECONDS));
        assertNotNull("failed: " + outcome.error, outcome.result);
        // The success value is a Pair whose first element is the very session that was passed in.
        assertSame(session, ((Pair<?, ?>) outcome.result).first);
    }

    @Test
    public void unreadablePreferencesReportAFailure() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shield-check-test", Context.MODE_PRIVATE);
        // Stores non-numeric text under the key that LoadCallback derives, so reading it as a
        // number fails; commit writes it before the loader reads it.
        prefs.edit().putString(LoadCallback.decrypt(""), "not a number").commit();
        try {
            Outcome outcome = new Outcome();
            new LoadCallback(loader(prefs), outcome).onSuccess(new SessionData("token", "key"));
            // There is no wait here, so the failure must already be reported by the time onSuccess
            // returns.
            assertNotNull("no failure reported", outcome.error);
        } finally {
            // The preferences are cleared even when an assert fails, so later tests in the shared
            // sandbox start from empty preferences.
            prefs.edit().clear().commit();
        }
    }

    /** Like the JDK's connection: once the answer is asked for, the request is sent. */
    private static final class UnsentConnection extends HttpURLConnection {
        /**
         * Becomes true only once getInputStream is called, which stands for the request having
         * been sent.
         */
        boolean sent;

        UnsentConnection() throws Exception {
            super(new URL(System.getProperty("c66.gateway") + "shield"));
        }

        @Override
        public InputStream getInputStream() {
            sent = true;
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public void connect() {
            // Marks the connection as connected without touching the network.
            connected = true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    @Test
    public void wrappingAConnectionDoesNotSendIt() throws Exception {
        UnsentConnection connection = new UnsentConnection();
        // ConfigConnection's constructor is not public, so it is looked up by its five parameter
        // types and opened with setAccessible.
        Constructor<?> wrapper = Class.forName("com.calveria.android.network.ConfigConnection").getDeclaredConstructor(
                ConfigFetcher.class, HttpURLConnection.class, InputStream.class, OutputStream.class, ShieldRequest2.class);
        wrapper.setAccessible(true);
        // A ConfigSource fills the ShieldRequest2 slot and the input stream is null; only the
        // constructor runs.
        wrapper.newInstance(new ConfigFetcher(""), connection, null, new ByteArrayOutputStream(), new ConfigSource(""));
        // The test passes only if the constructor never asked for the response.
        assertFalse("the wrapper sent the request to log its answer", connection.sent);
    }
}
