/*
 * Supplies a stateless two-argument function that combines two values into a Pair, shared through
 * one reusable instance.
 */
package kotlinx.coroutines.channels

import kotlin.jvm.internal.Lambda

/** Default zip transform: pairs the two elements. */
class `ChannelsKt__Channels_commonKt$zip$1` : Lambda<Pair<Any?, Any?>>(2), Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = first to second

    companion object {
        /**
         * Stateless, so one shared instance serves every caller.
         */
        @JvmField
        val c = `ChannelsKt__Channels_commonKt$zip$1`()
    }
}
