/*
 * Checks the live-table WebSocket. Once WebSocketUtilManager is created, it must send the gateway
 * a message containing "login". A tables update pushed from the gateway must then reach a
 * LiveEventBus observer and fill the manager's table list.
 */
package com.tortador.c66app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tortador.c66app.GatewayTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/** The live-table socket the App starts: it logs in to the gateway and a pushed table update reaches its observer. */
@RunWith(GatewayTestRunner.class)
public class LiveTableSocketTest {

    @Test
    public void tableUpdateFromTheSocketReachesItsObserver() throws Exception {
        WebSocketUtilManager socket = WebSocketUtilManager.getInstance();
        // Getting the instance starts the socket. The gateway records the texts it receives, so a
        // non-empty list means the first message has arrived.
        waitFor(() -> !((List<?>) GatewayTestRunner.gateway("socketReceived")).isEmpty());
        assertTrue(GatewayTestRunner.gateway("socketReceived").toString().contains("login"));

        List<Object> seen = new ArrayList<>();
        LiveEventBus.get(WebSocketUtilManager.TABLES).observeForever(seen::add);
        GatewayTestRunner.gateway("socketPush", "{\"name\":\"tables\",\"data\":[{\"id\":9,\"name\":\"Table X\",\"sons\":[]}]}");
        waitFor(() -> !seen.isEmpty());
        // The observer receives the message name "tables", while the parsed table itself lands in
        // tablesList.
        assertEquals("tables", seen.get(0));
        assertEquals("Table X", socket.tablesList.get(0).name);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms each, about five seconds, and idles the main looper each
        // time so posted deliveries run. A final check then fails with "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
