/*
 * Wraps one HTTP connection for a config request and finishes the exchange on close. It records
 * the server certificate issuer, checks the status code, reads the body and hands it to the
 * request's onResponse. ConfigFetcher.certificateIssuer is static state shared across connections.
 * A SignatureRequest compares against it and asks Shield to send the device signature when it
 * changes, while an ErrorReportRequest just overwrites it. Failures surface as HTTP, network or
 * unexpected ShieldException values. The base disconnect and the output close sit in a finally
 * block around the status and body handling.
 */
package com.calveria.android.network;

import com.calveria.android.Shield;
import com.calveria.android.ShieldException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

final class ConfigConnection extends ConnectionWrapper {

    /**
     * Static key values from which the certificate index and the character-transform constants
     * used by decode are derived by XOR.
     */
    private static long[] keys = new long[3];

    static {
        keys[0] = 1929588826L;
        keys[1] = 1964354778L;
        keys[2] = 1323819955L;
    }

    /**
     * The request supplies the URL for error reports and receives the response body through
     * onResponse.
     */
    private ShieldRequest2 shieldRequest2;
    /**
     * Passed to the static ConfigFetcher helpers readStream and buildUrl, which read streams and
     * build the request URL.
     */
    private ConfigFetcher fetcher;

    public ConfigConnection(ConfigFetcher fetcher, HttpURLConnection connection, InputStream input, OutputStream output, ShieldRequest2 request2)
            throws IOException {
        super(connection, input, output);
        this.fetcher = fetcher;
        this.shieldRequest2 = request2;
    }

    @Override
    public final void close()
            throws IOException {
        if (this.connection == null) {
            return;
        }
        // Resend the device signature when the server certificate issuer changes.
        if (this.shieldRequest2 instanceof SignatureRequest)
            try {
                // The stored issuer must already hold a non-empty baseline, for example one set by
                // an earlier ErrorReportRequest close, before a change can be detected.
                if ((ConfigFetcher.certificateIssuer != null) && (ConfigFetcher.certificateIssuer.length() > 0)) {
                    // The cast assumes an HTTPS connection. A plain HttpURLConnection would throw
                    // ClassCastException here, which the empty catch of this branch swallows.
                    Certificate[] certificates = ((HttpsURLConnection)this.connection).getServerCertificates();
                    if ((certificates != null) && (certificates.length > 0)) {
                        // Picks one certificate from the server chain by an index derived from
                        // keys[0] and reads its issuer distinguished name.
                        X509Certificate certificate = (X509Certificate)certificates[(int) keys[0] ^ 0x7303305a];
                        if (certificate.getIssuerX500Principal() != null) {
                            String issuer = certificate.getIssuerX500Principal().toString();
                            // A send happens only when the issuer is non-empty and actually
                            // differs. The stored issuer is updated first, so a later close with
                            // the same chain does not send again.
                            if ((issuer.length() > 0) && (!Objects.equals(ConfigFetcher.certificateIssuer, issuer))) {
                                ConfigFetcher.certificateIssuer = issuer;
                                Shield.getInstance().sendDeviceSignature(decode(""));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        else if ((this.shieldRequest2 instanceof ErrorReportRequest)) {
            // Unlike the signature branch, this lookup has no surrounding catch, so a cast or
            // certificate exception propagates out of close.
            Certificate[] certificates = ((HttpsURLConnection)this.connection).getServerCertificates();
            if ((certificates != null) && (certificates.length > 0)) {
                X509Certificate certificate = (X509Certificate)certificates[(int) keys[0] ^ 0x7303305a];
                if (certificate.getIssuerX500Principal() != null) {
                    String issuer = certificate.getIssuerX500Principal().toString();
                    if (issuer.length() > 0) {
                        ConfigFetcher.certificateIssuer = issuer;
                    }
                }

            }

        }

        try
        {
            // getResponseCode waits for the response headers. Any code of 300 or more, for example
            // 304 or 500, is treated as an error.
            int responseCode = this.connection.getResponseCode();
            if (responseCode >= 300) {
                String errorBody;
                try {
                    errorBody = ConfigFetcher.readStream(this.fetcher, this.connection.getInputStream());
                } catch (IOException e) {
                    // HttpURLConnection throws IOException from getInputStream for many error
                    // statuses, so the fallback reads the error body from getErrorStream instead.
                    errorBody = ConfigFetcher.readStream(this.fetcher, this.connection.getErrorStream());
                }
                // The thrown error carries the request URL built by ConfigFetcher, the status
                // code, a message joining the code and the reason phrase, and the error body.
                throw ShieldException.httpError(ConfigFetcher.buildUrl(this.fetcher, this.shieldRequest2), responseCode, responseCode + decode("") + this.connection.getResponseMessage(), errorBody);
            }
            try
            {
                // Only statuses below 300 reach here. The whole body is read, then handed to the
                // request. An IOException becomes a network error, and anything else thrown,
                // including from onResponse, becomes an unexpected error.
                String body = ConfigFetcher.readStream(this.fetcher, this.connection.getInputStream());
                this.shieldRequest2.onResponse(body);
            } catch (IOException e) {
                throw ShieldException.networkError(e);
            } catch (Exception e) {
                throw ShieldException.unexpectedError(e);
            }
        } finally {
            // Disconnects through the base class, then closes the output stream, both after
            // success or after any exception from the status and body handling.
            super.close();
            this.output.close();
        }
    }

    // Decodes an obfuscated string literal.
    public static String decode(String string) {
        StringBuilder result = new StringBuilder();
        long step;
        int inverted;
        // The index starts from a value derived from keys[0]. The increment is computed from step
        // and inverted, both of which are assigned at the end of each pass.
        for (int i = (int) keys[0] ^ 0x7303305a; i < string.length(); i = i + ((int) step ^ 0x4ee7e3b2)
                + ((int) step ^ 0x4ee7e3b2) + (~((int) step ^ 0x4ee7e3b2) | inverted) + (((int) step ^ 0x4ee7e3b2) + i
                - (((int) step ^ 0x4ee7e3b2) + i + ((int) step ^ 0x4ee7e3b2) + (~((int) step ^ 0x4ee7e3b2) | inverted)))) {
            char ch = string.charAt(i);
            long offsetKey = keys[1];
            long maskKey = keys[2];
            int notCh = ~ch;
            // Each output char is a fixed arithmetic mix of the input char with constants derived
            // from keys[1] and keys[2], cut to 16 bits by the char cast.
            result.append((char) (((int) offsetKey ^ 0x75155a0b) + ch + ((int) maskKey ^ 0x4ee7e3b2)
                    + (~((int) offsetKey ^ 0x75155a0b) | notCh) - (((int) offsetKey ^ 0x75155a0b) + ch
                    - (ch + ((int) offsetKey ^ 0x75155a0b) + ((int) maskKey ^ 0x4ee7e3b2) + (notCh | ~((int) offsetKey ^ 0x75155a0b))))));
            step = keys[2];
            inverted = ~i;
        }
        return result.toString();
    }
}
