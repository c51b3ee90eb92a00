/*
 * Stand-in for the app's backend gateway (the game operator's server behind every
 * com.tortador.sdklib.net.businese.*Bussiness call). It is not the real server: it answers each
 * endpoint path the app requests, in the envelope that the ivi.net.base.netlibrary stand-in speaks
 * ({"head":{"errCode","errMsg","cost"},"body":...}, see /work/team/wire.md), computing the answers
 * from the requests with in-memory state (accounts, sessions, balance, payout accounts, deposits,
 * withdrawals, OTP codes, captchas, tickets). Lists and settings come from gateway-data.json.
 *
 * Run alone:  java -cp <classes>:<gson.jar> gateway.GatewayServer 8080
 *             (then point the app's gateway at http://127.0.0.1:8080/ ; any base path works)
 * In tests:   GatewayServer gw = GatewayServer.start(0); ... gw.getPort() ... gw.stop();
 *
 * Conventions: OTP codes are "123456" (-Dgateway.randomOtp=true for random ones; lastOtp() gives the
 * last one). The block-puzzle captcha accepts an x within 8 px of the hole (image 310 x 155); the
 * word captcha takes the clicks (Base64 JSON list of objects with x / y) within 25 px of each word.
 * RSA: publicKey of "welcome"; fields the app encrypts are decrypted, plain text is accepted too.
 * Extra GET pages: /download/c66.apk (upgrade file), /h5/game (game page), /h5/pay (completes an
 * online deposit order). WebSocket on the same port (the app's live-table socket, ws://127.0.0.1:PORT/creat):
 * see SocketFront.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class GatewayServer {

    // ---- error heads (BaseBusiness / login screens handle the GW_89xxxx and GW_91xxxx ones) ----
    static final String OK = "0000";
    static final String SESSION_EXPIRED = "GW_890206";
    static final String NO_ACCOUNT = "GW_890402";
    static final String WRONG_PASSWORD = "GW_910036";
    static final String BAD_PARAM = "GW_800001";
    static final String BAD_CODE = "GW_800002";
    static final String EXISTS = "GW_800003";
    static final String NO_MONEY = "GW_800004";

    /** One key pair per JVM, so an app that cached the public key keeps working across restarts in tests. */
    private static final KeyPair KEYS = newKeyPair();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();

    private final HttpServer server;
    private final SocketFront front;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> routeKeys = new ArrayList<>();

    // ---- in-memory state ----
    private final Map<String, User> users = new ConcurrentHashMap<>();      // lower-case loginName -> user
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // token -> lower-case loginName
    private final List<Otp> otps = new ArrayList<>();
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>(); // token / captchaId -> captcha
    private final Map<String, String> validateIds = new ConcurrentHashMap<>(); // validateId -> messageId
    private final Map<String, String> tickets = new ConcurrentHashMap<>();   // H5 ticket -> loginName
    private final Map<String, String> bindTickets = new ConcurrentHashMap<>(); // captcha ticket checkBind spent -> unionId
    private final AtomicInteger seq = new AtomicInteger(1000);
    private volatile String lastOtp;

    // =====================================================================================
    // start / stop

    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("gateway could not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GatewayServer gw = start(port);
        System.out.println("gateway stand-in listening on http://127.0.0.1:" + gw.getPort() + "/");
    }

    private GatewayServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = GatewayServer.class.getResourceAsStream("/gateway-data.json")) {
            if (in == null) {
                throw new IOException("gateway-data.json not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(s(u, "loginName"), s(u, "password"), s(u, "mobileNo"));
            user.withdrawPwd = s(u, "withdrawPassword");
            user.balance = new BigDecimal(s(u, "balance"));
            for (Map.Entry<String, JsonElement> f : u.getAsJsonObject("profile").entrySet()) {
                user.p.add(f.getKey(), f.getValue());
            }
            for (JsonElement b : u.getAsJsonArray("bets")) {
                JsonObject bet = copy(b.getAsJsonObject());
                if (bet.has("daysAgo")) {
                    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                            .format(new Date(System.currentTimeMillis() - bet.remove("daysAgo").getAsLong() * 86_400_000L));
                    for (String k : new String[]{"billTime", "betTime", "payoutTime"}) {
                        if (s(bet, k).length() > 10) {
                            bet.addProperty(k, day + s(bet, k).substring(10));
                        }
                    }
                }
                user.bets.add(bet);
            }
        }
        routes();
        routeKeys.addAll(routes.keySet());
        routeKeys.sort(Comparator.comparingInt(String::length).reversed());
        // the HttpServer sits behind the port's front door (SocketFront), which also answers the WebSocket
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        front = new SocketFront(port, server.getAddress().getPort(), data.getAsJsonObject("bingoInfo").getAsJsonArray("tableList"));
    }

    public int getPort() {
        return front.getPort();
    }

    public void stop() {
        front.stop();
        server.stop(0);
    }

    /** For tests: sends a text message (e.g. a {"name":"tables",...} update) to every open socket; how many got it. */
    public int socketPush(String text) {
        return front.push(text);
    }

    /** For tests: the texts the sockets received from the app (login, keepalive), oldest first. */
    public List<String> socketReceived() {
        return front.received();
    }

    /** The last OTP code issued (for tests). */
    public String lastOtp() {
        return lastOtp;
    }

    /** For tests: the x the block-puzzle captcha with this token expects (-1 if unknown). */
    public int puzzleAnswer(String token) {
        Captcha k = captchas.get(token);
        return k == null ? -1 : k.x;
    }

    /** For tests: the centres {x, y} of the words to click, in order, of this word captcha. */
    public List<int[]> wordAnswer(String captchaId) {
        Captcha k = captchas.get(captchaId);
        return k == null ? new ArrayList<>() : new ArrayList<>(k.words);
    }

    /** For tests: the newest deposit of the account (JSON text; online orders carry payType / payId), null if none. */
    public synchronized String lastDeposit(String loginName) {
        User u = users.get(loginName.toLowerCase(Locale.ROOT));
        return u == null || u.deposits.isEmpty() ? null : GSON.toJson(u.deposits.get(0));
    }

    /** The public key handed out in "welcome" (Base64 X.509). */
    public static String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    // =====================================================================================
    // HTTP plumbing

    interface Route {
        Object handle(Ctx c);
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its JSON params, headers and helpers to read them. */
    final class Ctx {
        final JsonObject p;
        final String token;
        final String base;
        final String appVersion;

        Ctx(JsonObject p, String token, String base, String appVersion) {
            this.p = p;
            this.token = token == null ? "" : token;
            this.base = base;
            this.appVersion = appVersion == null ? "" : appVersion;
        }

        String str(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int num(String k, int def) {
            try {
                String v = str(k);
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A field the app RSA-encrypts, decrypted (plain text passes through). */
        String rsa(String k) {
            return decryptRsa(str(k));
        }

        String need(String k) {
            String v = str(k);
            if (v.isEmpty()) {
                throw new Fail(BAD_PARAM, "Missing parameter: " + k);
            }
            return v;
        }

        /** The user of the session token; no session -> GW_890206. */
        User user() {
            String name = sessions.get(token);
            User u = name == null ? null : users.get(name);
            if (u == null) {
                throw new Fail(SESSION_EXPIRED, "Your session has expired, please log in again.");
            }
            return u;
        }

        /** The session user, else the user named by one of the given params (no session needed). */
        User userOr(String... keys) {
            String name = sessions.get(token);
            if (name != null && users.containsKey(name)) {
                return users.get(name);
            }
            for (String k : keys) {
                User u = find(k.equals("mobileNo") || k.equals("phone") ? rsa(k) : str(k));
                if (u != null) {
                    return u;
                }
            }
            return null;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String rawPath = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String path = Arrays.stream(rawPath.split("/")).map(String::trim).filter(x -> !x.isEmpty())
                    .reduce((a, b) -> a + "/" + b).orElse("");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path, base);
                return;
            }
            String key = null;
            for (String k : routeKeys) {
                if (path.equals(k) || path.endsWith("/" + k)) {
                    key = k;
                    break;
                }
            }
            if (key == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            JsonObject params = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            long t0 = System.nanoTime();
            JsonObject head = new JsonObject();
            JsonElement body;
            try {
                Object result;
                synchronized (this) {
                    result = routes.get(key).handle(new Ctx(params, ex.getRequestHeaders().getFirst("token"), base,
                            ex.getRequestHeaders().getFirst("v")));
                }
                body = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
                head.addProperty("errCode", OK);
                head.addProperty("errMsg", "");
            } catch (Fail f) {
                body = JsonNull.INSTANCE;
                head.addProperty("errCode", f.code);
                head.addProperty("errMsg", f.getMessage());
            }
            head.addProperty("cost", (System.nanoTime() - t0) / 1e6);
            JsonObject env = new JsonObject();
            env.add("head", head);
            env.add("body", body);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveGet(HttpExchange ex, String path, String base) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] a = kv.split("=", 2);
                q.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
            }
        }
        if (path.endsWith(".apk")) {
            // any small bytes: the upgrade dialog only downloads it
            send(ex, 200, "application/vnd.android.package-archive", "PK\u0003\u0004 c66 upgrade stand-in".getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.endsWith(".png")) {
            // news images (<img src="/img/newsN.png"/>): a plain blue picture
            BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(11, 61, 145));
            g.fillRect(0, 0, 320, 160);
            g.dispose();
            send(ex, 200, "image/png", Base64.getDecoder().decode(png(img)));
        } else if (path.endsWith("h5/pay")) {
            String msg;
            synchronized (this) {
                msg = completeOnlineOrder(q.getOrDefault("billNo", ""));
            }
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + msg + "</h1><a href=\"bingo://back\">Back</a></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("h5/game")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + q.getOrDefault("gameName", "Game")
                    + "</h1><p>player " + tickets.getOrDefault(q.getOrDefault("ticket", ""), "guest")
                    + "</p><a href=\"bingo://back\">Back</a></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/plain", ("C66 gateway stand-in at " + base).getBytes(StandardCharsets.UTF_8));
        }
        ex.close();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // =====================================================================================
    // the endpoint table

    private void on(Route r, String... paths) {
        for (String p : paths) {
            routes.put(p, r);
        }
    }

    private void routes() {
        // ---- start-up, settings, constants ----
        on(c -> {
            JsonObject w = copy(data.getAsJsonObject("welcome"));
            w.addProperty("publicKey", publicKeyBase64());
            w.add("upgrade", upgrade(c));
            return w;
        }, "welcome");
        on(c -> o("token", randomHex(32)), "webToken");
        on(this::upgrade, "upgrade");
        on(c -> {
            JsonObject site = copy(data.getAsJsonObject("siteInfo"));
            site.addProperty("onlineCsUrl", c.base + "chat/index"); // on this host: no outside address
            return site;
        }, "customer/siteInfo");
        on(c -> data.get("liveChatAddress"), "liveChatAddress");
        on(c -> {
            JsonObject all = data.getAsJsonObject("constants");
            String keys = c.str("keys").isEmpty() ? c.str("key") : c.str("keys");
            if (keys.isEmpty()) {
                return all;
            }
            JsonObject out = new JsonObject();
            for (String k : keys.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (all.has(k)) {
                    out.add(k, all.get(k));
                }
            }
            return out;
        }, "constant/query", "userAuth/constantList");
        on(c -> {
            JsonArray items = data.getAsJsonObject("dynamic").getAsJsonArray(c.str("bizCode"));
            return page(items == null ? new JsonArray() : items, c.num("pageNo", 1), c.num("pageSize", 100));
        }, "dynamic/query");

        // ---- lists from the data file ----
        on(c -> page(data.getAsJsonArray("marquee"), c.num("pageNo", 1), c.num("pageSize", 20)), "getMarquee");
        on(c -> page(data.getAsJsonArray("news"), c.num("pageNo", 1), c.num("pageSize", 20)), "randNews/list");
        on(c -> {
            JsonObject n = byField(data.getAsJsonArray("news"), "id", c.need("id"));
            if (n == null) {
                throw new Fail(BAD_PARAM, "News not found");
            }
            JsonObject d = copy(n);
            d.addProperty("id", n.get("id").getAsString());
            d.addProperty("targetUser", "");
            return d;
        }, "randNews/detail");
        on(c -> {
            JsonObject n = byField(data.getAsJsonArray("news"), "targetUser", c.str("targetUser"));
            return n == null ? o("auditStatus", "-1") : n;
        }, "randNews/getDetailByTargetUser");
        on(c -> page(data.getAsJsonArray("promos"), c.num("pageNo", 1), c.num("pageSize", 40)), "promos/list");
        on(c -> data.get("bannerV2"), "wms/bannerV2");
        on(c -> c.p.has("flag") ? data.get("gameBanners") : data.getAsJsonArray("gameBanners").get(0), "rotatingBanner/showList");
        on(c -> data.get("gameKinds"), "gameOnlineUsers");
        on(c -> data.get("bingoInfo"), "h5game/getBingoInfoV2");
        on(c -> data.get("ebingoOnline"), "game/getEbingoOnlineData");
        on(c -> data.get("platforms"), "game/queryPlatforms");
        on(c -> page(data.getAsJsonArray("grandPrizeWinners"), c.num("pageNo", 1), c.num("pageSize", 50)), "game/queryGrandPrizeWinners");
        on(this::queryGames, "h5game/queryGameList", "game/queryGameList");
        on(c -> data.get("rewardInfo"), "activity/queryRewardCollectionInfo");
        on(c -> data.get("withdrawSwitches"), "withdraw/withdrawSwitch");
        on(c -> {
            JsonObject r = new JsonObject();
            JsonArray banks = data.getAsJsonArray("banks");
            r.addProperty("totalcount", banks.size());
            r.addProperty("success", 1);
            r.add("bankList", banks);
            r.addProperty("message", "");
            return r;
        }, "withdraw/bank");
        on(c -> data.get("depositSwitch"), "deposit/depositSwitch");
        on(c -> data.get("payWays"), "deposit/queryPayWays");
        on(c -> data.get("payWaysV6"), "deposit/queryPayWaysV6");
        on(c -> data.get("depositBanks"), "deposit/queryDepositBankInfos");
        on(c -> {
            JsonArray out = new JsonArray();
            for (String name : c.str("customerNames").replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (name.isEmpty()) {
                    continue;
                }
                User u = users.get(name.toLowerCase(Locale.ROOT));
                String avatar = u != null ? s(u.p, "avatar") : "";
                out.add(o("loginName", name, "avatar", avatar.isEmpty() ? s(data, "defaultAvatar") : avatar));
            }
            return out;
        }, "customer/getHeadShotList", "getHeadShotList");

        // ---- captchas ----
        on(c -> wordCaptcha(), "captcha/generateCaptcha");
        on(c -> {
            Captcha k = captchas.get(c.need("captchaId"));
            boolean ok = k != null && !k.puzzle && checkWords(k, c.str("captcha"));
            if (ok) {
                k.ticket = randomHex(16);
            } else if (k != null) {
                captchas.remove(k.id);
            }
            return o("validateResult", ok ? 1 : 0, "ticket", ok ? k.ticket : "");
        }, "captcha/validateCaptcha");
        on(c -> puzzleCaptcha(), "hCaptcha/hGenerateCaptcha");
        on(c -> {
            Captcha k = captchas.get(c.need("hToken"));
            String point = k == null ? null : aesDecrypt(c.str("pointJson"), k.secretKey);
            boolean ok = point != null && Math.abs(firstNumber(point) - k.x) <= 8;
            if (ok) {
                k.point = point;
            } else if (k != null) {
                captchas.remove(k.id);
            }
            return o("success", ok, "repCode", ok ? "0000" : "6111", "repMsg", ok ? "" : "Verification failed");
        }, "hCaptcha/validateHCaptcha");

        // ---- OTP codes ----
        on(c -> {
            checkTicket(c, false);
            issueOtp(phone(c.rsa("mobileNo")));
            return true;
        }, "userAuth/loginAndRegisterSendSmsCode");
        on(c -> {
            issueOtp(phone(c.rsa("mobileNo")), c.str("loginName"));
            return true;
        }, "customer/registerSendSmsCode");
        on(c -> {
            String phone = phone(c.rsa("mobileNo"));
            User u = c.userOr();
            Otp otp = issueOtp(phone, u == null ? "" : u.name);
            return o("expire", 300, "loginName", u == null ? "" : u.name, "messageId", otp.messageId, "mobileNo", phone);
        }, "phone/sendCode");
        on(c -> {
            User u = c.user();
            Otp otp = issueOtp(s(u.p, "mobileNo"), u.name);
            return o("expire", 300, "loginName", u.name, "messageId", otp.messageId, "mobileNo", s(u.p, "mobileNo"));
        }, "phone/sendCodeByLoginName");
        on(c -> {
            User u = c.userOr("loginName", "mobileNo");
            if (u == null) {
                throw new Fail(NO_ACCOUNT, "We couldn't find your account.");
            }
            String phone = c.str("mobileNo").isEmpty() ? s(u.p, "mobileNo") : phone(c.rsa("mobileNo"));
            issueOtp(phone, u.name, s(u.p, "email"));
            return true;
        }, "customer/sendVerificationCode");
        on(c -> {
            User u = find(c.rsa("mobileNo"));
            if (u == null) {
                throw new Fail(NO_ACCOUNT, "We couldn't find your account.");
            }
            issueOtp(s(u.p, "mobileNo"), u.name);
            return o("loginName", u.name, "success", true);
        }, "customer/sendCodeByForgetPwd");
        on(c -> {
            User u = c.userOr("customerName", "loginName");
            checkOtp(c.need("captcha"), c.str("customerName"), c.str("loginName"), u == null ? "" : u.name,
                    u == null ? "" : s(u.p, "mobileNo"), u == null ? "" : s(u.p, "email"));
            return true;
        }, "userAuth/otpCaptcha", "office/customer/otpCaptcha", "customer/otpCaptcha");
        on(c -> {
            User u = c.userOr();
            Otp otp = checkOtp(c.need("smsCode"), c.str("messageId"), u == null ? "" : u.name, u == null ? "" : s(u.p, "mobileNo"));
            String validateId = randomHex(16);
            validateIds.put(validateId, otp.messageId);
            return o("expire", 300, "messageId", otp.messageId, "validateId", validateId);
        }, "phone/verifySmsCode");
        on(c -> {
            checkOtp(c.need("smsCode"), phone(c.rsa("phone")));
            return true;
        }, "userAuth/validateRegisterSendSmsCode");

        // ---- checks before registering ----
        on(c -> o("flag", users.containsKey(c.need("loginName").toLowerCase(Locale.ROOT)) ? 1 : 0,
                "mobileBondFlag", 0), "customer/checkLoginName");
        on(c -> find(c.rsa("mobileNo")) != null, "userAuth/chekPhoneOrEmail");
        on(c -> {
            String phone = c.rsa("phone"), email = c.rsa("email");
            boolean taken = (!phone.isEmpty() && find(phone) != null) || (!email.isEmpty() && find(email) != null)
                    || (!c.str("noType").isEmpty() && users.values().stream().anyMatch(u -> c.str("noType").equals(s(u.p, "firstNoType"))));
            if (taken) {
                throw new Fail(EXISTS, "This customer is already registered.");
            }
            return o("flag", 0, "exist", false);
        }, "customer/validateCustomer");

        // ---- log in / register / log out ----
        on(this::loginByPassword, "customer/loginByPhone", "customer/login");
        on(c -> o("loginName", c.str("loginName"), "exist", find(c.str("loginName")) != null), "customer/preLogin");
        on(c -> {
            Otp otp = useOtp(c.need("smsCode"), c.str("messageId"));
            return login(existing(otp.keys.get(0)), false);
        }, "customer/loginByMobileNo");
        on(c -> {
            String phone = phone(c.rsa("mobileNo"));
            useOtp(c.need("smsCode"), phone);
            return login(existing(phone), false);
        }, "userAuth/loginByPhone");
        on(this::loginAndRegister, "userAuth/loginAndRegister");
        on(this::register, "userAuth/register");
        on(c -> {
            checkTicket(c, false);
            String union = c.need("unionId");
            for (User u : users.values()) {
                if (union.equals(u.unions.get(c.str("type")))) {
                    JsonObject r = login(u, false);
                    r.addProperty("bindFlag", true);
                    return r;
                }
            }
            if (!c.str("ticket").isEmpty()) {
                // the app registers this unionId next with the same ticket (userAuth/register style 3)
                bindTickets.put(c.str("ticket"), union);
            }
            return o("bindFlag", false, "login", false, "register", false, "localUnionId", union, "token", "");
        }, "userAuth/checkBind");
        on(c -> {
            String phone = phone(c.rsa("phone"));
            useOtp(c.need("smsCode"), phone);
            User u = create(c.need("loginName"), c.rsa("password"), phone);
            u.p.addProperty("realName", c.str("customerName"));
            JsonObject r = login(u, true);
            r.addProperty("password", "");
            return r;
        }, "customer/quickRegister");
        on(this::completeRegister, "customer/registerC68", "customer/register");
        on(c -> {
            sessions.remove(c.token);
            return new JsonObject();
        }, "customer/logoutV2");

        // ---- the logged-in account ----
        on(c -> {
            User u = c.user();
            JsonObject r = profile(u, c.token);
            return r;
        }, "customer/getByLoginName");
        on(c -> balance(c.user()), "customer/getBalance");
        on(c -> money(c.user().balance), "customer/queryBalance");
        on(c -> {
            User u = c.user();
            BigDecimal pending = pendingWithdrawals(u);
            return o("moneyChangeAmount", 0, "nonWithDrawable", pending.intValue(), "promotion", 0,
                    "withdrawable", u.balance.intValue());
        }, "wallet/credit");
        on(c -> {
            User u = c.user();
            u.p.addProperty("avatar", c.str("avatar"));
            u.p.addProperty("headShot", c.str("avatar"));
            return o("loginName", u.name, "avatar", c.str("avatar"), "result", true);
        }, "customer/modify");
        on(c -> {
            User u = c.user();
            boolean login = isLoginType(c.num("type", 1));
            String old = c.rsa("oldPassword"), neu = c.rsa("newPassword");
            String current = login ? u.password : u.withdrawPwd;
            if (c.num("type", 1) == 6) {
                // type 6 resets a forgotten wallet password: the OTP is the proof, not the old password
                useOtp(c.need("smsCode"), u.name, s(u.p, "mobileNo"), s(u.p, "email"));
            } else if (!current.isEmpty() && !current.equals(old)) {
                throw new Fail(WRONG_PASSWORD, "The old password is incorrect.");
            } else if (!c.str("smsCode").isEmpty()) {
                useOtp(c.str("smsCode"), u.name, s(u.p, "mobileNo"), s(u.p, "email"));
            }
            setPassword(u, login, neu);
            return o("face", false, "loginName", u.name);
        }, "customer/modifyPwd");
        on(c -> {
            User u = c.userOr("loginName");
            if (u == null) {
                throw new Fail(NO_ACCOUNT, "We couldn't find your account.");
            }
            useOtp(c.need("smsCode"), u.name, s(u.p, "mobileNo"), s(u.p, "email"));
            setPassword(u, isLoginType(c.num("type", 5)), c.rsa("newPassword"));
            return o("face", false, "loginName", u.name);
        }, "userAuth/modifyPwd");
        on(c -> {
            User u = c.user();
            String current = isLoginType(c.num("type", 1)) ? u.password : u.withdrawPwd;
            if (!current.equals(c.rsa("password"))) {
                throw new Fail(WRONG_PASSWORD, "The password is incorrect.");
            }
            return true;
        }, "customer/validatePwd");
        on(c -> {
            User u = c.user();
            if (!c.str("newPassword").isEmpty()) {
                setPassword(u, true, c.rsa("newPassword"));
            }
            if (!c.str("newWithdrawalPwd").isEmpty()) {
                setPassword(u, false, c.rsa("newWithdrawalPwd"));
            }
            if (!c.str("newPhone").isEmpty()) {
                bindPhone(u, phone(c.rsa("newPhone")));
            }
            if (!c.str("newEmail").isEmpty()) {
                u.p.addProperty("email", c.rsa("newEmail"));
            }
            return true;
        }, "userAuth/updateUserInfo");
        on(c -> {
            User u = c.user();
            Otp otp = otpOfValidateId(c.str("validateId"), c.str("messageId"));
            String phone = otp.keys.get(0);
            bindPhone(u, phone);
            return o("messageId", otp.messageId);
        }, "phone/updateBind");
        on(c -> {
            User u = c.user();
            Otp otp = otpOfValidateId(c.str("validateId"), c.str("messageId"));
            String email = c.rsa("email");
            if (email.isEmpty() || !email.contains("@")) {
                throw new Fail(BAD_PARAM, "Please enter a valid email.");
            }
            u.p.addProperty("email", email);
            return o("messageId", otp.messageId);
        }, "email/updateBind");
        on(c -> {
            User u = c.user();
            for (String k : new String[]{"firstName", "lastName", "middleName", "province", "city", "postalCode",
                    "address", "occupation", "sourceOfIncome", "firstIdType", "firstIdNo", "firstIdScan",
                    "secondIdType", "secondIdNo", "secondIdScan", "gender", "faceId"}) {
                if (!c.str(k).isEmpty()) {
                    u.p.addProperty(profileKey(k), c.str(k));
                }
            }
            if (!c.str("birthDay").isEmpty()) {
                u.p.addProperty("birthday", c.str("birthDay"));
            }
            if (!c.str("email").isEmpty()) {
                u.p.addProperty("email", c.rsa("email"));
            }
            if (!c.str("firstIdScan").isEmpty() || !c.str("firstIdNo").isEmpty()) {
                u.p.addProperty("firstIdStatus", data.get("kycAutoApprove").getAsBoolean() ? "1" : "0");
            }
            u.p.addProperty("realName", (s(u.p, "firstName") + " " + s(u.p, "lastName")).trim());
            return true;
        }, "customer/improveUserProfile", "userAuth/improveUserProfile");
        on(c -> {
            User u = c.userOr();
            if (u != null) {
                for (String k : new String[]{"firstName", "middleName", "lastName", "birthday"}) {
                    if (!c.str(k).isEmpty()) {
                        u.p.addProperty(k, c.str(k));
                    }
                }
            }
            return true;
        }, "customer/preLoadInfo");
        on(c -> {
            String img = c.need("params");
            String key = "img/" + randomHex(12) + ".jpg";
            if (img.length() < 8) {
                throw new Fail(BAD_PARAM, "Empty image");
            }
            return key;
        }, "customer/uploadImgFile");
        on(c -> {
            User u = c.userOr();
            if (c.str("base64FaceImg").length() < 8) {
                throw new Fail(BAD_PARAM, "No face found in the photo.");
            }
            String faceId = "face-" + randomHex(8);
            if (u != null) {
                u.p.addProperty("headShot", faceId);
            }
            return c.p.has("branchCode") ? (Object) true : faceId;
        }, "customer/faceRecognition");
        on(c -> {
            c.user();
            return true;
        }, "customer/onlineBetting");
        on(c -> 0, "letter/countUnread"); // no letters are ever sent
        on(c -> page(new JsonArray(), c.num("pageNo", 1), c.num("pageSize", 20)), "letter/query", "promo/queryRequest");
        on(c -> {
            throw new Fail(BAD_PARAM, "Promotion request not found.");
        }, "promo/findRequestById");
        on(c -> (int) c.user().deposits.stream().filter(d -> d.get("flag").getAsInt() == 0).count(), "credit/queryPaddingCount");
        on(c -> {
            User u = c.user();
            String ticket = randomHex(24);
            tickets.put(ticket, u.name);
            return o("loginName", u.name, "ticket", ticket);
        }, "open/api/customer/getTicket");

        // ---- games ----
        on(c -> {
            User u = c.user();
            String ticket = randomHex(24);
            tickets.put(ticket, u.name);
            String id = c.str("gameId");
            String name = c.str("gameName");
            for (JsonElement e : data.getAsJsonArray("games")) { // a live bingo table is asked for by its video id
                if (id.isEmpty() && !c.str("videoId").isEmpty() && c.str("videoId").equals(s(e.getAsJsonObject(), "videoId"))) {
                    id = s(e.getAsJsonObject(), "gameId");
                    name = s(e.getAsJsonObject(), "gameName");
                }
            }
            return o("formMethod", "GET", "url", c.base + "h5/game?gameId=" + id + "&gameName="
                    + name.replace(' ', '+') + "&ticket=" + ticket);
        }, "game/inGame");
        on(c -> {
            User u = c.user();
            String k = c.need("platformCode") + ":" + c.need("gameId");
            if (c.num("flag", 1) == 1) {
                u.favorites.add(k);
            } else {
                u.favorites.remove(k);
            }
            return true;
        }, "game/updateFavorite");
        on(c -> betPage(c, c.user()), "bet/queryBetList", "transactionRecord/queryBetList");
        on(c -> {
            User u = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                if (u.favorites.contains(s(g, "platformCode") + ":" + s(g, "gameId"))) {
                    out.add(g);
                }
            }
            return page(out, c.num("pageNo", 1), c.num("pageSize", 30));
        }, "game/queryFavorite");
        on(c -> GSON.toJsonTree(c.user().searches), "game/searchHistory");
        on(c -> {
            c.user().searches.clear();
            return true;
        }, "game/clearSearchHistory");
        on(c -> {
            JsonArray out = new JsonArray();
            String k = c.str("gameName").toLowerCase(Locale.ROOT);
            for (JsonElement e : data.getAsJsonArray("games")) {
                if (!k.isEmpty() && s(e.getAsJsonObject(), "gameName").toLowerCase(Locale.ROOT).contains(k)) {
                    out.add(s(e.getAsJsonObject(), "gameName"));
                }
            }
            return out;
        }, "game/searchSuggestion");

        // ---- payout accounts ----
        on(c -> {
            User u = c.user();
            String want = c.str("accountType");
            JsonArray list = new JsonArray();
            for (JsonObject a : u.accounts) {
                if (want.isEmpty() || !Arrays.asList("0", "11", "12").contains(want) || want.equals(kind(s(a, "accountType")))) {
                    list.add(a);
                }
            }
            return o("accounts", list, "reqType", c.num("accountType", 0));
        }, "account/query");
        on(c -> {
            User u = c.user();
            if (!u.withdrawPwd.isEmpty() && !u.withdrawPwd.equals(c.rsa("withdrawPassword"))) {
                throw new Fail(WRONG_PASSWORD, "The wallet password is incorrect.");
            }
            String no = c.rsa("accountNo");
            if (no.isEmpty()) {
                throw new Fail(BAD_PARAM, "Please enter the account number.");
            }
            if (u.accounts.stream().anyMatch(a -> no.equals(s(a, "accountNo")))) {
                throw new Fail(EXISTS, "This account has already been added.");
            }
            String type = c.str("accountType").isEmpty() ? "0" : c.str("accountType");
            boolean def = u.accounts.stream().noneMatch(a -> kind(s(a, "accountType")).equals(kind(type)))
                    || "true".equals(c.str("defaultCard"));
            if (def) {
                u.accounts.stream().filter(a -> kind(s(a, "accountType")).equals(kind(type))).forEach(a -> {
                    a.addProperty("default", false);
                    a.addProperty("isDefault", false);
                });
            }
            String holder = c.str("bankAccountName").isEmpty() ? s(u.p, "realName") : c.str("bankAccountName");
            JsonObject a = o("accountId", String.valueOf(seq.incrementAndGet()), "accountName", holder,
                    "accountNo", no, "accountType", type, "backgroundColor", "#1F6FEB", "bankAlias", c.str("bankName"),
                    "bankBranchName", "", "bankIcon", "", "bankName", c.str("bankName"), "catalog", kind(type),
                    "city", "", "default", def, "flag", "1", "isDefault", def, "isOpen", "1", "loginName", u.name,
                    "protocol", "", "province", "");
            u.accounts.add(a);
            return true;
        }, "account/createBankAccount");
        on(c -> {
            User u = c.user();
            String id = c.str("bankAccountId").isEmpty() ? c.need("accountId") : c.str("bankAccountId");
            boolean removed = u.accounts.removeIf(a -> id.equals(s(a, "accountId")));
            if (!removed) {
                throw new Fail(BAD_PARAM, "Account not found.");
            }
            // a bank-card delete (bankAccountId) succeeds with an empty body
            return c.p.has("bankAccountId") ? null : 1;
        }, "account/deleteBankAccount", "account/delete");

        // ---- withdrawals ----
        on(c -> {
            User u = c.user();
            if (u.withdrawPwd.isEmpty()) {
                throw new Fail(BAD_PARAM, "Please set your wallet password first.");
            }
            if (!u.withdrawPwd.equals(c.rsa("withdrawalPassword"))) {
                throw new Fail(WRONG_PASSWORD, "The wallet password is incorrect.");
            }
            withdraw(u, c.need("bankAccountId"), amount(c, "amount"));
            return true;
        }, "withdraw/createWithdrawalRequest");
        on(c -> {
            User u = c.user();
            JsonObject w = withdraw(u, c.need("accountId"), amount(c, "amount"));
            return o("amount", s(w, "amount"), "loginName", u.name, "referenceId", s(w, "requestId"), "type", c.num("payType", 1));
        }, "withdraw/createRequest");
        on(c -> page(filterDates(c.user().withdrawals, c.str("beginDate"), c.str("endDate"), "createDate"),
                c.num("pageNo", 1), c.num("pageSize", 20)), "withdraw/queryRequest");

        // ---- deposits ----
        on(c -> {
            User u = c.user();
            BigDecimal amt = amount(c, "amount");
            JsonObject bank = data.getAsJsonArray("depositBanks").get(0).getAsJsonObject();
            String bankName = c.str("bankName").isEmpty() ? s(bank, "bankname") : c.str("bankName");
            JsonObject d = deposit(u, amt, "Bank transfer - " + bankName);
            d.addProperty("bankName", bankName);
            d.addProperty("bankAccountName", s(bank, "bankaccountname"));
            d.addProperty("bankAccountNumber", s(bank, "bankaccountno"));
            return depositView(u, d);
        }, "deposit/createDeposit");
        on(c -> {
            User u = c.user();
            BigDecimal amt = amount(c, "amount");
            if (c.p.has("payId")) {
                // an empty payId (GcashDepositActivity) takes no channel; any other must be a served channel
                JsonObject ch = c.str("payId").isEmpty() ? null : payChannel(c.str("payId"));
                if (ch == null && !c.str("payId").isEmpty()) {
                    throw new Fail(BAD_PARAM, "This pay channel is not available.");
                }
                if (ch != null && (amt.compareTo(new BigDecimal(s(ch, "minAmount"))) < 0 || amt.compareTo(new BigDecimal(s(ch, "maxAmount"))) > 0)) {
                    throw new Fail(BAD_PARAM, "The amount must be between " + s(ch, "minAmount") + " and " + s(ch, "maxAmount") + ".");
                }
                JsonObject d = deposit(u, amt, "Online payment");
                d.addProperty("payType", c.num("payType", 0));
                d.addProperty("payId", c.str("payId"));
                return o("amount", amt.intValue(), "billNo", s(d, "depositRequestId"), "createDate", s(d, "createDate"),
                        "domainList", new JsonArray(), "domainParam", "", "flag", 0, "netEarn", amt.intValue(),
                        "payUrl", c.base + "h5/pay?billNo=" + s(d, "depositRequestId"));
            }
            JsonObject d = deposit(u, amt, "GCash QR");
            d.addProperty("bankName", c.str("bankName").isEmpty() ? "GCash" : c.str("bankName"));
            d.addProperty("bankAccountName", c.str("bankAccountName"));
            d.addProperty("bankAccountNumber", c.str("bankAccountNumber"));
            d.addProperty("depositType", c.str("depositType"));
            return depositView(u, d);
        }, "deposit/createOnlineOrder");
        on(c -> {
            User u = c.user();
            if (c.p.has("requestId")) {
                JsonObject d = depositOf(u, c.str("requestId"));
                return depositView(u, d);
            }
            return u.deposits.stream().anyMatch(d -> d.get("flag").getAsInt() == 0);
        }, "deposit/checkDepositRequest");
        on(c -> {
            JsonObject d = depositOf(c.user(), c.need("requestId"));
            if (d.get("flag").getAsInt() != 0) {
                throw new Fail(BAD_PARAM, "This request can no longer be cancelled.");
            }
            setDepositFlag(d, 3);
            return true;
        }, "deposit/cancelDeposit");
        on(c -> {
            User u = c.user();
            JsonObject d = depositOf(u, c.need("depositRequestId"));
            if (d.get("flag").getAsInt() != 0) {
                throw new Fail(BAD_PARAM, "This request is already closed.");
            }
            d.addProperty("depositReceiptPic", c.str("depositReceiptPic"));
            // the stand-in approves a deposit as soon as its receipt is in
            setDepositFlag(d, 2);
            u.balance = u.balance.add(new BigDecimal(s(d, "amount")));
            return true;
        }, "deposit/uploadDepositReceipt");
        on(c -> {
            JsonObject d = depositOf(c.user(), c.need("depositRequestId"));
            d.addProperty("depositReferenceNo", c.str("depositReferenceNo"));
            return true;
        }, "deposit/uploadDepositReferenceNo");
        on(c -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject d : c.user().deposits) {
                bills.add(bill(d, 1, "depositRequestId", d.get("flag").getAsInt()));
            }
            return page(filterDates(bills, c.str("createdDateBegin"), c.str("createdDateEnd"), "createDate"),
                    c.num("pageNo", 1), c.num("pageSize", 20));
        }, "deposit/queryRequest");
        on(c -> {
            User u = c.user();
            List<JsonObject> bills = new ArrayList<>();
            // the record centre's codes: billType 0 deposit / 1 withdrawal, status billStatus(...)
            for (JsonObject d : u.deposits) {
                bills.add(bill(d, 0, "depositRequestId", billStatus(d, true)));
            }
            for (JsonObject w : u.withdrawals) {
                bills.add(bill(w, 1, "requestId", billStatus(w, false)));
            }
            bills.sort(Comparator.comparing((JsonObject b) -> s(b, "billDate")).reversed());
            String status = c.str("status");
            bills.removeIf(b -> !status.isEmpty() && !status.equals("-1") && !status.equals(s(b, "status")));
            return page(filterDates(bills, c.str("beginDate"), c.str("endDate"), "billDate"), c.num("pageNo", 1), c.num("pageSize", 20));
        }, "transactionRecord/queryCustBill");
        on(c -> {
            User u = c.user();
            String id = c.need("businessId");
            boolean dep = c.num("billType", 0) == 0;
            JsonObject r = (dep ? u.deposits : u.withdrawals).stream()
                    .filter(x -> id.equals(s(x, dep ? "depositRequestId" : "requestId"))).findFirst()
                    .orElseThrow(() -> new Fail(BAD_PARAM, "Record not found."));
            return o("amount", s(r, "amount"), "businessId", id, "businessType", dep ? "Deposit" : "Withdrawal",
                    "charged", "0.00", "preAmount", s(r, "amount"), "lang", "en", "status", billStatus(r, dep),
                    "time", s(r, "createDate"));
        }, "transactionRecord/billDetail");
    }

    // =====================================================================================
    // accounts and sessions

    static final class User {
        final String name;
        String password;
        String withdrawPwd = "";
        BigDecimal balance = BigDecimal.ZERO;
        final JsonObject p = new JsonObject();   // profile, in GetUserInfoByLoginNameRsp's field names
        final List<JsonObject> accounts = new ArrayList<>();
        final List<JsonObject> deposits = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> bets = new ArrayList<>();
        final List<String> favorites = new ArrayList<>();
        final List<String> searches = new ArrayList<>();     // game names searched, newest first
        final Map<String, String> unions = new HashMap<>(); // "0" Facebook / "1" Google -> unionId

        User(String name, String password) {
            this.name = name;
            this.password = password == null ? "" : password;
        }
    }

    private User newUser(String loginName, String password, String mobileNo) {
        User u = new User(loginName, password);
        String now = now();
        for (String k : new String[]{"address", "avatar", "birthday", "blackFlag", "branchAddress", "branchCode",
                "branchName", "branchPhone", "city", "clubLevel", "depositLevel", "email", "firstDepositDate",
                "firstIdScan", "firstIdType", "firstName", "firstNoType", "gender", "lastName", "middleName",
                "nationality", "occupation", "officeAddress", "postalCode", "priorityLevel", "promotionFlag",
                "province", "realName", "secondIdScan", "secondIdType", "secondNoType", "parentLoginName",
                "sourceOfIncome", "headShot", "bio", "nickName", "registerMethod", "firstDepostDate"}) {
            u.p.addProperty(k, "");
        }
        u.p.addProperty("loginName", loginName);
        u.p.addProperty("customerId", String.valueOf(seq.incrementAndGet()));
        u.p.addProperty("customerType", 1);
        u.p.addProperty("customerLevel", 0);
        u.p.addProperty("mobileNo", phone(mobileNo));
        u.p.addProperty("registDate", now);
        u.p.addProperty("loginDate", now);
        u.p.addProperty("lastLoginDate", "");
        u.p.addProperty("starLevel", 0);
        u.p.addProperty("activation", true);
        u.p.addProperty("marginSwitch", false);
        u.p.addProperty("onlineBet", false);
        u.p.addProperty("glife", false);
        u.p.addProperty("firstIdStatus", "-1");
        u.p.addProperty("newAccountFlag", 1);
        u.p.addProperty("newWalletFlag", 1);
        u.p.addProperty("loginTimes", 0);
        users.put(loginName.toLowerCase(Locale.ROOT), u);
        return u;
    }

    /** Registers a new account; the name must be free and the phone unused. */
    private User create(String loginName, String password, String mobileNo) {
        if (!loginName.matches("[A-Za-z0-9_@.]{4,32}")) {
            throw new Fail(BAD_PARAM, "The account name must be 4 to 32 letters or digits.");
        }
        if (users.containsKey(loginName.toLowerCase(Locale.ROOT))) {
            throw new Fail(EXISTS, "Login name has exists");
        }
        if (!mobileNo.isEmpty() && find(mobileNo) != null) {
            throw new Fail(EXISTS, "This phone number is already registered.");
        }
        if (password != null && !password.isEmpty() && password.length() < 6) {
            throw new Fail(BAD_PARAM, "The password must have at least 6 characters.");
        }
        return newUser(loginName, password, mobileNo);
    }

    /** A user by login name, phone number or email, or null. */
    private User find(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        User u = users.get(key.toLowerCase(Locale.ROOT));
        if (u != null) {
            return u;
        }
        String phone = phone(key);
        for (User x : users.values()) {
            if ((!phone.isEmpty() && phone.equals(s(x.p, "mobileNo"))) || key.equalsIgnoreCase(s(x.p, "email"))) {
                return x;
            }
        }
        return null;
    }

    private User existing(String key) {
        User u = find(key);
        if (u == null) {
            throw new Fail(NO_ACCOUNT, "We couldn't find your account.");
        }
        return u;
    }

    /** Opens a session and builds the login body (LoginByPhoneRsp / LoginModel / FastJoinRsp fields). */
    private JsonObject login(User u, boolean registered) {
        String token = randomHex(32);
        sessions.put(token, u.name.toLowerCase(Locale.ROOT));
        String before = s(u.p, "loginDate");
        u.p.addProperty("lastLoginDate", before);
        u.p.addProperty("loginDate", now());
        u.p.addProperty("loginTimes", u.p.get("loginTimes").getAsInt() + 1);
        JsonObject r = o("token", token, "loginName", u.name, "customerId", s(u.p, "customerId"),
                "customerType", 1, "avatar", s(u.p, "avatar"), "mobileNo", s(u.p, "mobileNo"),
                "beforeLoginDate", before, "currency", "PHP", "newAccountFlag", registered ? 1 : 0,
                "newWalletFlag", u.p.get("newWalletFlag").getAsInt(), "face", false,
                "starLevel", u.p.get("starLevel").getAsInt(), "noLoginDays", 0, "verifyLoginIp", false,
                "login", !registered, "register", registered, "bindFlag", true, "onlineCount", 1,
                "productId", s(data, "productId"), "onlineBet", false, "password", "", "branch", "",
                "branchcode", "", "localUnionId", "", "loginType", "", "localType", 0);
        return r;
    }

    private JsonObject loginByPassword(Ctx c) {
        User u = find(c.need("loginName"));
        if (u == null) {
            throw new Fail(NO_ACCOUNT, "We couldn't find your account.");
        }
        if (!u.password.equals(c.rsa("password"))) {
            throw new Fail(WRONG_PASSWORD, "The account or password is incorrect.");
        }
        return login(u, false);
    }

    /** One box for both: password login, or OTP login that registers an unknown phone / email. */
    private JsonObject loginAndRegister(Ctx c) {
        String password = c.rsa("password");
        if (!password.isEmpty()) {
            // the OTP branch carries the ticket its send-code call already spent: there the OTP is the proof
            checkTicket(c, false);
            String id = c.str("loginType").equals("0") || c.str("mobileNo").isEmpty() ? c.str("loginName") : c.rsa("mobileNo");
            User u = find(id);
            if (u == null && !c.str("loginName").isEmpty()) {
                u = find(c.str("loginName"));
            }
            if (u == null) {
                throw new Fail(NO_ACCOUNT, "We couldn't find your account.");
            }
            if (!u.password.equals(password)) {
                throw new Fail(WRONG_PASSWORD, "The account or password is incorrect.");
            }
            return login(u, false);
        }
        String target = c.rsa("mobileNo");
        if (target.isEmpty()) {
            throw new Fail(BAD_PARAM, "Please enter your phone number or email.");
        }
        boolean email = target.contains("@");
        String key = email ? target.toLowerCase(Locale.ROOT) : phone(target);
        useOtp(c.need("smsCode"), key);
        User u = find(key);
        if (u != null) {
            return login(u, false);
        }
        u = newUser(freeName(email ? key.substring(0, key.indexOf('@')) : "p" + key), "", email ? "" : key);
        if (email) {
            u.p.addProperty("email", key);
        }
        u.p.addProperty("reference", c.str("reference"));
        return login(u, true);
    }

    private JsonObject register(Ctx c) {
        int style = c.num("style", 1);
        String spent = bindTickets.remove(c.str("ticket"));
        if (style != 3 || spent == null || !spent.equals(c.str("unionId"))) {
            checkTicket(c, false);
        }
        String password = c.rsa("password");
        User u;
        if (style == 3) {
            String union = c.need("unionId");
            u = newUser(freeName((c.str("type").equals("0") ? "fb" : "gg") + union.replaceAll("[^A-Za-z0-9]", "")), password, "");
            u.unions.put(c.str("type"), union);
        } else if (style == 2) {
            String phone = phone(c.rsa("phone"));
            u = create(freeName("p" + phone), password, phone);
        } else {
            u = create(c.need("account"), password, phone(c.rsa("phone")));
        }
        JsonObject r = login(u, true);
        r.addProperty("localUnionId", c.str("unionId"));
        return r;
    }

    private JsonObject completeRegister(Ctx c) {
        String phone = phone(c.rsa("phone"));
        if (!c.str("smsCode").isEmpty()) {
            useOtp(c.str("smsCode"), phone);
        }
        String name = c.str("customerName").isEmpty() ? c.need("loginName") : c.str("customerName");
        User u = create(name, c.rsa("password"), phone);
        for (Map.Entry<String, JsonElement> e : c.p.entrySet()) {
            String k = e.getKey();
            if (!Arrays.asList("password", "phone", "smsCode", "loginName", "customerName", "productId", "activate").contains(k)
                    && e.getValue().isJsonPrimitive()) {
                u.p.addProperty(profileKey(k), k.equals("email") ? c.rsa(k) : e.getValue().getAsString());
            }
        }
        u.p.addProperty("realName", (s(u.p, "firstName") + " " + s(u.p, "lastName")).trim());
        if (!c.str("firstIdScan").isEmpty() || !c.str("firstIdNo").isEmpty()) {
            u.p.addProperty("firstIdStatus", data.get("kycAutoApprove").getAsBoolean() ? "1" : "0");
        }
        return login(u, true);
    }

    /** Profile name of a request field: the ID numbers sent as firstIdNo / secondIdNo are read back as firstNoType / secondNoType. */
    private static String profileKey(String requestKey) {
        return requestKey.equals("firstIdNo") ? "firstNoType" : requestKey.equals("secondIdNo") ? "secondNoType" : requestKey;
    }

    private String freeName(String wanted) {
        String base = wanted.replaceAll("[^A-Za-z0-9_]", "");
        if (base.length() < 4) {
            base = (base + "user").substring(0, 4);
        }
        String name = base;
        for (int i = 1; users.containsKey(name.toLowerCase(Locale.ROOT)); i++) {
            name = base + i;
        }
        return name;
    }

    /** customer/getByLoginName: the profile plus the session token and the password flags. */
    private JsonObject profile(User u, String token) {
        JsonObject r = copy(u.p);
        r.addProperty("token", token);
        r.addProperty("withdrewPwd", !u.withdrawPwd.isEmpty());
        r.addProperty("loginPwdFlag", !u.password.isEmpty());
        r.addProperty("firstDepositFlag", u.deposits.stream().anyMatch(d -> d.get("flag").getAsInt() == 2));
        r.addProperty("firstLose", false);
        r.addProperty("product", 0);
        r.addProperty("silentPhotoSwitch", false);
        return r;
    }

    private void setPassword(User u, boolean login, String pwd) {
        if (pwd == null || pwd.length() < 6) {
            throw new Fail(BAD_PARAM, "The password must have at least 6 characters.");
        }
        if (login) {
            u.password = pwd;
        } else {
            u.withdrawPwd = pwd;
        }
    }

    /** Password types: 0, 1 and 5 are the login password, the others (2, 3, 4 ...) the wallet password. */
    private static boolean isLoginType(int type) {
        return type == 0 || type == 1 || type == 5;
    }

    private void bindPhone(User u, String phone) {
        User other = find(phone);
        if (other != null && other != u) {
            throw new Fail(EXISTS, "This phone number is already registered.");
        }
        u.p.addProperty("mobileNo", phone);
    }

    /** Digits of a Philippine mobile number without 0 / 63 prefix; other text as it is. */
    static String phone(String raw) {
        if (raw == null) {
            return "";
        }
        String d = raw.replaceAll("[^0-9]", "");
        if (d.isEmpty() || raw.contains("@")) {
            return raw.trim();
        }
        if (d.startsWith("63") && d.length() == 12) {
            d = d.substring(2);
        }
        if (d.startsWith("0") && d.length() == 11) {
            d = d.substring(1);
        }
        return d;
    }

    // =====================================================================================
    // OTP codes and captchas

    static final class Otp {
        final List<String> keys = new ArrayList<>();
        final String code;
        final String messageId = UUID.randomUUID().toString().replace("-", "");
        final long expires = System.currentTimeMillis() + 300_000;
        boolean checked;   // passed a check endpoint (otpCaptcha, verifySmsCode ...): still usable once
        boolean used;      // spent by the action it was for

        Otp(String code) {
            this.code = code;
        }
    }

    private Otp issueOtp(String... keys) {
        String code = Boolean.getBoolean("gateway.randomOtp") ? String.format("%06d", RND.nextInt(1_000_000)) : "123456";
        Otp otp = new Otp(code);
        for (String k : keys) {
            if (k != null && !k.isEmpty()) {
                otp.keys.add(k.contains("@") ? k.toLowerCase(Locale.ROOT) : k);
            }
        }
        if (otp.keys.isEmpty()) {
            throw new Fail(BAD_PARAM, "Please enter your phone number.");
        }
        otps.add(otp);
        lastOtp = code;
        return otp;
    }

    /** Spends a code issued to one of the keys (or under that messageId). */
    private Otp useOtp(String code, String... keys) {
        Otp o = checkOtp(code, keys);
        o.used = true;
        return o;
    }

    /** Checks a code issued to one of the keys (or under that messageId) without spending it. */
    private Otp checkOtp(String code, String... keys) {
        long now = System.currentTimeMillis();
        for (int i = otps.size() - 1; i >= 0; i--) {
            Otp o = otps.get(i);
            if (o.used || o.expires < now || !o.code.equals(code)) {
                continue;
            }
            for (String k : keys) {
                if (k != null && !k.isEmpty() && (o.messageId.equals(k) || o.keys.contains(k)
                        || o.keys.contains(phone(k)) || o.keys.contains(k.toLowerCase(Locale.ROOT)))) {
                    o.checked = true;
                    return o;
                }
            }
        }
        throw new Fail(BAD_CODE, "The verification code is incorrect or has expired.");
    }

    /** The OTP that phone/verifySmsCode checked, found by its validateId (or messageId). */
    private Otp otpOfValidateId(String validateId, String messageId) {
        String mid = validateIds.remove(validateId);
        if (mid == null && !messageId.isEmpty()) {
            mid = messageId;
        }
        for (Otp o : otps) {
            if (o.messageId.equals(mid) && o.checked && !o.used) {
                o.used = true;
                return o;
            }
        }
        throw new Fail(BAD_CODE, "Please verify the code first.");
    }

    static final class Captcha {
        final String id = randomHex(16);
        boolean puzzle;
        int x;                                            // puzzle: left edge of the hole
        String secretKey;
        String point;                                     // puzzle: the accepted pointJson
        String ticket;                                    // word captcha: the ticket given out
        final List<int[]> words = new ArrayList<>();      // word captcha: centres, in order
    }

    private JsonObject puzzleCaptcha() {
        Captcha k = new Captcha();
        k.puzzle = true;
        k.x = 60 + RND.nextInt(190);
        k.secretKey = randomHex(16);
        int y = 20 + RND.nextInt(80);
        BufferedImage bg = new BufferedImage(310, 155, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < 310; i += 10) {
            g.setColor(new Color(40 + i / 3, 90 + (i * 7) % 100, 160));
            g.fillRect(i, 0, 10, 155);
        }
        BufferedImage piece = new BufferedImage(47, 155, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = piece.createGraphics();
        pg.drawImage(bg.getSubimage(k.x, y, 47, 47), 0, y, null);
        pg.setColor(Color.WHITE);
        pg.drawRect(0, y, 46, 46);
        pg.dispose();
        g.setColor(new Color(0, 0, 0, 140));
        g.fillRect(k.x, y, 47, 47);
        g.dispose();
        captchas.put(k.id, k);
        JsonObject rep = o("originalImageBase64", png(bg), "jigsawImageBase64", png(piece), "secretKey", k.secretKey,
                "token", k.id, "result", false);
        return o("repCode", "0000", "repData", rep, "success", true);
    }

    private JsonObject wordCaptcha() {
        Captcha k = new Captcha();
        String[] pool = {"SUN", "CAT", "BOX", "KEY", "MAP", "CUP", "PEN", "HAT"};
        BufferedImage img = new BufferedImage(310, 155, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, 310, 155);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        JsonArray want = new JsonArray();
        List<String> left = new ArrayList<>(Arrays.asList(pool));
        for (int i = 0; i < 4; i++) {
            String w = left.remove(RND.nextInt(left.size()));
            int cx = 40 + i * 75, cy = 35 + RND.nextInt(85);
            g.setColor(new Color(RND.nextInt(120), RND.nextInt(120), RND.nextInt(120)));
            g.drawString(w, cx - 20, cy + 7);
            if (i < 3) {
                want.add(w);
                k.words.add(new int[]{cx, cy});
            }
        }
        g.dispose();
        captchas.put(k.id, k);
        return o("image", png(img), "specifyWord", want, "captchaId", k.id);
    }

    /** The clicks: Base64 of a JSON list of objects holding x and y (or the first two numbers). */
    private static boolean checkWords(Captcha k, String answer) {
        try {
            String json = new String(Base64.getMimeDecoder().decode(answer), StandardCharsets.UTF_8);
            JsonArray clicks = JsonParser.parseString(json).getAsJsonArray();
            if (clicks.size() != k.words.size()) {
                return false;
            }
            for (int i = 0; i < clicks.size(); i++) {
                double[] xy = xy(clicks.get(i).getAsJsonObject());
                if (Math.abs(xy[0] - k.words.get(i)[0]) > 25 || Math.abs(xy[1] - k.words.get(i)[1]) > 25) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double[] xy(JsonObject o) {
        if (o.has("x") && o.has("y")) {
            return new double[]{o.get("x").getAsDouble(), o.get("y").getAsDouble()};
        }
        List<Double> nums = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()) {
                nums.add(e.getValue().getAsDouble());
            }
        }
        return new double[]{nums.get(0), nums.get(1)};
    }

    /**
     * A request that carries a captcha ticket must carry a good one: a word-captcha ticket (with its
     * captchaId), or the block-puzzle ticket AES(token + "---" + pointJson, secretKey). Spent on use.
     */
    private void checkTicket(Ctx c, boolean required) {
        String ticket = c.str("ticket");
        if (ticket.isEmpty()) {
            if (required) {
                throw new Fail(BAD_CODE, "Please complete the security check.");
            }
            return;
        }
        for (Captcha k : captchas.values()) {
            boolean ok;
            if (k.puzzle) {
                String plain = k.point == null ? null : aesDecrypt(ticket, k.secretKey);
                ok = plain != null && plain.equals(k.id + "---" + k.point);
            } else {
                ok = ticket.equals(k.ticket);
            }
            if (ok) {
                captchas.remove(k.id);
                return;
            }
        }
        throw new Fail(BAD_CODE, "The security check has expired, please try again.");
    }

    private static String png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double firstNumber(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? xy(e.getAsJsonObject())[0] : Double.NaN;
        } catch (RuntimeException ex) {
            return Double.NaN;
        }
    }

    // =====================================================================================
    // money

    private JsonObject balance(User u) {
        BigDecimal pending = pendingWithdrawals(u);
        JsonArray platforms = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("platforms")) {
            JsonObject pf = e.getAsJsonObject();
            platforms.add(o("balance", "0.00", "gameKind", s(pf, "gameKind"), "platformCode", s(pf, "platformId"),
                    "platformName", s(pf, "platformName"), "sortNo", 0));
        }
        JsonObject limits = data.getAsJsonObject("withdrawLimits");
        return o("balance", money(u.balance), "withdrawBal", money(u.balance), "bonusAmount", "0.00", "currency", "PHP",
                "localBalance", money(u.balance), "maxWithdrawAmount", s(limits, "max"), "minWithdrawAmount", s(limits, "min"),
                "platformBalances", platforms, "platformTotalBalance", "0.00", "tlbinCredit", money(pending),
                "yebAmount", "0.00", "yebInterest", "0.00");
    }

    private static BigDecimal pendingWithdrawals(User u) {
        return u.withdrawals.stream().filter(w -> w.get("flag").getAsInt() == 0)
                .map(w -> new BigDecimal(s(w, "amount"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal amount(Ctx c, String k) {
        try {
            BigDecimal a = new BigDecimal(c.need(k));
            if (a.signum() <= 0) {
                throw new NumberFormatException();
            }
            return a.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail(BAD_PARAM, "Please enter a valid amount.");
        }
    }

    private JsonObject withdraw(User u, String accountId, BigDecimal amt) {
        JsonObject acc = u.accounts.stream().filter(a -> accountId.equals(s(a, "accountId"))).findFirst()
                .orElseThrow(() -> new Fail(BAD_PARAM, "Please choose a payout account."));
        JsonObject limits = data.getAsJsonObject("withdrawLimits");
        if (amt.compareTo(new BigDecimal(s(limits, "min"))) < 0 || amt.compareTo(new BigDecimal(s(limits, "max"))) > 0) {
            throw new Fail(BAD_PARAM, "The amount must be between " + s(limits, "min") + " and " + s(limits, "max") + ".");
        }
        if (amt.compareTo(u.balance) > 0) {
            throw new Fail(NO_MONEY, "Insufficient balance.");
        }
        u.balance = u.balance.subtract(amt);
        String no = s(acc, "accountNo");
        JsonObject w = o("requestId", "W" + seq.incrementAndGet(), "accountNo", no.length() > 4 ? "****" + no.substring(no.length() - 4) : no,
                "amount", money(amt), "bankAccountType", s(acc, "accountType"), "bankName", s(acc, "bankName"),
                "branchCode", "", "branchName", "", "catalog", kind(s(acc, "accountType")), "createDate", now(),
                "currency", "PHP", "deleteFlag", false, "flag", 0, "flagDesc", "Pending", "itemIcon", "",
                "loginName", u.name, "processedDate", "", "rate", 1, "targetCurrency", "PHP",
                "title", "Withdrawal to " + s(acc, "bankName"), "transAmount", amt.intValue(), "updateDate", now());
        u.withdrawals.add(0, w);
        return w;
    }

    private JsonObject deposit(User u, BigDecimal amt, String title) {
        JsonObject d = o("depositRequestId", "D" + seq.incrementAndGet(), "amount", money(amt), "loginName", u.name,
                "createDate", now(), "flag", 0, "flagDesc", "Pending", "title", title, "bankName", "", "bankAccountName", "",
                "bankAccountNumber", "", "depositReceiptPic", "", "currency", "PHP");
        u.deposits.add(0, d);
        return d;
    }

    private static JsonObject depositView(User u, JsonObject d) {
        JsonObject r = o("amount", s(d, "amount"), "bankAccountName", s(d, "bankAccountName"),
                "bankAccountNumber", s(d, "bankAccountNumber"), "bankName", s(d, "bankName"),
                "depositReceiptPic", s(d, "depositReceiptPic"), "depositRequestId", s(d, "depositRequestId"),
                "flag", d.get("flag").getAsInt(), "loginName", u.name, "orderValidTime", 1800,
                "processFlag", d.get("flag").getAsInt() != 0);
        return r;
    }

    private static JsonObject depositOf(User u, String id) {
        return u.deposits.stream().filter(d -> id.equals(s(d, "depositRequestId"))).findFirst()
                .orElseThrow(() -> new Fail(BAD_PARAM, "Deposit request not found."));
    }

    private static void setDepositFlag(JsonObject d, int flag) {
        d.addProperty("flag", flag);
        d.addProperty("flagDesc", flag == 2 ? "Success" : flag == 3 ? "Cancelled" : "Pending");
    }

    /** The channel with this payId in deposit/queryPayWays or deposit/queryPayWaysV6, or null. */
    private JsonObject payChannel(String payId) {
        for (JsonElement t : data.getAsJsonObject("payWays").getAsJsonArray("payTypes")) {
            JsonObject ch = byField(t.getAsJsonObject().getAsJsonArray("channels"), "payId", payId);
            if (ch != null) {
                return ch;
            }
        }
        for (JsonElement k : data.getAsJsonObject("payWaysV6").getAsJsonArray("payKindRspList")) {
            JsonObject ch = byField(k.getAsJsonObject().getAsJsonArray("payChannelDataList"), "payId", payId);
            if (ch != null) {
                return ch;
            }
        }
        return null;
    }

    /** GET /h5/pay?billNo=: the payment page of an online order pays it. */
    private String completeOnlineOrder(String billNo) {
        for (User u : users.values()) {
            for (JsonObject d : u.deposits) {
                if (billNo.equals(s(d, "depositRequestId")) && d.get("flag").getAsInt() == 0) {
                    setDepositFlag(d, 2);
                    u.balance = u.balance.add(new BigDecimal(s(d, "amount")));
                    return "Payment of PHP " + s(d, "amount") + " received";
                }
            }
        }
        return "No open order " + billNo;
    }

    /** A deposit or withdrawal as a bill (DepositRecordBean fields). */
    private static JsonObject bill(JsonObject r, int type, String idKey, int status) {
        JsonObject b = copy(r);
        b.addProperty("billDate", s(r, "createDate"));
        b.addProperty("billType", type);
        b.addProperty("businessId", s(r, idKey));
        b.addProperty("status", status);
        b.addProperty("lang", "en");
        return b;
    }

    /**
     * Record-centre status of a deposit / withdrawal flag: 2 (success) -> 0 completed, 3 (cancelled) -> 1 failed,
     * 0 (open) -> 2 pending for a deposit (receipt still to upload), 3 waiting for a withdrawal.
     */
    private static int billStatus(JsonObject r, boolean deposit) {
        int flag = r.get("flag").getAsInt();
        return flag == 2 ? 0 : flag == 3 ? 1 : deposit ? 2 : 3;
    }

    /** Payout account kind: "11" GCash, "12" PayMaya, "0" bank. */
    private static String kind(String accountType) {
        String t = accountType.toUpperCase(Locale.ROOT);
        return t.startsWith("GCASH") || t.equals("11") ? "11" : t.startsWith("PAYMAYA") || t.equals("12") ? "12" : "0";
    }

    private JsonObject betPage(Ctx c, User u) {
        List<JsonObject> list = new ArrayList<>();
        String plats = c.str("platformCodes") + c.str("platformCode");
        for (JsonObject b : u.bets) {
            if ((plats.replaceAll("[\\[\\]\" ,]", "").isEmpty() || plats.contains(s(b, "platformId")))
                    && (c.str("gameKind").isEmpty() || c.str("gameKind").equals(s(b, "gameKind")))) {
                list.add(b);
            }
        }
        return page(filterDates(list, c.str("beginDate"), c.str("endDate"), "billTime"), c.num("pageNo", 1), c.num("pageSize", 20));
    }

    private JsonObject queryGames(Ctx c) {
        String name = c.str("gameName").toLowerCase(Locale.ROOT);
        String kind = c.str("ppcGameKind");
        String plats = c.str("platformCodes");
        User u = sessions.containsKey(c.token) ? users.get(sessions.get(c.token)) : null;
        if (u != null && !name.isEmpty()) {
            u.searches.remove(c.str("gameName"));
            u.searches.add(0, c.str("gameName"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            boolean ok = (name.isEmpty() || s(g, "gameName").toLowerCase(Locale.ROOT).contains(name))
                    && (kind.isEmpty() || sameKind(kind, s(g, "gameKind")))
                    && (plats.isEmpty() || plats.contains(s(g, "platformCode")));
            for (String flag : new String[]{"newFlag", "hotFlag"}) {
                ok &= !c.p.has(flag) || g.get(flag).getAsInt() == 1;
            }
            ok &= !c.p.has("highFlag") || g.get("payoutFlag").getAsInt() == 1;
            ok &= !c.p.has("liveRtpFlag") || !s(g, "rtp").isEmpty();
            if (ok) {
                JsonObject x = copy(g);
                x.addProperty("isFavorite", u != null && u.favorites.contains(s(g, "platformCode") + ":" + s(g, "gameId")) ? 1 : 0);
                out.add(x);
            }
        }
        return page(out, c.num("pageNo", 1), c.num("pageSize", 30));
    }

    /** Game kinds match as numbers when both are digits (the app sends ppcGameKind 5 for "005"), else as text. */
    static boolean sameKind(String a, String b) {
        return a.matches("[0-9]{1,9}") && b.matches("[0-9]{1,9}") ? Integer.parseInt(a) == Integer.parseInt(b) : a.equals(b);
    }

    /** Upgrade info: offered when the data file's versionCode is above the app's "v" header. */
    private JsonObject upgrade(Ctx c) {
        JsonObject up = copy(data.getAsJsonObject("upgrade"));
        up.addProperty("appDownUrl", c.base + "download/c66.apk");
        if (!c.appVersion.isEmpty() && compareVersions(s(up, "versionCode"), c.appVersion) <= 0) {
            up.addProperty("flag", 0);
        }
        return up;
    }

    /** Compares dotted version names number by number ("1.4.10" > "1.4.5"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String v) {
        String d = v.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // =====================================================================================
    // small helpers

    /** A page {data, pageNo, pageSize, totalPage, totalRow} of the list. */
    static JsonObject page(Iterable<? extends JsonElement> all, int pageNo, int pageSize) {
        List<JsonElement> list = new ArrayList<>();
        all.forEach(list::add);
        int size = Math.max(1, pageSize), no = Math.max(1, pageNo);
        JsonArray items = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(list.size(), no * size); i++) {
            items.add(list.get(i));
        }
        return o("data", items, "pageNo", no, "pageSize", size, "totalPage", (list.size() + size - 1) / size, "totalRow", list.size());
    }

    /** Keeps records whose date field lies in [begin, end] (end of day for a bare date). */
    static List<JsonObject> filterDates(List<JsonObject> list, String begin, String end, String field) {
        String e = end.length() == 10 ? end + " 23:59:59" : end;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) {
            String d = s(r, field);
            if ((begin.isEmpty() || d.compareTo(begin) >= 0) && (e.isEmpty() || d.compareTo(e) <= 0)) {
                out.add(r);
            }
        }
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonObject byField(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (value.equals(s(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String randomHex(int chars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < chars) {
            sb.append(Integer.toHexString(RND.nextInt(16)));
        }
        return sb.toString();
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RSA/ECB/PKCS1Padding of Base64 text with the private key; text that doesn't decrypt is plain. */
    static String decryptRsa(String value) {
        if (value == null || value.length() < 40) {
            return value == null ? "" : value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** AES/ECB/PKCS5 (= the app's PKCS7) of Base64 text with the key's UTF-8 bytes, or null. */
    static String aesDecrypt(String value, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
