package app.backnav;

/**
 * View-tag id of the back-event owner, in the style of app.resource.ViewIds. Its value is the slot
 * that ViewIds leaves between view_tree_lifecycle_owner (2131296570) and
 * view_tree_saved_state_registry_owner (2131296573), where this name sorts. Like every tag key
 * it has a nonzero package byte, as View.setTag(int, Object) requires.
 */
public abstract class ResourceIds {

    public static int view_tree_navigation_event_dispatcher_owner = 2131296571;
}
