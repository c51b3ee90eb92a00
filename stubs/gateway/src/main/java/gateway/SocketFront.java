/*
 * Part of the gateway stand-in: the front door of its port. The app's socket URL is the gateway's own
 * host and port (BaseEnv: ws://127.0.0.1:PORT/creat), and the JDK's HttpServer can't switch a connection to
 * WebSocket, so the port is a plain ServerSocket: a request that asks for a WebSocket upgrade is answered here
 * (a minimal RFC 6455 endpoint, text frames), every other connection is passed through to the HttpServer behind.
 *
 * The live-table socket (WebSocketUtilManager): the app sends {"command":"login","data":{"username","password"}};
 * the answer is {"name":"login_rep","data":{"code":0}} followed by a table update
 * {"name":"tables","data":[{"id","name","sons":[{"key":"m_main","url"}]}]} made from bingoInfo.tableList of
 * gateway-data.json. {"name":"keepalive"} is accepted silently. GatewayServer.socketPush(text) sends any
 * message to every open socket; socketReceived() lists the texts received.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class SocketFront {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket front;
    private final int backPort;
    private final JsonArray tables;
    private final List<Conn> sockets = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "gateway-front");
        t.setDaemon(true);
        return t;
    });

    SocketFront(int port, int backPort, JsonArray tableList) throws IOException {
        this.backPort = backPort;
        this.tables = new JsonArray();
        for (int i = 0; tableList != null && i < tableList.size(); i++) {
            JsonObject t = tableList.get(i).getAsJsonObject();
            JsonArray addr = t.has("addr") ? t.getAsJsonArray("addr") : new JsonArray();
            JsonObject son = new JsonObject();
            son.addProperty("key", "m_main");
            son.addProperty("url", addr.size() > 0 ? addr.get(0).getAsJsonObject().get("addr").getAsString() : "");
            JsonArray sons = new JsonArray();
            sons.add(son);
            JsonObject table = new JsonObject();
            table.addProperty("id", i + 1);
            table.addProperty("name", t.has("vid") ? t.get("vid").getAsString() : "T" + (i + 1));
            table.add("sons", sons);
            tables.add(table);
        }
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket s = front.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    int getPort() {
        return front.getLocalPort();
    }

    void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Conn c : sockets) {
            c.close();
        }
        pool.shutdownNow();
    }

    /** Sends a text message to every open socket; returns how many got it. */
    int push(String text) {
        int n = 0;
        for (Conn c : sockets) {
            if (c.send(text)) {
                n++;
            }
        }
        return n;
    }

    List<String> received() {
        return new ArrayList<>(received);
    }

    // ---- one connection: WebSocket upgrade here, anything else to the HttpServer ----

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int end = -1;
            while (end < 0 && head.size() < 65536) {
                int n = in.read(buf);
                if (n < 0) {
                    break;
                }
                head.write(buf, 0, n);
                end = head.toString(StandardCharsets.ISO_8859_1).indexOf("\r\n\r\n");
            }
            String text = head.toString(StandardCharsets.ISO_8859_1);
            String key = end < 0 ? null : header(text.substring(0, end), "sec-websocket-key");
            if (key != null && text.startsWith("GET ")
                    && "websocket".equalsIgnoreCase(String.valueOf(header(text.substring(0, end), "upgrade")))) {
                webSocket(s, key);
            } else {
                passThrough(s, head.toByteArray());
            }
        } catch (IOException e) {
            closeQuietly(s);
        }
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private void passThrough(Socket client, byte[] first) throws IOException {
        Socket back = new Socket(InetAddress.getByName("127.0.0.1"), backPort);
        back.getOutputStream().write(first);
        back.getOutputStream().flush();
        pool.execute(() -> {
            copy(back, client);
            closeQuietly(client);
            closeQuietly(back);
        });
        copy(client, back);
        try {
            back.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(back);
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void webSocket(Socket s, String key) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Conn c = new Conn(s);
        sockets.add(c);
        try {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    break;
                }
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) {
                    len = (in.read() << 8) | in.read();
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                // Frames without the mask bit are read and used as they come; RFC 6455 has a
                // server close the connection when a client frame is unmasked, but this stub does
                // not check for it.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                for (int i = 0; mask != null && i < payload.length; i++) {
                    payload[i] ^= mask[i & 3];
                }
                if (opcode == 8) {
                    c.frame(0x88, payload);
                    break;
                } else if (opcode == 9) {
                    c.frame(0x8A, payload);
                } else if (opcode == 1 || opcode == 0) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        onText(c, message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } finally {
            sockets.remove(c);
            c.close();
        }
    }

    private void onText(Conn c, String text) {
        received.add(text);
        JsonObject msg;
        try {
            JsonElement e = JsonParser.parseString(text);
            msg = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (msg.has("command") && "login".equals(msg.get("command").getAsString())) {
            JsonObject login = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
            boolean ok = login.has("username") && !login.get("username").getAsString().isEmpty();
            JsonObject data = new JsonObject();
            data.addProperty("code", ok ? 0 : 1);
            JsonObject rep = new JsonObject();
            rep.addProperty("name", "login_rep");
            rep.add("data", data);
            c.send(rep.toString());
            if (ok) {
                JsonObject update = new JsonObject();
                update.addProperty("name", "tables");
                update.add("data", tables);
                c.send(update.toString());
            }
        }
    }

    /** One open WebSocket; frames from the server are not masked. */
    private static final class Conn {
        private final Socket s;

        Conn(Socket s) {
            this.s = s;
        }

        boolean send(String text) {
            try {
                frame(0x81, text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        synchronized void frame(int first, byte[] payload) throws IOException {
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(first);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) ((long) payload.length >> (8 * i)));
                }
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }

        void close() {
            closeQuietly(s);
        }
    }
}
