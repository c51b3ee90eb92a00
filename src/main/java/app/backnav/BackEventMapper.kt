/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent unchanged into a
 * BackEventData, with no scaling or checks.
 */
package app.backnav

import android.window.BackEvent

/**
 * Converts the platform's BackEvent (API 34+) into [BackEventData].
 */
object BackEventMapper {
    fun fromBackEvent(backEvent: BackEvent): BackEventData = BackEventData(
        touchX = backEvent.touchX,
        touchY = backEvent.touchY,
        progress = backEvent.progress,
        swipeEdge = backEvent.swipeEdge,
    )
}
