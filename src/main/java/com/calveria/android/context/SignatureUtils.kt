/*
 * Collects two facts about the running app: the hashes of its signing certificates, joined into
 * one comma-separated string, and the current process name, wrapped in a one-item list. Both
 * collectors log any failure and return an empty value instead of throwing. The signature path
 * asks the package manager for signing certificates on Android P and later and for the older
 * signatures field otherwise.
 */
package com.calveria.android.context

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.text.TextUtils
import com.calveria.android.logging.ShieldLogger
import com.calveria.android.security.SignatureHasher

object SignatureUtils {

    private val TAG: String = SignatureUtils::class.java.simpleName

    internal class SignatureCollector(private val context: Context) {
        suspend operator fun invoke(): Any {
            val result = mutableListOf<String>()
            return try {
                val contentSigners: Array<Signature>?
                val packageManager = context.packageManager
                val packageName = context.packageName
                //for Android Pie and above we must use SigningInfo class
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On P and above, a failure here returns an empty string from invoke at once,
                    // so the older lookup is never tried.
                    contentSigners = try {
                        val packageInfo = packageManager.getPackageInfo(
                            packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES
                        )
                        val signingInfo = packageInfo.signingInfo
                        signingInfo.apkContentsSigners
                    } catch (e: Throwable) {
                        ShieldLogger.withTag(TAG).log(e)
                        return ""
                    }
                } else {
                    contentSigners = null
                }

                // Below P, or when the signing info reports no signers, the deprecated
                // GET_SIGNATURES lookup supplies them.
                val signatures = contentSigners ?: context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures

                signatures?.let { signers ->
                    for (signature in signers) {
                        val signatureHash = SignatureHasher.hash(signature.toByteArray(), TAG)
                        // Empty hashes are dropped, so two signers with one failed hash give a
                        // single entry and no stray comma.
                        if (!TextUtils.isEmpty(signatureHash)) {
                            result.add(signatureHash)
                        }
                    }
                }
                TextUtils.join(",", result)
            } catch (e: Throwable) {
                ShieldLogger.withTag(TAG).log(e)
                ""
            }
        }
    }

    internal class ProcessNameReader {
        suspend operator fun invoke(): Any {
            var processName: String? = ""
            try {
                // Reads the process name by reflection on the hidden ActivityThread; any exception
                // leaves the name empty, and it is still returned inside the list.
                val activityThread = Class.forName("android.app.ActivityThread")
                val appThread =
                    activityThread.getMethod("currentActivityThread")
                        .invoke(null)
                val getProcessName =
                    activityThread.getMethod("getProcessName").invoke(appThread)
                processName = getProcessName?.toString().orEmpty()
            } catch (ex: Exception) {
                ShieldLogger.getInstance().log(ex)
            }
            return listOf(processName)
        }
    }
}
