/*
 * Fixes the registrar to the platform's default back-callback priority.
 */
package app.backnav

import android.window.OnBackInvokedDispatcher

class DefaultPriorityCallback(
    dispatcher: OnBackInvokedDispatcher,
) : BackCallbackRegistrar(dispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT)
