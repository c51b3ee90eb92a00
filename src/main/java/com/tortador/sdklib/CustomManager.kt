/*
 * Holds the logged-in customer's session as a process-wide singleton: login data, a cached user
 * profile, the access token and LiveData fields that screens observe. Login, logout and profile
 * edits update the in-memory fields, write the profile to the app cache directory and post the new
 * values. restoreCache reloads the profile and the initial token when the app starts. The refresh
 * methods run network requests through RxJava and post the results to the matching LiveData; most
 * of them keep their subscriptions in one CompositeDisposable, which resetDisposables replaces.
 * Balance refreshes are serialised through BizConstant's balance status and announced on the
 * "balance" LiveEventBus channel.
 */
package com.tortador.sdklib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.bgresponse.BalanceRefreshEvent
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.bgresponse.GetKycStatusInfoRsp
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.bgresponse.PayKindRsp
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.DepositBussiness
import com.tortador.sdklib.net.businese.GameBussiness
import com.tortador.sdklib.net.businese.OthersBussiness
import com.tortador.sdklib.net.businese.UserAuthBusiness
import com.tortador.sdklib.net.response.CommonGridObj
import com.tortador.sdklib.net.response.DateFilterModel
import com.tortador.sdklib.net.response.FilterRsp
import com.tortador.sdklib.net.response.GameBannerData
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp
import com.ivi.cache.CacheManager
import com.ivi.utils.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.or

/**
 * 缓存使用的key
 */
internal const val cacheKeyUser = "cache_key_user"
/**
 * UserManage reads and writes the cache through these constants, while this object passes the same
 * strings as literals. Both objects therefore share one set of cache entries.
 */
internal const val cacheKeyInitialToken = "cache_key_initial_token"
internal const val cacheKeyLoginBefore = "cache_key_login_before"
/**
 * Forms a per-user key by appending the login name, e.g. "cache_show_user_last_login_" + "alice";
 * saveLogin stores false under it for the user who logs in.
 */
internal const val cacheShowUserLastLoginPrefix = "cache_show_user_last_login_"

internal const val cacheSearchHistoryPrefix = "cache_search_history_"

object CustomManager {

    val tag: String = CustomManager::class.java.simpleName

    /**
     * Only saveLogin assigns this field; logout leaves it untouched.
     */
    var loginInfo: LoginByPhoneRsp? = null
        private set

    var userInfo: GetUserInfoByLoginNameRsp? = null

    /**登录状态*/
    val loginStatusLive = MutableLiveData<Boolean>()

    /**是否设置过取款密码*/
    val withdrawPwdLive = MutableLiveData<Boolean>()

    val emailLive = MutableLiveData<String>()
    val phoneLive = MutableLiveData<String>()
    val dateFilterLive = MutableLiveData<DateFilterModel>()
    val switchLive = MutableLiveData<Boolean>()
    val rewardLive = MutableLiveData<Boolean>()
    val flagLive = MutableLiveData<Boolean>()
    var gridLive = MutableLiveData<CommonGridObj>()
    val payKindLive = MutableLiveData<PayKindRsp>()
    var noticeLive = MutableLiveData<String>()

    /**全局常量*/
    var constantLive = MutableLiveData<ConstantRsp?>(null)

    /**站点信息*/
    var siteInfoLive = MutableLiveData<SiteInfoRsp?>(null)

    var bannersLive = MutableLiveData<Array<GameBannerData>?>(null)
    var platformsLive = MutableLiveData<Array<FilterRsp>?>(null)

    var unreadLive = MutableLiveData<Int?>(null)

    var userInfoLive = MutableLiveData<GetUserInfoByLoginNameRsp?>(null)

    /**
     * Kept in step with balanceLive by updateBalance and logout; null means no balance has been
     * loaded for the current session.
     */
    var balanceInfo: BalanceInfoRsp? = null

    var balanceLive: MutableLiveData<BalanceInfoRsp?>

    val balanceLiveData: LiveData<BalanceInfoRsp?>
        get() = balanceLive

    private var disposables: CompositeDisposable

    var loggedIn = false

    /**
     * Runs on first access to the object; balanceInfo is still null at that point, so observers
     * first receive a null balance.
     */
    init {
        balanceLive = MutableLiveData<BalanceInfoRsp?>()
        balanceLive.postValue(balanceInfo)
        disposables = CompositeDisposable()
    }

    /**
     * Every assignment is also written to the cache, including the one restoreCache makes with the
     * value it has just read.
     */
    var initialToken: String = ""
        set(value) {
            field = value
            LogUtils.d("默认token设置")
            CacheManager.get(CacheManager.getApplication().cacheDir).putString("cache_key_initial_token", value)
        }

    /** Access token of the logged in user, falling back to the initial token */
    val token: String
        get() = userInfo?.token.or(initialToken)

