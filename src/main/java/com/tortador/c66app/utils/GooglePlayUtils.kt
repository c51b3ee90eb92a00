/*
 * Opens the app's store page from its package name, falling back from the Play Store app to the
 * web page.
 */
package com.tortador.c66app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's Play Store listing: the Play Store app when installed, else the web page.
 */
class GooglePlayUtils {

    fun openPlayStore(context: Context) {
        val packageName = context.packageName
        // setPackage limits this intent to the Play Store app, so without that app startActivity
        // throws and the catch opens the https page instead. NEW_TASK lets a non-activity context
        // start either intent.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .setPackage("com.android.vending")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
