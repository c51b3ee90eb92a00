/*
 * Stores the owner in the view's tag under a resource key.
 */
package app.backnav

import android.view.View

fun View.setNavEventDispatcherOwner(owner: NavEventDispatcherOwner) {
    setTag(ResourceIds.view_tree_navigation_event_dispatcher_owner, owner)
}
