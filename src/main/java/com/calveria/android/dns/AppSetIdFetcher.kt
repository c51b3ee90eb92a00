/*
 * Reads the app set ID and its scope through the Google Play services AppSet client and returns
 * them as a JSON string. The lookup task starts when the object is built. collectAppSetInfo
 * attaches a listener that fills a JSONObject and releases a latch, then waits at most 500 ms and
 * serializes what has been filled, so a slow or failed lookup yields an empty object.
 */
package com.calveria.android.dns

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import com.calveria.android.internal.ErrorReporter
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class AppSetIdFetcher(context: Context) {
    private val client: AppSetIdClient = AppSet.getClient(context.applicationContext)
    /**
     * Started once at construction, so repeated collectAppSetInfo calls share this task, and a
     * listener added after it finished still runs.
     */
    private val task: Task<AppSetIdInfo> = client.getAppSetIdInfo()
    private val scope_key = decode("")
    private val appSetId_key = decode("")

    fun collectAppSetInfo(): String {
        val result = JSONObject()

        try {
            // A count of one lets the listener's single countDown free the waiting thread before
            // the timeout.
            val latch = CountDownLatch(1)

            task.addOnCompleteListener { completedTask ->
                try {
                    // getResult throws if the task failed, which skips both puts and leaves the
                    // object empty.
                    val info = completedTask.getResult()
                    val mScope: Int = info.scope
                    val mId: String = info.id

                    result.put(scope_key, mScope)
                    result.put(appSetId_key, mId)
                } catch (e: Exception) {
                }

                latch.countDown() // Ensure latch is released
            }

            try {
                // await returns false on timeout rather than throwing, so a slow task only means
                // the JSON lacks its fields.
                latch.await(500, TimeUnit.MILLISECONDS) // Timeout in case it hangs
            } catch (e: Exception) {
                ErrorReporter.report(e, decode(""))
            }
        } catch (e: Exception) {
        }

        return result.toString()
    }

    companion object {
        // Reverses the per-character XOR applied to the stored string constants
        @JvmStatic
        fun decode(encoded: String): String {
            val builder = StringBuilder()
            for (index in encoded.indices) {
                // Each character code is XORed with its index, wrapped below 65535, and the fixed
                // mask, so running the routine again restores the input; for example, index 1 with
                // code 0x8A8D gives 1 xor 0x8A8C xor 0x8A8D = 0.
                builder.append(((index % 65535) xor 0x8A8C xor encoded[index].code).toChar())
            }
            return builder.toString()
        }
    }
}
