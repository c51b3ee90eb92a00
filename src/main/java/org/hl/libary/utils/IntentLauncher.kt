package org.hl.libary.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.hl.libary.LibGlobals

/**
 * Starts activities: IntentLauncher.with(context).launch(Target::class.java).
 */
class IntentLauncher private constructor(private val context: Context) {

    fun launch(target: Class<out Activity>) {
        start(Intent(context, target))
    }

    /** The string goes in the extra [LibGlobals.KEY_INTENT_JUMP_DATA]. */
    fun launchWithOneStrParam(param: String?, target: Class<out Activity>) {
        start(Intent(context, target).putExtra(LibGlobals.KEY_INTENT_JUMP_DATA, param))
    }

    private fun start(intent: Intent) {
        // Outside an activity a new task is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /** A null context launches from the application context. */
        @JvmStatic
        fun with(context: Context?): IntentLauncher = IntentLauncher(context ?: ContextUtil.getContext())
    }
}
