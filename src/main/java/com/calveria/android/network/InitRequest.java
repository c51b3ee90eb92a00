/*
 * Describes a single init request for the network layer. The constructor fixes the app id, name,
 * token, debug flag, secret and salt, and the overridden getters give the caller the signed
 * headers, the URL, the payload and the request type. When the call finishes, the caller invokes
 * onResponse or onError, which fill the public result or error fields that the caller reads
 * afterwards. Every string the request needs comes from the class's own decode helper.
 */
package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.internal.ErrorReporter;
import com.calveria.android.internal.InitResult;
import com.calveria.android.logging.ShieldLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InitRequest
        extends ShieldRequest2
{

    public InitResult result;
    public ShieldException error;
    private final String appId;
    private final String secret;
    private final String salt;
    private final String appName;
    private final boolean debug;
    private final String token;
    private String version;

    public InitRequest(String appId, String appName, String token, boolean debug, String secret, String salt)
    {
        this.appId = appId;
        this.appName = appName;
        this.token = token;
        this.debug = debug;
        this.secret = secret;
        this.salt = salt;
    }

    @Override
    public final BodyType getBodyType()
    {
        return null;
    }

    @Override
    public final HashMap<String, String> getHeaders()
    {
        // Headers are built fresh on each call from appId and secret, then copied into a new
        // HashMap so the caller can add entries without changing the map that signedHeaders
        // returned.
        final Map<String, String> sigs = ShieldRequest2.signedHeaders(appId, secret);

        return new HashMap<String, String>(sigs);
    }

    @Override
    public final String getVersion()
    {
        return this.version;
    }

    @Override
    public final String getName()
    {
        return this.appId;
    }

    @Override
    public final String getUrl()
    {
        // The timestamp is only decimal digits with no percent sign, so String.format leaves it
        // unchanged and substitutes appId alone.
        if (this.debug)
        {
            // the timestamp is appended to the format string before formatting
            return String.format(decode("") + System.currentTimeMillis(), this.appId);
        }
        else
        {
            return String.format(decode(""), this.appId);
        }
    }

    @Override
    public final Map<String, Object> getParams()
    {
        return null;
    }

    @Override
    public final String getPayload()
    {
        // The token is compared ignoring case, and the match picks one of two decoded bodies. A
        // null token takes the else branch because equalsIgnoreCase returns false for null.
        if (decode("").equalsIgnoreCase(this.token))
        {
            return decode("");
        }
        else
        {
            return decode("");
        }
    }

    @Override
    public final Type getType()
    {
        return ShieldRequest2.Type.INIT;
    }

    @Override
    public final void onResponse(String json)
    {
        try
        {
            ShieldLogger.getInstance().log(decode("") + json, new Object[0]);
            // Cleared before parsing, so after a successful parse only result is set.
            this.error = null;
            ShieldLogger.getInstance().log(json, new Object[0]);
            JSONObject data = new JSONObject(json);
            // The second value is read as an int that defaults to 0 when it is missing or not
            // numeric, then turned into its decimal string, e.g. 7 becomes "7".
            this.result = new InitResult(data.optString(decode(""))
                    , String.valueOf(data.optInt(decode(""), 0))
            );
        }
        catch (Exception ex)
        {
            ErrorReporter.report(ex, decode(""), new Object[0]);
            // Logging, parsing and result construction all fail into this branch. Result keeps its
            // earlier value, because it is only assigned after parsing succeeds.
            this.error = ShieldException.unexpectedError(ex);
        }
    }

    @Override
    public final void onError(ShieldException ex)
    {
        // HTTP errors report the response body along with the message, and other kinds report only
        // the message. Either way the exception is kept in error for the caller.
        if (ex.kind == ShieldException.Kind.HTTP)
        {
            ErrorReporter.report(ex
                    , decode("")
                    , new Object[]
                            {
                                    ex.message
                                    , ex.body
                            }
            );
        }
        else
        {
            ErrorReporter.report(ex
                    , decode("")
                    , new Object[]
                            {
                                    ex.message
                            }
            );
        }
        this.error = ex;
    }

    /**
     * Decodes an obfuscated string: every char is XORed with the state of a
     * 16-bit LFSR that is stepped before each char.
     */
    public static String decode(String s)
    {
        // Each call restarts from this seed, so the output for a given input never depends on
        // earlier calls. The char cast on every step keeps the state within 16 bits.
        int key = 0x541d;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            int feedback = key ^ key >> 2 ^ key >> 3 ^ key >> 5;
            key = (char) (key >> 1 | (feedback & 1) << 15);
            builder.append((char) (s.charAt(i) ^ key));
        }
        return builder.toString();
    }
}
