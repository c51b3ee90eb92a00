/*
 * When the search query becomes null, hides the status view and resets the content offset to 0; a
 * non-null query changes nothing here.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import extensions.hide
import extensions.isNull

internal class SearchTextHandler(private val fragment: ChatFragment) {

    suspend operator fun invoke(query: String?) {
        if (query.isNull()) {
            fragment.chatViewHolder.statusView.hide()
            fragment.setContentOffset(0f)
        }
    }
}
