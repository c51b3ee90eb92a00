/*
 * Encrypts text for sending and stores maps under a caller-supplied key. encrypt makes a fresh
 * symmetric key and IV on each call, encrypts the text through aesEncrypt, then encrypts the
 * Base64 IV and key with the public key from getPublicKey and joins both parts into one Base64
 * string. rsaEncrypt applies that public key directly to raw bytes. encryptMap and decryptMap
 * serialize a Map with Java object streams and seal it under a key built from a string, placing
 * the random IV in front of the ciphertext. Algorithm names, separators, modes and flags come from
 * decodeLiteral, NativeUtils or XOR against the shared keys table, and
 * FeatureFlags.useNativeConfig() decides whether NativeUtils supplies them.
 */
package com.calveria.android.internal;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no per-call state beyond the NativeUtils reference, so each method builds its own key, IV
 * and Cipher on every call.
 */
public final class HybridCrypto {

    /**
     * Static table that every numeric constant in the class is derived from by XOR with a literal;
     * the same derived value serves as IV length, Base64 flag, cipher mode and array offset in
     * several methods, so changing one entry changes all of them.
     */
    private static long[] keys = new long[]{1674339106, 1982313608, 86733090, 228179356, 1741082824, 1209499995, 466047549};
    /**
     * Source of the PEM text, key algorithm and payload algorithm names when the native
     * configuration flag is set.
     */
    private final NativeUtils nativeUtils;

    public HybridCrypto(NativeUtils nativeUtils) {
        this.nativeUtils = nativeUtils;
    }

    /**
     * Rebuilds the public key on every call; the two branches differ in where the key text and
     * KeyFactory algorithm come from.
     */
    private PublicKey getPublicKey() throws Exception {
        byte[] decoded;
        String cleanPem;

        if (FeatureFlags.useNativeConfig()) {
            String pem = nativeUtils.getPb();
            // replaceAll treats the first argument as a regex, stripping matching text so that
            // only Base64 body characters reach the decoder.
            cleanPem = pem.replaceAll(decodeLiteral(""), decodeLiteral(""));
            decoded = Base64.decode(cleanPem, (int) keys[1] ^ 0x7627b48a);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            KeyFactory keyFactory = KeyFactory.getInstance(nativeUtils.getKeyFormat());
            return keyFactory.generatePublic(keySpec);
        } else {
            // The built-in key is Base64-wrapped text, so it is decoded once to get PEM-like text
            // and again after stripping to get the DER bytes.
            String encodedKey = decodeLiteral("");
            decoded = Base64.decode(encodedKey, (int) keys[1] ^ 0x7627b48a);
            // Base64 output is ASCII, so either String constructor gives the same text under an
            // ASCII-compatible default charset; this SDK check recurs throughout the class.
            String decodedStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(decoded, StandardCharsets.UTF_8) :
                    new String(decoded);
            cleanPem = decodedStr.replaceAll(decodeLiteral(""), decodeLiteral(""));
            decoded = Base64.decode(cleanPem, (int) keys[1] ^ 0x7627b48a);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            KeyFactory keyFactory = KeyFactory.getInstance(decodeLiteral(""));
            return keyFactory.generatePublic(keySpec);
        }
    }

