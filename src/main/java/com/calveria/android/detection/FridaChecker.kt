package com.calveria.android.detection

import android.content.Context
import android.content.pm.ApplicationInfo
import com.calveria.android.internal.FeatureFlags
import com.calveria.android.internal.NativeUtils
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Looks for the Frida instrumentation toolkit: an agent in this process (via [NativeUtils]), a
 * frida-server listening on its default local ports, or its files left in the usual places.
 */
class FridaChecker(
    private val nativeUtils: NativeUtils,
    private val context: Context
) {

    /**
     * First: "true" or "false", whether Frida was found. Second: what was found, comma-separated
     * ("agent", "port:27042", "file:/data/local/tmp/frida-server"), or "".
     */
    fun collectResult(): Pair<String, String> {
        val findings = ArrayList<String>()
        try {
            if (nativeUtils.listenForFrida()) findings.add("agent")
        } catch (e: Throwable) {
        }
        for (port in FRIDA_PORTS) {
            if (isPortOpen(port)) findings.add("port:$port")
        }
        for (path in FRIDA_FILES) {
            try {
                if (File(path).exists()) findings.add("file:$path")
            } catch (e: SecurityException) {
            }
        }
        return Pair(findings.isNotEmpty().toString(), findings.joinToString(","))
    }

    /**
     * The watcher runs for release builds with collection enabled; a debuggable app is expected to
     * be instrumented.
     */
    fun shouldMonitor(): Boolean {
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return FeatureFlags.isEnabled() && !debuggable
    }

    private fun isPortOpen(port: Int): Boolean = try {
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 100) }
        true
    } catch (e: Exception) {
        false
    }

    companion object {
        private val FRIDA_PORTS = intArrayOf(27042, 27043)
        private val FRIDA_FILES = arrayOf(
            "/data/local/tmp/frida-server",
            "/data/local/tmp/re.frida.server",
            "/system/bin/frida-server",
            "/system/xbin/frida-server"
        )
    }
}
