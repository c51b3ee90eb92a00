// Stand-in for ivi.net.base.netlibrary.tools.RSATool of the maker's in-house network library: encrypts
// a field with the gateway's RSA public key (RSA/ECB/PKCS1Padding, Base64). The key is the publicKey of
// the gateway's "welcome" body, fetched once. See /work/team/wire.md.
package ivi.net.base.netlibrary.tools;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

import ivi.net.base.netlibrary.model.ResponseModel;
import ivi.net.base.netlibrary.request.Request;

public final class RSATool {
    private static final String KEY_PATH = "welcome";
    private static volatile PublicKey publicKey;
    /** The gateway the key came from: another gateway (a changed setting) means fetching again. */
    private static volatile String keyGateway;
    private static Thread fetcher;

    private RSATool() {
    }

    public static String encrypt(String plain) {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        PublicKey key = getKey();
        if (key == null) {
            Log.w("RSATool", "no public key from the gateway; sending the field as it is");
            return plain;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    public static String encode(String plain) {
        return encrypt(plain);
    }

    /** Starts fetching the key on a worker thread (once). */
    public static synchronized void prefetchKey() {
        if (publicKey != null || (fetcher != null && fetcher.isAlive())) {
            return;
        }
        fetcher = new Thread(RSATool::fetchKey, "rsa-key");
        fetcher.setDaemon(true);
        fetcher.start();
    }

    private static PublicKey getKey() {
        String gateway = Request.getGatewayUrl();
        if (publicKey != null && gateway != null && !gateway.equals(keyGateway)) {
            publicKey = null;
        }
        if (publicKey == null) {
            Thread t;
            synchronized (RSATool.class) {
                prefetchKey();
                t = fetcher;
            }
            try {
                if (t != null) {
                    t.join(20000);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return publicKey;
    }

    private static void fetchKey() {
        String gateway = Request.getGatewayUrl();
        ResponseModel<JsonObject> rsp = Request.getInstance().request(KEY_PATH, new HashMap<>(), JsonObject.class);
        JsonElement key = rsp == null || rsp.getBody() == null ? null : rsp.getBody().get("publicKey");
        if (key == null || key.isJsonNull()) {
            return;
        }
        try {
            byte[] der = Base64.decode(key.getAsString(), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            keyGateway = gateway;
        } catch (Exception e) {
            Log.w("RSATool", "bad public key: " + e);
        }
    }
}
