/*
 * Shows the account security screen, where five rows (KYC, phone, email, login password, wallet
 * password) display their current state and open the matching EntryUtil screen when tapped.
 * onCreate sets the layout, then initView wires the clicks and the CustomManager.userInfoLive
 * observer, then observeData adds the wallet-password and logout listeners. The observer writes
 * each row's right-hand label, and onClick later compares those labels with str_not_set to choose
 * between a "set" screen and a "change" screen. Each onResume shows loading and asks
 * CustomManager.refreshCustomInfo for fresh data, which updates the labels again through the
 * observer.
 */
package com.tortador.c66app.main.security.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivitySecurityCenterBinding
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.maskPhoneNumber
import com.tortador.sdklib.CustomManager
import com.ivi.utils.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick

class SecurityCenterActivity : BaseActivity(), View.OnClickListener{
    /**
     * Inflated on first access, which happens in onCreate's setContentView; NONE skips locking, so
     * the binding must only be touched from the UI thread.
     */
    private val bindingLazy by lazy(LazyThreadSafetyMode.NONE) { ActivitySecurityCenterBinding .inflate(layoutInflater) }

    /**
     * 引入 popupWindow
     */
    var popupWindow: PopupWindow? = null

    /**
     *显示设置手机号的弹窗
     */
    private fun showPhonePopup(){
        // Keeps repeated taps from stacking popups: while one is showing, a second tap does
        // nothing.
        if (popupWindow?.isShowing == true){
            return
        }

        val popupTitle = this.getString(R.string.str_phone_popu_title1)
        val popupDesc = this.getString(R.string.str_phone_popu_desc1)
        val popupOKText = "Let's Do it"
        // The popup is anchored to the email row and kept in popupWindow so the guard above can
        // see whether it is still showing.
        popupWindow = UIUtils.showNoticeDilalog(this, popupTitle, popupDesc, popupOKText, binding.itemEmail,  object: CommonEmptyCallBack{
            /**
             * 回调确定按钮  主要用于进入手机号设置
             */
            override fun onCallback() {
                val title = getString(R.string.str_set_phone_number)
                EntryUtil.openSetPhone( title)
            }

        })
    }

    /**
     * Every use of binding goes through this getter, so all of them share the one lazily inflated
     * instance.
     */
    private val binding: ActivitySecurityCenterBinding
        get() { return bindingLazy }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.item_pwd -> {
                // The login password row cannot be opened until CustomManager.mobileNo holds a
                // number; with an empty number, the set-phone popup is shown instead.
                if (CustomManager.mobileNo.isEmpty()){
                    showPhonePopup()
                    return
                }
                val title = getString(R.string.str_login_password)
                EntryUtil.openModifyLoginPwd(title)
            }
            R.id.item_wallet_pwd -> {
                if (CustomManager.mobileNo.isEmpty()){
                    showPhonePopup()
                    return
                } else {
                    // The choice rests on the shown label, which the observer sets to str_not_set
                    // unless withdrewPwd is true; for example, withdrewPwd false gives
                    // str_not_set, so the set screen opens.
                    if ( binding.itemWalletPwd.rightText.text == getString(R.string.str_not_set)) {
                        val title = getString(R.string.str_set_wallet_password)
                        EntryUtil.openSetWithdrawPwdWithTitle(title)
                    } else {
                        val title = getString(R.string.str_wallet_pasword)
                        EntryUtil.openModifyWithdrawPwd(title)
                    }
                }
            }
            R.id.item_kyc -> {
                val title = getString(R.string.str_kyc_setting)
                EntryUtil.openAboutKyc(title)
            }
            R.id.item_phone -> {
                // 如果没有设置过 phone 跳转到 phone 设置
                if ( binding.itemPhone.rightText.text == getString(R.string.str_not_set)) {
                    val title = getString(R.string.str_set_phone_number)
                    EntryUtil.openSetPhone(title)
                } else {
                    val title = getString(R.string.str_set_change_phone_number)
                    EntryUtil.openChangePhone( title)
                }
            }
            R.id.item_email -> {
                // 如果没有设置过 email 跳转到 email 设置
                if ( binding.itemEmail.rightText.text == getString(R.string.str_not_set)) {
                    val title = getString(R.string.str_set_email)
                    EntryUtil.openChangeEmail(title)
                } else {
                    val title = getString(R.string.str_set_change_email)
                    EntryUtil.openChangeEmailWithTitle(title)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeData()
    }

    fun initView(){
        listOf(binding.itemKyc, binding.itemPhone, binding.itemEmail,  binding.itemPwd, binding.itemWalletPwd).apply {
            forEach {
                // onSafeClick passes each tapped row to onClick, where the view id picks the
                // action.
                it.onSafeClick { it1 ->
                    onClick(it1)
                }
            }
        }
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }

        // Saved before the first update so each update can restore the colour; otherwise a status
        // of "0" (yellow) followed by "1" would leave the completed label yellow.
        val kycDefaultColors = binding.itemKyc.rightText.textColors
        CustomManager.userInfoLive.observe(this) {
            showLoading(false)
            val userInfo = it

            binding.itemKyc.rightText.setTextColor(kycDefaultColors)
            // Status "1" shows complete, "0" shows waiting in yellow, "2" or "3" shows not
            // approved in red, and null or any other value shows not set.
            binding.itemKyc.rightText.text = when(userInfo?.firstIdStatus){
                "1" -> {
                    getString(R.string.str_complete)
                }
                "0" -> {
                    binding.itemKyc.rightText.setTextColor(resources.getColor(R.color.color_kyc_wait_yellow))
                    getString(R.string.str_wait_for_review)
                }
                "2", "3" -> {
                    binding.itemKyc.rightText.setTextColor(resources.getColor(R.color.color_kyc_not_approved_red))
                    getString(R.string.str_not_approved)
                }
                null ->
                    getString(R.string.str_not_set)
                else ->
                    getString(R.string.str_not_set)
            }

            // 钱包密码设置
            binding.itemWalletPwd.rightText.setText(if (userInfo?.withdrewPwd == true) {
                R.string.str_modify
            } else {
                R.string.str_not_set
            })

            // 登录密码设置
            binding.itemPwd.rightText.setText(R.string.str_modify)

            // 电话设置
            binding.itemPhone.rightText.text = if (userInfo?.mobileNo.isNotNullOrEmpty()) {
                userInfo?.mobileNo.maskPhoneNumber()
            } else {
                getString(R.string.str_not_set)
            }

            // 邮箱设置
            binding.itemEmail.rightText.text = if (userInfo?.email.isNotNullOrEmpty()) {
                userInfo?.email
            } else {
                getString(R.string.str_not_set)
            }

            Log.d("JoinFastFragment", "SecurityCenterActivity mUserInfoLiveData")
        }

    }

    fun observeData(){
        CustomManager.withdrawPwdLive.observe(this) {
            Log.d("JoinFastFragment", "SecurityCenterActivity 设置钱包密码")
            // 更新钱包密码到页面
            binding.itemWalletPwd.rightText.setText(R.string.str_modify)
        }
         // A logout event sends the user to the login page and closes this screen.
         LiveEventBus.get("AKONNE_NOTIFY_LOGOUT", String::class.java).observe(this){
             LogUtil.log("webUrl:用户需要注销一下哦")
             EntryUtil.openLoginPage()
             finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("JoinFastFragment", "来了，老表 刷新一下个人信息")
        // The loading indicator is hidden by the refresh callback, and also by the userInfo
        // observer whenever it receives an update.
        showLoading(true)
        CustomManager.refreshCustomInfo { showLoading(false) }
    }
}
