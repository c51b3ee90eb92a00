/*
 * Sends login and registration events to AppsFlyer through one shared instance held in the
 * companion object. Callers get it with getOrCreateInstance and call sendLoginEvent or
 * sendRegistEvent, which log the user id and pass it to reportEvent as a one-entry map under
 * "user_id". reportEvent needs the application context and the reportEnabled flag before it hands
 * the event to AppsFlyerLib.
 */
package com.tortador.c66app.utils

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.tortador.c66app.App
import org.hl.libary.utils.LogUtil

class AppflyerEventManager  {
    private val logTag = "AppfleryEvent"

    /**
     * When false, reportEvent logs a debug line instead of sending, so nothing reaches AppsFlyer.
     */
    private var reportEnabled = true
    private val loginEventName = "JALREZA_EVENT_LOGIN"
    private val registEventName = "JALREZA_EVENT_REGIST"


    private fun reportEvent(eventName:String, eventValues:HashMap<String, Any>){
        // With no application context the event is dropped without any log line.
        App.getAppContext()?.let {
            LogUtil.d(logTag,"startReport-> params:$eventValues")

            if (reportEnabled){
                // The listener only logs the outcome; a failure is not retried or returned to the
                // caller.
                AppsFlyerLib.getInstance().logEvent(it, eventName, eventValues,object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        LogUtil.d(logTag,"appflyer-> Event sent successfully")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        LogUtil.d(logTag,"appflyer-> Event sent failed" + "Error code: " + errorCode + "\n"+ "Error description: " + errorDesc)
                    }
                })
            }
            else{
                LogUtil.d(logTag,"appflyer-> debug model!! Do not commit appflyer event data to server")
            }
        }
    }

    fun sendLoginEvent(userId: String){
        LogUtil.d(logTag,"loginEvent-> userId:$userId")
        reportEvent(loginEventName, hashMapOf("user_id" to userId))
    }

    fun sendRegistEvent(userId: String){
        LogUtil.d(logTag,"registEvent-> userId:$userId")
        reportEvent(registEventName, hashMapOf("user_id" to userId))
    }

    companion object {
        private var instance: AppflyerEventManager? = null

        fun getInstanceOrNull(): AppflyerEventManager? {
            return instance
        }

        /**
         * Creates the instance on the first call; after setInstance(null), the next call builds a
         * new one.
         */
        fun getOrCreateInstance(): AppflyerEventManager {
            if (getInstanceOrNull() == null) {
                setInstance(AppflyerEventManager())
            }
            return getInstanceOrNull()!!
        }

        fun setInstance(instance: AppflyerEventManager?) {
            this.instance = instance
        }
    }
}
