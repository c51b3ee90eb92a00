/*
 * Wraps one call that runs the shared CleanupTasks routine; invoke is not an operator, so callers
 * must call it by name.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import cleanup.CleanupTasks

internal class ChatFragmentCleanupTask {
    fun invoke() {
        CleanupTasks.run()
    }
}
