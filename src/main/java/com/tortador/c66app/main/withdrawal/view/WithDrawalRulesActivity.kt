/*
 * Shows a checklist of the withdrawal prerequisites (phone number, withdrawal password and, when
 * required, KYC) and closes itself once all of them are met. onCreate draws the rows from whatever
 * CustomManager already holds. onResume shows a loading indicator, asks CustomManager to refresh
 * the customer info and redraws in its callback, so coming back from a setup screen updates the
 * rows. refreshStatus hands each row to its own init*Status method. Each of these reads
 * CustomManager directly and, for an unfinished step, makes the row clickable to open the matching
 * setup screen through EntryUtil.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import android.view.View
import com.hl.manager.LoadingManage
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityWithdrawalRulesBinding
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import kotlin.LazyThreadSafetyMode
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick

class WithDrawalRulesActivity : BaseActivity() {
    /**
     * Inflated without locking on first access, which happens in setContentView inside onCreate.
     */
    private val bindingDelegate : ActivityWithdrawalRulesBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityWithdrawalRulesBinding.inflate (layoutInflater) }
    private val binding get () = bindingDelegate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Draws from cached data at once; onResume always follows onCreate, so a refreshed redraw
        // comes right after.
        refreshStatus()
    }

    override fun onResume() {
        super.onResume()
        LoadingManage.showLoading(this)
        // The callback both hides the loader and redraws, so a value set on a setup screen shows
        // up when this screen resumes.
        CustomManager.refreshCustomInfo {
            LoadingManage.dismissLoading()
            refreshStatus()
        }
    }

    fun initView(){
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        // An optional title passed by the caller; when it is absent or empty, the title bar keeps
        // its layout text.
        val title = intent.getStringExtra("KEY_INTENT_JUMP_DATA")
        if(title.isNotNullOrEmpty()){
            binding.titleBar.B(title)
        }
    }

    fun refreshStatus(){
        val phone = CustomManager.mobileNo
        // Everything required for withdrawal is already set up
        if(phone.isNotEmpty() && CustomManager.userInfo!!.withdrewPwd && isKycApproved()){
            // finish only schedules the close, so the rows below are still drawn on this pass.
            finish()
        }
        initPhoneStatus()
        initWalletPwdStatus()
        // The KYC row appears only when CustomManager reports KYC as required for the
        // "KYC_WITHDRAW" case.
        val isShowKyc = CustomManager.isKycRequired("KYC_WITHDRAW")
       if(isShowKyc){
           binding.llKycLine.visibility = View.VISIBLE
           binding.llKycInfo.visibility = View.VISIBLE
           initKycStatus()
       }else{
           binding.llKyc.visibility = View.GONE
           binding.llKycInfo.visibility = View.GONE
       }
    }

    /**
     * Returns true when KYC is not required for withdrawal. Otherwise only a firstIdStatus of "1"
     * passes; for example, "0" (shown as In Review) returns false.
     */
    fun isKycApproved() : Boolean {
        return if(CustomManager.isKycRequired("KYC_WITHDRAW")){
            CustomManager.userInfo!!.firstIdStatus == "1"

        } else{
            true
        }
    }

    fun initPhoneStatus(){
        // A non-empty mobile number marks the row Done and stops it from being clicked.
        if(CustomManager.mobileNo.isNotEmpty()){
            binding.iconPhone.setImageDrawable(getDrawable(R.mipmap.icon_phone_select))
            binding.tvPhoneStatus.text = "Done"
            binding.tvPhoneStatus.setTextColor(resources.getColor(R.color.green_03ca02))
            binding.ivPhoneStatus.setImageDrawable(getDrawable(R.mipmap.icon_wallet_status_success))
            binding.llPhone.isClickable = false
        }else{
            binding.iconPhone.setImageDrawable(getDrawable(R.mipmap.icon_phone_default))
            binding.tvPhoneStatus.text = "Not Set"
            binding.tvPhoneStatus.setTextColor(resources.getColor(R.color.gray_666666))
            binding.ivPhoneStatus.setImageDrawable(getDrawable(R.mipmap.icon_wallet_status_arror))
            binding.llPhone.isClickable = true
            binding.llPhone.onSafeClick {
               EntryUtil.openSetPhone("Set Phone Number")
            }
        }
    }

    fun initWalletPwdStatus(){
        val walletPwd = CustomManager.userInfo!!.withdrewPwd
        if(walletPwd){
            binding.iconWallet.setImageDrawable(getDrawable(R.mipmap.icon_wallet_select))
            binding.tvWalletStatus.text = "Done"
            binding.tvWalletStatus.setTextColor(resources.getColor(R.color.green_03ca02))
            binding.ivWalletStatus.setImageDrawable(getDrawable(R.mipmap.icon_wallet_status_success))
            binding.tvLineWallet.setBackgroundColor(resources.getColor(R.color.common_btn_bg))
            binding.llWallet.isClickable = false

        }else{
            binding.iconWallet.setImageDrawable(getDrawable(R.mipmap.icon_wallet_default))
            binding.tvWalletStatus.text = "Not Set"
            binding.tvWalletStatus.setTextColor(resources.getColor(R.color.gray_666666))
            binding.ivWalletStatus.setImageDrawable(getDrawable(R.mipmap.icon_wallet_status_arror))
            binding.tvLineWallet.setBackgroundColor(resources.getColor(R.color.gray_cccccc))
            binding.llWallet.isClickable = true
            binding.llWallet.onSafeClick {
                // The password step depends on the phone step. Without a phone number, a notice
                // dialog appears instead, and its confirm button opens the phone setup screen.
                if(CustomManager.mobileNo.isEmpty()){
                    UIUtils.showNoticeDilalog(this@WithDrawalRulesActivity,
                        "Verify your Phone NO.",
                        "Hi there!, you need to set up first your phone number.",
                        "Let's Do it",
                        binding.llWallet,
                        object :CommonEmptyCallBack{
                            override fun onCallback() {
                                EntryUtil.openSetPhone("Set Phone Number")
                            }
                        })
                }else{
                    // The setup screen's title comes from a string resource, not from this
                    // screen's extra.
                    val strTitle = getString(R.string.str_set_wallet_password)
                    EntryUtil.openSetWithdrawPwdWithTitle(strTitle)
                }
            }
        }
    }

    fun initKycStatus(){
        // Identity verification reported by CustomManager takes priority over the raw
        // firstIdStatus value.
        if(CustomManager.isIdentityVerified){
            binding.tvKycStatus.text = "Done"
            binding.tvKycStatus.setTextColor(resources.getColor(R.color.green_03ca02))
            binding.ivKycStatus.setImageDrawable(getDrawable(R.mipmap.icon_wallet_status_success))
            binding.llKyc.isClickable = false
            binding.tvLineKyc.setBackgroundColor(resources.getColor(R.color.common_btn_bg))
            binding.iconKyc.setImageDrawable(getDrawable(R.mipmap.icon_kyc_select))
        }else{
            val kycStatus = CustomManager.userInfo!!.firstIdStatus
            if(kycStatus.isNotNullOrEmpty()){
                // Values other than "0", "2" and "3" leave the status text as the layout or an
                // earlier pass set it.
                when (kycStatus) {
                    "0" -> {
                        binding.tvKycStatus.text = "In Review"
                        binding.tvKycStatus.setTextColor(resources.getColor(R.color.yellow_faad14))
                    }
                    "2","3" -> {
                        binding.tvKycStatus.text = "Not approved"
                        binding.tvKycStatus.setTextColor(resources.getColor(R.color.red_e40011))
                    }
                }
            }else{
                binding.iconKyc.setImageDrawable(getDrawable(R.mipmap.icon_phone_default))
                binding.tvKycStatus.text = "Not Set"
                binding.tvKycStatus.setTextColor(resources.getColor(R.color.gray_666666))
            }
            // Every status that is not verified gets the arrow icon and a click that opens the KYC
            // settings.
            binding.ivKycStatus.setImageDrawable(getDrawable(R.mipmap.icon_wallet_status_arror))
            binding.llKyc.isClickable = true
            binding.llKyc.onSafeClick {
                EntryUtil.openKycSetting()
            }
        }
    }


}
