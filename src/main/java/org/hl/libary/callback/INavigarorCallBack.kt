package org.hl.libary.callback

/**
 * Called by the tab navigators' title views with the index of the tapped tab.
 */
interface INavigarorCallBack {
    fun onNavTabClick(index: Int)
}
