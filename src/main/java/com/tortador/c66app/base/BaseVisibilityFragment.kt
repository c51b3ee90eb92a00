package com.tortador.c66app.base

import androidx.annotation.LayoutRes

/**
 * A fragment that tells its listeners when it becomes visible to the user or stops being so:
 * resumed and not hidden counts as visible.
 */
abstract class BaseVisibilityFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    private val visibilityListeners = ArrayList<OnFragmentVisibilityChangedListener>()

    private var fragmentVisible = false

    /**
     * Listeners added while the view exists; they are dropped with the view.
     */
    fun addOnVisibilityChangedListener(listener: OnFragmentVisibilityChangedListener) {
        if (!visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener)
        }
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        visibilityListeners.clear()
        fragmentVisible = false
    }

    private fun updateVisibility() {
        val visible = isResumed && !isHidden
        if (visible != fragmentVisible) {
            fragmentVisible = visible
            visibilityListeners.toList().forEach { it.onFragmentVisibilityChanged(visible) }
        }
    }
}
