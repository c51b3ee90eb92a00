/*
 * Carries one upload request whose URL is built from id and a 0 or 1 mode, with the payload and
 * version set by the caller before sending. Headers are signed with the endpoint and id, the body
 * type is JSON, and params are always an empty map. Errors are only logged and the response is
 * ignored, so the caller gets no result or error state back from this object.
 */
package com.calveria.android.network;

import com.calveria.android.ShieldException;
import com.calveria.android.logging.ShieldLogger;

import java.util.HashMap;
import java.util.Map;

public final class UploadRequest
        extends ShieldRequest2
{


  private final String id;
  private final String endpoint;
  private final String key;
  private final String label;
  private String version;
  private String payload;
  /**
   * Starts at 0, and setMode turns a boolean into 1 or 0 for the URL.
   */
  private int mode = 0;

  public UploadRequest(String endpoint, String key, String id, String label)
  {
    this.id = id;
    this.endpoint = endpoint;
    this.key = key;
    this.label = label;
  }

  public final void setPayload(String payload)
  {

    this.payload = payload;
  }


  public final void setVersion(String version)
  {

    this.version = version;
  }


  @Override
  public final HashMap<String, String> getHeaders()
  {
    // Headers are built fresh from endpoint and id on every call and copied into a new map.
    final Map<String, String> sigs =
            ShieldRequest2.signedHeaders(this.endpoint, this.id);

    return new HashMap<String, String>(sigs);
  }


  @Override
  public final String getPayload()
  {

    return this.payload;
  }


  @Override
  public final String getName()
  {

    return this.endpoint;
  }


  @Override
  public final Type getType()
  {
    return Type.UPLOAD;
  }


  @Override
  public final BodyType getBodyType()
  {
    return BodyType.JSON;
  }


  @Override
  public final Map<String, Object> getParams()
  {

    // A new empty map each call, so a caller's changes to it never carry over to the next call.
    return new HashMap<String, Object>();
  }


  @Override
  public final String getUrl()
  {
    // Id and mode fill the format string in that order, e.g. mode is 1 after setMode(true) and 0
    // if setMode was never called.
    return String.format(decode(""), this.id, this.mode);
  }


  @Override
  public final void onError(ShieldException ex)
  {
    // The error is only logged, and no field records it.
    ShieldLogger.getInstance().logError(ex);
  }


  @Override
  public final String getVersion()
  {
    return this.version;
  }


  public final void setMode(boolean srv)
  {
    this.mode = srv ? 1 : 0;
  }

  /**
   * Decodes an obfuscated string: every char is XORed with the state of a
   * 16-bit LFSR that is stepped before each char.
   */
  public static String decode(String s)
  {
    int key = 0x9ac6;
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      int feedback = key ^ key >> 2 ^ key >> 3 ^ key >> 5;
      key = (char) (key >> 1 | (feedback & 1) << 15);
      builder.append((char) (s.charAt(i) ^ key));
    }
    return builder.toString();
  }


  @Override
  public final void onResponse(String json)
  {
  }
}
