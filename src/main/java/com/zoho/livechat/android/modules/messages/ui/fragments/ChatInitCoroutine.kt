/*
 * Suspending extension that hands the fragment's message RecyclerView to chatManager.init.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

internal suspend fun ChatFragment.ChatInitCoroutine() {
    chatManager.init(chatViewHolder.recyclerView)
}
