package com.calveria.android.check;

import static org.junit.Assert.assertFalse;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import com.tortador.c66app.GatewayTestRunner;

/** The bundled device-check library: loading the configuration once a session is known, and its connections. */
@RunWith(GatewayTestRunner.class)
public class ShieldCheckTest {

    /** Like the JDK's connection: once the answer is asked for, the request is sent. */
    private static final class UnsentConnection extends HttpURLConnection {
        boolean sent;

        UnsentConnection() throws Exception {
            super(new URL("http://127.0.0.1/shield"));
        }

        @Override
        public InputStream getInputStream() {
            sent = true;
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public void connect() {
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
        Constructor<?> wrapper = Class.forName("com.calveria.android.network.ConfigConnection").getDeclaredConstructor(
                ConfigFetcher.class, HttpURLConnection.class, InputStream.class, OutputStream.class, ShieldRequest2.class);
        wrapper.setAccessible(true);
        wrapper.newInstance(new ConfigFetcher(""), connection, null, new ByteArrayOutputStream(), new ConfigSource(""));
        assertFalse("the wrapper sent the request to log its answer", connection.sent);
    }
}
