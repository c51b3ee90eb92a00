/*
 * Sorts messages newest serverTime first by swapping the arguments; a null message or serverTime
 * compares lowest, so it sorts last.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlin.comparisons.compareValues

internal class MessageServerTimeComparator : Comparator<Message?> {
    override fun compare(first: Message?, second: Message?): Int {
        return compareValues(second?.serverTime, first?.serverTime)
    }
}
