package app.backnav

/**
 * Owner of a [BackDispatcherBase], set on a view tree with [setNavEventDispatcherOwner] so views
 * below can find where back events come from.
 */
interface NavEventDispatcherOwner {
    val navEventDispatcher: BackDispatcherBase
}
