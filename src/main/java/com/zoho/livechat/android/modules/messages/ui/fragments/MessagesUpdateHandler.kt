/*
 * Passes a new message list to the fragment; a null list is ignored, so no update happens.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

internal class MessagesUpdateHandler(private val fragment: ChatFragment) {

    fun invokeWithMessages(messages: List<Any>?) {
        messages?.let { fragment.updateMessages(it) }
    }
}
