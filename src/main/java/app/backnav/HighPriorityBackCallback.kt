/*
 * Fixes the registrar to overlay priority, ahead of default-priority callbacks.
 */
package app.backnav

import android.window.OnBackInvokedDispatcher

class HighPriorityBackCallback(
    dispatcher: OnBackInvokedDispatcher,
) : BackCallbackRegistrar(dispatcher, OnBackInvokedDispatcher.PRIORITY_OVERLAY)
