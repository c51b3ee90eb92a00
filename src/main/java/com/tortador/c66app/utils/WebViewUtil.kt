package com.tortador.c66app.utils

import android.annotation.SuppressLint
import android.webkit.WebSettings

/**
 * The settings every H5 page of the app needs: scripts, storage, zoom to fit and mixed images and media (not scripts).
 */
object WebViewUtil {

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
}