    /**
     * Encrypts the bytes in a single doFinal with the public key, so input length is limited by
     * the key size and the chosen padding, and an oversize input throws to the caller.
     */
    public final String rsaEncrypt(byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(decodeLiteral(""));
        cipher.init((int) keys[3] ^ 0xd99bd9d, getPublicKey());
        byte[] encrypted = cipher.doFinal(input);
        byte[] encoded = Base64.encode(encrypted, (int) keys[1] ^ 0x7627b48a);
        if (Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131)) {
            return new String(encoded, StandardCharsets.UTF_8);
        } else {
            return new String(encoded);
        }
    }

    /**
     * Both branches do the same steps and differ only in where the KeyGenerator algorithm name
     * comes from; any failure, including in getPublicKey, propagates as an Exception.
     */
    public final String encrypt(@NonNull String plainData) throws Exception {
        String encryptedPayload;
        SecretKey aesKey;
        byte[] iv;

        if (FeatureFlags.useNativeConfig()) {
            KeyGenerator keyGen = KeyGenerator.getInstance(nativeUtils.getPayloadFormat());
            // Requests a 256-bit key, so the generator's algorithm must accept that size or init
            // throws.
            keyGen.init(256);
            aesKey = keyGen.generateKey();

            // IV length is the keys[0]-derived value, the same length encryptMap writes and
            // decryptMap expects.
            iv = new byte[(int) keys[0] ^ 0x63cc632e];
            new SecureRandom().nextBytes(iv);

            // aesEncrypt reads the native flag again itself, so the cipher transformation follows
            // the flag at that moment rather than this branch.
            encryptedPayload = aesEncrypt(plainData, iv, aesKey);
            byte[] encodedKey = Base64.encode(aesKey.getEncoded(), (int) keys[1] ^ 0x7627b48a);
            String encodedKeyStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encodedKey, StandardCharsets.UTF_8) :
                    new String(encodedKey);
            byte[] encodedIv = Base64.encode(iv, (int) keys[1] ^ 0x7627b48a);
            String encodedIvStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encodedIv, StandardCharsets.UTF_8) :
                    new String(encodedIv);

            // Joins IV first and key second with a separator; a receiver must split in that order,
            // and the separator must not occur in Base64 text.
            String keyPayload = encodedIvStr + decodeLiteral("") + encodedKeyStr;
            // Uses the default charset, unlike the SDK-gated UTF-8 conversions elsewhere; the
            // content is ASCII, so the bytes match.
            byte[] payload = keyPayload.getBytes();

            // This key payload is encrypted in one doFinal like rsaEncrypt, so IV plus key plus
            // separator must fit the public key's size limit.
            Cipher cipher = Cipher.getInstance(decodeLiteral(""));
            cipher.init((int) keys[3] ^ 0xd99bd9d, getPublicKey());
            byte[] encryptedKey = Base64.encode(cipher.doFinal(payload), (int) keys[1] ^ 0x7627b48a);
            String encryptedKeyStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encryptedKey, StandardCharsets.UTF_8) :
                    new String(encryptedKey);

            // Final layout before the outer Base64: the encrypted text, a separator, then the
            // public-key-encrypted IV and key.
            String combined = encryptedPayload + decodeLiteral("") + encryptedKeyStr;
            byte[] encoded = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    Base64.encode(combined.getBytes(StandardCharsets.UTF_8), (int) keys[1] ^ 0x7627b48a) :
                    Base64.encode(combined.getBytes(), (int) keys[1] ^ 0x7627b48a);
            return Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encoded, StandardCharsets.UTF_8) :
                    new String(encoded);
        } else {
            KeyGenerator keyGen = KeyGenerator.getInstance(decodeLiteral(""));
            keyGen.init(256);
            aesKey = keyGen.generateKey();

            iv = new byte[(int) keys[0] ^ 0x63cc632e];
            new SecureRandom().nextBytes(iv);

            encryptedPayload = aesEncrypt(plainData, iv, aesKey);

            byte[] encodedKey = Base64.encode(aesKey.getEncoded(), (int) keys[1] ^ 0x7627b48a);
            String encodedKeyStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encodedKey, StandardCharsets.UTF_8) :
                    new String(encodedKey);
            byte[] encodedIv = Base64.encode(iv, (int) keys[1] ^ 0x7627b48a);
            String encodedIvStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encodedIv, StandardCharsets.UTF_8) :
                    new String(encodedIv);

            String keyPayload = encodedIvStr + decodeLiteral("") + encodedKeyStr;
            byte[] payload = keyPayload.getBytes();

            Cipher cipher = Cipher.getInstance(decodeLiteral(""));
            cipher.init((int) keys[3] ^ 0xd99bd9d, getPublicKey());
            byte[] encryptedKey = Base64.encode(cipher.doFinal(payload), (int) keys[1] ^ 0x7627b48a);
            String encryptedKeyStr = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encryptedKey, StandardCharsets.UTF_8) :
                    new String(encryptedKey);

            String combined = encryptedPayload + decodeLiteral("") + encryptedKeyStr;
            byte[] encoded = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    Base64.encode(combined.getBytes(StandardCharsets.UTF_8), (int) keys[1] ^ 0x7627b48a) :
                    Base64.encode(combined.getBytes(), (int) keys[1] ^ 0x7627b48a);
            return Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    new String(encoded, StandardCharsets.UTF_8) :
                    new String(encoded);
        }
    }

    /**
     * Encrypts the UTF-8 or default-charset bytes of data with the given key and an
     * IvParameterSpec built from iv, and returns Base64 text; the iv length must suit the
     * transformation or init throws.
     */
    private String aesEncrypt(@NonNull String data, byte[] iv, SecretKey key) throws Exception {
        if (FeatureFlags.useNativeConfig()) {
            IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(nativeUtils.getPayloadTransformation());
            cipher.init((int) keys[3] ^ 0xd99bd9d, key, ivParamSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes());
            byte[] encoded = Base64.encode(encrypted, (int) keys[1] ^ 0x7627b48a);
            if (Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131)) {
                return new String(encoded, StandardCharsets.UTF_8);
            } else {
                return new String(encoded);
            }
        } else {
            IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(decodeLiteral(""));
            cipher.init((int) keys[3] ^ 0xd99bd9d, key, ivParamSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes());
            byte[] encoded = Base64.encode(encrypted, (int) keys[1] ^ 0x7627b48a);
            if (Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131)) {
                return new String(encoded, StandardCharsets.UTF_8);
            } else {
                return new String(encoded);
            }
        }
    }

    /**
     * Static, so it needs no NativeUtils; any exception, such as a key length the algorithm
     * rejects or an unserializable map value, is caught and the decodeLiteral result is returned
     * instead of Base64 output.
     */
    public static String encryptMap(@NonNull Map<String, Object> data, String secretKey) {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            // Every key and value in the map must be Serializable, otherwise writeObject throws
            // and the catch path is taken.
            oos.writeObject(data);
            oos.flush();
            byte[] rawData = bos.toByteArray();

            SecretKeySpec secretKeySpec;
            // The key bytes are the string's raw bytes, so the string's byte length must match a
            // key size the algorithm accepts.
            byte[] keyBytes = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    secretKey.getBytes(StandardCharsets.UTF_8) :
                    secretKey.getBytes();
            secretKeySpec = new SecretKeySpec(keyBytes, decodeLiteral(""));

            byte[] iv = new byte[(int) keys[0] ^ 0x63cc632e];
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);

            AlgorithmParameterSpec parameterSpec;
            // On newer SDK levels GCM parameters with a 128-bit tag are used, otherwise a plain IV
            // spec; decryptMap applies the same test, so data must be read back on the same side
            // of that SDK boundary.
            if (Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131)) {
                parameterSpec = new GCMParameterSpec(128, iv);
            } else {
                parameterSpec = new IvParameterSpec(iv);
            }

            Cipher cipher = Cipher.getInstance(decodeLiteral(""));
            cipher.init((int) keys[3] ^ 0xd99bd9d, secretKeySpec, parameterSpec);
            byte[] encryptedData = cipher.doFinal(rawData);

            // Output is IV followed by ciphertext; for example, with a 12-byte IV and 40 bytes of
            // ciphertext the result is 52 bytes with the ciphertext starting at offset 12.
            byte[] result = new byte[encryptedData.length + ((int) keys[0] ^ 0x63cc632e)];
            System.arraycopy(iv, (int) keys[4] ^ 0x67c6d0c8, result, (int) keys[4] ^ 0x67c6d0c8, (int) keys[0] ^ 0x63cc632e);
            System.arraycopy(encryptedData, (int) keys[4] ^ 0x67c6d0c8, result, (int) keys[0] ^ 0x63cc632e, encryptedData.length);

            // Encodes with the keys[4]-derived flag, while decryptMap decodes with the
            // keys[1]-derived flag.
            return Base64.encodeToString(result, (int) keys[4] ^ 0x67c6d0c8);
        } catch (Exception e) {
            return decodeLiteral("");
        }
    }

    /**
     * Returns a new empty HashMap on any failure, so callers cannot tell a bad key or corrupt
     * input from a stored empty map.
     */
    public final Map<String, Object> decryptMap(@NonNull String encryptedDataStr, String secretKey) {
        try {
            byte[] encryptedData = Base64.decode(encryptedDataStr, (int) keys[1] ^ 0x7627b48a);

            // Only inputs shorter than the IV are rejected here; an input exactly IV-long yields
            // an empty ciphertext, which doFinal then handles or rejects.
            if (encryptedData.length < ((int) keys[0] ^ 0x63cc632e)) {
                return new HashMap<>();
            }

            byte[] iv = new byte[(int) keys[0] ^ 0x63cc632e];
            byte[] ciphertext = new byte[encryptedData.length - ((int) keys[0] ^ 0x63cc632e)];
            System.arraycopy(encryptedData, (int) keys[4] ^ 0x67c6d0c8, iv, (int) keys[4] ^ 0x67c6d0c8, (int) keys[0] ^ 0x63cc632e);
            System.arraycopy(encryptedData, (int) keys[0] ^ 0x63cc632e, ciphertext, (int) keys[4] ^ 0x67c6d0c8, ciphertext.length);

            AlgorithmParameterSpec parameterSpec;
            if (Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131)) {
                parameterSpec = new GCMParameterSpec(128, iv);
            } else {
                parameterSpec = new IvParameterSpec(iv);
            }

            SecretKeySpec secretKeySpec;
            byte[] keyBytes = Build.VERSION.SDK_INT >= ((int) keys[2] ^ 0x52b7131) ?
                    secretKey.getBytes(StandardCharsets.UTF_8) :
                    secretKey.getBytes();
            secretKeySpec = new SecretKeySpec(keyBytes, decodeLiteral(""));

            Cipher cipher = Cipher.getInstance(decodeLiteral(""));
            // Mode comes from the keys[1]-derived value, unlike the keys[3]-derived mode used by
            // the encrypting methods.
            cipher.init((int) keys[1] ^ 0x7627b48a, secretKeySpec, parameterSpec);
            byte[] decryptedData = cipher.doFinal(ciphertext);

            try (ByteArrayInputStream bis = new ByteArrayInputStream(decryptedData);
                 ObjectInputStream ois = new ObjectInputStream(bis)) {
                // Unchecked cast; a serialized object that is not a Map throws ClassCastException,
                // which the outer catch turns into an empty map.
                return (Map<String, Object>) ois.readObject();
            }
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    // Decodes an obfuscated string literal character by character.
    public static String decodeLiteral(String encryptedText) {
        // The loop step expression reduces algebraically to i plus the keys[3]-derived value, and
        // the per-character expression reduces to (i modulo the keys[6]-derived value) XOR
        // ((keys[5]-derived value XOR c) plus twice the keys[3]-derived value minus 2), cut to a
        // char.
        StringBuilder patternResult = new StringBuilder();
        for (int i = (int) keys[4] ^ 0x67c6d0c8; i < encryptedText.length(); i = i + ((int) keys[3] ^ 0xd99bd9d) + ((int) keys[3] ^ 0xd99bd9d) + (~((int) keys[3] ^ 0xd99bd9d) | ~i) + (((int) keys[3] ^ 0xd99bd9d) + i - (((int) keys[3] ^ 0xd99bd9d) + i + ((int) keys[3] ^ 0xd99bd9d) + (~((int) keys[3] ^ 0xd99bd9d) | ~i)))) {
            char c = encryptedText.charAt(i);
            patternResult.append((char) (i % ((int) keys[6] ^ 0x1bc7adc2) ^ (((int) keys[5] ^ 0x481774a6) + c
                    + ((int) keys[3] ^ 0xd99bd9d) + (~((int) keys[5] ^ 0x481774a6) | ~c) - (((int) keys[5] ^ 0x481774a6) + c
                    - (c + ((int) keys[5] ^ 0x481774a6) + ((int) keys[3] ^ 0xd99bd9d) + (~((int) keys[5] ^ 0x481774a6) | ~c))))));
        }
        // The output is built one character per visited index, so skipped indexes contribute
        // nothing.
        return patternResult.toString();
    }
}
