/*
 * Lets the user either set a wallet password for the first time or change an existing one, picking
 * the mode from the cached user's withdrewPwd flag in initView. Pressing Next validates the old
 * password (update mode) or the OTP code (set mode) through SecurityViewModel. The observer for
 * that validation result then calls modifyPwd, and the modifyPwd observer refreshes user info,
 * shows a toast and closes the screen. Tapping the OTP field's count view starts a countdown and
 * requests an SMS code; any failure stops the countdown.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivitySetOrModifyWalletPwdBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.SecurityViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.ext.or

class SetOrModifyWalletPwdActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySetOrModifyWalletPwdBinding.inflate(layoutInflater)
    }

    private val viewModel: SecurityViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getSecurityViewModel() })
            .get(SecurityViewModel::class.java)
    }
    /**
     * True when the user already has a wallet password. It is set once in initView and read later
     * by the Next handler and by the modifyPwd success toast.
     */
    private var walletPwdSet: Boolean = false

    /**
     * Each of the four observers maps LOADING, SUCCESS and ERROR onto the shared loading
     * indicator. SUCCESS acts only when data is non-null.
     */
    fun bindObservers() {
        viewModel.getModifyPwdSmsResult().observe(this, {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    it.data?.let {
                        TopToast(this)
                            .showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    // Stopping the countdown lets the user tap to resend at once, because the
                    // click handler refuses while isCounting() is true.
                    binding.etOtpCode.stopCountdown()
                    TopToast(this@SetOrModifyWalletPwdActivity)
                        .showError(it.errMsg.or("Unexpected error"))
                }
            }
        })

        viewModel.getCheckOtpResult().observe(this, {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                // Loading is left showing here because modifyPwd follows straight away and its
                // observer hides the indicator.
                Status.SUCCESS -> {
                    it.data?.let {
                        // All three fields are sent whatever the mode, including the one hidden in
                        // initView.
                        viewModel.modifyPwd(
                            binding.etWalletOld.getText(),
                            binding.etWalletNew.getText(),
                            binding.etOtpCode.getText(),
                            4
                        )
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(this@SetOrModifyWalletPwdActivity)
                        .showError(it.errMsg.or("Unexpected error"))
                }
            }
        })


        viewModel.getOldPwdValidResult().observe(this, {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                // Update-mode counterpart of the OTP step. A valid old password leads directly to
                // modifyPwd, with loading still shown.
                Status.SUCCESS -> {
                    it.data?.let {
                        viewModel.modifyPwd(
                            binding.etWalletOld.getText(),
                            binding.etWalletNew.getText(),
                            binding.etOtpCode.getText(),
                            3
                        )
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(this@SetOrModifyWalletPwdActivity)
                        .showError(it.errMsg.or("Unexpected error"))
                }
            }
        })

        viewModel.getModifyPwdResult().observe(this, {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    it.data?.let {
                        // Reloads the cached user info so the next visit to this screen reads the
                        // new withdrewPwd flag.
                        CustomManager.refreshCustomInfo()
                        if (walletPwdSet) {
                            TopToast(this@SetOrModifyWalletPwdActivity)
                                .showSuccess("Update Wallet Success")
                        } else {
                            TopToast(this@SetOrModifyWalletPwdActivity)
                                .showSuccess("Set Wallet Success")
                        }
                        this.finish()
                    }
                }

                Status.ERROR -> {
                    // Unlike the other error branches this one leaves the countdown running.
                    showLoading(false)
                    TopToast(this@SetOrModifyWalletPwdActivity)
                        .showError(it.errMsg.or("Unexpected error"))
                }
            }
        })


    }

    fun initView() {
        val titleBar = binding.titleBar
        titleBar.getLeftView().setOnClickListener {
            this@SetOrModifyWalletPwdActivity.finish()
        }

        // Requires user info to be loaded before this screen opens. A null value throws here.
        val walletFlags = CustomManager.userInfo!!
        walletPwdSet = walletFlags.withdrewPwd

        // Update mode asks for the old password and hides the OTP field. Set mode does the
        // reverse.
        if (walletPwdSet) {
            binding.etWalletOld.visibility = View.VISIBLE
            binding.etOtpCode.visibility = View.GONE
            titleBar.B(getString(R.string.security_wallet_title_update))
        } else {
            binding.etWalletOld.visibility = View.GONE
            binding.etOtpCode.visibility = View.VISIBLE
            titleBar.B(getString(R.string.security_wallet_title_set))
        }

        binding.nextButton.setOnClickListener {
            // Only starts validation. The matching observer in bindObservers continues to
            // modifyPwd.
            if (walletPwdSet) {
                viewModel.validateOldPwd(binding.etWalletOld.getText(), 3)
            } else {
                viewModel.validateOtpCode(binding.etOtpCode.getText(), 6)
            }
        }

        binding.etOtpCode.getCountView()
            .setOnClickListener {
                // canSendCode() always returns true, so only a running countdown blocks a resend.
                // The countdown starts before the request, so repeated taps during it are ignored.
                if (canSendCode() &&
                    !binding.etOtpCode.isCounting()
                ) {
                    binding.etOtpCode.startCountdown()
                    viewModel.sendModifyPwdSms(6)
                }
            }

        //忘记密码
        binding.forgetPwdButton.setOnClickListener {
            IntentLauncher.with(this)
                .launch(ForgetWalletPwdActivity::class.java)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initView runs first, so walletPwdSet and the field visibility are settled before any
        // observer can fire.
        initView()
        bindObservers()
    }

    fun canSendCode(): Boolean {
        return true
    }
}
