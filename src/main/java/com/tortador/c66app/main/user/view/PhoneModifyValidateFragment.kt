/*
 * Shows the user's current mobile number and runs a two-step SMS check before the phone number can
 * be changed. Tapping the countdown view requests a code, and a successful send stores the
 * returned messageId. The confirm button verifies the typed code against that messageId. A
 * successful verification moves the host PhoneModifyActivity to its next page. A failure in either
 * step stops the countdown and shows the error message in a TopToast.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.databinding.FragmentPhoneModifyValidateBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.ext.or

class PhoneModifyValidateFragment : BaseVisibilityFragment(R.layout.fragment_phone_modify_validate) {
    private val binding: FragmentPhoneModifyValidateBinding by viewBinding {
        FragmentPhoneModifyValidateBinding.bind(it)
    }

    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getCustomerViewModel()
        }).get(CutomerViewModel::class.java)
    }

    /**
     * Stays null until the first successful send, so confirm taps before then do nothing. Each
     * resend overwrites it, so verification always uses the id of the latest code.
     */
    private var messageId: String? = null

    companion object {
        fun newInstance(): PhoneModifyValidateFragment {
            return PhoneModifyValidateFragment()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before observeViewModel, and both observers are tied to
        // viewLifecycleOwner, so they are removed when the view is destroyed.
        initView()
        observeViewModel()
    }

    fun initView() {
        // The field is pre-filled from CustomManager.mobileNo and is not read back when verifying.
        binding.etPhone.editText.setText(CustomManager.mobileNo)
        binding.btnConfirm.setOnClickListener {
            // Without a messageId the click is silently ignored, with no toast or error.
            messageId?.let { messageId ->
                viewModel.verifySmsCode(
                    messageId = messageId,
                    captcha = binding.etOtpCode.text,
                    use = 5
                )
            }
        }
        binding.etOtpCode.countView.setOnClickListener {
            // The countdown starts before the request goes out, so repeated taps while the request
            // is in flight do not send twice. If the send fails, the ERROR branch stops the
            // countdown again.
            if (canResendCode() && !binding.etOtpCode.isCounting()) {
                binding.etOtpCode.startCountdown()
                viewModel.sendLoginCode(5)
            }
        }
    }

    fun observeViewModel() {

        // send code
        viewModel.sendLoginCodeResult.observe(viewLifecycleOwner, Observer { res ->
            when (res.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    // A success with no data hides the spinner but leaves messageId unchanged and
                    // shows no toast.
                    val data = res.data ?: return@Observer
                    messageId = data.messageId
                    TopToast(requireActivity())
                        .showSuccess(getString(R.string.send_code_successful))
                }

                // Stopping the countdown here lets the user request a new code at once instead of
                // waiting for the timer to run out.
                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(requireActivity())
                        .showError(or(res.errMsg , "Unexpected error"))
                }

                else -> {}
            }
        })

        // verify code
        viewModel.verifySmsCodeResult.observe(viewLifecycleOwner, Observer { res ->
            when (res.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    // The page only advances when data is present.
                    res.data ?: return@Observer
                    (activity as PhoneModifyActivity).setCurrentPage(1)
                }

                // A failed verification also stops the countdown, so a fresh code can be requested
                // immediately.
                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(requireActivity())
                        .showError(or(res.errMsg, "Unexpected error"))
                }

                else -> {}
            }
        })

    }

    /**
     * Because this returns true, the running countdown is the only thing that blocks a resend.
     */
    fun canResendCode(): Boolean {
        return true
    }
}
