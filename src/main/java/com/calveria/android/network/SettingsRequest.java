/*
 * Carries one settings request. Name, method, key and label are fixed at construction, while the
 * caller supplies the URL, payload, version and params through setters. getHeaders merges signed
 * headers into a header map that persists across calls, and getParams serialises params into one
 * JSON string stored in a reused cache map. onResponse copies feature flags and a timeout from the
 * reply into settings, then decides between filling data and recording error. Settings, data and
 * error are public and are read by the caller after a response or error arrives.
 */
package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.internal.ErrorReporter;
import com.calveria.android.internal.ShieldSettings;
import com.calveria.android.logging.ShieldLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsRequest
        extends ShieldRequest2
{

  /**
   * Every getParams call clears and refills this map, so a caller still holding an earlier return
   * value sees it change.
   */
  private final HashMap<String, Object> cache = new HashMap<String, Object>();
  /**
   * Keeps the fixed entry added in the constructor, anything addHeaders adds, and the signed
   * headers merged in on each getHeaders call.
   */
  private final HashMap<String, String> headers;
  private final String key;
  private final String name;
  private final String method;
  private final String label;
  public ShieldSettings settings;
  public JSONObject data;
  public ShieldException error;
  private String url;
  private String payload;
  private Map<String, Object> params;
  private String version;

  public SettingsRequest(String name, String method, String key, String label)
  {
    new JSONObject();
    this.headers = new HashMap<String, String>();
    this.key = key;
    this.name = name;
    this.method = method;

    this.headers.put(decode(""), decode(""));
    this.label = label;
  }

  /**
   * Decodes an obfuscated string: every char is XORed with the state of a
   * 16-bit LFSR that is stepped before each char.
   */
  public static String decode(String s)
  {
    int key = 0xed25;
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      int feedback = key ^ key >> 2 ^ key >> 3 ^ key >> 5;
      key = (char) (key >> 1 | (feedback & 1) << 15);
      builder.append((char) (s.charAt(i) ^ key));
    }
    return builder.toString();
  }


  public final void setPayload(String payload)
  {
    this.payload = payload;
  }


  public final void setUrl(String url)
  {
    this.url = url;
  }

  public final void setVersion(String version)
  {
    this.version = version;
  }


  @Override
  public final HashMap<String, String> getHeaders()
  {
    final Map<String, String> sigs =
            ShieldRequest2.signedHeaders(this.name, this.key);
    // putAll overwrites entries with the same key, so signed headers replace any same-named header
    // that addHeaders added. The live map is returned, not a copy.
    this.headers.putAll(sigs);
    return this.headers;
  }


  @Override
  public final String getPayload()
  {
    return this.payload;
  }


  @Override
  public final String getName()
  {
    return this.name;
  }


  @Override
  public final Type getType()
  {
    return Type.SETTINGS;
  }


  @Override
  public final BodyType getBodyType()
  {
    return BodyType.JSON;
  }


  @Override
  public final Map<String, Object> getParams()
  {

    // This default is sent when building the JSON fails.
    String paramsJson = decode("");
    try
    {
      JSONObject finalParams = new JSONObject();
      // If setParams was never called, iterating the null map throws inside the try. The exception
      // is caught and reported, and the default string is used.
      for (Map.Entry<String, Object> entry : this.params.entrySet())
      {
        if (entry.getValue() != null)
        {
          finalParams.put(entry.getKey(), entry.getValue());
        }
        else
        {
          // Null values become JSONObject.NULL so the key still appears with a null value. Putting
          // a plain null would remove the key instead.
          finalParams.put(entry.getKey(), JSONObject.NULL);
        }
      }
      paramsJson = finalParams.toString();
    }
    catch (Exception ex)
    {
      ErrorReporter.report(ex, decode(""), new Object[0]);
    }


    this.cache.clear();

    this.cache.put(decode(""), paramsJson);

    return this.cache;
  }

  @Override
  public final String getUrl()
  {
    return this.url;
  }


  @Override
  public final void onError(ShieldException ex)
  {
    if (ex.kind == ShieldException.Kind.HTTP)
    {
      ErrorReporter.report(ex
              , decode("")
              , new Object[]{ex.message, ex.body});
    }
    else
    {
      ErrorReporter.report(ex
              , decode("")
              , new Object[]{ex.message});
    }
    this.error = ex;
  }


  public final void addHeaders(HashMap<String, String> map)
  {
    this.headers.putAll(map);
  }

  @Override
  public final String getVersion()
  {
    return this.version;
  }

  @Override
  public final void onResponse(String json)
  {
    try
    {
      ShieldLogger.getInstance().log(decode("") + json, new Object[0]);
      JSONObject respObj = new JSONObject(json);
      String Sresult = respObj.optString(decode(""), decode(""));

      // Settings is created on the first response and kept. Each optX call defaults to the current
      // value, so a field missing from the reply keeps its earlier setting, e.g. a reply without
      // the timeout key leaves timeoutMillis unchanged.
      if (this.settings == null)
      {
        this.settings = new ShieldSettings();
      }

      boolean FEATURE_USE_LOCATION = respObj.optBoolean(decode(""), this.settings.featureUseLocation);
      boolean FEATURE_GET_ALL_APPS = respObj.optBoolean(decode(""), this.settings.featureGetAllApps);
      boolean FEATURE_GET_EVENT_BUFFER = respObj
      .optBoolean(decode(""), this.settings.featureGetEventBuffer);
      long TIMEOUT_MILIS = respObj.optLong(decode(""), this.settings.timeoutMillis);
      boolean FEATURE_ALT_GEO_LOCATION = respObj
              .optBoolean(decode(""), this.settings.featureAltGeoLocation);


      // The flags are applied whatever the status, even when the reply is then treated as an
      // error.
      this.settings.featureUseLocation = FEATURE_USE_LOCATION;
      this.settings.featureGetAllApps = FEATURE_GET_ALL_APPS;
      this.settings.featureGetEventBuffer = FEATURE_GET_EVENT_BUFFER;
      this.settings.timeoutMillis = TIMEOUT_MILIS;
      this.settings.featureAltGeoLocation = FEATURE_ALT_GEO_LOCATION;

      // Only a matching status fills data and clears error. Any other status records the reply's
      // message as an unexpected error and leaves data unchanged.
      if (Sresult.equals(decode("")))
      {
        this.data = respObj.optJSONObject(decode(""));
        this.error = null;
        return;
      }
      this.error = ShieldException.unexpectedError(new Throwable(respObj.optString(decode(""))));
    }
    catch (JSONException ex)
    {
      // A reply that is not valid JSON fails at the parse, before settings is touched, and becomes
      // an unexpected error.
      ErrorReporter.report(ex, decode(""), new Object[0]);
      this.error = ShieldException.unexpectedError(ex);
      ShieldLogger.getInstance().logError(ex);
    }
  }

  /**
   * The map is kept by reference, so later changes to it show up in the next getParams call.
   */
  public final void setParams(Map<String, Object> params)
  {
    this.params = params;
  }

}
