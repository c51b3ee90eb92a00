// Stand-in for common.util.sign.SignUtils of the maker's in-house signing library: the request sign is
// the lower-case hex MD5 of source + qid + loadBalance.
package common.util.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String source, String qid, String loadBalance) {
        try {
            byte[] d = MessageDigest.getInstance("MD5")
                    .digest((source + qid + loadBalance).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