    var bzjEnabled = false

    val isBzjOpen: Boolean
        get() = bzjEnabled

    /**
     * Does nothing without a profile. When the profile's margin switch is on, the flag follows the
     * argument; otherwise it is forced to true. For example, isMarginSwitch=false with
     * bzjStatus=false still sets bzjEnabled to true.
     */
    fun updateBzjStatus(bzjStatus: Boolean) {
        if (userInfo == null) {
            return
        }
        if (userInfo!!.isMarginSwitch) {
            bzjEnabled = bzjStatus
        } else {
            bzjEnabled = true
        }
    }

    var payKind: PayKindRsp? = null

    private var callbackHolder: ((String) -> Unit)? = null

    /**
     * Marks in the cache that a login has happened, stores the model and flips the session to
     * logged in. The "last login" flag is written only when model is non-null.
     */
    fun saveLogin(model: LoginByPhoneRsp?) {
        CacheManager.get(CacheManager.getApplication().cacheDir).putObject("cache_key_login_before", true)
        if (model != null) {
            CacheManager.get(CacheManager.getApplication().cacheDir)
                .putObject("cache_show_user_last_login_" + model.loginName, false)
        }
        loginInfo = model
        loggedIn = true

        loginStatusLive.postValue(true)

        // The profile is built from the login data only when none exists yet, e.g. on a first
        // login without a restored cache. The !! reads require model to be non-null in that case;
        // the avatar is passed to the first and seventh constructor arguments, and the fixed false
        // and "" fill two more.
        if (userInfo == null) {
            userInfo = GetUserInfoByLoginNameRsp(
                loginInfo!!.avatar,
                loginInfo!!.customerId,
                loginInfo!!.customerType,
                loginInfo!!.loginName,
                loginInfo!!.mobileNo,
                loginInfo!!.token,
                loginInfo!!.avatar,
                false,
                ""
            ).apply {
                loginDate = loginInfo!!.beforeLoginDate
            }
            saveUserInfo()
        }
    }

    /**
     * Writes the whole profile object under "cache_key_user", so each mutator calls this after
     * changing a field; a null profile is stored as null.
     */
    private fun saveUserInfo() {
        LogUtils.d(userInfo.toString())
        CacheManager.get(CacheManager.getApplication().cacheDir).putObject("cache_key_user", userInfo)
    }

    /**
     * Clears the cached profile and the in-memory session and posts null for the profile and
     * balance. loginInfo and initialToken are kept, so token falls back to initialToken
     * afterwards.
     */
    fun logout() {
        CacheManager.get(CacheManager.getApplication().cacheDir).remove("cache_key_user")

        loginStatusLive.postValue(false)
        loggedIn = false

        userInfo = null
        // Reset userinfo live
        userInfoLive.postValue(null)
        balanceLive.postValue(null)
        balanceInfo = null
    }


    /**
     * Sets the flag on the profile if one exists, persists it, and posts true to withdrawPwdLive
     * even when userInfo is null.
     */
    fun markWithdrewPwd() {
        userInfo?.withdrewPwd = true
        saveUserInfo()
        withdrawPwdLive.postValue(true)
    }

    /**
     * Disposing cancels any balance request in flight, and that request would otherwise be the one
     * to reopen the balance gate. The status is therefore reset to enabled here and announced, so
     * the next refreshBalance call is not blocked.
     */
    fun resetDisposables() {
        disposables.dispose()
        disposables = CompositeDisposable()
        BizConstant.setBalanceStatus(BizConstant.getStatusEnabled())
        LiveEventBus.get<BalanceRefreshEvent>("balance").post(BalanceRefreshEvent(BizConstant.getStatusEnabled()))
    }

    /**
     * The cached entry is accepted only when it is a GetUserInfoByLoginNameRsp, so an entry of
     * another type under the same key leaves the session logged out.
     */
    fun restoreCache() {
        val rsp = CacheManager.get(CacheManager.getApplication().cacheDir).getAsObject("cache_key_user")
        if (rsp != null && rsp is GetUserInfoByLoginNameRsp) {
            userInfo = rsp
            loggedIn = true

            LogUtil.log(loginInfo.toString())
        }

        CacheManager.get(CacheManager.getApplication().cacheDir).getAsString("cache_key_initial_token")?.apply {
            initialToken = this
        }
    }


    /**
     * The result replaces bannersLive's value; the subscription is tracked in disposables, so
     * resetDisposables cancels a pending request.
     */
    fun refreshBanner() {
        GameBussiness.getBanners()
            .applyOn()
            .subscribe {
                bannersLive.postValue(it)
            }
            .disposedBy(disposables)
    }

    fun refreshGamePlatform() {
        GameBussiness.getPlatforms()
            .applyOn()
            .subscribe {
                platformsLive.postValue(it)
            }
            .disposedBy(disposables)
    }

