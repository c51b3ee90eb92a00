package com.jalreza.tongits

import android.app.Application

class App : Application() {

    /**
     * Adds nothing to the base Application startup.
     */
    override fun onCreate() {
        super.onCreate()
    }

    companion object {

    }
}
