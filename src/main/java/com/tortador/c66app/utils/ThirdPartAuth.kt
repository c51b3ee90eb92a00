/*
 * Builds Google Sign-In clients requesting email, id and profile, bound to whichever Activity is
 * on top of ActivityStackManager. Sign-out uses such a client and logs whether it succeeded.
 */
package com.tortador.c66app.utils

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.`in`.utils.LogUtil
import com.tortador.sdklib.utils.ActivityStackManager

object ThirdPartAuth {
    /**
     * The getter reads the stack on each access, so it returns the top Activity at that moment.
     */
    private val currentActivity get() =ActivityStackManager.getInstance().getCurrentActivity()

    fun getSignInClient(): GoogleSignInClient? {
        val gso =GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .requestProfile()
            .build()
        // A new client is built on every call.
        return GoogleSignIn.getClient(ActivityStackManager.getInstance().getCurrentActivity(), gso)
    }

    fun googleSignOut() {
        val client = getSignInClient()
        // Binding the listener to the Activity makes it activity-scoped, so it is removed when
        // that Activity stops.
        client?.signOut()?.addOnCompleteListener(currentActivity, OnCompleteListener { task ->
            LogUtil.e("ThirdPartAuth-signOut result " + task.isSuccessful)
        })
    }
}
