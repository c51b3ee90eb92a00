/*
 * Keeps the customer service chat address. saveCsUrl takes the site root from site info, caches it
 * under csDomainKey and passes it to Chat. getCsUrl reads the cached address back and falls back
 * to a fixed default.
 */
package com.tortador.c66app.utils

import com.`in`.cache.CacheManager
import com.`in`.livechat.ui.common.Chat
import com.`in`.utils.LogUtil
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp
import com.tortador.sdklib.utils.ActivityStackManager
import java.net.URL
import org.hl.libary.utils.ext.isNotNullOrEmpty

class ChatUtil {

    companion object {
        private val defaultCsUrl: String = "https://www.support-chat.example"
        private val csDomainKey: String = "key_cs_domain"

        fun getCsUrl(): String {
            val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
            val csUrl = cache.getAsString(csDomainKey)
            // A null or empty cached value, as before any site info was saved, gives the default.
            return if (csUrl.isNullOrEmpty()) {
                getDefaultCsUrl()
            } else csUrl
        }

        fun getDefaultCsUrl(): String {
            return defaultCsUrl
        }

        fun saveCsUrl(siteInfoRsp: SiteInfoRsp) {
            try {
                if (siteInfoRsp.onlineCsUrl.isNotNullOrEmpty()) {
                    var url = URL(siteInfoRsp.onlineCsUrl)
                    // cut the path off so only the site root is kept
                    var csUrl = siteInfoRsp.onlineCsUrl!!.substring(0, siteInfoRsp.onlineCsUrl!!.lastIndexOf(url.path))
                    LogUtil.e("save cs url $csUrl")
                    val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
                    cache.put(csDomainKey, csUrl)
                    Chat.setDynamicOCSS(csUrl)
                }
            } catch (e: Exception) {
                LogUtil.i(e.message)
            }
        }

        fun startChat() {
            Chat.startChat(ActivityStackManager.getInstance().currentActivity())
        }
    }
}
