// Stand-in for ivi.net.base.netlibrary.tools.NetWorkUtils of the maker's in-house network library:
// asks Android's ConnectivityManager whether a network is connected.
package ivi.net.base.netlibrary.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ivi.net.base.netlibrary.NetLibrary;

public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    /** A null context falls back to the application; with no context at all the answer is true. */
    public static boolean isNetworkConnected(Context context) {
        Context ctx = context != null ? context : NetLibrary.getContext();
        if (ctx == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
