/*
 * One shared instance holds at most one floating button and a weak reference to the content frame
 * of the activity it was last attached to. attach is called as each activity comes to the front
 * and detach as it leaves. attach records the frame and adds the button unless setAttached(false)
 * is in force, and detach removes it only from that activity's own frame. The showing and attached
 * flags persist, so a button created later takes the last visibility, and setAttached(true)
 * re-adds the button to the recorded frame.
 */
package com.tortador.c66app.widget.floating

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * Keeps one customer-service floating button on the activity in front (attach on resume, detach
 * on pause). setShowing shows or hides it; setAttached(false) takes it off the current activity
 * until setAttached(true).
 */
class FloatingViewManager private constructor() {

    private var floatingView: CSFloatingView? = null
    /**
     * Weak, so the manager does not keep a left activity's view tree alive.
     */
    private var container: WeakReference<FrameLayout>? = null
    private var showing = false
    /**
     * True by default, so attach adds the button until told otherwise.
     */
    private var attached = true

    fun attach(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        container = WeakReference(content)
        if (attached) addTo(content)
    }

    fun detach(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        // The identity check means detaching an activity that does not host the button leaves it
        // where it is.
        floatingView?.let { if (it.parent === content) content.removeView(it) }
        // Clearing only a matching frame keeps a reference that another activity's attach has set
        // in the meantime.
        if (container?.get() === content) container = null
    }

    fun setAttached(attached: Boolean) {
        this.attached = attached
        // With no recorded frame only the flag changes, and the next attach applies it.
        val content = container?.get() ?: return
        if (attached) {
            addTo(content)
        } else {
            floatingView?.let { if (it.parent === content) content.removeView(it) }
        }
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
        // Before any button exists this only stores the flag, which addTo applies to the new view.
        floatingView?.visibility = if (showing) View.VISIBLE else View.GONE
    }

    private fun addTo(content: FrameLayout) {
        var view = floatingView
        // Already in this frame means nothing to do, so a repeated attach keeps the same view and
        // its dragged position.
        if (view != null && view.parent === content) return
        (view?.parent as? ViewGroup)?.removeView(view)
        // A new view per activity, so no view holds on to a finished activity.
        view = CSFloatingView(content.context)
        floatingView = view
        // The new view takes the stored visibility, since setShowing may have run while no view
        // existed.
        view.visibility = if (showing) View.VISIBLE else View.GONE
        val metrics = content.resources.displayMetrics
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        )
        // Margins are converted from dp: at density 2.75, 120 dp is 330 px and 16 dp is 44 px from
        // the bottom-end corner.
        params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, metrics).toInt()
        params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
        content.addView(view, params)
    }

    companion object {
        /**
         * Created when the class loads; every caller shares this one instance.
         */
        private val instance = FloatingViewManager()

        @JvmStatic
        fun getInstance(): FloatingViewManager = instance
    }
}
