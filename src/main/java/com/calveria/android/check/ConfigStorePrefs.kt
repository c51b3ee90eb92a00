/*
 * Loads a ShieldConfig through a ConfigFetcher and mirrors the result into SharedPreferences.
 * loadConfig hands the ConfigSource to the fetcher and routes the completion status to
 * handleResult. On success, handleResult copies the source's config into preference entries and
 * delivers it to the callback. prepare removes preference entries by decoded key names. A null
 * SharedPreferences makes both the write and the removal no-ops. Every key name and log message
 * passes through decrypt before use.
 */
package com.calveria.android.check

import android.content.SharedPreferences
import com.calveria.android.ShieldCallback
import com.calveria.android.internal.ShieldConfig
import com.calveria.android.logging.ShieldLogger
import com.calveria.android.network.ConfigFetcher
import com.calveria.android.network.ConfigSource

class ConfigStorePrefs(
    private val source: ConfigSource,
    private val loader: ConfigFetcher,
    private val prefs: SharedPreferences?
) : ConfigLoader {

    companion object {
        /**
         * Read only by decrypt, where each element is XORed with a constant before it is used.
         */
        private val keys = longArrayOf(2047111662L, 957970980L, 1281921610L, 484578145L)

        /**
         * Only a SUCCESS status reaches the normal delivery path; the store is passed in because
         * this function lives in the companion object.
         */
        private fun handleResult(store: ConfigStorePrefs, callback: ShieldCallback<ShieldConfig>, status:  ConfigFetcher.FetchStatus) {
            ShieldLogger.getInstance().log(decrypt(""), *arrayOfNulls(0))
            // Set just before onSuccess, so that if the callback itself throws, the catch block
            // does not deliver the config a second time.
            var delivered = false
            try {
                if (status == ConfigFetcher.FetchStatus.SUCCESS) {
                    ShieldLogger.getInstance().log(decrypt(""), *arrayOfNulls(0))
                    val config = store.source.config

                    // apply() commits asynchronously, so these values may not be on disk yet when
                    // the callback runs.
                    store.prefs?.let {
                        val editor = it.edit()

                        editor.putBoolean(decrypt(""), config.isEnabled)
                        editor.putInt(decrypt(""), config.version)
                        editor.putBoolean(decrypt(""), config.isAntiDebug)
                        editor.putBoolean(decrypt(""), config.isRootCheck)
                        editor.putLong(decrypt(""), config.timestamp)
                        editor.putInt(decrypt(""), config.refreshInterval)
                        editor.putStringSet(decrypt(""), config.hashes.toSet())
                        editor.putBoolean(decrypt(""), config.isSecure)
                        editor.putInt(decrypt(""), config.maxRetries)
                        editor.putInt(decrypt(""), config.sampleRate)
                        editor.putString(decrypt(""), config.endpoint)
                        editor.putBoolean(decrypt(""), config.isVerbose)
                        editor.putStringSet(decrypt(""), config.whitelist.toSet())
                        editor.putStringSet(decrypt(""), config.blacklist.toSet())
                        editor.putBoolean(decrypt(""), config.isStrict)
                        editor.putBoolean(decrypt(""), config.isTestMode)

                        editor.apply()
                    }

                    // A recorded error is only logged; it does not stop delivery of the config.
                    store.source.lastError?.let {
                        ShieldLogger.getInstance().logError(it)
                    }

                    delivered = true
                    callback.onSuccess(config)
                }
            } catch (e: Throwable) {
                ShieldLogger.getInstance().logError(e)
                // On any failure before delivery, the callback still receives whatever config the
                // source currently holds.
                if (!delivered) callback.onSuccess(store.source.config)
            }
        }

        // Each character is XORed with a fixed key and with its index
        @JvmStatic
        fun decrypt(s: String): String {
            return buildString {
                var i = keys[0].toInt() xor 0x7a0471ee
                val step = keys[2].toInt() xor 0x4c68924b
                // The start index and stride both come from keys. Because % binds tighter than
                // xor, the index is reduced modulo a keys-derived value before being XORed with
                // the character.
                while (i < s.length) {
                    val c = s[i]
                    append((i % (keys[3].toInt() xor 0x1ce2ec9e) xor ((keys[1].toInt() xor 0x391957d2) xor c.code)).toChar())
                    i += step
                }
            }
        }
    }

    override fun loadConfig(callback: ShieldCallback<ShieldConfig>) {
        // The lambda captures this store and the caller's callback, so handleResult can reach
        // source and prefs.
        loader.fetch(source) { status: ConfigFetcher.FetchStatus -> handleResult(this, callback, status) }
    }

    override fun prepare() {
        // Uses the same decrypt-derived key names that handleResult writes, so matching entries
        // are cleared before the next load.
        prefs?.let {
            val editor = it.edit()

            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))
            editor.remove(decrypt(""))

            editor.apply()
        }
    }
}
