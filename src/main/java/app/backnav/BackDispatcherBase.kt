package app.backnav

/**
 * Source of back events: a subclass feeds the phases of each back gesture in through the
 * dispatch methods, which keep [state] and forward them to [listener]. The direction of an
 * in-progress gesture is [DIRECTION_BACK].
 */
abstract class BackDispatcherBase {

    /** Receives the forwarded back events. */
    interface Listener {
        fun onBackStarted(event: BackEventData) {}
        fun onBackProgressed(event: BackEventData) {}
        fun onBackInvoked() {}
        fun onBackCancelled() {}
    }

    var listener: Listener? = null

    /** [BackEventState.Idle], or [BackEventState.InProgress] with the latest event of the gesture. */
    var state: BackEventState = BackEventState.Idle
        private set

    /** Turns receiving back events on or off. */
    abstract fun setEnabled(enabled: Boolean)

    fun dispatchStarted(event: BackEventData) {
        state = BackEventState.InProgress(event, DIRECTION_BACK)
        listener?.onBackStarted(event)
    }

    fun dispatchProgressed(event: BackEventData) {
        state = BackEventState.InProgress(event, DIRECTION_BACK)
        listener?.onBackProgressed(event)
    }

    fun dispatchInvoked() {
        state = BackEventState.Idle
        listener?.onBackInvoked()
    }

    fun dispatchCancelled() {
        state = BackEventState.Idle
        listener?.onBackCancelled()
    }

    companion object {
        const val DIRECTION_BACK = 1
    }
}
