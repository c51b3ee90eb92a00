package app.backnav

/**
 * 返回手势事件状态
 */
sealed class BackEventState {
    /**
     * Idle state when there is no ongoing back progress.
     */
    object Idle : BackEventState() {
        override fun toString(): String = "Idle()"
    }

    /**
     * In-progress state when there is an ongoing back progress.
     *
     * @param latestEvent Ongoing back progress.
     * @param direction Direction of the back gesture.
     */
    class InProgress(
        val latestEvent: BackEventData,
        val direction: Int,
    ) : BackEventState() {
        /**
         * Equal only when direction and latestEvent both match; the latestEvent comparison uses
         * BackEventData's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as InProgress
            if (direction != other.direction) return false
            if (latestEvent != other.latestEvent) return false
            return true
        }

        /**
         * Built from the same two fields as equals, so equal states always hash alike.
         */
        override fun hashCode(): Int = direction * 31 + latestEvent.hashCode()

        override fun toString(): String = "InProgress(latestEvent=$latestEvent, direction=$direction)"
    }

    companion object

}
