/*
 * Drives a login-password change. The next button asks the view model to validate the old
 * password, and a successful validation with data goes on to modifyPwd with the old password, new
 * password and OTP texts. The OTP field's count view starts a countdown and requests an SMS code.
 * An error from the SMS or validation request stops that countdown. A successful modify logs the
 * user out, closes this screen and opens the login page.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityModifyLoginPwdBinding
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.di.Injection
import com.tortador.c66app.main.deposit.viewmodel.SecurityViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import kotlin.LazyThreadSafetyMode
import org.hl.libary.utils.ToastUtils
import org.hl.libary.utils.ext.or

class ModifyLoginPwdActivity : BaseActivity() {

    /**
     * Built on first access through ViewModelProvider with a factory that takes its instance from
     * Injection, so the provider returns the same view model on later accesses for this activity.
     */
    private val viewModel: SecurityViewModel by lazy {
        val factory = BaseViewModelFactory {
            Injection.getSecurityViewModel()
        }
        ViewModelProvider(this, factory)[SecurityViewModel::class.java]
    }

    /**
     * NONE skips synchronization, so this must be touched from one thread; the first access, in
     * onCreate's setContentView, inflates the layout.
     */
    private val binding: ActivityModifyLoginPwdBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityModifyLoginPwdBinding.inflate(layoutInflater)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }
        binding.btnNext.setOnClickListener {
            viewModel.validateOldPwd(binding.etOldPwd.text, 1)
        }
        binding.etOtpCode.getCountView().setOnClickListener {
            if (canRequestCode()) {
                // Taps during a running countdown do nothing, so only one SMS request is sent per
                // countdown.
                if (!binding.etOtpCode.isCounting) {
                    binding.etOtpCode.startCountdown()
                    viewModel.sendModifyPwdSms(3)
                }
            }
        }
    }

    fun observeViewModel() {
        viewModel.getModifyPwdSmsResult().observe(this) {
            when (it.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    if (it.data != null) {
                        TopToast(this).showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    // Ending the countdown on a failed send lets the user ask for a new code at
                    // once.
                    binding.etOtpCode.stopCountdown()
                    TopToast(this).showError(it.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }

        viewModel.getOldPwdValidResult().observe(this) {
            when (it.status) {
                Status.LOADING -> showLoading(true)

                Status.SUCCESS -> {
                    // modifyPwd is only called from here, so the password never changes unless
                    // validation returned data; with data, the loading indicator is turned off by
                    // the modifyPwd observer, otherwise it is turned off here.
                    if (it.data != null) {
                        ToastUtils.showToast(this, "旧密码验证成功")
                        viewModel.modifyPwd(
                            binding.etOldPwd.text,
                            binding.etNewPwd.text,
                            binding.etOtpCode.text,
                            1
                        )
                    } else {
                        showLoading(false)
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    // A failed validation also ends the OTP countdown, so a fresh code can be
                    // requested before retrying.
                    binding.etOtpCode.stopCountdown()
                    TopToast(this).showError(it.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }

        viewModel.getModifyPwdResult().observe(this) {
            when (it.status) {
                Status.LOADING -> showLoading(true)

                Status.SUCCESS -> {
                    showLoading(false)
                    // A success with null data only hides the loading indicator and leaves the
                    // screen open.
                    if (it.data != null) {
                        TopToast(this).showSuccess("Modify Login Password Succesful")
                        // The session is ended before this screen finishes and the login page
                        // opens, so the user must sign in with the new password.
                        CustomManager.logout()
                        finish()
                        EntryUtil.openLoginPage()
                    }
                }

                Status.ERROR -> {
                    // Unlike the other error branches, this leaves any running OTP countdown
                    // going.
                    showLoading(false)
                    TopToast(this).showError(it.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Observers are attached after the click listeners, but before any click can trigger a
        // request.
        observeViewModel()
    }

    /**
     * Returns true, so a tap on the count view goes on to the isCounting check.
     */
    fun canRequestCode():Boolean {
        return true
    }
}