    fun refreshConstant() {
        UserAuthBusiness.fetchConstants()
            .applyOn()
            .subscribe {
                constantLive.postValue(it)
            }
            .disposedBy(disposables)
    }

    /**
     * The callback receives "" on success or when not logged in, and the error message (or
     * "Unexpected Error") on failure. It is not invoked at all when another balance request is
     * already running.
     */
    fun refreshBalance(callback: ((String) -> Unit)? = null) {
        if (!loggedIn) {
            callback?.invoke("")
            return
        }
        // Acts as a single-flight gate: the status is switched to disabled before the request
        // starts, and both result paths switch it back to enabled. Calls made in between fall
        // through this check and do nothing.
        if (BizConstant.getBalanceStatus() == BizConstant.getStatusEnabled()) {
            BizConstant.setBalanceStatus(BizConstant.getStatusDisabled())
            LiveEventBus.get<BalanceRefreshEvent>("balance").post(BalanceRefreshEvent(BizConstant.getStatusDisabled()))

            val balanceCase = CustomBussiness.getBalance(9).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ r ->
                    if (loggedIn) {
                        updateBalance(r)
                    }
                    callback?.invoke("")
                    LiveEventBus.get<BalanceRefreshEvent>("balance").post(BalanceRefreshEvent(BizConstant.getStatusEnabled()))
                    BizConstant.setBalanceStatus(BizConstant.getStatusEnabled())

                }, { error ->
                    callback?.invoke(error.message.or("Unexpected Error"))
                    // The failure path reopens the gate just like the success path; without this,
                    // one failed request would block every later balance refresh.
                    LiveEventBus.get<BalanceRefreshEvent>("balance").post(BalanceRefreshEvent(BizConstant.getStatusEnabled()))
                    BizConstant.setBalanceStatus(BizConstant.getStatusEnabled())
                })
            disposables.add(balanceCase)
        }

    }

    /**
     * Replaces the whole profile with the server copy and persists it. loggedIn is checked again
     * inside the callback so that a logout made while the request ran is not undone by the
     * response.
     */
    fun refreshCustomInfo(callback: ((String) -> Unit)? = null) {
        if (!loggedIn) {
            callback?.invoke("")
            return
        }
        CustomBussiness.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (loggedIn) {
                    userInfo = result
                    saveUserInfo()
                }
                callback?.invoke("")
                if (loggedIn) {
                    userInfoLive.postValue(userInfo)
                }
            }, { error ->
                callback?.invoke(error.message.or("Unexpected Error"))
            }).disposedBy(disposables)
    }

    /**
     * On success the site info is posted and passed to the callback; on failure the callback gets
     * null and siteInfoLive keeps its previous value.
     */
    fun refreshSiteInfo(callback: ((SiteInfoRsp?) -> Unit)? = null) {
        OthersBussiness.getSiteInfo()
            .applyOn()
            .subscribe({
                siteInfoLive.postValue(it)
                callback?.invoke(it)
            }, {
                callback?.invoke(null)
            }).disposedBy(disposables)
    }

    /**
     * Scans the returned pay kinds and keeps the last one whose kindCode is "OLPAY". If none
     * matches, or the request fails, payKind keeps its previous value; errors are ignored.
     */
    fun refreshPayWay() {
        if (!loggedIn) {
            return
        }
        DepositBussiness.getPayWaysV6().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            result?.let {
                for (data in it.payKindRspList) {
                    if (data.kindCode.equals("OLPAY")) {
                        payKind = data
                    }
                }
            }
        }, {

        })
    }


    /**
     * Stores the KYC switch response as JSON in SPUtils under "KEY_KYC_SWITCH_INFO", where
     * isKycRequired reads it.
     */
    fun refreshKycSwitchInfo() {
        CustomBussiness.getKycStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            it?.let { SPUtils.getInstance().put("KEY_KYC_SWITCH_INFO", GsonUtils.toJson(it)) }
        }, {})
    }

    /**
     * Requires a loaded profile. A non-empty firstIdStatus decides by itself: "1" means verified
     * and any other value means not. Only when it is empty does a non-empty firstNoType count as
     * verified.
     */
    val isIdentityVerified: Boolean
        get() = if (userInfo!!.firstIdStatus.isNotNullOrEmpty()) {
            userInfo!!.firstIdStatus.equals("1")
        } else {
            userInfo?.firstNoType.isNotNullOrEmpty()
        }

    /**
     * Returns false without a profile, without a registration date, without cached switch JSON, or
     * for an unknown key. "KYC_WITHDRAW" depends only on whether its switch value is set.
     * "KYC_GAME" and "KYC_LOGIN" need a set switch date and then return the negation of
     * DateTimeUtil.compareDate(registration date, switch date).
     */
    fun isKycRequired(key: String): Boolean {
        if (userInfo != null && userInfo!!.registDate != null) {
            val date = DateTimeUtil.parseDate(userInfo!!.registDate, "yyyy-MM-dd HH:mm:ss")
            val json = SPUtils.getInstance().getString("KEY_KYC_SWITCH_INFO")
            // The refresh is asynchronous, so this call decides from the JSON read just above,
            // i.e. the previously cached switches. The new response only affects later calls.
            refreshKycSwitchInfo()
            if (json.isNotNullOrEmpty()) {
                val rsp = GsonUtils.fromJson(json, GetKycStatusInfoRsp::class.java)
                if (rsp != null) {
                    when (key) {
                        "KYC_GAME" -> {
                            return if (!rsp.KYC_GAME.isNotNullOrEmpty()) {
                                false
                            } else !DateTimeUtil.compareDate(
                                date,
                                DateTimeUtil.parseDate(rsp.KYC_GAME, "yyyy-MM-dd HH:mm:ss")
                            )
                        }
                        "KYC_WITHDRAW" -> {
                            return rsp.KYC_WITHDRAW.isNotNullOrEmpty()
                        }
                        "KYC_LOGIN" -> {
                            return if (!rsp.KYC_LOGIN.isNotNullOrEmpty()) {
                                false
                            } else !DateTimeUtil.compareDate(
                                date,
                                DateTimeUtil.parseDate(rsp.KYC_LOGIN, "yyyy-MM-dd HH:mm:ss")
                            )
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * True when the profile has a non-empty firstNoType; false when no profile is loaded.
     */
    val firstNoType: Boolean
        get() = userInfo?.firstNoType.isNotNullOrEmpty()

    private val isFirstIdNotOne: Boolean
        get() = !userInfo!!.firstIdStatus.equals("1")

    /**
     * Because && short-circuits, isFirstIdNotOne, which requires a profile, is read only after
     * isKycRequired has returned true, and isKycRequired returns true only when a profile exists.
     */
    val isKycGameRequired: Boolean
        get() = isKycRequired("KYC_GAME") && isFirstIdNotOne

    val isKycLoginRequired: Boolean
        get() = isKycRequired("KYC_LOGIN") && isFirstIdNotOne

    val isKycWithdrawRequired: Boolean
        get() = isKycRequired("KYC_WITHDRAW") && isFirstIdNotOne

    /**
     * True only when a profile exists and it has a mobile number, an email, a withdrawal password
     * flag and a firstNoType.
     */
    val hasCompleteProfile: Boolean
        get() = if (userInfo == null) {
            false
        } else userInfo!!.mobileNo.isNotNullOrEmpty() &&
                userInfo!!.email.isNotNullOrEmpty() &&
                userInfo!!.isWithdrewPwd &&
                (userInfo!!.firstNoType.isNotNullOrEmpty())

    /**
     * Requires a loaded profile. Joins the non-empty name parts with spaces: first "Ana", middle
     * empty and last "Lee" gives "Ana Lee", while a first name alone gives "Ana " with a trailing
     * space.
     */
    val fullName: String
        get() {
            val fullName = StringBuilder()
            if (userInfo!!.firstName.isNotNullOrEmpty()) {
                fullName.append(userInfo!!.firstName)
                fullName.append(" ")
            }
            if (userInfo!!.middleName.isNotNullOrEmpty()) {
                fullName.append(userInfo!!.middleName)
                fullName.append(" ")
            }
            if (userInfo!!.lastName.isNotNullOrEmpty()) {
                fullName.append(userInfo!!.lastName)
            }
            return fullName.toString()
        }

    val customerId: String
        get() = userInfo?.customerId.or()


    val loginName: String
        get() = userInfo?.loginName.or()

    val mobileNo: String
        get() = userInfo?.mobileNo.or()

    /**
     * setValue must run on the main thread; refreshBalance delivers its result there through
     * observeOn. The postValue that follows queues one more dispatch of the same value.
     */
    fun updateBalance(balance: BalanceInfoRsp) {
        balanceInfo = balance
        balanceLive.value = balanceInfo
        balanceLive.postValue(balanceInfo)
    }

    /**
     * Only the cached profile changes; no LiveData is posted for the avatar.
     */
    fun updateAvatar(avatarStr: String) {
        userInfo?.headShot = avatarStr
        saveUserInfo()
    }

    fun updateEmail(email: String) {
        userInfo?.email = email
        emailLive.postValue(email)
        saveUserInfo()
    }

    /**
     * Like updateEmail, the new value is posted even when no profile exists, while the profile and
     * cache change only if one does.
     */
    fun updatePhone(phoneNum: String) {
        LogUtil.log("存入新的手机号 $phoneNum")
        userInfo?.mobileNo = phoneNum
        phoneLive.postValue(phoneNum)
        saveUserInfo()
    }
}
