/*
 * Runs the SMS verification step shared by several phone and password flows. It reads the flow
 * type and phone details from its arguments, asks the shared SecurityViewModel to send a code, and
 * submits the entered code when the user confirms. The observers in observeViewModel handle every
 * outcome: they update the countdown button, the hint text and toasts, or open the next screen.
 * The fields flowType, phone, oldPhoneValid, messageId and loginName are shared state. They are
 * set from arguments first, some are overwritten by send results, and all are read on submit.
 * Phone modification runs this screen twice, first to verify the account's stored number and then
 * the new one.
 */
package com.tortador.c66app.main.user.view.verifycode

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ScreenUtils
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.databinding.FragmentVerifyCodeBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.viewmodel.SecurityViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.maskPhoneNumber
import com.tortador.sdklib.CustomManager
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.internals.AnkoInternals

class VerifyCodeFragment : BaseFragment(R.layout.fragment_verify_code) {

    private val binding: FragmentVerifyCodeBinding by viewBinding {
        FragmentVerifyCodeBinding.bind(it)
    }

    /**
     * Created on first access through a factory that takes the instance from Injection. Every
     * observer and request in this fragment therefore goes to the same SecurityViewModel.
     */
    private val viewModel: SecurityViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getSecurityViewModel()
        }).get(SecurityViewModel::class.java)
    }

    /**
     * Default when no type argument is given. This constant matches no branch in requestCode or
     * the submit listener, so with it nothing is sent and submit does nothing.
     */
    private var flowType = SecurityFlowEnum.REGISTER_BY_PHONE
    private var phone = ""
    private var oldPhoneValid = false
    /**
     * Comes from the messageId argument or from a send-code result, and is passed to verifySmsCode
     * in the phone flows.
     */
    private var messageId: String = ""
    /**
     * Taken from arguments or from the forgotten-password OTP result. checkOtp receives it only
     * for PWD_FORGET, and it is forwarded to the set-password screen.
     */
    private var loginName = ""
    /**
     * Read from the pin field on every access, so it always reflects the current input.
     */
    private val smsCode get() = binding.pinCode.text.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because initView reads flowType and oldPhoneValid for the title, the
        // progress view and the first requestCode call.
        readArguments()
        initView()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.run {

            // On error the countdown is finished and the send button re-enabled, so another code
            // can be requested at once. On success the returned loginName replaces the current
            // one, falling back to an empty string when absent.
            getForgetPwdOtpResult().observe(viewLifecycleOwner, Observer { resource ->
                when (resource.statusValue) {
                    Status.LOADING -> {
                        showLoading(true)
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        refreshHintText()
                        TopToast(context).showError(resource.errMsg)
                        binding.cdSendCode.finish()
                        binding.cdSendCode.isEnabled = true
                    }

                    Status.SUCCESS -> {
                        showLoading(false)
                        binding.btnSubmit.restore()
                        refreshHintText()
                        loginName=resource.data?.loginName?: ""
                        binding.cdSendCode.startWithText(getString(R.string.str_resent))
                    }

                    else -> {}
                }
            })

            // Used by the password flows. A true result moves every flow except PHONE_MODIFY to
            // the set-password screen with the type, loginName and the code just entered, while
            // any other result only restores the button.
            getCheckOtpResult().observe(viewLifecycleOwner, Observer { resource ->
                when (resource.statusValue) {
                    Status.SUCCESS -> {
                        binding.btnSubmit.restore()
                        if(resource.data==true){
                            when(flowType){
                                SecurityFlowEnum.PHONE_MODIFY->{

                                }
                                else -> {
                                    EntryUtil.openSetPwd("type" to flowType, "loginName" to loginName,"smsCode" to smsCode)
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        TopToast(context).showError(resource.errMsg)
                        binding.btnSubmit.restore()
                    }
                    else -> {}
                }
            })

            // Result of sendModifyPwdSms. A success whose data is not true finishes the countdown
            // instead of restarting it, and the success toast appears only for true.
            getModifyPwdSmsResult().observe(viewLifecycleOwner, Observer { resource ->
                when (resource.statusValue) {
                    Status.LOADING -> {
                        showLoading(true)
                    }
                    Status.ERROR -> {
                        showLoading(false)
                        refreshHintText()
                        TopToast(context).showError(resource.errMsg)
                        binding.btnSubmit.restore()
                        binding.cdSendCode.isEnabled = true
                    }
                    Status.SUCCESS -> {
                        if (resource.data == true) TopToast(requireContext()).showSuccess(R.string.str_send_code_success)

                        showLoading(false)
                        binding.btnSubmit.restore()
                        refreshHintText()
                        if(resource.data==true){
                            binding.cdSendCode.startWithText(getString(R.string.str_resent))
                        }else {
                            binding.cdSendCode.finish()
                        }

                    }
                    else -> {}
                }
            })


            //获取验证码
            getSendCodeResult().observe(viewLifecycleOwner, Observer { resource ->
                when (resource.statusValue) {
                    Status.LOADING -> {
                        showLoading(true)
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        refreshHintText()
                        TopToast(context).showError(resource.errMsg)
                        binding.btnSubmit.restore()
                        binding.cdSendCode.isEnabled = true
                    }

                    Status.SUCCESS -> {
                        showLoading(false)
                        TopToast(requireContext()).showSuccess(R.string.str_send_code_success)
                        binding.btnSubmit.restore()
                        binding.cdSendCode.startWithText(getString(R.string.str_resent))
                        refreshHintText()
                        // Keeps the id of the message just sent, which verifySmsCode needs on
                        // submit.
                        resource.data?.let { messageId = it.messageId }
                    }

                    else -> {}
                }
            })
            // For PHONE_SET a verified code goes straight to updating the user's phone. In the
            // first PHONE_MODIFY pass (oldPhoneValid false) it opens openVerifyPhone with
            // old_phone_valid true instead, and only the second pass updates the phone.
            getVerifySmsResult().observe(viewLifecycleOwner, Observer { resource ->
                when (resource.statusValue) {
                    Status.SUCCESS -> {
                        when (flowType) {
                            SecurityFlowEnum.PHONE_SET -> {
                                viewModel.updateUserAuth( phone = phone)
                            }
                            SecurityFlowEnum.PHONE_MODIFY -> {
                                if (oldPhoneValid) {
                                    viewModel.updateUserAuth( phone = phone)
                                } else {
                                    binding.btnSubmit.restore()
                                    EntryUtil.openVerifyPhone("type" to flowType, "old_phone_valid" to true)
                                }
                            }
                            else -> {
                            }
                        }
                    }

                    Status.ERROR -> {
                        TopToast(context).showError(resource.errMsg)
                        binding.btnSubmit.restore()
                    }
                    else -> {}
                }
            })

            //修改关联手机号成功
            getUpdateAuthResult().observe(viewLifecycleOwner, Observer { data ->
                when (data.statusValue) {
                    // Once the phone is saved, the flow continues to the set-password screen with
                    // the type and the updated phone.
                    Status.SUCCESS -> {
                        binding.btnSubmit.restore()
                        EntryUtil.openSetPwd("type" to flowType, "phone" to phone)
                    }
                    Status.ERROR -> {
                        binding.btnSubmit.restore()
                        TopToast(context).showError(data.errMsg)
                    }
                    else -> {}
                }
            })

        }

    }

    companion object {
        /**
         * Does nothing when context is null. The caller's pairs are kept, and target_fragment is
         * appended with this class's canonical name, so FragmentWrapperActivity receives them all
         * as intent extras.
         */
        fun start(context: Context?, vararg params: Pair<String, Any?>) {
            if (context == null) return
            val intentParams = arrayOf(
                *params,
                "target_fragment" to VerifyCodeFragment::class.java.canonicalName
            )
            // an activity is started for a result, any other context starts it plainly
            if (context is Activity) {
                // Request code 0 is used for the result.
                AnkoInternals.internalStartActivityForResult(
                    context, FragmentWrapperActivity::class.java, 0, intentParams
                )
            } else {
                AnkoInternals.internalStartActivity(context, FragmentWrapperActivity::class.java, intentParams)
            }
        }
    }

    private fun initView() {
        binding.titleBar.initTitleBarEvent()
        binding.titleBar.A(flowType.titleRes)
        // Each flow submits through its own view model call with a fixed numeric argument; flows
        // not listed here do nothing on submit.
        binding.btnSubmit.setOnSubmitListener {
            when (flowType) {
                SecurityFlowEnum.PHONE_SET, SecurityFlowEnum.PHONE_MODIFY -> {
                    viewModel.verifySmsCode(messageId, smsCode, 5)
                }
                SecurityFlowEnum.PWD_MODIFY -> {
                    viewModel.checkOtp(smsCode, 0)
                }
                SecurityFlowEnum.PWD_FORGET -> {
                    viewModel.checkOtp(smsCode, 1, loginName)
                }
                SecurityFlowEnum.PWD_WALLET_SET,SecurityFlowEnum.PWD_WALLET_MODIFY -> {
                    viewModel.checkOtp(smsCode, 4)
                }
                else -> {
                }
            }
        }

        binding.pinCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Re-evaluates the submit button after every edit, including the clear done when a
            // code is resent.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        binding.cdSendCode.onSafeClick {
            // Clicks are ignored while the countdown runs; otherwise a new code is requested and
            // the old entry cleared.
            if (!binding.cdSendCode.isRunning) {
                requestCode()
                binding.pinCode.text?.clear()
            }
        }
        binding.tvQuestion.onSafeClick {
            EntryUtil.openChat()
        }
        // The progress view is shown only in PHONE_MODIFY, at step 3 once oldPhoneValid is set and
        // at 1 before.
        if (flowType == SecurityFlowEnum.PHONE_MODIFY) {
            binding.viewPhoneProgress.show()
            binding.viewPhoneProgress.setProgress(if (oldPhoneValid) 3 else 1)
        }
        // Splits the screen width into six cells after removing 16dp on each side and five 8dp
        // gaps. On a 1080px screen where 16dp is 48px and 8dp is 24px, that gives (1080 - 96 -
        // 120) / 6 = 144px per cell.
        binding.pinCode.setItemWidth(
            (ScreenUtils.getScreenWidth() - 2 * Dip2PixleUtil.dp2px(requireContext(), 16f) - 5 * Dip2PixleUtil.dp2px(requireContext(), 8f)) / 6
        )
        binding.pinCode.setItemSpacing(Dip2PixleUtil.dp2px(requireContext(), 8f))
        // Passing false means flows whose code was already sent before this screen opened only
        // start the countdown here.
        requestCode(false)
        updateSubmitButton()
    }

    /**
     * Missing keys leave the field defaults in place, and getBoolean gives false when
     * old_phone_valid is absent.
     */
    private fun readArguments() {
        (arguments?.getSerializable("type") as SecurityFlowEnum?)?.let { flowType = it }
        arguments?.getString("phone")?.let { phone = it }
        arguments?.let { oldPhoneValid = it.getBoolean("old_phone_valid") }
        arguments?.getString("messageId")?.let { messageId = it }
        arguments?.getString("loginName")?.let { loginName = it }
    }

    /**
     * Picks the send call by flowType. The wallet and password-modify flows always send a request,
     * whatever resend is. For PWD_FORGET, PHONE_SET and the second PHONE_MODIFY pass, false skips
     * the request and starts the countdown locally.
     */
    private fun requestCode(resend: Boolean = true) {
        when (flowType) {
            SecurityFlowEnum.PWD_WALLET_MODIFY -> {
                viewModel.sendModifyPwdSms(4)
            }
            SecurityFlowEnum.PWD_WALLET_SET -> {
                viewModel.sendModifyPwdSms(2)
            }
            SecurityFlowEnum.PWD_MODIFY -> {
                viewModel.sendModifyPwdSms(3)
            }

            SecurityFlowEnum.PWD_FORGET -> {
                if (resend) {
                    viewModel.sendForgetPwdOtp(phone)
                } else {
                    binding.cdSendCode.startWithText(getString(R.string.str_resent))
                    refreshHintText()
                }
            }
            SecurityFlowEnum.PHONE_SET -> {
                if (resend) {
                    viewModel.sendPhoneSmsCode(5, phone)
                } else {
                    binding.cdSendCode.startWithText(getString(R.string.str_resent))
                    refreshHintText()
                }
            }
            SecurityFlowEnum.PHONE_MODIFY -> {
                if (oldPhoneValid) {
                    if (resend) {
                        viewModel.sendPhoneSmsCode(5, phone)
                    } else {
                        binding.cdSendCode.startWithText(getString(R.string.str_resent))
                        refreshHintText()
                    }
                } else {
                    // The first PHONE_MODIFY pass always sends through sendLoginSmsCode, whether
                    // or not resend is set.
                    viewModel.sendLoginSmsCode(5)
                }
            }
            else -> {}
        }
    }

    /**
     * Chooses which number to mask in the hint. PHONE_MODIFY shows the stored account number
     * before the old phone is verified and the entered phone after. PWD_FORGET always shows the
     * entered phone. Every other flow shows the stored number unless it is empty, then the entered
     * phone.
     */
    private fun refreshHintText() {
        binding.tvRegister2.text = when (flowType) {
            SecurityFlowEnum.PHONE_MODIFY -> {
                getString(
                    R.string.str_pls_enter_verification_code_send_to_your_phone,
                    (if (oldPhoneValid) phone else CustomManager.mobileNo).maskPhoneNumber()
                )
            }

            SecurityFlowEnum.PWD_FORGET -> {
                getString(
                    R.string.str_pls_enter_verification_code_send_to_your_phone,
                    phone.maskPhoneNumber()
                )
            }
            else -> {
                getString(
                    R.string.str_pls_enter_verification_code_send_to_your_phone,
                    CustomManager.run { if (mobileNo.isNotNullOrEmpty()) mobileNo else phone }.maskPhoneNumber()
                )
            }
        }
    }


    /**
     * Enabled only when RegexUtils.isNumber accepts the current text with a length argument of 6,
     * matching the six cells laid out in initView.
     */
    private fun updateSubmitButton() {
        binding.btnSubmit.isEnabled = RegexUtils.isNumber(binding.pinCode.text.toString(), 6)
    }
}
