/*
 * Suspends while Message.Converter.fromString turns the text into a Message on the IO dispatcher,
 * then returns that Message.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createMessageCoroutineAlt(text: String): Message {
    return withContext(Dispatchers.IO) {
        Message.Converter.fromString(text)
    }
}
