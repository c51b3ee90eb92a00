package com.tortador.c66app

import android.app.Application
import android.content.Context
import com.`in`.livechat.ui.common.Chat
import com.blankj.utilcode.util.Utils
import com.tortador.c66app.config.IChatConfig
import com.tortador.c66app.config.INetConfig
import com.tortador.c66app.utils.WebSocketUtilManager
import com.tortador.c66app.widget.floating.FloatWindowActivityLifecycleCallbacks
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.ServiceSDK
import com.tortador.sdklib.utils.ActivityStackManager
import ivi.net.base.netlibrary.NetLibrary
import org.hl.libary.base.BaseApp

class App : Application(), BaseApp {

    private var initialized = false

    /**
     * Wires the libraries once the process starts; SplashActivity calls init again, which then
     * does nothing.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        init()
    }

    fun getContext(): Context = this

    /**
     * The wiring nothing else does: the network config, the SDK product id, the activity stacks,
     * the cached session, the chat client, the floating customer-service button and the live-table
     * socket. Runs once.
     */
    override fun init() {
        if (initialized) return
        initialized = true
        Utils.init(this)
        ActivityStackManager.getInstance().init(this)
        ServiceSDK.getInstance().productId = INetConfig.APP_CODE
        NetLibrary.init(this, INetConfig())
        CustomManager.restoreCache()
        Chat.init(this, IChatConfig())
        registerActivityLifecycleCallbacks(FloatWindowActivityLifecycleCallbacks())
        WebSocketUtilManager.getInstance().connect()
    }

    companion object {
        @JvmField
        var instance: App? = null

        val INS: App get() = instance!!

        fun shared(): App = INS

        fun getAppContext(): Context? = instance

        fun getInstance(): App = INS
    }
}
