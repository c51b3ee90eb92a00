package com.calveria.android.security;

import com.calveria.android.logging.ShieldLogger;

import java.security.MessageDigest;

/**
 * Fingerprint of a signing certificate: the SHA-256 of its bytes as lowercase hex.
 */
public final class SignatureHasher {

    private SignatureHasher() {
    }

    /** @return the hex digest, or "" when it can't be computed (logged under {@code tag}) */
    public static String hash(byte[] data, String tag) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            ShieldLogger.withTag(tag).error(e);
            return "";
        }
    }
}
