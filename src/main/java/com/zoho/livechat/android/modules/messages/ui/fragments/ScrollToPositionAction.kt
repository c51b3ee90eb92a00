/*
 * Holds a list position and asks the fragment to scroll there when invoked.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

internal class ScrollToPositionAction(private val position: Int, private val fragment: ChatFragment) {

    operator fun invoke() {
        fragment.scrollToPosition(position)
    }
}
