package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import java.io.File;

/**
 * Utility class for reading APK channel information.
 * 
 * The channel value is cached after the first read.
 * 
 * Channel can be stored in:
 * 1. The "CHANNEL" entry of the application meta-data
 * 2. The APK signature block (V2/V3 signature)
 * 3. The ZIP comment (V1 signature)
 * 
 * Thread Safety: the channel value is resolved inside a synchronized block
 * so that only one thread reads it.
 * 
 * Usage:
 * <pre>
 * String channel = ChannelReader.getChannel(context);
 * </pre>
 */
public abstract class ChannelReader {
    
    /**
     * Log tag shared by every message in this class; it differs from the class name, so filter
     * logcat on this string.
     */
    private static final String TAG = "ChannelReaderUtil";
    
    /**
     * Cached channel value to avoid repeated lookups.
     * This field is only modified within synchronized block.
     */
    public static String channel;
    
    /**
     * Returns the channel identifier.
     * 
     * The result is cached on first call. The meta-data entry is tried
     * first, then the APK signature blocks. If no channel is found, an
     * empty string is returned.
     * 
     * @param context Context used to read application info or APK file
     * @return non-null channel identifier string, or empty string if not found
     */
    public static String getChannel(Context context) {
        // Fast path without the lock: once channel holds any non-null value, later calls return it
        // directly.
        if (channel == null) {
            synchronized (ChannelReader.class) {
                // Checked again under the lock so that a thread that waited here does not resolve
                // the channel a second time after another thread has set it.
                if (channel == null) {
                    // Attempt to read from ApplicationInfo meta-data first.
                    String value = readChannelFromMetaData(context);
                    // readChannelFromMetaData returns "" rather than null when nothing is found,
                    // so the isEmpty test is what triggers the APK fallback.
                    if (value == null || value.isEmpty()) {
                        Log.w(TAG, "Channel not found in meta-data, trying APK signature block");
                        // Fallback to APK signature reading if meta-data is absent or empty.
                        value = readChannelFromSignature(context);
                    }
                    // Ensure value is non-null for consistent API behavior.
                    if (value == null) {
                        // An empty result is cached as well, because only null starts a lookup. A
                        // channel missing on the first call is never looked up again in this
                        // process.
                        value = "";
                    }
                    channel = value;
                    
                    // Runs once per process, on the call that resolves the value.
                    Log.w(TAG, "Final channel value: " + (channel.isEmpty() ? "(empty)" : channel));
                }
            }
        }
        // A null context on the first call caches "", and later calls with a valid context still
        // get "" because the field is never reset here.
        return channel;
    }
    
    /**
     * Reads channel information directly from the APK file.
     * 
     * This method attempts to read channel from:
     * 1. APK signature block (V2/V3)
     * 2. ZIP comment (V1)
     * 
     * @param context Context used to access the APK file
     * @return Channel identifier string, or empty string if not found
     */
    public static String readChannelFromSignature(Context context) {
        // Every failure path in this method returns "" and never null, so callers only need the
        // isEmpty check.
        if (context == null) {
            return "";
        }
        
        try {
            // sourceDir is the path of the installed base APK file.
            String apkPath = context.getApplicationInfo().sourceDir;
            if (apkPath == null || apkPath.isEmpty()) {
                Log.w(TAG, "APK source path is null or empty");
                return "";
            }
            
            File apkFile = new File(apkPath);
            // A missing path or a directory is rejected before any parsing is attempted.
            if (!apkFile.exists() || !apkFile.isFile()) {
                Log.w(TAG, "APK file does not exist: " + apkPath);
                return "";
            }
            
            // Try reading from APK signature block (V2/V3) first
            String channel = ApkChannelParser.readFromSigningBlock(apkFile);
            // The signing block is read before the ZIP comment, so an APK that carries both yields
            // the signing-block value.
            if (channel != null && !channel.isEmpty()) {
                Log.i(TAG, "Channel found in V2/V3 signature block");
                return channel;
            }
            
            // If not found in signature block, try reading from ZIP comment (V1 method)
            channel = ApkChannelParser.readFromZipComment(apkFile);
            if (channel != null && !channel.isEmpty()) {
                Log.i(TAG, "Channel found in V1 signature (ZIP comment)");
                return channel;
            }
            
            Log.w(TAG, "No channel found in APK signature blocks");
            return "";
            
        } catch (Throwable t) {
            // Throwable also covers Errors thrown while parsing the file. All of them become ""
            // instead of reaching the caller.
            Log.e(TAG, "Failed to read channel from APK", t);
            return "";
        }
    }
    
    /**
     * Reads the channel value from application meta-data.
     * 
     * @param context Context used to obtain ApplicationInfo
     * @return channel value from the "CHANNEL" meta-data entry, or empty string
     */
    public static String readChannelFromMetaData(Context context) {
        if (context == null) {
            Log.w(TAG, "Context is null, cannot read channel meta-data");
            return "";
        }
        
        // The application context is used when available. If getApplicationContext returns null,
        // the given context is kept.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            // The ApplicationInfoFlags overload exists from API 33 (TIRAMISU). Older releases only
            // have the int-flags overload used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
            } else {
                applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);
            }
            if (applicationInfo != null) {
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // getString yields null when the entry is not a String. The plain get below
                    // picks up such values instead of dropping them.
                    String value = metaData.getString("CHANNEL");
                    if (value != null && !value.isEmpty()) {
                        return value;
                    }
                    // The entry may hold a non-string value, e.g. a number.
                    Object raw = applicationInfo.metaData.get("CHANNEL");
                    if (raw != null) {
                        // For example, an Integer entry of 1001 is returned as "1001". An empty
                        // String entry reaches this line and comes back as "".
                        return String.valueOf(raw);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package and any other failure are both logged and then fall through to the
            // "" return.
            Log.e(TAG, "Failed to load ApplicationInfo for channel", e);
        } catch (Throwable t) {
            Log.e(TAG, "Failed to read channel meta-data", t);
        }
        return "";
    }
}
