/*
 * Bridges the platform's predictive-back callbacks to the dispatch methods inherited from
 * BackDispatcherBase. Each instance builds one callback object at construction and registers it
 * with an OnBackInvokedDispatcher at a fixed priority while it is enabled. It unregisters that
 * callback while it is disabled.
 */
package app.backnav

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

sealed class BackCallbackRegistrar(
    private val dispatcher: OnBackInvokedDispatcher,
    @JvmField val priority: Int,
) : BackDispatcherBase() {
    // API 33 has no OnBackAnimationCallback, so only the invoke callback is used there.
    private val callback: OnBackInvokedCallback = if (Build.VERSION.SDK_INT == 33) {
        OnBackInvokedCallback { dispatchInvoked() }
    } else {
        createCallback()
    }

    private var attached: Boolean = false

    /**
     * Enabling means registering with the dispatcher, and disabling means unregistering, so the
     * attached flag below governs repeated calls.
     */
    override fun setEnabled(enabled: Boolean) {
        setRegistered(enabled)
    }

    /**
     * Forwards all four gesture phases. Start and progress events are converted through
     * BackEventMapper.fromBackEvent before dispatch, while cancel and invoke carry no event data.
     */
    fun createCallback(): OnBackInvokedCallback =
        object : OnBackAnimationCallback {
            override fun onBackCancelled() = dispatchCancelled()

            override fun onBackInvoked() = dispatchInvoked()

            override fun onBackProgressed(backEvent: BackEvent) = dispatchProgressed(
                BackEventMapper.fromBackEvent(backEvent),
            )

            override fun onBackStarted(backEvent: BackEvent) = dispatchStarted(
                BackEventMapper.fromBackEvent(backEvent),
            )
        }

    /**
     * The attached flag makes both directions idempotent. Enabling twice registers once, and
     * disabling a callback that was never registered makes no dispatcher call.
     */
    fun setRegistered(registered: Boolean) {
        if (registered && !attached) {
            dispatcher.registerOnBackInvokedCallback(priority, callback)
            attached = true
            return
        }
        if (!registered && attached) {
            dispatcher.unregisterOnBackInvokedCallback(callback)
            attached = false
        }
    }

}
