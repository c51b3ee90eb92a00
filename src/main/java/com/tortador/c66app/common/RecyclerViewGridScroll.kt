/*
 * Adds a second signal to the load-more listener: after the base check runs, it reports through
 * scrollCallback whether the first visible grid item sits at observerPosition while moving down.
 */
package com.tortador.c66app.common

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewGridScroll(private val observerPosition: Int, layoutManager: GridLayoutManager, orientationType: Int) : RecyclerViewLoadMoreScroll(layoutManager, orientationType) {

    private var scrollCallback: ((Boolean) -> Unit)? = null

    fun getScrollCallback(): ((Boolean) -> Unit)? {
        return scrollCallback
    }

    fun setScrollCallback(scrollCallback: ((Boolean) -> Unit)?) {
        this.scrollCallback = scrollCallback
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layout = getLayoutManager()
        if (layout is GridLayoutManager) {
            val position = layout.findFirstVisibleItemPosition()
            // Example with observerPosition 4: first visible 4 and dy 12 sends true; 4 with dy -3,
            // or any position below 4, sends false; positions past 4 send nothing.
            if (position == observerPosition) {
                if (dy > 0) {
                    // scroll down
                    scrollCallback?.invoke(true)
                } else {
                    // scroll up or no vertical movement
                    scrollCallback?.invoke(false)
                }
            } else if (position < observerPosition) {
                scrollCallback?.invoke(false)
            }
        }
    }
}
