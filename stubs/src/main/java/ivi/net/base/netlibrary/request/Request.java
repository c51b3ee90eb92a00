// Stand-in for ivi.net.base.netlibrary.request.Request of the maker's in-house network library: POSTs
// the params as JSON to the configured gateway + path over OkHttp with the NetConfig headers and
// parses the envelope into ResponseModel<T>. Transport or parse failure gives null. See /work/team/wire.md.
package ivi.net.base.netlibrary.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ivi.net.base.netlibrary.NetLibrary;
import ivi.net.base.netlibrary.config.GatewaysModel;
import ivi.net.base.netlibrary.config.NetConfig;
import ivi.net.base.netlibrary.model.ResponseModel;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Request {
    private static final String TAG = "NetLibrary";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Request INSTANCE = new Request();

    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Request getInstance() {
        return INSTANCE;
    }

    /** Base URL of the first gateway, or null when the config names none. */
    public static String getGatewayUrl() {
        List<GatewaysModel> gateways = NetLibrary.getConfig().getGateways();
        if (gateways == null) {
            return null;
        }
        for (GatewaysModel g : gateways) {
            String url = g == null ? null : g.getUrl();
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Sends one request and returns the parsed envelope, or null when the gateway can't be reached or
     * answers with something that isn't the envelope.
     */
    public <T> ResponseModel<T> request(String url, Map<String, Object> params, Class<T> clz) {
        String base = getGatewayUrl();
        if (base == null) {
            Log.w(TAG, "no gateway configured for " + url);
            return null;
        }
        String path = url == null ? "" : url;
        String full = path.startsWith("http") ? path
                : (base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path);
        NetConfig config = NetLibrary.getConfig();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(full)
                .post(RequestBody.create(gson.toJson(params), JSON));
        header(builder, "appId", config.getAppId());
        header(builder, "v", config.getAppVersion());
        header(builder, "deviceId", config.getDeviceId());
        header(builder, "loginName", config.getLoginName());
        header(builder, "token", config.getToken());
        header(builder, "platform", config.getPlatform());
        header(builder, "channel", config.getChannel());
        header(builder, "appTag", config.getAppTag());
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, url + " -> HTTP " + response.code());
                return null;
            }
            return parse(response.body().string(), clz);
        } catch (Exception e) {
            Log.w(TAG, url + " failed: " + e);
            return null;
        }
    }

    private <T> ResponseModel<T> parse(String text, Class<T> clz) {
        JsonElement root = JsonParser.parseString(text);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonObject obj = root.getAsJsonObject();
        ResponseModel<T> model = new ResponseModel<>();
        JsonElement head = obj.get("head");
        model.setHead(head == null || head.isJsonNull() ? new ResponseModel.Head()
                : gson.fromJson(head, ResponseModel.Head.class));
        JsonElement body = obj.get("body");
        if (body != null && !body.isJsonNull()) {
            if (clz == String.class && !body.isJsonPrimitive()) {
                model.setBody(clz.cast(body.toString()));
            } else {
                model.setBody(gson.fromJson(body, clz));
            }
        }
        return model;
    }

    private static void header(okhttp3.Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }
}
