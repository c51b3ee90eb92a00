/*
 * Application subclass that passes itself to three setup calls, in fixed order, before the base
 * onCreate runs.
 */
package com.zoho.livechat.android

import android.app.Application

import com.zoho.livechat.android.provider.MobilistenInitProvider

import a5.a_2 as ApplicationRegistrar
import p5.a_2 as PreInitializer

class MobilistenApplication: Application() {
    override fun onCreate() {
        PreInitializer.e(this)
        MobilistenInitProvider.o(this)
        ApplicationRegistrar.c(this)
        super.onCreate()

    }
}
