/*
 * Lets the user reset the wallet password with an SMS code instead of the old password. The phone
 * field is prefilled from CustomManager, the code field sends the SMS and runs a countdown, and
 * the submit button sends the new password and code to SecurityViewModel. Three observers react to
 * the SMS-send, OTP-check and password-change results by turning the loading state on or off,
 * showing toasts, and either stopping the countdown or closing the screen. onCreate inflates the
 * view, wires the clicks and then registers the observers, with this activity as lifecycle owner.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityForgetWalletPwdBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.SecurityViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.ext.or

class ForgetWalletPwdActivity : BaseActivity() {
    /**
     * An unsynchronized lazy: the binding is inflated on its first access, which happens in
     * onCreate through setContentView.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityForgetWalletPwdBinding.inflate(layoutInflater)
    }


    /**
     * The provider returns the view model already scoped to this activity, so the factory from
     * Injection runs only when none exists yet.
     */
    private val viewModel: SecurityViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getSecurityViewModel() }
        ).get(SecurityViewModel::class.java)
    }


    fun initView() {

        // Prefills the phone field with the stored mobile number.
        viewBinding.etPhone.editText.setText(CustomManager.mobileNo)


        viewBinding.titleBar.apply {
            leftView.setOnClickListener {
                finish()
            }
        }

        viewBinding.btnSubmit.setOnClickListener {
            // The old password goes out empty; the new password and the SMS code typed by the user
            // are the values that matter here, sent with type 6.
            viewModel.modifyPwd(
                oldpassword = "",
                newpassword = viewBinding.etNewPwd.text,
                smsCode = viewBinding.etOtpCode.text,
                6
            )
        }

        viewBinding.etOtpCode.countView.setOnClickListener {
            // The countdown starts before the request, so isCounting blocks repeated taps while
            // the request is pending; the ERROR branch below stops the countdown so the user can
            // ask for a new code.
            if (canResendCode() && !viewBinding.etOtpCode.isCounting) {
                viewBinding.etOtpCode.startCountdown()
                viewModel.sendModifyPwdSms(4)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initView()
        bindObservers()
    }

    fun bindObservers() {
        // A success toast appears only when data is non-null; a SUCCESS with null data just hides
        // the loading indicator.
        viewModel.getModifyPwdSmsResult().observe(this, Observer { response ->
            when (response.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    response.data?.let {
                        TopToast(this).showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    viewBinding.etOtpCode.stopCountdown()
                    TopToast(this).showError(response.errMsg.or("Unexpected error"))
                }
            }

        })

        viewModel.getCheckOtpResult().observe(this, Observer { response ->
            when (response.status) {
                Status.LOADING -> showLoading(true)
                // On success with data, the loading indicator stays on and the flow goes straight
                // into modifyPwd with the current field values; the modifyPwd observer turns the
                // loading indicator off later.
                Status.SUCCESS -> {
                    response.data?.let {
                        viewModel.modifyPwd(
                            oldpassword = "",
                            newpassword = viewBinding.etNewPwd.text,
                            smsCode = viewBinding.etOtpCode.text,
                            type = 6
                        )
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    viewBinding.etOtpCode.stopCountdown()
                    TopToast(this).showError(response.errMsg.or("Unexpected error"))
                }
            }
        })


        // The screen closes only on a SUCCESS that carries data; on an error it stays open, and
        // the code countdown keeps running.
        viewModel.getModifyPwdResult().observe(this, Observer { response ->
            when (response.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    response.data?.let {
                        TopToast(this).showSuccess("Set Wallet Succesful")

                        finish()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(response.errMsg.or("Unexpected error"))
                }
            }
        })
    }

    /**
     * Returns true in every case, so isCounting is the only check on resending.
     */
    fun canResendCode(): Boolean {
        return true
    }
}
