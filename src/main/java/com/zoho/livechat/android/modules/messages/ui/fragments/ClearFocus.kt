/*
 * Suspend block that clears focus from the chat input field, then resets the fragment's input
 * state.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import kotlinx.coroutines.CoroutineScope

internal class ClearFocus(private val fragment: ChatFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.chatViewHolder.inputField.clearFocus()
        fragment.resetInputState()
    }
}
