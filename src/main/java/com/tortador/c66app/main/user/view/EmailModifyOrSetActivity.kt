/*
 * Changes or sets the signed-in user's email through a code-verification flow. Tapping the count
 * view starts a countdown and requests a code, and a successful send stores the returned
 * messageId. Tapping confirm verifies the entered code against that messageId. A successful verify
 * then submits the new email with the code, messageId and validateId. When the update succeeds,
 * the locally cached email is replaced and the screen closes.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityEmailModifyOrSetBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.or

class EmailModifyOrSetActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEmailModifyOrSetBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }

    /**
     * Stays null until a code send succeeds, and only the send-code observer assigns it.
     */
    private var messageId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeViewModel()
    }

    /**
     * Each observer turns its LiveData status into loading, toast and countdown changes; only the
     * verify observer triggers the next request.
     */
    fun observeViewModel() {
        viewModel.sendLoginCodeResult.observe(this) { res ->
            when (res.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    res.data?.let {
                        messageId = it.messageId
                        TopToast(this).showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    // Stopping the countdown on a failed send lets the user request a code again
                    // at once, since the resend click is ignored while counting.
                    binding.etOtpCode.stopCountdown()
                    TopToast(this).showError(res.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }

        viewModel.verifySmsCodeResult.observe(this) { res ->
            when (res.statusValue) {
                Status.LOADING -> showLoading(true)
                // Loading is left on here, because the updateEmailBind request that follows keeps
                // the spinner until updateEmailResult reports.
                Status.SUCCESS -> res.data?.let {
                    viewModel.updateEmailBind(binding.etNewEmail.text, binding.etOtpCode.text, it.messageId, it.validateId)
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(this).showError(res.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }

        viewModel.updateEmailResult.observe(this) { res ->
            when (res.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    res.data?.let {
                        val loginInfo = CustomManager.userInfo!!
                        // This check runs before updateEmail below, so an empty stored email means
                        // the address was being set for the first time; reversing the order would
                        // always show the update message.
                        if (StringUtils.isEmpty(loginInfo.email)) {
                            TopToast(this).showSuccess("Set Email Succesful")
                        } else {
                            TopToast(this).showSuccess("Update Email Succesful")
                        }
                        CustomManager.updateEmail(binding.etNewEmail.text)
                        finish()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(res.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }
    }

    fun initView() {
        // The !! throws a NullPointerException if no user info is cached.
        val loginInfo = CustomManager.userInfo!!
        if (StringUtils.isEmpty(loginInfo.email)) {
            binding.titleBar.setTitle(getString(R.string.person_email_title_set))
        } else {
            binding.titleBar.setTitle(getString(R.string.person_email_title_change))
        }
        binding.etPhone.editText.setText(CustomManager.mobileNo)

        binding.titleBar.leftView.setOnClickListener { finish() }

        binding.btnConfirm.setOnClickListener {
            // Until a send has succeeded, tapping confirm does nothing.
            messageId?.let {
                viewModel.verifySmsCode(it, binding.etOtpCode.text, 7)
            }
        }

        binding.etOtpCode.countView.setOnClickListener {
            // The isCounting check stops repeated taps from sending a new code while a countdown
            // is running.
            if (canResendCode() && !binding.etOtpCode.isCounting) {
                binding.etOtpCode.startCountdown()
                viewModel.sendLoginCode(7)
            }
        }
    }

    fun canResendCode(): Boolean {
        return true
    }
}
