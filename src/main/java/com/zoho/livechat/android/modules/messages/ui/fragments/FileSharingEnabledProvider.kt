/*
 * Function object reporting LiveChatUtil.isFileSharingEnabled on each call; its declared type is
 * nullable, but it never returns null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.utils.LiveChatUtil

internal object FileSharingEnabledProvider : () -> Boolean? {
    override fun invoke(): Boolean = LiveChatUtil.isFileSharingEnabled()
}
