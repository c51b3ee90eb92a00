package oaid;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The OAID (open anonymous device id of the Mobile Security Alliance) where the system exposes it
 * without a vendor SDK: Huawei / Honor keep it in the global setting "pps_oaid", Xiaomi behind
 * {@code com.android.id.impl.IdProviderImpl}.
 */
public final class OaidSource {

    private static final String HUAWEI_SETTING = "pps_oaid";
    private static final String XIAOMI_PROVIDER = "com.android.id.impl.IdProviderImpl";

    /** An OAID read: {@link #value()} is "" when the device gave none. */
    public static final class Oaid {
        private final String value;

        Oaid(String value) {
            this.value = value == null ? "" : value;
        }

        public String value() {
            return value;
        }
    }

    private OaidSource() {
    }

    public static boolean isSupported(Context context) {
        return huaweiOaid(context) != null || xiaomiProvider() != null;
    }

    /** Reads the OAID on a background thread; wait on the future with a timeout. */
    public static Future<Oaid> fetch(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FutureTask<Oaid> task = new FutureTask<>((Callable<Oaid>) () -> {
            String value = huaweiOaid(appContext);
            if (value == null) {
                value = xiaomiOaid(appContext);
            }
            return new Oaid(value);
        });
        Thread thread = new Thread(task, "oaid");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    private static String huaweiOaid(Context context) {
        try {
            String value = Settings.Global.getString(context.getContentResolver(), HUAWEI_SETTING);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    private static Class<?> xiaomiProvider() {
        try {
            return Class.forName(XIAOMI_PROVIDER);
        } catch (Throwable t) {
            return null;
        }
    }

    private static String xiaomiOaid(Context context) {
        Class<?> provider = xiaomiProvider();
        if (provider == null) {
            return null;
        }
        try {
            Object instance = provider.getDeclaredConstructor().newInstance();
            Method getOaid = provider.getMethod("getOAID", Context.class);
            Object value = getOaid.invoke(instance, context);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
