/*
 * Runs a combined login and registration screen with two modes chosen by viewModel.registerType:
 * BY_PHONE, where the first field takes a phone number or email and the second takes a six-digit
 * code sent on request, and BY_ACCOUNT, where the second field takes a password. initView wires
 * the listeners. Text changes re-run validation and recompute whether submit is enabled, losing
 * focus on the first field asks the view model to check that value, and the countdown button
 * requests a code. observeViewModel turns each LiveData result (code send, code check,
 * registration, registered check, login, mode change) into loading state, button labels, toasts,
 * popups or finishing the activity. isAccountRegistered, written only by the registered check,
 * decides whether submit reads login or register after errors.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.hl.ui.widget.input.CustomCountEditText2
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.databinding.FragmentJoinFast2Binding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.enum_.RegisterType
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.utils.getColor
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show

class JoinFastFragment : BaseFragment(R.layout.fragment_join_fast2) {

    /**
     * The binding is bound to the fragment's view, so it is usable only between view creation and
     * destruction; every listener and observer below touches it, which is why observers are tied
     * to viewLifecycleOwner.
     */
    private val binding by viewBinding(FragmentJoinFast2Binding::bind)
    /**
     * Created lazily on first access; ViewModelProvider keyed on this fragment keeps one instance
     * in its ViewModelStore, so the factory returning Injection.getCustomerViewModel() is only
     * consulted when no instance is stored yet.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }
    /**
     * Written only by the checkPhoneResult observer; it stays false until that check succeeds, so
     * error handlers label submit as register before any check has answered.
     */
    var isAccountRegistered = false
    /**
     * Trimmed first-field text captured when a code is requested, or after a successful code
     * check, and cleared on every mode change; while it is empty, the code-send LOADING and
     * SUCCESS branches skip showLoading.
     */
    private var inputValue = ""
    /**
     * Tag shared by every Log.d call in this class.
     */
    var logTag = "JoinFastFragment"

    companion object {
        @JvmStatic
        fun newInstance() = JoinFastFragment()
    }

    /**
     * Converts a boolean check into the validators' convention, where an empty string means valid
     * and anything else is the error text; pickMessage(true, "x") gives "" and pickMessage(false,
     * "x") gives "x".
     */
    private fun pickMessage(result: Boolean, msg: String = "invalid value") =
        if (result) {
            ""
        } else {
            msg
        }

    /**
     * Returns "" when the first field is acceptable, otherwise an error message. In BY_PHONE mode
     * it also changes the UI: it recolors and relabels the field name on bad input, resets labels
     * when the field is empty, and enables the send-code button only when the input passed. The
     * inputString parameter is read only in the account branch; the phone branch reads the field
     * directly.
     */
    private fun validateAccountInput(inputString: String = binding.etAccountPhone.getText()): String =
        if (viewModel.registerType.value == RegisterType.BY_PHONE) {
            // Starts as valid; each failing branch below flips it and sets the matching message.
            var isValid = true
            var msg = ""
            if (binding.etAccountPhone.getText().trim().isNotEmpty()) {
                // An "@" anywhere routes the text to the email check, so "ab@" is judged as an
                // email: the label switches to the email-address text and the email rule message
                // is returned.
                if (binding.etAccountPhone.getText().trim().contains("@")) {
                    if (RegexUtils.isEmail(binding.etAccountPhone.getText().trim())) {
                        Log.d(logTag, "是正确的邮箱 " + binding.etAccountPhone.getText().trim())
                    } else {
                        binding.etAccountPhone.getFieldNameView().setTextColor(
                            getColor(
                                R.color.yellow_ff6533
                            )
                        )
                        binding.etAccountPhone.getFieldNameView()
                            .text = getString(R.string.str_email_address)
                        Log.d(logTag, "不是正确的邮箱 " + binding.etAccountPhone.getText().trim())
                        isValid = false
                        msg = getString(R.string.str_login_or_register_phone_rule2)
                    }
                } else {
                    // Without "@", digit-only text is judged as a phone number and gets the phone
                    // rule message; any other text falls through to the email check so its message
                    // is the email rule.
                    if (RegexUtils.isNumber2(binding.etAccountPhone.getText().trim())) {
                        if (RegexUtils.isPHPhone2(binding.etAccountPhone.getText().trim())) {
                            Log.d(logTag, "手机号正确 " + binding.etAccountPhone.getText().trim())
                        } else {
                            binding.etAccountPhone.getFieldNameView().setTextColor(
                                getColor(R.color.yellow_ff6533)
                            )
                            binding.etAccountPhone.getFieldNameView()
                                .text = getString(R.string.str_phone_number)

                            msg = getString(R.string.str_login_or_register_phone_rule1)
                            Log.d(logTag, "手机号不正确 " + binding.etAccountPhone.getText().trim())
                            isValid = false
                        }
                    } else {
                        if (RegexUtils.isEmail(binding.etAccountPhone.getText().trim())) {
                            Log.d(logTag, "是正确的邮箱 " + binding.etAccountPhone.getText().trim())
                        } else {
                            binding.etAccountPhone.getFieldNameView()
                                .text = getString(R.string.str_email_address)
                            Log.d(logTag, "不是正确的邮箱 " + binding.etAccountPhone.getText().trim())
                            isValid = false
                            msg = getString(R.string.str_login_or_register_phone_rule2)
                        }

                    }
                }
            } else {
                // Empty input puts the default texts back on the submit button and field name, and
                // counts as not valid so the send-code button is disabled below.
                if (viewModel.registerType.value == RegisterType.BY_PHONE) {
                    binding.btnSubmit.setText(R.string.str_login_register)
                } else {
                    binding.btnSubmit.setText(R.string.str_login)
                }
                binding.etAccountPhone.getFieldNameView()
                    .text = getString(R.string.join_fast_edt_phone_email_hint)
                isValid = false
            }

            // Runs for every BY_PHONE outcome, so the send-code button always reflects the latest
            // check of the first field.
            binding.etOtpCode.getCountdownView().isEnabled = isValid

            pickMessage(isValid, msg)
        } else {
            // Account mode accepts a phone number, an email or a login name that passes
            // isLoginNameWhenRegister, and changes no UI, returning only the message.
            val isValid = RegexUtils.isPHPhone2(inputString) || RegexUtils.isEmail(inputString) || RegexUtils.isLoginNameWhenRegister(inputString)
            val msg = getString(R.string.str_login_or_register_phone_rule4)
            Log.d(logTag, "账号登录 $isValid")
            pickMessage(isValid, msg)
        }

    //第二输入框
    private fun validSecondField(
        inputString: String = binding.etOtpCode.getText(),
    ): String =
        if (viewModel.registerType.value == RegisterType.BY_PHONE) {
            // Phone mode wants exactly six digits, per isNumber(input, 6); account mode applies
            // the login password rule. The same function is installed as the field's validator in
            // initView.
            pickMessage(
                RegexUtils.isNumber(inputString, 6),
                getString(R.string.str_otp_rule)
            )
        } else {
            pickMessage(
                RegexUtils.isPwdWhenLogin(inputString),
                getString(R.string.str_pwd_rule)
            )
        }


    /**
     * Recomputes whether submit is enabled from both fields. With a non-empty first field, phone
     * mode needs a phone or email plus a valid second field, and account mode needs at least four
     * characters: "abc" disables submit, while "abcd" with a valid password enables it.
     */
    private fun updateSubmitButton() {
        val input = binding.etAccountPhone.getText()
        val content = input.trim().toString()
        Log.d(logTag, "当前按钮是否可以1 输入框的值" + content)
        binding.btnSubmit.isEnabled = if (content.isNotEmpty()) {
            if (viewModel.registerType.value == RegisterType.BY_PHONE) {
                Log.d(logTag, "校验手机号/邮箱登录+密码" + content)
                (RegexUtils.isPHPhone2(content) || RegexUtils.isEmail(content)) && validSecondField().isEmpty()
            } else {
                Log.d(logTag, "校验账号登录+密码" + content)
                content.length >= 4 && validSecondField().isEmpty()
            }
        } else {
            // An empty first field is handed to validateAccountInput, which also resets labels as
            // a side effect of being called.
            validateAccountInput().isEmpty() && validSecondField().isEmpty()
        }
        Log.d(logTag, "当前按钮是否可以2 " + binding.btnSubmit.isEnabled)

    }

    /**
     * Keeps the "cannot receive code" popup so repeated taps do not stack another one while it is
     * showing.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Shows the help popup anchored to the submit button; its action callback opens chat and its
     * close icon dismisses it. It returns early while a previous popup is still showing.
     */
    fun showCannotReceiveCodeDialog() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            return
        }
        popupWindow = UIUtils.showNoticeDilalog2(
            activity as Activity,
            getString(R.string.str_cannot_receive_code),
            getString(R.string.str_cannot_receive_code_text),
            getString(R.string.str_cannot_receive_code_btn),
            binding.btnSubmit,
            object : CommonEmptyCallBack {
                override fun onCallback() {
                    EntryUtil.openChat()
                }

            })
        // The close icon is looked up by id inside the popup's own content view, which the safe
        // call allows to be null.
        popupWindow!!.contentView?.let { view ->
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                popupWindow!!.dismiss()
            }
        }
    }

    /**
     * initView runs before observeViewModel, so when LiveData hands its current value to a new
     * observer, the text listeners and click handlers are already attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeViewModel()
    }


    /**
     * Each observer is bound to viewLifecycleOwner, so it stops with the view and is registered
     * again when the view is recreated.
     */
    fun observeViewModel() {
        viewModel.sendRegisterCodeResult.observe(viewLifecycleOwner, { responseData ->
            when (responseData.statusValue) {
                Status.LOADING -> {
                    if (!((inputValue.isEmpty()))) {
                        showLoading(true)
                    }


                }
                Status.SUCCESS -> {
                    if (!((inputValue.isEmpty()))) {
                        showLoading(false)
                    }

                    // A true result picks the toast by whether the first field is an email,
                    // reveals the send-code area and help link, then recomputes the submit state;
                    // a false result is only logged.
                    responseData.data?.let { result ->
                        if (result) {
                            Log.d(
                                logTag,
                                "验证码校验------>注册页的输入框 " + binding.etAccountPhone.getText()
                            )
                            if (RegexUtils.isEmail(binding.etAccountPhone.getText())) {
                                TopToast(context)
                                    .showSuccess(R.string.send_code_email_successful)
                            } else {
                                TopToast(context)
                                    .showSuccess(R.string.send_code_phone_successful)
                            }

                            binding.cdSendCode.show()

                            binding.tvQuestion.show()
                            binding.tvQuestion.setText(R.string.str_cannot_receive_code)
                            updateSubmitButton()
                        } else {
                            Log.d(
                                logTag,
                                "验证码校验------>失败 " + binding.etAccountPhone.getText()
                            )
                        }
                    }
                }
                // A failed send undoes the countdown on both fields and re-enables the send button
                // so the user can retry, then relabels submit from isAccountRegistered.
                Status.ERROR -> {
                    showLoading(false)
                    binding.etAccountPhone.resetCountdown()
                    binding.etOtpCode.resetCountdown()
                    binding.etOtpCode.getCountdownView().isEnabled = true
                    binding.btnSubmit.restore()
                    if (isAccountRegistered) {
                        binding.btnSubmit.setText(R.string.str_login)
                    } else {
                        binding.btnSubmit.setText(R.string.str_register)
                    }
                    TopToast(context)
                        .showError(responseData.errMsg)

                }
            }
        })

        // Result of checking the entered code; only its LOADING, SUCCESS and ERROR states are
        // handled.
        viewModel.verifyRegisterResult.observe(viewLifecycleOwner, { responseData ->
            when (responseData.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    binding.btnSubmit.restore()
                    binding.btnSubmit.setText(R.string.str_register)
                    responseData.data?.let {
                        if (it) {
                            Log.d(logTag, "手机或者邮箱验证码校验之后去登录 go go go")
                            // Stores the trimmed first field; substring(1) drops its first
                            // character, so "abc" becomes "bc", the same cut used when sending a
                            // code and when checking a phone number.
                            inputValue = binding.etAccountPhone.getText().trim()
                            val phone = inputValue.substring(1)
                            if (RegexUtils.isPHPhone2(inputValue)) {
                                Log.d(logTag, "手机 登录校验" + phone)

                            } else {
                                Log.d(logTag, "邮箱 登录校验 " + inputValue)

                            }
                        }
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    binding.etAccountPhone.resetCountdown()
                    // The code field's countdown is reset only if it is still running, then the
                    // send button is re-enabled regardless.
                    if (binding.etOtpCode.isCountdownRunning) {

                        binding.etOtpCode.resetCountdown()
                    }

                    binding.etOtpCode.getCountdownView().isEnabled = true

                    binding.btnSubmit.restore()
                    Log.d(logTag, "注册验证码校验失败 go go go")
                    binding.btnSubmit.setText(getString(R.string.str_register))
                    TopToast(context).showError(responseData.errMsg)

                }
            }
        })


        // A successful registration saves the returned login, refreshes customer info, opens
        // ThirdPartRegisterSuccessFragment with that data and finishes the host activity, in that
        // order.
        viewModel.registerResult.observe(viewLifecycleOwner, { responseData ->
            when (responseData.statusValue) {
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    responseData.data?.let {
                        Log.d(logTag, "手机或者邮箱验证码校验之后刷新个人信息")
                        CustomManager.saveLogin(it)
                        CustomManager.refreshCustomInfo()
                        ThirdPartRegisterSuccessFragment.start(
                            activity,
                            it
                        )
                        activity?.finish()

                    }
                }
                Status.ERROR -> {
                    binding.btnSubmit.restore()
                    TopToast(context).showError(responseData.errMsg)

                }
                else -> {}
            }
        })

        // Answer to the check started when the first field loses focus; it stores whether the
        // account exists and relabels submit to match, while errors are only logged.
        viewModel.checkPhoneResult.observe(viewLifecycleOwner, { responseData ->
            when (responseData.statusValue) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    //页面加载时校验手机号是不是已经注册
                    responseData.data?.let { result: Boolean ->
                        if (result == false) {
                            //false为未注册
                            isAccountRegistered = false
                            Log.d(logTag, "账号是否已经注册  未注册")

                            binding.btnSubmit.setText(R.string.str_register)
                        } else {
                            //true为已注册
                            Log.d(logTag, "账号是否已经注册  已经注册")
                            binding.btnSubmit.setText(R.string.str_login)

                            isAccountRegistered = true
                        }


                    }

                }
                Status.ERROR -> {
                    Log.d(logTag, "账号是否已经注册错误哦 ")

                }
            }
        })

        // A local captured by the loginResult lambda, separate from the popupWindow field, so it
        // persists across emissions of this observer and stops the bind-phone popup from being
        // shown twice.
        var popupWindow: PopupWindow? = null
        viewModel.loginResult.observe(viewLifecycleOwner, { responseData ->
            when (responseData.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    Log.d(logTag, "账号密码登录成功 ")
                    val data = responseData.data

                    data?.let { rsp ->
                        CustomManager.saveLogin(rsp)
                        CustomManager.refreshCustomInfo()
                        // For account logins the response decides the next step: login true with
                        // an empty mobileNo keeps the user here and asks them to bind a phone; any
                        // other response finishes the activity with a success toast.
                        if (viewModel.registerType.value == RegisterType.BY_ACCOUNT) {
                            Log.d(logTag, "账号密码登录的方式 " + rsp.login + " 手机号 " + rsp.mobileNo)
                            if (popupWindow != null && popupWindow!!.isShowing) {
                                return@let
                            }

                            if (rsp.login && rsp.mobileNo.isEmpty()) {
                                Log.d(
                                    logTag,
                                    "账号密码登录的方式 你到了真正需要填写手机号的时候了 " + isAccountRegistered
                                )
                                binding.btnSubmit.restore()
                                binding.btnSubmit.setText(R.string.str_login)
                                // The popup's action opens the verify-phone flow in PHONE_SET
                                // mode; when that flow posts the akonne_PHONE_SET event, the
                                // observer below finishes this activity.
                                popupWindow = UIUtils.showNoticeDilalog(
                                    activity as Activity,
                                    getString(R.string.str_phone_popu_title1),
                                    getString(R.string.str_phone_popu_desc1),
                                    "Let's Do it",
                                    binding.btnSubmit,
                                    object : CommonEmptyCallBack {
                                        override fun onCallback() {
                                            EntryUtil.openVerifyPhone(
                                                "type" to SecurityFlowEnum.PHONE_SET,
                                                "old_phone_valid" to true
                                            )
                                        }

                                    }
                                )
                                popupWindow!!.contentView?.let { view ->
                                    val closeBtn = view.findViewById<ImageView>(R.id.iv_close)
                                    // The close icon shows an error toast with the popup title and
                                    // does not dismiss the popup, so the user stays on the
                                    // bind-phone prompt.
                                    closeBtn.setOnClickListener {
                                        TopToast(context)
                                            .showError(getString(R.string.str_phone_popu_title1))
                                    }
                                }
                            } else {
                                Log.d(logTag, "账号密码登录的方式 哥们，你手机号不错呀  ")
                                //不走绑定手机号的流程
                                activity?.finish()
                                TopToast(activity)
                                    .showSuccess(R.string.str_login_successfully)
                            }

                        } else {
                            // Logins from phone mode never enter the bind-phone step; they finish
                            // the activity straight away.
                            Log.d(logTag, "账号验证码登录的方式 " + rsp.login + " 手机号 " + rsp.mobileNo)
                            //不走绑定手机号的流程
                            activity?.finish()
                            TopToast(activity)
                                .showSuccess(R.string.str_login_successfully)
                        }


                    }
                }
                // A failed login stops any running countdown and re-enables the send button, so a
                // new code can be requested at once.
                Status.ERROR -> {
                    showLoading(false)
                    binding.btnSubmit.restore()
                    //如果登录失败
                    Log.d(logTag, "登录失败----> viewModel.userLoginLiveData")
                    if (binding.etOtpCode.isCountdownRunning) {

                        binding.etOtpCode.resetCountdown()
                    }
                    binding.etOtpCode.getCountdownView().isEnabled = true

                    Log.d(logTag, "登录失败----> 按钮是否显示 "+ binding.etOtpCode.getCountdownView().isEnabled)

                    // In phone mode the label depends on isAccountRegistered; in account mode it
                    // is always login.
                    if (viewModel.registerType.value == RegisterType.BY_PHONE) {

                        binding.btnSubmit.setText(R.string.str_register)
                        if (isAccountRegistered) {
                            binding.btnSubmit.setText(R.string.str_login)
                        } else {
                            binding.btnSubmit.setText(R.string.str_register)
                        }
                    } else {
                        binding.btnSubmit.setText(R.string.str_login)
                    }

                    when (responseData.rspHead.errCode) {

                        "GW_890402",
                        "GW_910024",
                        "GW_910036" -> {
                            TopToast(context)
                                .showError(responseData.errMsg)

                        }
                        else -> TopToast(context)
                            .showError(responseData.errMsg)
                    }
                }
            }
        })

        // The phone-set flow posts this event when it is done, which closes the host. It is bound
        // to the view's lifecycle.
        LiveEventBus.get("akonne_PHONE_SET", String::class.java)
            .observe(viewLifecycleOwner, {
                Log.d(logTag, "当前界面关闭了啥 ")
                activity?.finish()
            })
        // Reconfigures both fields whenever the mode changes. Phone mode uses free text up to 50
        // characters with no prefix for the first field and a six-digit integer field with a send
        // button for the second. Account mode turns the second field into a password field of up
        // to 50 characters and reuses the help link as "forgot password".
        viewModel.registerType.observe(
            viewLifecycleOwner
        ) { type: RegisterType? ->

            type?.let {
                when (it) {
                    RegisterType.BY_PHONE -> {
                        binding.etAccountPhone.apply {


                            setInputContentType(CustomCountEditText2.InputContentType.NONE)
                            setInputMaxLength(50)

                            showPrefix = false
                            showSendCode = false
                            hintText = getString(R.string.join_fast_edt_phone_email_hint)
                            updateFieldName(getString(R.string.join_fast_edt_phone_email_hint))
                        }
                        binding.etOtpCode.apply {
                            show()
                            setInputContentType(CustomCountEditText2.InputContentType.INTEGER)
                            setInputMaxLength(6)
                            showSendCode = true
                            hintText = getString(R.string.join_contact_edt_vercode_lable1)
                            updateFieldName(getString(R.string.join_contact_edt_vercode_lable1))
                        }
                        binding.passwordRule.setGone()
                        binding.tvQuestion.show()
                        binding.tvRegister1.setGone()
                        binding.tvRegister2.setGone()
                        binding.cdSendCode.show()
                        binding.btnSubmit.setText(R.string.str_login_register)
                        binding.tvSwitchMode.setGone()
                    }
                    RegisterType.BY_ACCOUNT -> {
                        binding.etAccountPhone.apply {
                            setInputContentType(CustomCountEditText2.InputContentType.NONE)
                            setInputMaxLength(50)
                            showPrefix = false
                            showSendCode = false
                            hintText = getString(R.string.str_account_name_or_phone)
                            updateFieldName(getString(R.string.str_account_name_or_phone))
                        }

                        binding.etOtpCode.apply {
                            setInputContentType(CustomCountEditText2.InputContentType.PWD)
                            setInputMaxLength(50)
                            showSendCode = false
                            hintText = getString(R.string.str_password)
                            updateFieldName(getString(R.string.str_password))
                        }
                        binding.etAccountPhone.show()
                        binding.etOtpCode.show()
                        binding.tvQuestion.setGone()
                        binding.tvRegister1.setGone()
                        binding.tvRegister2.setGone()
                        binding.passwordRule.setGone()
                        binding.cdSendCode.setGone()
                        binding.tvSwitchMode.setGone()
                        binding.tvQuestion.show()
                        // In account mode the help link's click handler in initView opens the
                        // forgot-password flow instead of the cannot-receive-code popup.
                        binding.tvQuestion.text = getString(R.string.str_forget_password)
                        binding.btnSubmit.setText(R.string.str_login)
                        Log.d(logTag, "RegisterType.BY_ACCOUNT ")

                    }
                }
            }
            // Runs for every emission, including a null type: it hides vcCode, clears inputValue
            // so code-send loading is not shown, and resets both fields.
            binding.vcCode.setGone()
            inputValue = ""
            binding.etAccountPhone.initView()
            binding.etOtpCode.initView()
        }

        // Rebuilds the quick-login options whenever the shared constants update; rsp may be null.
        CustomManager.constantLive.observe(viewLifecycleOwner) { rsp: ConstantRsp? ->
            binding.viewQuickLogin.updateLoginMethods(rsp)
        }


    }

    /**
     * Attaches every click, focus and text listener; it must run before observers fire because
     * several observers call updateSubmitButton, which reads field state.
     */
    fun initView() {
        // Each tap first switches submit to its disabled look; the observers bring it back with
        // restore() when a result arrives.
        binding.btnSubmit.setOnSubmitListener {
            binding.btnSubmit.setDisabledAppearance()
            if(viewModel.registerType.value == RegisterType.BY_PHONE){
                val phone = binding.etAccountPhone.getText().trim()
                    .substring(1)
                if (RegexUtils.isPHPhone2(inputValue)) {
                    Log.d(logTag, "手机 登录校验" + phone)

                } else {
                    Log.d(logTag, "邮箱 登录校验 " + inputValue)

                }
            }

        }

        // Both this switch and cdSendCode call setRegisterType with no argument, and the
        // registerType observer then reconfigures the screen.
        binding.tvSwitchMode.onSafeClick {
            viewModel.setRegisterType()
        }
        binding.tvQuestion.onSafeClick {
            if (viewModel.registerType.value == RegisterType.BY_PHONE) {
                showCannotReceiveCodeDialog()
            } else {
                EntryUtil.openVerifyPhone(
                    "type" to SecurityFlowEnum.PWD_FORGET
                )
            }
        }
        binding.cdSendCode.onSafeClick {
            viewModel.setRegisterType()
        }
        // A code is requested only when the first field validates and no countdown is running.
        // Phone numbers are sent without their first character and emails are sent unchanged. The
        // countdown starts at once, before any response, and the ERROR observers reset it.
        binding.etOtpCode.getCountdownView().onSafeClick {
            // 先检查整体输入是否有效
            if (validateAccountInput().isEmpty() && !binding.etOtpCode.isCountdownRunning) {
                inputValue = binding.etAccountPhone.getText().trim()
                val phone = inputValue.substring(1)
                if (RegexUtils.isPHPhone2(inputValue)) {
                    Log.d(logTag, "手机 $phone")
                    viewModel.sendCodeForRegister(phone)
                } else {
                    Log.d(logTag, "邮箱 $inputValue")
                    viewModel.sendCodeForRegister(inputValue)
                }
                binding.etOtpCode.startCountdown()


            }


        }
        // When the countdown ends, the button text changes to the resend label.
        binding.etOtpCode.getCountdownView().stopListener = {
            binding.etOtpCode.getCountdownView().setText(getString(R.string.str_resent))
        }
        /** 第一输入框文本变化监听 */
        binding.etAccountPhone.getEtEdit().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // In phone mode the send button becomes enabled only for a phone number or email while
            // no countdown is active, for example at once after typing a valid email; submit is
            // recomputed in both modes.
            override fun afterTextChanged(s: Editable?) {
                val input = binding.etAccountPhone.getText()
                val content = input.trim().toString()
                if (viewModel.registerType.value == RegisterType.BY_PHONE) {
                    //如果输入的是手机号/邮箱,给出按钮能否点击的信号
                    binding.etOtpCode.getCountdownView().isEnabled =
                        (RegexUtils.isPHPhone2(content) || RegexUtils.isEmail(content)) && !binding.etOtpCode.getCountdownView().isCounting()
                }
                updateSubmitButton()

            }
        }
        )
        // Losing focus with non-empty input in phone mode starts the registered check for emails
        // and phone numbers, the latter without their first character; any other text shows
        // validateAccountInput's message on the field.
        binding.etAccountPhone.setLoseFocusChangeListener {
            Log.d(logTag, "输入框是否有焦点 " + binding.etAccountPhone.getText().trim())
            val userInput = binding.etAccountPhone.getText().trim()
            if (userInput.isNotEmpty() && viewModel.registerType.value == RegisterType.BY_PHONE) {
                if (RegexUtils.isEmail(userInput)) {
                    viewModel.checkPhoneOrEmail(userInput)

                } else if (RegexUtils.isPHPhone2(userInput)) {
                    viewModel.checkPhoneOrEmail(userInput.substring(1))
                } else {
                    binding.etAccountPhone.notifyError(validateAccountInput())
                }
            }
        }

        binding.etOtpCode.getEtEdit().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The password-rule widget is updated on every edit of the second field, followed
                // by the submit state.
                binding.passwordRule.updateRules(binding.etOtpCode.getText())


                updateSubmitButton()
            }
        })
        // Edits in vcCode also recompute the submit state.
        binding.vcCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

        })

        // Gray lead-in text followed by underlined link text; tapping the view opens the terms
        // page with argument 1.
        binding.tvTermsNew.text =
            Html.fromHtml("<font color=\"#666666\">By login or sign up, you are confirming that you are above 21 years old,and agree to our </font><u >terms and conditions</u>")

        binding.tvTermsNew.onSafeClick {

            EntryUtil.openTerms(1)
        }
        binding.tvTermsNew.show()


        // The field uses the same convention as validSecondField, where an empty string means
        // valid.
        binding.etOtpCode.setValidator(this::validSecondField)

        // Sets the first submit state from whatever the fields hold when the view is created,
        // before any typing.
        updateSubmitButton()
    }
}
