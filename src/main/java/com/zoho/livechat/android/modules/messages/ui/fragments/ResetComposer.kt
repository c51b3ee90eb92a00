/*
 * Suspend block disabling the fragment's input, run on the main thread by SendMediaMessage for
 * large files.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import kotlinx.coroutines.CoroutineScope

internal class ResetComposer(private val fragment: ChatFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.setInputEnabled(false)
    }
}
