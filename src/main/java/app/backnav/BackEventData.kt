package app.backnav

/**
 * One step of a back gesture, independent of the platform's BackEvent: the touch position, the
 * progress from 0 to 1 and the edge the swipe started from (BackEvent.EDGE_LEFT / EDGE_RIGHT /
 * EDGE_NONE).
 */
data class BackEventData(
    val touchX: Float,
    val touchY: Float,
    val progress: Float,
    val swipeEdge: Int,
)
