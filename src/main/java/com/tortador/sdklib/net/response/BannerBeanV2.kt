package com.tortador.sdklib.net.response

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import org.hl.libary.utils.ext.toDateDMY

/**
 * Serializable banner payload, where img_pre may be null but list may not.
 */
data class BannerBeanV2(
    val img_pre: String?,
    val list: List<SliderData>
) : Serializable {

    data class SliderData(
        val action: Action,
        val begin_time:String,
        val bgcolor:String,
        val end_time:String,
        val imgurl: String,
        val intro: String,
        val t_imgurl: String,
        val title: String,
        val useimg:String
    ): Serializable {
        /**
         * Returns fixed text when both times are blank; otherwise returns the converted dates
         * joined by a dash.
         */
        fun getTimeRange():CharSequence{
            if (begin_time.isNullOrBlank() && end_time.isNullOrBlank()){
                return "Long term effective"
            }

            // Blank conversions are dropped, so a banner with only an end time shows that single
            // date with no dash.
            return listOf(begin_time.toDateDMY(),end_time.toDateDMY()).filter { it.isNullOrBlank().not() }
                .joinToString("-")
        }

        /**
         * The banner is valid while now lies between begin_time and end_time, and a blank bound is
         * skipped; a time exactly equal to a bound still counts as valid.
         */
        fun isValid(): Boolean {
            val currentTime = Calendar.getInstance().timeInMillis
            // Both times must match this pattern, and a parse failure is caught below, which
            // leaves the result true.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                if (!begin_time.isBlank()) {
                    if (format.parse(begin_time).time > currentTime) {
                        // The start is still in the future.
                        return false
                    }
                }
                if (!end_time.isBlank()) {
                    if (format.parse(end_time).time < currentTime) {
                        return false
                    }
                }
            } catch (e: Exception) {
                // dates that cannot be parsed leave the banner valid
            }
            return true
        }
    }

    data class Action(
            val detail: String,
            val type: String
    ) : Serializable
}
