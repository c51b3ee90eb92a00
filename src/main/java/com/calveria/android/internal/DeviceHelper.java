/*
 * Static Android helpers that read device state, draw images, encode bytes and run background
 * work, many of them catching failures and returning a fallback such as false, 0, null or a string
 * from decodeString. The settings, permission and service readers each wrap one platform call.
 * createTextBitmap and createLabelBitmap both start from createNoiseBitmap and draw text over it.
 * getApkSignature digests a signer certificate, formats the digest with toHex and passes it to
 * Cpr.rsaEncrypt. Pools from getPrimaryPool and getSecondaryPool are recorded per key in two
 * shared concurrent maps, and many literals and counts are computed at run time from decodeString
 * or from XOR against xorKeys.
 */
package com.calveria.android.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calveria.android.ShieldException;
import com.calveria.android.signing.ApkSignatureVerifier;

import executors.ExecutorCloser;
import location.LocationState;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceHelper {

    /**
     * Any exception from the service lookup, the cast or LocationState.isEnabled is caught, so the
     * caller sees false instead of a failure.
     */
    public static boolean isLocationEnabled(Context context) {
        try {
            return LocationState.isEnabled((LocationManager) context.getSystemService(decodeString("")));
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Both Class.forName probes must succeed before availability is asked; a missing class throws
     * ClassNotFoundException, which is caught and reported as false. Only ConnectionResult.SUCCESS
     * counts, so any other status, such as an update being required, also gives false.
     */
    public static boolean hasPlayServices(Context context) {
        try {
            Class.forName(decodeString(""));
            Class.forName(decodeString(""));
            int res = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return res == ConnectionResult.SUCCESS;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Same check as hasPlayServices but with a single class probe, so it can return true where the
     * two-probe variant returns false.
     */
    public static boolean hasPlayServicesLite(Context context) {
        try {
            Class.forName(decodeString(""));
            int res = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return res == ConnectionResult.SUCCESS;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * A null service or any exception gives 0, which is also AudioManager.MODE_NORMAL, so a caller
     * cannot tell a failed lookup from the normal mode.
     */
    public static int getAudioMode(Context context) {
        try {
            AudioManager audioManager = getSystemServiceOf(context, decodeString(""));
            if (audioManager != null) {
                return audioManager.getMode();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * checkCallingOrSelfPermission also passes when the process calling in over IPC holds the
     * permission, unlike hasCompatPermission, which looks only at this app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unchecked cast: T is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at the caller rather than here.
     */
    public static <T> T getSystemServiceOf(Context context, String serviceName) {
        return (T) context.getSystemService(serviceName);
    }

    /**
     * One entry is picked at random for each drawn character in createTextBitmap; its length
     * bounds that random index.
     */
    private static final int[] colorPalette = {
            Color.YELLOW,
            Color.RED,
            Color.CYAN,
            Color.BLUE,
            Color.GREEN,
            Color.BLACK
    };

    /**
     * Font file names, one picked at random per character in createTextBitmap and appended to a
     * common prefix.
     */
    private static final String[] fontPaths = new String[]{
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString("")
    };

    /**
     * Produces a 200 by 120 image with random light speckle over grey; callers draw text on the
     * returned bitmap.
     */
    private static Bitmap createNoiseBitmap() {
        Bitmap bmp = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        // Opaque mid grey base; because noise is OR-ed in below, no channel can drop below 0x88.
        bmp.eraseColor(0xFF888888);

        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);

        Random rnd = new Random();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // nextInt(101) yields 0 to 100, so 60 to 100 selects a pixel: 41 of 101 outcomes,
                // about 40 percent of pixels.
                if (rnd.nextInt(101) >= 60) {
                    int idx = y * w + x;
                    int c = rnd.nextInt(255);
                    // OR-ing instead of replacing keeps every speckle at least as bright as the
                    // base: with c = 0x30, 0x88 | 0x30 = 0xB8 in each channel. nextInt(255) gives
                    // 0 to 254, and Color.rgb keeps alpha at 0xFF.
                    pixels[idx] |= Color.rgb(c, c, c);
                }
            }
        }

        // A new bitmap is filled from the modified array; bmp itself keeps its plain grey pixels.
        Bitmap noisyBmp = Bitmap.createBitmap(w, h, bmp.getConfig());
        noisyBmp.setPixels(pixels, 0, w, 0, 0, w, h);

        Canvas cnr = new Canvas(noisyBmp);
        cnr.drawBitmap(noisyBmp, 0, 0, null);

        return noisyBmp;
    }


    /**
     * Each of the six characters is taken at an index from 0 to 35 of the string returned by
     * decodeString, so that string must hold at least 36 characters or charAt throws
     * StringIndexOutOfBoundsException, which is not caught here.
     */
    public static String randomString() {
        StringBuilder sb = new StringBuilder(6);
        for (int i = 0; i < 6; i++)
            sb.append(decodeString("")
                    .charAt(new Random().nextInt(36)));
        return sb.toString();
    }

    /**
     * Class.forName throws ClassNotFoundException when the class is absent from this loader, which
     * maps to false.
     */
    public static boolean isProbeClassPresent() {
        try {
            Class.forName(decodeString(""));
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static int getSystemIntSetting(Context context, String key) {
        try {
            // Without a default, Settings.System.getInt throws SettingNotFoundException when the
            // key is absent or not an integer; that maps to 0, the same result as a stored 0.
            return Settings.System.getInt(context.getContentResolver(), key);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /** XOR-decodes an obfuscated string with a fixed 16-bit key. */
    public static String decodeString(String encoded) {
        // Each char is XORed with the low 16 bits of key, and XOR is its own inverse, so applying
        // decodeString twice restores the input; for example 'A' (0x41) becomes 0xB386 and back.
        // Output length always equals input length.
        StringBuilder decoded = new StringBuilder();
        int key = 0xB3C7;

        for (int i = 0; i < encoded.length(); i++) {
            char ch = encoded.charAt(i);
            ch = (char) (ch ^ key);
            decoded.append(ch);
        }

        return decoded.toString();
    }

    /**
     * Constants XORed with literals at each use to produce counts, indices, coordinates,
     * characters and SDK levels; each entry is cast to int first, so only its low 32 bits matter,
     * and changing one entry changes every value derived from it.
     */
    private static long[] xorKeys = new long[]{
            834598170,
            622086427,
            720255970,
            -1623830625,
            676957047,
            1528368231,
            730228500,
            1764830596,
            1314605359,
            657639834,
            647424445,
            -2102001545,
            1931862017,
            222239585,
            1254062510,
            1989271945,
            1309741967,
            1074235065,
            287180446,
            366453309,
            253830101,
            50066753,
            149740378,
            1197745966,
            788311373,
            1462562767,
            1525618825,
            394011922,
            1575716804,
            522055422,
            1835390727,
            1963761830,
            226378613,
            536068593,
            1499161922,
            863222403,
            1603666643,
            545825877,
            1144468336,
            1682305333,
            -2046715050,
            -2001745960,
            -2065424901,
            -2091099580,
            197719685,
            336020641,
            159114262,
            591218225,
            254925721,
            1423617490,
            1636159450,
            1832203833,
            406937374,
            1915143012,
            243479467,
    };

    public static String getSecureString(Context context, String key) {
        try {
            // The platform returns null for an unset key; only an exception yields the empty
            // string, so callers must handle both.
            return Settings.Secure.getString(context.getContentResolver(), key);
        } catch (Exception ignored) {
            return "";
        }
    }

    public static int getSecureInt(Context context, String key) {
        try {
            // Absent or non-integer values throw SettingNotFoundException and fall through to 0.
            return Settings.Secure.getInt(context.getContentResolver(), key);
        } catch (Settings.SettingNotFoundException e) {

        }

        return 0;
    }

    public static int getGlobalInt(Context context, String key) {
        try {
            // Absent or non-integer values throw SettingNotFoundException and fall through to 0.
            return Settings.Global.getInt(context.getContentResolver(), key);
        } catch (Settings.SettingNotFoundException e) {

        }

        return 0;
    }

    public static String getGlobalString(Context context, String key) {
        try {
            // Null for an unset key, empty string only when the call throws.
            return Settings.Global.getString(context.getContentResolver(), key);
        } catch (Exception ignored) {
            return "";
        }
    }

    public static boolean hasCompatPermission(Context context, String permission) {
        // Checks only this app's own grant, regardless of any IPC caller.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static SharedPreferences getPrefs(@NonNull Context context, @NonNull String fileName) {
        // A suffix from decodeString is appended, so the file opened differs from fileName as
        // given; every caller passing the same fileName shares one private file.
        return context.getSharedPreferences(fileName + decodeString(""), Context.MODE_PRIVATE);
    }

    /**
     * Each character gets its own random color, font, size and vertical jitter, while x advances
     * by a fixed step per index. Glyphs whose x falls beyond the 200-pixel width are clipped, so
     * long text is cut off.
     */
    public static Bitmap createTextBitmap(String text) {
        Bitmap noiseBmp = createNoiseBitmap();
        Canvas canvas = new Canvas(noiseBmp);
        canvas.drawBitmap(noiseBmp, 0, 0, null);

        Paint textPaint = new Paint();

        for (int i = 0; i < text.toCharArray().length; i++) {
            char c = text.toCharArray()[i];

            int colorIndex = new Random().nextInt(colorPalette.length);
            textPaint.setColor(colorPalette[colorIndex]);

            try {
                // On a load failure the exception is swallowed and the paint keeps the previous
                // character's typeface, or the default one for the first character.
                StringBuilder fontPath = new StringBuilder(decodeString(""));
                int fontIndex = new Random().nextInt(fontPaths.length);
                fontPath.append(fontPaths[fontIndex]);
                Typeface typeface = Typeface.createFromFile(fontPath.toString());
                textPaint.setTypeface(typeface);
            } catch (Exception ignored) {
            }

            // nextInt(8) returns 0 to 7, so sizes range from 24 to 31 pixels.
            int textSize = new Random().nextInt(8) + 24;
            textPaint.setTextSize(textSize);

            // x starts at one XOR-derived offset and advances by another per index i, so spacing
            // is fixed no matter which size or font was chosen.
            int x = (0x4e5b4931 ^ (int) xorKeys[8]) + (0x69312d9c ^ (int) xorKeys[7]) * i;
            // The baseline is an XOR-derived value plus nextInt(10) - 5, a jitter of -5 to +4
            // pixels.
            int y = (0x2732c9a8 ^ (int) xorKeys[9]) + new Random().nextInt(10) - 5;

            canvas.drawText(String.valueOf(c), x, y, textPaint);
        }

        return noiseBmp;
    }


    /**
     * Splits input on one regex from decodeString and counts the parts that fully match a second
     * regex, returning the part at which that count equals an XOR-derived target. Null input,
     * empty input, or too few matching parts give null.
     */
    public static String firstMatchingToken(String input) {
        if (input != null && !input.isEmpty()) {
            int sCount = 0;
            for (String part : input.split(decodeString(""))) {
                if (part.matches(decodeString(""))) {
                    sCount++;
                    if (sCount == (0x31bef51b ^ (int) xorKeys[0])) return part;
                }
            }
        }
        return null;
    }

    /**
     * Looks up a declared method with a name from decodeString and one String parameter and
     * invokes it with a null receiver, so it must be static and accessible; otherwise invoke
     * throws and the decodeString fallback is returned.
     */
    @SuppressLint("PrivateApi")
    public static String reflectInvoke(String className, String param) {
        try {
            Class<?> clazz = Class.forName(className);
            Method m = clazz.getDeclaredMethod(decodeString(""), String.class);
            return (String) m.invoke(null, param);
        } catch (Exception ignored) {
        }
        return decodeString("");
    }

    public static String callReflectiveString(String param) {
        // Applies reflectInvoke to a fixed class name from decodeString.
        return reflectInvoke(decodeString(""), param);
    }


    public static boolean isBlank(CharSequence cs) {
        // TextUtils.isEmpty covers null and zero length; getTrimmedLength then treats characters
        // at or below space as blank, so " \t" counts as blank.
        return TextUtils.isEmpty(cs) || TextUtils.getTrimmedLength(cs) == 0;
    }

    public static String getSystemString(Context context, String key) {
        try {
            // Null for an unset key, empty string only when the call throws.
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Draws last4 and txnId, each followed by a string from decodeString, in opaque black 24-pixel
     * text with its baseline at (30, 50) over the noise background.
     */
    public static Bitmap createLabelBitmap(int last4, int txnId) {
        Bitmap noiseBmp = createNoiseBitmap();
        Canvas canvas = new Canvas(noiseBmp);
        canvas.drawBitmap(noiseBmp, 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setTextSize(24);
        canvas.drawText(last4 + decodeString("") + txnId + decodeString(""), 30, 50, paint);

        return noiseBmp;
    }

    public static String toHex(byte[] data) {
        // Sixteen characters, indexed by a nibble value of 0 to 15, each computed from a literal
        // XORed with an xorKeys entry.
        final char[] HEX = new char[]{
                (char) (0x4e1113bf ^ (int) xorKeys[16]),
                (char) (0x40078688 ^ (int) xorKeys[17]),
                (char) (0x2732c9a8 ^ (int) xorKeys[9]),
                (char) (0xf2123e6 ^ (int) xorKeys[20]),
                (char) (0x2fbf575 ^ (int) xorKeys[21]),
                (char) (0x8ecdb6f ^ (int) xorKeys[22]),
                (char) (0x47642718 ^ (int) xorKeys[23]),
                (char) (0x572ceff8 ^ (int) xorKeys[25]),
                (char) (0x5aef18b1 ^ (int) xorKeys[26]),
                (char) (0x5deb87fd ^ (int) xorKeys[28]),
                (char) (0x1f1deebf ^ (int) xorKeys[29]),
                (char) (0x750ca0e4 ^ (int) xorKeys[31]),
                (char) (0x1ff3c1b2 ^ (int) xorKeys[33]),
                (char) (0x3373bac7 ^ (int) xorKeys[35]),
                (char) (0x2088a410 ^ (int) xorKeys[37]),
                (char) (0x6445f173 ^ (int) xorKeys[39]),
        };

        char[] out = new char[data.length << (0x31bef51b ^ (int) xorKeys[0])];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, so v >>> 4 is 15 rather
            // than a negative index.
            int v = data[i] & 0xFF;
            // The high nibble is written first, at index i shifted left by an XOR-derived amount;
            // the low nibble goes at that index plus the same derived amount, masked by another
            // derived value.
            out[i << (0x31bef51b ^ (int) xorKeys[0])] = HEX[v >>> 4];
            out[(i << (0x31bef51b ^ (int) xorKeys[0])) + (0x31bef51b ^ (int) xorKeys[0])] =
                    HEX[(v & (0x4437337f ^ (int) xorKeys[38]))];
        }
        return new String(out);
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * Names each thread namePrefix followed by a counter that starts at 1 and is shared by every
     * thread of one factory; AtomicInteger keeps the numbers unique when a pool creates threads
     * concurrently.
     */
    public static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        /**
         * Field initializers run before the constructor body, so this decoded default is always
         * replaced by the constructor argument.
         */
        private String namePrefix = decodeName("");

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        /** Decodes a string by XOR-ing each character with the next state of a 16-bit LFSR. */
        public static String decodeName(String encoded) {

            StringBuilder decoded = new StringBuilder();
            // The state is advanced before each character is XORed, so the first mask is already
            // shifted: from 0x9D29 the feedback bit is 1 and the first mask is 0xCE94. The mask
            // depends on position, so one character encodes differently at different indices.
            int salt = 0x9D29;

            for (int i = 0; i < encoded.length(); i++) {
                // Feedback is the XOR of bits 0, 2, 3 and 5 of salt; only the lowest bit of
                // tempMask is used.
                int tempMask = salt ^ salt >> 2 ^ salt >> 3 ^ salt >> 5;
                // Shifts right one place and moves the feedback bit into bit 15; the char cast
                // keeps the state within 16 bits.
                salt = (char) (salt >> 1 | (char) (tempMask & 1) << 15);

                char ch = encoded.charAt(i);
                ch = (char) (ch ^ salt);

                decoded.append(ch);
            }

            return decoded.toString();
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, namePrefix + threadCounter.getAndIncrement());
        }
    }

    /**
     * Lowers priority from inside run, because Process.setThreadPriority with one argument affects
     * the calling thread, which is the one that runs the task.
     */
    public static final class PriorityThread extends Thread {
        public PriorityThread(Runnable runnable, String name) {
            super(runnable, name);
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    /**
     * Core size is 1 when i is below 2 and 2 otherwise, with i as the maximum; an i of 0 or less
     * puts core above maximum and the constructor throws IllegalArgumentException. With an
     * unbounded LinkedBlockingQueue the pool does not grow past its core size, and extra tasks
     * wait in the queue.
     */
    public static final class PoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
        private PoolExecutor(int i, String str) {
            super(i < 2 ? 1 : 2,
                    i,
                    2L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue(),
                    new NamedThreadFactory(str)
            );
        }

        /**
         * The byte argument is not used; it only separates this public constructor from the
         * private one.
         */
        public PoolExecutor(int i, String str, byte b) {
            this(i, str);
        }

        @Override
        public void close() {
            // Allows use in try-with-resources, with closing handed to ExecutorCloser.
            ExecutorCloser.close(this);
        }
    }

    /**
     * Per-key lists of every pool built by getPrimaryPool and getSecondaryPool; no method in this
     * class removes entries.
     */
    private static final Map<String, List<ExecutorService>> poolsByKey = new ConcurrentHashMap<>();
    private static final Map<String, List<ExecutorService>> secondaryPoolsByKey = new ConcurrentHashMap<>();

    /**
     * Each call builds a new pool rather than reusing one for key; size is not used, and the
     * maximum thread count comes from an XOR-derived constant.
     */
    public static PoolExecutor getPrimaryPool(String key, int size, String threadName) {
        PoolExecutor executor = new PoolExecutor(0x31bef51b ^ (int) xorKeys[0], threadName, (byte) (0x2514491b ^ (int) xorKeys[1]));
        List<ExecutorService> list = poolsByKey.get(key);
        // The first pool for a key creates its list; later pools for that key are appended.
        if (list == null) {
            list = new java.util.ArrayList<>();
            list.add(executor);
            poolsByKey.put(key, list);
        } else {
            list.add(executor);
        }
        return executor;
    }

    /**
     * Same as getPrimaryPool except that the pool is recorded in secondaryPoolsByKey.
     */
    public static PoolExecutor getSecondaryPool(String key, int size, String threadName) {
        PoolExecutor executor = new PoolExecutor(0x31bef51b ^ (int) xorKeys[0], threadName, (byte) (0x2514491b ^ (int) xorKeys[1]));
        List<ExecutorService> list = secondaryPoolsByKey.get(key);
        if (list == null) {
            list = new java.util.ArrayList<>();
            list.add(executor);
            secondaryPoolsByKey.put(key, list);
        } else {
            list.add(executor);
        }
        return executor;
    }

    /**
     * Only JSONException is swallowed, for example when value is a NaN or infinite Double; the
     * object is then left without that key.
     */
    public static void putJsonSafely(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * True only for a non-null exception whose code field is 0.
     */
    public static boolean isSuccess(ShieldException EXCEPTION) {
        try {
            if (EXCEPTION != null && (EXCEPTION.code == 0)) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    public static String randomNumberText(boolean even) {
        // Starts from a uniform value between -256 and 256 inclusive.
        int number = new Random().nextInt(513) - 256;
        // With even set, steps upward until number % d is nonzero, otherwise until it is zero,
        // where d is XOR-derived; Java's % keeps the dividend's sign, so with d = 3, -7 % 3 is -1
        // and counts as nonzero. The result can exceed 256 by up to d - 1.
        if (even) {
            while (number % (0x111e069c ^ (int) xorKeys[18]) == 0) number++;
        } else {
            while (number % (0x111e069c ^ (int) xorKeys[18]) != 0) number++;
        }
        return String.valueOf(number);
    }


    /**
     * JarEntry.getCertificates reports signers only after the entry's data has been read to the
     * end, so the loop drains the stream into buffer before asking. Any failure returns null.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry, byte[] buffer) {
        try {
            InputStream is = jarFile.getInputStream(jarEntry);
            while (is.read(buffer, (0x2514491b ^ (int) xorKeys[1]), 8192) != -1) {
            }
            is.close();
            return jarEntry != null ? jarEntry.getCertificates() : null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Digests the first signing certificate of the APK, hex-encodes the digest
     * and passes it through the given crypto.
     *
     * @param apkPath path of apk
     * @param Cpr     crypto applied to the hex digest
     * @return processed digest, or the fallback string if no certificate could be read
     */
    public static String getApkSignature(String apkPath, HybridCrypto Cpr) {
        try {
            // Above an XOR-derived SDK level ApkSignatureVerifier is tried first, and the first
            // scheme reported verified, checked in the order V1, V2, V3, V4, supplies the
            // certificate.
            if (Build.VERSION.SDK_INT >= (0x69312d9c ^ (int) xorKeys[7])) {
                try {
                    ApkSignatureVerifier.Builder apkSigner = new ApkSignatureVerifier.Builder(new File(apkPath));
                    ApkSignatureVerifier.Result apkSignerResult = apkSigner.build().verify();
                    Certificate first = null;
                    if (apkSignerResult.isSchemeV1Verified()) {
                        // Each scheme takes the signer at an XOR-derived index in its signer list.
                        first = ((ApkSignatureVerifier.Result.V1SignerInfo) apkSignerResult.getSchemeV1Signers()
                                .get(0x2514491b ^ (int) xorKeys[1])).getCertificate();
                    } else if (apkSignerResult.isSchemeV2Verified()) {
                        first = ((ApkSignatureVerifier.Result.BlockSignerInfo) apkSignerResult.getSchemeV2Signers()
                                .get(0x2514491b ^ (int) xorKeys[1])).getCertificate();
                    } else if (apkSignerResult.isSchemeV3Verified()) {
                        first = ((ApkSignatureVerifier.Result.BlockSignerInfo) apkSignerResult.getSchemeV3Signers()
                                .get(0x2514491b ^ (int) xorKeys[1])).getCertificate();
                    } else if (apkSignerResult.isSchemeV4Verified()) {
                        first = ((ApkSignatureVerifier.Result.V4SignerInfo) apkSignerResult.getSchemeV4Signers()
                                .get(0x2514491b ^ (int) xorKeys[1])).getCertificate();
                    }
                    // If no scheme verified, first stays null; a throw in this block is swallowed.
                    // Both cases fall through to the jar scan below.
                    if (first != null) {
                        byte[] encoded = first.getEncoded();
                        // The certificate's encoded bytes are hashed with a digest algorithm named
                        // by decodeString, hex-encoded by toHex and converted to UTF-8 before
                        // Cpr.rsaEncrypt.
                        return Cpr.rsaEncrypt(toHex(MessageDigest.getInstance(decodeString("")).digest(encoded)).getBytes(StandardCharsets.UTF_8));
                    }
                } catch (Throwable th2) {
                }
            }

            // The first non-directory entry whose name contains all three decoded substrings and
            // that yields certificates decides the result; matching entries without certificates
            // are skipped and scanning continues.
            JarFile jar = new JarFile(apkPath);
            Enumeration entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry je = (JarEntry) entries.nextElement();
                String name = je.getName();
                if (!je.isDirectory() && name.contains(decodeString("")) && name.contains(decodeString("")) && name.contains(decodeString(""))) {
                    Certificate[] certificates = readCertificates(jar, je, new byte[8192]);
                    if (certificates != null) {
                        // The certificate at an XOR-derived index is digested the same way as in
                        // the verifier path.
                        byte[] encoded2 = certificates[0x2514491b ^ (int) xorKeys[1]].getEncoded();
                        String result = toHex(MessageDigest.getInstance(decodeString("")).digest(encoded2));
                        // Below an XOR-derived SDK level the hex string is encoded with a charset
                        // named by decodeString instead of UTF-8.
                        if (Build.VERSION.SDK_INT >= (0x4abf79bd ^ (int) xorKeys[14])) {
                            return Cpr.rsaEncrypt(result.getBytes(StandardCharsets.UTF_8));
                        } else {
                            return Cpr.rsaEncrypt(result.getBytes(Charset.forName(decodeString(""))));
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        // Reached both when nothing matched and when an error escaped, so callers get the same
        // fallback for either.
        return decodeString("");
    }

    /**
     * Starts cmd and returns what it writes to standard output, collected in 1024-byte chunks that
     * are each decoded separately with the platform default charset; standard error is not
     * collected. Any failure returns the decodeString fallback.
     */
    public static String runCommand(String[] cmd) {
        try {
            StringBuilder out = new StringBuilder();
            byte[] buffer = new byte[1024];
            Process p = new ProcessBuilder(cmd).start();
            InputStream in = p.getInputStream();
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.append(new String(buffer, 0, read));
            }
            in.close();
            return out.toString();
        } catch (Throwable ignored) {
        }
        return decodeString("");
    }


}
