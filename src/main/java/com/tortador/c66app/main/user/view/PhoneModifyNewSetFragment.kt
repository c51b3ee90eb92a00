/*
 * Runs the second step of changing a bound phone number: it sends an SMS code to the new number,
 * verifies it, then binds the number. The three view-model results are observed as a chain. A
 * successful send stores messageId, the confirm button verifies the entered code with that id, and
 * a successful verification at once requests the binding with the returned messageId and
 * validateId. A successful binding stores the masked number and closes the host activity. A
 * failing step hides loading, stops the countdown so a code can be requested again, and shows the
 * error text.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.databinding.FragmentPhoneModifyNewSetBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.ext.or

class PhoneModifyNewSetFragment : BaseVisibilityFragment(R.layout.fragment_phone_modify_new_set) {

    companion object{
        fun newInstance() = PhoneModifyNewSetFragment()
    }

    private val binding by viewBinding { FragmentPhoneModifyNewSetBinding.bind(it) }
    /**
     * Set only by a successful send result. While it is null the confirm button does nothing, so a
     * code must be sent first. A later successful send replaces it.
     */
    private var messageId: String? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeViewModel()
    }
    /**
     * Scoped to this fragment and built through Injection on first access, which happens when
     * observeViewModel runs in onViewCreated.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getCustomerViewModel()
        })[CutomerViewModel::class.java]
    }

    fun observeViewModel() {

        viewModel.sendPhoneCodeResult.observe(viewLifecycleOwner) { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    result.data?.let {
                        messageId = it.messageId
                        TopToast(requireActivity()).showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(requireActivity()).showError(result.errMsg or "Unexpected error")
                }
                else -> {}
            }
        }

        viewModel.verifySmsCodeResult.observe(viewLifecycleOwner) { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                // Loading stays shown here because the update request follows at once, and its own
                // result either hides loading or finishes the activity.
                Status.SUCCESS -> {
                    result.data?.let { info->
                        viewModel.updatePhoneBind(binding.etOtpCode.text, info.messageId, info.validateId)
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(requireActivity()).showError(result.errMsg or "Unexpected error")
                }
                else -> {}
            }
        }

        viewModel.updatePhoneResult.observe(viewLifecycleOwner) { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    TopToast(requireActivity()).showSuccess("Modify phone success")
                    // Mask part of the new phone number before storing it
                    val newPhone = binding.etNewPhone.text
                    val holderPhone = if (newPhone.length >= 5) newPhone.replaceRange(3, 5, "***") else newPhone
                    // The stored number has characters 3–4 replaced by "***". For example,
                    // "13812345678" becomes "138***345678". A number shorter than 5 characters is
                    // stored as entered.
                    CustomManager.updatePhone(holderPhone)
                    requireActivity().finish()
                }
                Status.ERROR -> {
                    showLoading(false)
                    binding.etOtpCode.stopCountdown()
                    TopToast(requireActivity()).showError(result.errMsg or "Unexpected error")
                }
                else -> {}
            }
        }
    }

    fun bindClickListeners() {
        binding.btnConfirm.setOnClickListener {
            messageId?.let {
                // The code is read from the OTP field at the moment of the tap. The verify result
                // observed above drives the rest of the chain.
                viewModel.verifySmsCode(it, binding.etOtpCode.text, 5)
            }
        }

        binding.etOtpCode.getCountView().setOnClickListener {
            // The running countdown is the guard against repeated sends. It starts before the
            // request, so further taps are ignored until it ends or an error stops it.
            if (canSendCode() && !binding.etOtpCode.isCounting) {
                binding.etOtpCode.startCountdown()
                viewModel.sendPhoneCode(binding.etNewPhone.text, 5)
            }
        }
    }

    fun canSendCode(): Boolean {
        return true
    }



}
