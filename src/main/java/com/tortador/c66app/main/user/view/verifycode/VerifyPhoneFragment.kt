/*
 * Collects a phone number, or an email address in the email flows, checks it on every edit, and on
 * submit asks SecurityViewModel to send an SMS code, send a forgot-password OTP or update the
 * user's email. onViewCreated reads the arguments first, then setupView shapes the screen for
 * flowType, and for some flows opens another screen and finishes the host activity. Then
 * observeResults watches the three results. Each SUCCESS or ERROR restores the submit button, and
 * each ERROR also shows the message in a TopToast. The companion start opens this fragment inside
 * FragmentWrapperActivity.
 */
package com.tortador.c66app.main.user.view.verifycode

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.databinding.FragmentVerifyPhoneBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.viewmodel.SecurityViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class VerifyPhoneFragment :BaseFragment(R.layout.fragment_verify_phone) {

    /**
     * Set from the "old_phone_valid" argument. When true, the modify flows show the new-number
     * step here instead of redirecting.
     */
    private var oldPhoneValid = false

    private val binding by viewBinding { FragmentVerifyPhoneBinding.bind(it) }

    /**
     * Scoped to this fragment and built through Injection by the factory. It is created lazily on
     * first use in setupView.
     */
    private val viewModel:SecurityViewModel by lazy{
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getSecurityViewModel()
        }).get(SecurityViewModel::class.java)
    }

    /**
     * Kept when the arguments carry no "type".
     */
    private var flowType = SecurityFlowEnum.REGISTER_BY_PHONE


    /**
     * Observers are tied to viewLifecycleOwner, so they must be registered after the view exists.
     * LOADING does nothing, so the button stays in its submitting state until SUCCESS or ERROR
     * calls restore.
     */
    private fun observeResults(){
        viewModel.getUpdateAuthResult().observe(viewLifecycleOwner){ data ->
            when(data.status){
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    // The trimmed input goes under the "email" key, matching the email flows that
                    // call updateUserAuth.
                    EntryUtil.openSetPwd(
                        "type" to flowType,
                        "email" to binding.etInput.text.trim(),
                    )

                }
                Status.ERROR -> {
                    TopToast(context).show(data.errMsg)
                    binding.btnSubmit.restore()
                }
            }
        }
        //发送验证码返回结果
        viewModel.getSendCodeResult().observe(viewLifecycleOwner){ data ->
            when(data.status){
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    // Only the two phone flows move on. PHONE_MODIFY also passes old_phone_valid
                    // true to the next screen. For example, input " 123456789 " is sent as phone
                    // "9123456789".
                    when(flowType){
                        SecurityFlowEnum.PHONE_SET -> {
                            EntryUtil.openVerifyCode("type" to flowType,
                                "messageId" to (data.data?.messageId ?: ""),
                                "phone" to "9"+binding.etInput.text.trim()
                            )

                        }
                        SecurityFlowEnum.PHONE_MODIFY -> {
                            EntryUtil.openVerifyCode("type" to flowType,
                                "phone" to "9"+binding.etInput.text.trim(),
                                "messageId" to (data.data?.messageId ?: ""),
                                "old_phone_valid" to true)
                        }
                        else -> {}
                    }


                }
                Status.ERROR -> {
                    TopToast(context).show(data.errMsg)
                    binding.btnSubmit.restore()
                }
            }
        }
        //判断忘记密码返回结果
        viewModel.getForgetPwdOtpResult().observe(viewLifecycleOwner){ data ->
            when(data.status){
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    // A missing loginName is passed as an empty string.
                    EntryUtil.openVerifyCode("type" to flowType,
                        "loginName" to (data.data?.loginName?: ""),
                        "phone" to "9"+binding.etInput.text.trim()
                    )

                }
                Status.ERROR -> {
                    TopToast(context).show(data.errMsg)
                    binding.btnSubmit.restore()
                }
            }
        }
    }

    /**
     * Branches on flowType. When a branch redirects and finishes the activity, the code after the
     * when still sets up the title bar, the watcher and the submit listener on this view.
     */
    private fun setupView(){




        when(flowType){
            SecurityFlowEnum.PWD_SET, SecurityFlowEnum.PHONE_MODIFY ->{
                if(oldPhoneValid){
                    binding.viewPhoneProgress.show()
                    binding.viewPhoneProgress.setProgress(2)

                    binding.tvRegister2.setText(R.string.str_pls_enter_your_new_phone_number)

                }
                else{
                    // If a mobile number is known but not yet checked, the user goes to code
                    // verification first. With no number, the set-password screen opens with
                    // needOldPwd.
                    if( CustomManager.mobileNo.isNotNullOrEmpty()){
                        //有旧手机号但是没有校验
                        EntryUtil.openVerifyCode("type" to flowType)
                        activity?.finish()
                    }
                    else{
                        //没有手机号
                        EntryUtil.openSetPwd("type" to flowType,
                            "needOldPwd" to true)
                        activity?.finish()
                    }

                }
            }
            SecurityFlowEnum.PHONE_SET ->{
                binding.tvRegister2.setText(R.string.str_pls_enter_your_phone_number)
            }
            // With no known mobile number this flow stays on this screen with the layout's default
            // texts.
            SecurityFlowEnum.PWD_WALLET_SET -> {
                //有旧手机号
                if(CustomManager.mobileNo.isNotNullOrEmpty()){
                    EntryUtil.openVerifyCode("type" to flowType)
                    activity?.finish()
                }
            }
            SecurityFlowEnum.PWD_WALLET_MODIFY, SecurityFlowEnum.PWD_WALLET_FORGET, SecurityFlowEnum.PWD_MODIFY ->{
                if(oldPhoneValid){
                    binding.viewPhoneProgress.show()
                    binding.viewPhoneProgress.setProgress(2)

                    binding.tvRegister2.setText(R.string.str_pls_enter_your_new_phone_number)

                }
                else{

                    //有旧手机号
                    if(CustomManager.mobileNo.isNotNullOrEmpty()){
                        //有旧手机号但是没有校验
                        EntryUtil.openVerifyCode("type" to flowType)
                        activity?.finish()
                    }
                    else{

                        //没有手机号
                        EntryUtil.openSetPwd("type" to flowType,
                            "needOldPwd" to true)
                        activity?.finish()
                    }


                }
            }
            // Email flows reuse the phone field: no prefix, no input type restriction and at most
            // 100 characters. initView runs last, so these settings take effect.
            SecurityFlowEnum.EMAIL_SET, SecurityFlowEnum.EMAIL_MODIFY ->{

                binding.tvRegister1.setGone()
                binding.tvRegister2.setGone()
                binding.btnSubmit.setText(R.string.str_submit)
                binding.etInput.apply {

                    showPrefix = false
                    setInputContentType(CustomCountEditText2.InputContentType.NONE)
                    setInputMaxLength(100)
                    hintText = getString(R.string.str_email_address)
                    updateFieldName(getString(R.string.str_email_address))
                    initView()
                }

            }
            else -> {

            }
        }

        binding.titleBar.A(flowType.titleRes)
        binding.titleBar.initTitleBarEvent()

        //提交button 状态适配
        binding.etInput.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?){
                updateSubmitState()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int){}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int){

            }
        })

        // The validator is passed as a function reference. Its default parameter lets it be called
        // with just a string.
        binding.etInput.setValidator(::validFirstField)

        //提交
        binding.btnSubmit.setOnSubmitListener {

            when (flowType) {

                SecurityFlowEnum.PHONE_SET, SecurityFlowEnum.PHONE_MODIFY -> {
                    viewModel.sendPhoneSmsCode(5, "9"+binding.etInput.text.trim())

                }
                SecurityFlowEnum.PWD_FORGET -> {
                    viewModel.sendForgetPwdOtp("9"+binding.etInput.text.trim())
                }
                SecurityFlowEnum.EMAIL_MODIFY, SecurityFlowEnum.EMAIL_SET->{
                    viewModel.updateUserAuth(email = binding.etInput.text.trim())

                }
                else -> {

                }
            }
        }

        // Sets the starting state, so an empty field leaves the button disabled before any typing.
        updateSubmitState()
    }

    /**
     * Decides whether validFirstField checks for an email or a phone number.
     */
    private fun isEmailFlow():Boolean{
        return flowType in listOf(SecurityFlowEnum.EMAIL_MODIFY, SecurityFlowEnum.EMAIL_SET)

    }

    /**
     * Must run before setupView, which branches on flowType. A "type" that is not a
     * SecurityFlowEnum fails the cast. A missing "old_phone_valid" gives false.
     */
    private fun readArguments() {
        arguments?.getSerializable("type")?.let {
            flowType = it as SecurityFlowEnum
        }
        oldPhoneValid = arguments?.getBoolean("old_phone_valid")?: false

    }





    /**
     * An empty string means valid, and updateSubmitState relies on that. For example, (false)
     * returns "invalid value" and (true, x) returns "".
     */
    private fun selectMessage(result: Boolean, error: String = "invalid value"): String {
        if (result) {
            return ""
        }
        return error
    }

    /**
     * The button is enabled only when the validator returns an empty message.
     */
    private fun updateSubmitState() {
        val inputError = validFirstField()
        binding.btnSubmit.isEnabled =  inputError.isEmpty()
    }

    /**
     * The default reads the live field text, untrimmed, while submit sends the trimmed text.
     */
    private fun validFirstField(inputString:String =
                                  binding.etInput.text):String{

        return if (isEmailFlow()){
            selectMessage(RegexUtils.isEmail(inputString), getString(R.string.str_invalid_email))
        }else{
            // Phone input must pass RegexUtils.isNumber with 9. Otherwise the phone-rule message
            // is returned.
            selectMessage(
                (RegexUtils.isNumber(inputString,9)
                ),
                getString(R.string.str_login_or_register_phone_rule)
            )
        }

    }


    /**
     * Arguments, then view setup, then observers. setupView depends on flowType and oldPhoneValid
     * being read first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupView()
        observeResults()
    }



    companion object {
        /**
         * Does nothing for a null context. Adds "target_fragment" with this class's canonical name
         * to the caller's pairs. An Activity starts the wrapper for a result with request code 0,
         * and any other context starts it plainly.
         */
        fun start(context: Context?, vararg params: Pair<String, Any>) {
            if (context == null) {
                return
            }

            val newArgs = listOf(
                *params,
                "target_fragment" to VerifyPhoneFragment::class.java.canonicalName
            ).toTypedArray()
            if (context is Activity) {
                context.startActivityForResult<FragmentWrapperActivity>(0, *newArgs)
            } else {
                context.startActivity<FragmentWrapperActivity>(*newArgs)
            }

        }
    }



}
