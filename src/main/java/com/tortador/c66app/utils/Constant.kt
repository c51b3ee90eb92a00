/*
 * Holds fixed endpoints and settings plus mutable app-wide flags in one object. It also reads and
 * writes the constant response, site info and environment id in the disk cache that CacheManager
 * gives for the application's cache directory. saveSiteInfo also updates the chat address through
 * ChatUtil, so the stored site info and the cached chat domain change together. The getCached
 * readers return null when an entry is missing or holds another type, because of the safe cast.
 */
package com.tortador.c66app.utils

import com.`in`.cache.CacheManager
import com.`in`.utils.LogUtil
import com.tortador.c66app.config.ENV_PROD
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp

object Constant {
    val initialStatus = 0
    val apiBaseUrl = "https://api.staging.example/_service_"
    val h5BaseUrl = "https://m.mobile-site.example"
    val platform = "PHP"
    val language = "EN"
    private val constantKey = "key_constant"
    private val siteInfoKey = "key_site_info"
    private val envKey = "key_env"
    /**
     * Declared as a var, so the whole map can be reassigned; getVidStatus reads it to tell
     * enabled, disabled and unknown ids apart.
     */
    var vidEnabledMap: Map<String, Boolean> = LinkedHashMap()
    val defaultEnv = 1
    var balanceStatus = 1
    var extraInfo: String? = ""
    var firstFlag = false
    var secondFlag = false

    /**
     * Returns the object itself, so getInstance callers share the same state as direct uses of
     * Constant.
     */
    fun getInstance() = this

    fun getCachedConstantRsp(): ConstantRsp? {
        val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
        val constantRsp: ConstantRsp? = cache.getAsObject(constantKey) as? ConstantRsp
        LogUtil.e("load cached constantRsp $constantRsp")
        return constantRsp
    }

    fun getCachedEnv(): Int {
        val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
        // Falls back to PROD when no env has been stored.
        val env: Int = cache.getAsInt(envKey, ENV_PROD)
        LogUtil.e("load cached getEnv $env")
        return env
    }
    fun getCachedSiteInfo(): SiteInfoRsp? {
        val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
        val siteInfoRsp: SiteInfoRsp? = cache.getAsObject(siteInfoKey) as? SiteInfoRsp
        LogUtil.e("load cached siteInfoRsp $siteInfoRsp")
        return siteInfoRsp
    }

    // 1 = enabled, 0 = disabled, -1 = unknown vid
    fun getVidStatus(vid: String): Int {
        if (vidEnabledMap.containsKey(vid)) {
            // The key was just checked and the map's values are non-null, so the assertion holds.
            // With a map of "a" to false, "a" gives 0 and "b" gives -1.
            return if (vidEnabledMap[vid]!!) {
                1
            } else {
                0
            }
        }
        return -1
    }

    fun saveConstantRsp(constantRsp: ConstantRsp) {
        try {
            LogUtil.e("save constantRsp $constantRsp")
            val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
            cache.putObject(constantKey, constantRsp)
        } catch (e: Exception) {
            LogUtil.i(e.message)
        }
    }

    /**
     * This method has no try block, unlike the other save methods, so a cache exception reaches
     * the caller.
     */
    fun saveEnv(inputValue: Int) {
        val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
        cache.putInt(envKey, inputValue)
        LogUtil.e("load cached saveEnv $inputValue")
    }
    fun saveSiteInfo(rsp: SiteInfoRsp) {
        try {
            LogUtil.e("save siteInfoRsp $rsp")
            val cache = CacheManager.get(CacheManager.getApplication().cacheDir)
            cache.putObject(siteInfoKey, rsp)
            ChatUtil.saveCsUrl(rsp)
        } catch (e: Exception) {
            LogUtil.i(e.message)
        }
    }
}
