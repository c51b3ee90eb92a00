// Stand-in for getActivity EasyHttp's com.hjq.http.listener.OnDownloadListener (not served by any registry), under
// the single-letter names its callers override. All calls arrive on the main thread.
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {
    /** onDownloadStart */
    default void f(File file) {
    }

    /** onDownloadProgressChange: progress 0..100 */
    default void b(File file, int progress) {
    }

    /** onDownloadByteChange */
    default void c(File file, long totalByte, long downloadByte) {
    }

    /** onDownloadSuccess */
    void a(File file);

    /** onDownloadFail */
    void d(File file, Exception e);

    /** onDownloadEnd: after success or failure */
    default void e(File file) {
    }
}
