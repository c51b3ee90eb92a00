package com.calveria.android.signature

/**
 * Told each new call state (a TelephonyManager.CALL_STATE_* value).
 */
fun interface CallStateListener {
    fun onCallStateChanged(state: Int)
}
