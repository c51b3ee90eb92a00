/*
 * Keeps a second login session built on LoginModel: the model itself, an initial token, a cached
 * balance and LiveData for the login state and the balance. setProductUpdateListener registers the
 * product callback and restores the model and token from the app cache directory. login and clear
 * replace the model through postLoginModel, which notifies the listener and republishes the login
 * state. clear also fetches a new web token to use as the fallback token. Network requests are
 * held in a CompositeDisposable, which resetDisposables replaces.
 */
package com.tortador.sdklib

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.businese.TokenBusiness
import com.tortador.sdklib.net.response.LoginModel
import com.tortador.sdklib.net.response.UserInfo
import com.ivi.cache.CacheManager
import com.ivi.utils.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.hl.libary.utils.ext.or

internal const val userCacheKey = "cache_key_user"
internal const val initialTokenCacheKey = "cache_key_initial_token"
internal const val loginBeforeCacheKey = "cache_key_login_before"

/**
 * 用户相关管理
 */
object UserManage {
    private val tag = UserManage::class.java.simpleName

    /**
     * The session counts as logged in exactly when this is non-null (see isLoggedIn); getToken,
     * getLoginName and the other getters read from it.
     */
    private var loginModel: LoginModel? = null

    //余额信息
    var balanceInfo: BalanceInfoRsp? = null

    /**
     * Receives the product id of every model passed to postLoginModel, and null when the session
     * is cleared.
     */
    private var productUpdateListener: ((productId: String?) -> Unit)? = null

    private val loginState = MutableLiveData<Boolean>()
    private val userInfoLiveData = MutableLiveData<UserInfo>()
    private val balanceLiveData = MutableLiveData<BalanceInfoRsp>()
    private var disposables = CompositeDisposable()
    private var initialToken: String = ""

    /**
     * Runs before any model is restored, so the first posted login state is false and the first
     * posted balance is null.
     */
    init {
        loginState.postValue(isLoggedIn())
        balanceLiveData.postValue(balanceInfo)
    }

    /**
     * 更新余额
     */
    private fun updateBalance(balance: BalanceInfoRsp) {
        // setValue must run on the main thread, which refreshBalance guarantees through observeOn;
        // the postValue that follows queues a second dispatch of the same balance.
        balanceInfo = balance
        balanceLiveData.value = balance
        balanceLiveData.postValue(balance)
    }

    /**
     * Writes the "logged in before" flag even when model is null, as it is for clear.
     */
    private fun postLoginModel(model: LoginModel?) {
        CacheManager
            .get(CacheManager.getApplication().cacheDir)
            .putObject(cacheKeyLoginBefore, true)
        loginModel = model
        productUpdateListener?.invoke(model?.productId)
        // Needs a Looper on the calling thread. The login state is set 50 ms later, so observers
        // see it after the listener has run and after login has saved the model.
        Handler(Looper.myLooper()!!).postDelayed({
            loginState.value = isLoggedIn()
        }, 50)
    }

    private fun saveLoginModel() {
        LogUtils.d(loginModel.toString())
        CacheManager
            .get(CacheManager.getApplication().cacheDir)
            .putObject(cacheKeyUser, loginModel)
    }

    /**
     * Does nothing when no model is loaded; otherwise it changes the number and persists the whole
     * model.
     */
    fun updateMobileNo(phoneNum: String) {
        LogUtil.log("存入新的手机号 $phoneNum")
        if (loginModel != null) {
            loginModel!!.mobileNo = phoneNum
            saveLoginModel()
        }
    }


    fun setInitialToken(value: String) {
        initialToken = value
        LogUtils.d("默认token设置")
        CacheManager.get(CacheManager.getApplication().cacheDir).putString(cacheKeyInitialToken, value)
    }

    /**
     * Drops the cached model and logs out through postLoginModel(null), then requests a web token
     * to replace the fallback token.
     */
    fun clear() {
        CacheManager
            .get(CacheManager.getApplication().cacheDir)
            .remove(cacheKeyUser)
        postLoginModel(null)
        // retry(3) resubscribes up to three times after a failure, so at most four attempts are
        // made; a final failure is ignored and the old initial token stays.
        disposables.add(TokenBusiness.getWebToken().retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val token = it.parse32ByteToken()
                setInitialToken(token)
            }, {}))
    }


    fun getCustomerId(): String = loginModel?.customerId.or()

    fun getInitialToken(): String {
        return initialToken
    }

    fun getLoginModel(): LoginModel? {
        return loginModel
    }

    fun getLoginName(): String = loginModel?.loginName.or()

    fun getLoginStateLiveData(): LiveData<Boolean> {
        return loginState
    }

    fun getMobileNo(): String = loginModel?.mobileNo.or()

    fun getStarLevel() = getUserInfoLiveData().value?.starLevel.or()

    fun getTag(): String {
        return tag
    }

    /**
     * Uses the logged-in model's token and falls back to the initial token.
     */
    fun getToken(): String = loginModel?.token.or(initialToken)
    fun getBalanceLiveData(): LiveData<BalanceInfoRsp> {
        return balanceLiveData
    }

    fun getUserInfoLiveData(): LiveData<UserInfo> {
        return userInfoLiveData
    }

    /**
     * 设置产品变化监听
     */
    fun setProductUpdateListener(productUpdate: ((productId: String?) -> Unit)? = null) {
        // Besides registering the callback, this restores the cached model, which is accepted only
        // when it is a LoginModel, and the initial token. The restored model is announced to the
        // new listener immediately.
        productUpdateListener = productUpdate
        CacheManager.get(CacheManager.getApplication().cacheDir).getAsObject(cacheKeyUser)?.let {
            if (it is LoginModel) {
                postLoginModel(it)
                LogUtil.log(loginModel.toString())
            }
        }

        CacheManager.get(CacheManager.getApplication().cacheDir).getAsString(cacheKeyInitialToken)
            ?.let { setInitialToken(it) }
    }

    fun isLoggedIn() = loginModel != null

    fun resetDisposables() {
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    /**
     * Does nothing when logged out; a failed request is ignored and leaves the previous balance in
     * place.
     */
    fun refreshBalance(transferToLocal: Boolean) {
        if (!isLoggedIn()) {
            return
        }
        disposables.add(CustomBussiness
            .getBalance(9)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ balanceRsp ->
                updateBalance(balanceRsp)
            }, {
            }))
    }

    /**
     * postLoginModel runs first so saveLoginModel persists the new model; passing null stores null
     * under the user key.
     */
    fun login(model: LoginModel?) {
        postLoginModel(model)
        saveLoginModel()
    }


    /**
     * Ignored when no model is loaded; otherwise the level is saved with the whole model.
     */
    fun setStarLevel(level: Int) {
        if (loginModel != null) {
            loginModel!!.starLevel = level
            saveLoginModel()
        }
    }

    fun release() {

    }

}
