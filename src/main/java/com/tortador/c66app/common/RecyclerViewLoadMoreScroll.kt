/*
 * Watches scrolling of a RecyclerView, or of a NestedScrollView holding one, and calls the
 * OnLoadMoreListener once the last visible item comes within visibleThreshold of the item count.
 * Each check drops moves that go backward on the chosen axis, finds the last visible position for
 * the current layout manager, then sets isLoading so no further call happens until resetLoading.
 */
package com.tortador.c66app.common

import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class RecyclerViewLoadMoreScroll : RecyclerView.OnScrollListener {
    companion object {
        const val VERTICAL = 0
        const val HORIZONTAL = 1
    }

    private var layoutManager: RecyclerView.LayoutManager
    private var orientation: Int
    /**
     * Linear layouts keep 5; the grid and staggered constructors scale it by spanCount, so a
     * 3-column grid uses 15. setLayoutManager does not recompute it.
     */
    private var visibleThreshold = 5 // The minimum amount of items to have below your current scroll position before loading more.
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * lastVisibleItem and totalItemCount are overwritten on each check; with a layout manager of
     * any other type, lastVisibleItem keeps its previous value.
     */
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Stays true from a triggered load until resetLoading, which the caller must invoke when the
     * load finishes or no later load fires.
     */
    private var isLoading = false

    constructor(layoutManager: LinearLayoutManager, orientationType: Int) {
        this.orientation = orientationType
        this.layoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager, orientationType: Int) {
        this.orientation = orientationType
        this.layoutManager = layoutManager
        visibleThreshold = 5 * layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager, orientationType: Int) {
        this.orientation = orientationType
        this.layoutManager = layoutManager
        visibleThreshold = 5 * layoutManager.spanCount
    }

    /**
     * Takes the largest per-span last position, seeded from the first entry so all -1 entries give
     * -1; e.g. [7, 9, -1] gives 9, and an empty array gives 0.
     */
    fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
        var maxPosition = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxPosition = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxPosition) {
                maxPosition = lastVisibleItemPositions[i]
            }

        }
        return maxPosition
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    fun getLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    fun checkNestedBottomExact(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, dx: Int, dy: Int) {
        // Orientation values other than VERTICAL and HORIZONTAL skip this direction filter.
        if (orientation == HORIZONTAL) {
            if (dx <= 0) {
                return
            }
        } else if (orientation == VERTICAL) {
            if (dy <= 0) {
                return
            }
        }
        // Needs the NestedScrollView to have a child; bottom is reached when scrollY equals the
        // child's height minus the viewport height.
        val view: View = nestedScrollView.getChildAt(0)
        // Equality only, so a scroll that overshoots this offset does not trigger;
        // checkNestedBottom accepts >= instead.
        if (scrollY == view.measuredHeight - nestedScrollView.measuredHeight) {
            totalItemCount = layoutManager.itemCount
            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                    lastVisibleItem = findMaxPosition(lastVisibleItemPositions)
                }
                is GridLayoutManager -> {
                    lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
            }
            // Example: 40 items, last visible 26, threshold 15 gives 40 <= 41, so it loads; last
            // visible 20 gives 40 <= 35, false.
            if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                loadMoreListener?.onLoadMore()
                // Set after onLoadMore returns, so a resetLoading made inside the callback is
                // overwritten.
                isLoading = true
            }
        }
    }

    fun checkNestedBottom(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, dx: Int, dy: Int) {
        if (orientation == HORIZONTAL) {
            if (dx <= 0) {
                return
            }
        } else if (orientation == VERTICAL) {
            if (dy <= 0) {
                return
            }
        }
        val view: View = nestedScrollView.getChildAt(0)
        // Accepts any offset at or past the bottom.
        if (scrollY >= (view.measuredHeight - nestedScrollView.measuredHeight)) {
            totalItemCount = layoutManager.itemCount
            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                    lastVisibleItem = findMaxPosition(lastVisibleItemPositions)
                }
                is GridLayoutManager -> {
                    lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
            }
            if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                loadMoreListener?.onLoadMore()
                isLoading = true
            }
        }
    }

    fun resetLoading() {
        isLoading = false
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }

    fun setOnLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * Runs on every scroll callback; a dx or dy of 0, as sent after layout passes, is rejected by
     * the direction check.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (orientation == HORIZONTAL) {
            if (dx <= 0) {
                return
            }
        } else if (orientation == VERTICAL) {
            if (dy <= 0) {
                return
            }
        }
        totalItemCount = layoutManager.itemCount
        // GridLayoutManager extends LinearLayoutManager, so its branch must stay above the linear
        // one to be reached.
        when (this.layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                lastVisibleItem = findMaxPosition(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }
        if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
            loadMoreListener?.onLoadMore()
            isLoading = true
        }
    }
}
