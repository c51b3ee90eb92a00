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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.widget.input.CustomCountEditText2
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentLoginByPhoneBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragment
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragmentV2
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.checkPhoneNumber
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.dialog.ConfirmDialog
import com.tortador.sdklib.enum_.LoginType
import com.tortador.sdklib.utils.ActivityStackManager
import com.tortador.sdklib.utils.BaseDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.JvmStatic
import org.hl.libary.utils.AESUtil
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.SoftKeyboardUtils
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.visibleOrGone

class LoginFragment : BaseFragment(R.layout.fragment_login_by_phone) {
    var logTag = "JoinFastFragment"
    /**
     * Only dismissed in the validateCaptchaResult error branch, and only after an isInitialized
     * check, because reading a lateinit property before assignment throws.
     */
    lateinit var captchaDialog: CaptchaFragment
    /**
     * Replaced with a new instance on each successful captchaGetResult; the refresh, check and
     * validate paths dismiss whichever instance is current.
     */
    lateinit var blockPuzzleDialog: CaptchaFragmentV2
    /**
     * Holds the last dialog from showErrorDialog so onDestroy can dismiss it and it does not
     * outlive the fragment.
     */
    var currentDialog: BaseDialog? = null
    override fun onDestroy() {
        super.onDestroy()
        currentDialog?.dismiss()  // 确保清理对话框
    }
    /**
     * Bound to the fragment's view, so it is only usable between view creation and destruction;
     * the observers below use viewLifecycleOwner for that reason.
     */
    private val binding by viewBinding(FragmentLoginByPhoneBinding::bind)

    /**
     * Built through BaseViewModelFactory around Injection.getCustomerViewModel, and scoped to this
     * fragment by ViewModelProvider, so the same instance is returned while the fragment lives.
     */
    private val viewModel: CutomerViewModel by lazy {
        val creator: (() -> CutomerViewModel)? = { Injection.getCustomerViewModel() }
        if (creator == null) {
            ViewModelProvider(this).get(CutomerViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(CutomerViewModel::class.java)
        }
    }

    // 成员变量
    var captchaId: String = ""
    /**
     * Sent with sendCodeForLogin and login; set either from the server ticket in
     * validateCaptchaResult or from the encoded string built in captchaCheckResult.
     */
    var ticket: String = ""
    /**
     * token and secretKey come from the latest captchaGetResult; pointStr comes from the puzzle
     * dialog's success callback. All three are combined into ticket.
     */
    var token = ""
    var secretKey = ""
    var pointStr = ""

    companion object {
        @JvmStatic
        fun newInstance() = LoginFragment()
    }
    /**
     * Set by checkPhoneResult: true when the server reports the phone or email as known, false
     * otherwise. Passed as isLogin for phone logins, and it picks the button label after a failed
     * login.
     */
    private var loginMode: Boolean = false

    val isLoginMode: Boolean
        get() = loginMode

    /**
     * initView runs before initObserver so listeners and validators exist before the observers
     * deliver current LiveData values and reconfigure the fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }
    /**
     * Uses the top activity from ActivityStackManager rather than this fragment's context; used
     * for the GW_910024 login error.
     */
    private fun showErrorDialog(errorMsg: String) {
        val dialog = ConfirmDialog(ActivityStackManager.getInstance().topActivity)
            .content(errorMsg)
            .setConfirmRes(R.string.relogin)

        currentDialog = dialog
        dialog?.show()
    }
    /**
     * Acts only while the code field is visible. The button is enabled when no countdown is
     * running and the account field validates; it runs after account edits and when the code
     * countdown ends.
     */
    private fun updateCaptchaButton(){
        if(binding.etCaptcha.visibility == View.VISIBLE){
            binding.etCaptcha.sendCodeButton.isEnabled = !binding.etCaptcha.sendCodeButton.isCounting() && validateFirstField().isEmpty()
        }
    }
    /**
     * Computes whether submit is enabled. In phone mode with non-empty input, the account must
     * match isPHPhone2 or isEmail and the code must pass validSecondField. In account mode it runs
     * validateFirstField, shows any error on the account field, and also needs the password to
     * pass. Empty input falls back to both validators, which in phone mode fail on the empty
     * account, so the button stays disabled. Note that both validators also change the UI as a
     * side effect.
     */
    private fun updateSubmitButton() {
        val isFieldsValid = if (binding.etAccount.text.trim().isNotEmpty()) {
            // 有输入流程，运行完整校验
            if(viewModel.loginType.value == LoginType.BY_PHONE){
                Log.d(logTag,"校验手机号/邮箱登录+密码"+"${binding.etAccount.text.trim()}")
                ((RegexUtils.isPHPhone2(binding.etAccount.text.trim())||RegexUtils.isEmail(binding.etAccount.text.trim())) && validSecondField().isEmpty())
            }else{
                Log.d(logTag,"校验账号登录+密码"+"${binding.etAccount.text.trim()}")
                // A non-empty string here is an error message, not a success flag, because of the
                // resolveErrorMessage convention.
                val isPwdValid =    validateFirstField()
                if(isPwdValid.isNotEmpty()){
                    binding.etAccount.showError(isPwdValid)
                }
                (isPwdValid.isEmpty() && validSecondField().isEmpty())
            }
        } else {
            // 无输入流程，运行简化校验
            (validateFirstField().isEmpty() && validSecondField().isEmpty())
        }
        binding.btnSubmit.isEnabled = isFieldsValid
    }
    /**
     * Returns "" for a valid account field or an error message otherwise. The phone branch reads
     * binding.etAccount directly, and only the account branch uses inputString. The phone branch
     * also toggles the code button and, on empty input, resets the submit label and field label.
     */
    private fun validateFirstField(inputString: String = binding.etAccount.text): String {
        val isPhoneOrEmailValid: Boolean
        var errorMsg = ""
        if(viewModel.loginType.value == LoginType.BY_PHONE){
            val phoneText = binding.etAccount.text.trim()
            if (phoneText.isNotEmpty()) {
                // 有内容时才检查
                when {
                    phoneText.contains("@") -> {
                        isPhoneOrEmailValid = RegexUtils.isEmail(phoneText)
                        if (isPhoneOrEmailValid) {
                            Log.d("${logTag}","是正确的邮箱 $phoneText")
                        }else{
                            Log.d("${logTag}","不是正确的邮箱 $phoneText")
                            errorMsg = getString(R.string.str_login_or_register_phone_rule5)
                        }
                    }
                    RegexUtils.isNumber2(phoneText) -> {
                        // 如果是数字,就一定是手机号
                        isPhoneOrEmailValid = RegexUtils.isPHPhone2(phoneText)
                        if (isPhoneOrEmailValid) {
                            Log.d("${logTag}","手机号正确 $phoneText")
                        }else{
                            errorMsg = getString(R.string.str_login_or_register_phone_rule5)
                            Log.d("${logTag}","手机号不正确 $phoneText")
                        }
                    }
                    else -> {
                        isPhoneOrEmailValid = RegexUtils.isEmail(phoneText)
                        if (isPhoneOrEmailValid) {
                            Log.d("${logTag}","是正确的邮箱 $phoneText")
                        }else{
                            Log.d("${logTag}","不是正确的邮箱 $phoneText")
                            errorMsg = getString(R.string.str_login_or_register_phone_rule5)
                        }
                    }
                }
            }else{
                // Empty input is invalid and also restores the default submit label and account
                // label.
                errorMsg = getString(R.string.str_login_or_register_phone_rule5)
                if(viewModel.loginType.value == LoginType.BY_PHONE){
                    binding.btnSubmit.setText(R.string.str_login_register)
                }else{
                    binding.btnSubmit.setText(R.string.str_login)
                }
                isPhoneOrEmailValid = false
                binding.etAccount.labelView.setText(getString(R.string.join_fast_edt_phone_email_hint))
            }
            // Keeps the send-code button beside the code field in step with the account's validity
            // on every call.
            binding.etPassword.sendCodeButton.isEnabled = isPhoneOrEmailValid
            return resolveErrorMessage(isPhoneOrEmailValid, errorMsg)
        }else{
            // Account mode accepts a phone number, an email or a login name; the rule4 message is
            // returned only when none of the three match.
            isPhoneOrEmailValid = RegexUtils.isPHPhone2(inputString) || RegexUtils.isEmail(inputString)||RegexUtils.isLoginNameWhenRegister(inputString)
            errorMsg = getString(R.string.str_login_or_register_phone_rule4)
            Log.d("${logTag}","账号登录 $isPhoneOrEmailValid")
            return resolveErrorMessage(isPhoneOrEmailValid, errorMsg)
        }

    }

    /**
     * Phone mode checks the one-time code with RegexUtils.isNumber(inputString, 6). Account mode
     * checks the password with isPwdWhenLogin and also writes the result onto the password field,
     * where an empty message clears a previous error.
     */
    private fun validSecondField(inputString: String = binding.etPassword.text): String {
        val isError = if(viewModel.loginType.value == LoginType.BY_PHONE){
            val isValid = RegexUtils.isNumber(inputString, 6)
            val errorMsg = getString(R.string.str_otp_rule)
            resolveErrorMessage(isValid, errorMsg)
        }else{
            val isValid =RegexUtils.isPwdWhenLogin(inputString)
            val errorMsg=  getString(R.string.str_pwd_rule)
            val result = resolveErrorMessage(isValid, errorMsg)
            if (result.isNotEmpty()) {
                binding.etPassword.showError(result)
            } else {
                binding.etPassword.showError("")
            }
            result
        }
        return isError
    }

    /**
     * Returns "" in phone mode or when the field is empty, so the code is only checked once
     * something has been typed in account mode. Registered as the code field's validator in
     * initView.
     */
    private fun validThirdField(inputString: String = binding.etCaptcha.text): String {
        val isError =    if(viewModel.loginType.value == LoginType.BY_PHONE || inputString.isEmpty()){
            ""
        }else{
            //图形验证码
            val isValid = RegexUtils.isNumber(inputString, 6)
            val errorMsg = getString(R.string.str_otp_rule)
            resolveErrorMessage(isValid, errorMsg)
        }
        return isError
    }

    private fun getErrorMessage(errorMsg: String = "invalid value"): String {
        return errorMsg
    }

    /**
     * Maps a boolean to the "" for valid and message for invalid convention used by every
     * validator; for example, (false, "x") gives "x" and (true, "x") gives "".
     */
    private fun resolveErrorMessage(isValid: Boolean, errorMsg: String = "invalid value"): String {
        return if (isValid) "" else errorMsg
    }

    /**
     * 站点是否开启了验证码开关
     **/
    private fun isOtpSwitchOn(): Boolean {
        // A missing cached site info counts as off, because the null-safe result is compared with
        // true.
        return Constant.getCachedSiteInfo()?.isOtpSwitch == true
    }

    /**
     * 联系客服
     */
    private var tipsWindow: PopupWindow? = null
    /**
     * Shown from tvQuestion in phone mode. If the popup is already showing, it returns rather than
     * stacking a second one. The popup is anchored to the submit button, and its close icon
     * dismisses it.
     */
    fun contactCustomerService() {
        if (tipsWindow != null) {
            if (tipsWindow!!.isShowing) {
                return
            }
        }

        tipsWindow = UIUtils.showNoticeDilalog2(activity as Activity,
            getString(R.string.str_cannot_receive_code),
            getString(R.string.str_cannot_receive_code_text),
            getString(R.string.str_cannot_receive_code_btn),
            binding.btnSubmit,
            object : CommonEmptyCallBack {
                override fun onCallback() {
                }
            })
        tipsWindow!!.contentView?.findViewById<ImageView>(R.id.iv_close)
            ?.setOnClickListener {
                tipsWindow?.dismiss()
            }
    }
    /**
     * 监听liveData返回
     */
     fun initObserver() {

            // Result of sendCodeForLogin, reached after a passed captcha. Only data == true starts
            // the countdown on the code field; the toast wording depends on whether the account
            // text is an email. Any other data shows a generic error.
            viewModel.sendCodeForLoginResult.observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading(true)
                    }

                    Status.SUCCESS -> {
                        showLoading(false)
                        if (it.data == true) {
                            binding.etPassword.startCountdown()
                            if (RegexUtils.isEmail(binding.etAccount.text)) {
                                TopToast(context).showSuccess(R.string.send_code_email_successful)
                            } else {
                                TopToast(context).showSuccess(R.string.send_code_phone_successful)
                            }
                        } else {
                            TopToast(context).showError( "Unexpected Error")
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        Log.d(logTag, "发送验证码------>登录页的输入框 ERROR")
                        TopToast(context).showError(it.errMsg)
                    }

                    else -> {}
                }
            })

            // Result of sendOtpCode from the code field's button. It resets that button's label to
            // "send" but starts no countdown here.
            viewModel.sendOtpResult.observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading(true)
                    }

                    Status.SUCCESS -> {
                        showLoading(false)
                        binding.etCaptcha.sendCodeButton.setText(getString(R.string.str_send))
                        if (it.data == true) {
                            Log.d(logTag, "验证码校验------>登录页的输入框 ${binding.etAccount.text}")
                            if (RegexUtils.isEmail(binding.etAccount.text)) {
                                TopToast(context).showSuccess(R.string.send_code_email_successful)
                            } else {
                                TopToast(context).showSuccess(R.string.send_code_phone_successful)
                            }
                        } else {
                            TopToast(context).showError( "Unexpected Error")
                            Log.d(logTag, "验证码校验------>登录页的输入框 vc ${binding.etAccount.text}")
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        Log.d(logTag, "验证码校验------>登录页的输入框 ERROR${binding.etAccount.text}")
                        TopToast(context).showError(it.errMsg)
                    }

                    else -> {}
                }
            })

            // Fed by checkPhoneOrEmail when the account field loses focus in phone mode. Only
            // SUCCESS with non-null data changes loginMode and the label; loading and errors are
            // ignored.
            viewModel.checkPhoneResult.observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        it?.data?.let { it ->
                            if (!it) {
                                setLoginMode(false)
                                binding.btnSubmit.setText(R.string.str_register)
                            } else {
                                binding.btnSubmit.setText(R.string.str_login)
                                setLoginMode(true)
                            }
                        }
                    }

                    else -> {}
                }
            })

            // Login result. On success the session is saved and user info refreshed; when
            // data.login is false, ThirdPartRegisterSuccessFragment is started, and the flow below
            // still runs.
            viewModel.loginResult.observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading(true)
                    }

                    Status.SUCCESS -> {
                        showLoading(false)
                        it.data?.let { data ->
                            CustomManager.saveLogin(data)
                            CustomManager.refreshCustomInfo()
                            if (!data.login) {
                                ThirdPartRegisterSuccessFragment.start(activity, data)
                            }
                            Log.d(logTag, "登录模块的类型  ${viewModel.loginType.value}")
                            // In phone mode, firstIdStatus "-1" sends a logged-in user to KYC
                            // setting, and "2" or "3" do so regardless of loggedIn. In those cases
                            // the activity is not finished here; every other status shows success
                            // and closes the activity.
                            if (viewModel.loginType.value == LoginType.BY_PHONE) {
                                if ((CustomManager.loggedIn && CustomManager.userInfo!!.firstIdStatus == "-1")
                                    || CustomManager.userInfo!!.firstIdStatus == "2"
                                    || CustomManager.userInfo!!.firstIdStatus == "3") {
                                    EntryUtil.startKycSetting(getString(R.string.str_kyc_setting))
                                } else{
                                    TopToast(activity).showSuccess(R.string.str_login_successfully)
                                    requireActivity().finish()
                                }

                            } else {
                                // In account mode, a logged-in user with no mobile number gets a
                                // popup whose button opens phone setup. The close icon only shows
                                // a toast, so the screen stays open until the phone-set event
                                // below finishes it.
                                if (data.login && data.mobileNo.isEmpty()) {
                                    binding.btnSubmit.stopLoading()
                                    binding.btnSubmit.setText(R.string.str_login)
                                    val popu = UIUtils.showNoticeDilalog(activity as Activity,
                                        getString(R.string.str_phone_popu_title1),
                                        getString(R.string.str_phone_popu_desc1),
                                        "Let's Do it",
                                        binding.btnSubmit,
                                        object : CommonEmptyCallBack {
                                            override fun onCallback() {
                                                EntryUtil.startSetPhoneNumber(getString(R.string.str_set_phone_number))
                                            }
                                        })
                                    popu!!.contentView?.findViewById<ImageView>(R.id.iv_close)
                                        ?.setOnClickListener {
                                            TopToast(context).showError(getString(R.string.str_phone_popu_title1))
                                        }
                                } else {
                                    TopToast(activity).showSuccess(R.string.str_login_successfully)
                                    requireActivity().finish()
                                }

                            }
                        }
                    }

                    // Restores the submit button after a failure. The label is Login when
                    // loginMode is true or the mode is account, and Register otherwise. Any
                    // running code countdown is stopped and the send button re-enabled so a new
                    // code can be requested.
                    Status.ERROR -> {
                        showLoading(false)
                        binding.btnSubmit.stopLoading()
                        if (isLoginMode) {
                            binding.btnSubmit.setText(R.string.str_login)
                        } else {
                            if (viewModel.loginType.value == LoginType.BY_ACCOUNT) {
                                binding.btnSubmit.setText(R.string.str_login)
                            }else{
                                binding.btnSubmit.setText(R.string.str_register)
                            }
                        }
                        if(binding.etPassword.isCountingDown()){
                            binding.etPassword.stopCountdown()
                        }
                        binding.etPassword.sendCodeButton.isEnabled = true
                        // GW_910024 gets a relogin dialog. GW_910036 in account mode also reveals
                        // the hidden code field. All codes, including GW_890402 and unknown ones,
                        // show the server message as a toast.
                        when(it.rspHead.errCode){
                            "GW_890402"->{
                                TopToast(context).showError(it.errMsg)
                            }
                            "GW_910024"->{
                                showErrorDialog(it.errMsg)
                            }
                            "GW_910036"->{
                                if ((viewModel.loginType.value == LoginType.BY_ACCOUNT) && binding.etCaptcha.visibility != View.VISIBLE) {
                                    binding.etCaptcha.show()
                                }
                                TopToast(context).showError(it.errMsg)
                            }
                            else->{
                                TopToast(context).showError(it.errMsg)
                            }
                        }
                    }

                    else -> {}
                }
            })
         // Observed with the fragment itself rather than viewLifecycleOwner. After the phone-setup
         // screen posts this event, user info is refreshed and the activity is finished only if
         // CustomManager.mobileNo is then non-empty; the takeIf chain is equivalent to
         // hasPhoneNumber.
         LiveEventBus.get("AKONNE_NOTIFY_SET_PHONE_AND_SECURITY_CENTER",String::class.java).observe(this, androidx.lifecycle.Observer {
             Log.d("${logTag}","设置手机号界面发消息来，要你当前界面关闭了撒 ")
             CustomManager.refreshCustomInfo()
             val hasPhoneNumber = CustomManager.mobileNo.isNotEmpty()
             Log.d("${logTag}","当前用户的手机号是否有手机号呢 ${CustomManager.mobileNo}")
             if(hasPhoneNumber.takeIf { it }?.let { true } == true){
                 activity?.finish()
             }
        })

        // Rebuilds both inputs whenever the mode changes, and once on first observe. Phone mode
        // turns the second field into an integer code field of max length 6 with a send button.
        // Account mode makes it a password field of max length 50; there the second hint and field
        // name assignments override the first.
        viewModel.loginType.observe(viewLifecycleOwner) {
            when (it) {
                LoginType.BY_PHONE -> {
                    binding.etAccount.run {
                        setInputContentType(CustomCountEditText2.InputContentType.NONE)
                        setInputMaxLength(50)
                        showPrefix = false
                        showSendCode = false
                        hintText = getString(R.string.join_fast_edt_phone_email_hint)
                        updateFieldName(getString(R.string.join_fast_edt_phone_email_hint))
                    }
                    binding.etPassword.run {
                        setInputContentType(CustomCountEditText2.InputContentType.INTEGER)
                        setInputMaxLength(6)
                        showSendCode = true
                        hintText = getString(R.string.join_contact_edt_vercode_lable1)
                        updateFieldName(getString(R.string.join_contact_edt_vercode_lable1))
                    }
                    binding.tvSwitchMode.text = getString(R.string.str_login_via_account)
                    binding.tvQuestion.text = getString(R.string.str_cannot_receive_code)
                    binding.btnSubmit.setText(R.string.str_login_register)
                }

                else -> {
                    binding.etAccount.run {
                        setInputContentType(CustomCountEditText2.InputContentType.NONE)
                        setInputMaxLength(50)
                        showPrefix = false
                        showSendCode = false
                        hintText = getString(R.string.str_account_name_or_phone)
                        updateFieldName(getString(R.string.str_account_name_or_phone))
                    }
                    binding.etPassword.run {
                        setInputContentType(CustomCountEditText2.InputContentType.PWD)
                        setInputMaxLength(50)
                        showSendCode = false
                        hintText = getString(R.string.join_fast_edt_phone_email_hint)
                        updateFieldName(getString(R.string.str_phone_number))
                        hintText = getString(R.string.str_password)
                        updateFieldName(getString(R.string.str_password))
                    }
                    binding.tvSwitchMode.text = getString(R.string.str_login_via_sms_verification_code)
                    binding.tvQuestion.text = getString(R.string.str_forget_password)
                    binding.btnSubmit.setText(R.string.str_login)
                }
            }
            // The code field shows only in account mode with the site's code switch on; the
            // siteInfoLive observer below applies the same rule when site info changes.
            binding.etCaptcha.visibleOrGone(it == LoginType.BY_ACCOUNT && isOtpSwitchOn())
            // Each field is reinitialised and reset after its settings change, so text and errors
            // from the previous mode do not carry over.
            binding.etAccount.initView()
            binding.etPassword.initView()
            binding.etAccount.resetState()
            binding.etPassword.resetState()
            binding.etCaptcha.resetState()
        }

        // Captcha fetch result. It saves token and secretKey for captchaCheckResult and opens a
        // new puzzle dialog. The dialog's success callback stores the point, shows a loader and
        // calls checkCaptcha. Its refresh callback dismisses this dialog before refreshCaptcha,
        // whose next success opens a fresh one.
        viewModel.captchaGetResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    val data = it.data!!
                    token = data.repData!!.token
                    secretKey = data.repData.secretKey

                    // 更新和打开拼图对话框
                    blockPuzzleDialog = CaptchaFragmentV2(
                        data.repData.originalImageBase64,
                        data.repData.jigsawImageBase64,
                        data.repData.secretKey,
                        data.repData!!.token
                    ).setOnErrorListener {
                        TopToast(context).showError(it)
                    }.setOnSuccessListener { point, token, secretKey ->
                        pointStr = point
                        LoadingManage.show(requireActivity())
                        viewModel.checkCaptcha(point, token, secretKey)
                    }.setOnRefreshListener{
                        blockPuzzleDialog.dismiss()
                        viewModel.refreshCaptcha()
                    }
                    // 打开或更新对话框

                    blockPuzzleDialog.show(parentFragmentManager, "")
                }

                Status.ERROR -> {
                    showLoading(false)
                    Log.d(logTag, "发送验证码------>登录页的输入框 ERROR")
                    TopToast(context).showError(it.errMsg)
                }

                else -> {}
            }
        })

        // Server-ticket variant of the captcha check. validateResult 0 means failure: it shows a
        // toast and fetches a new puzzle. Otherwise the returned ticket is stored and used to send
        // the code in phone mode, or to log in with isLogin true in account mode.
        viewModel.validateCaptchaResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    if (it.data!!.validateResult == 0) {
                        TopToast(requireContext()).showError("Validation Error. Please try again.")
                        viewModel.refreshCaptcha()
                    } else {
                        val result = checkPhoneNumber(binding.etAccount.text.trim())
                        ticket = it.data!!.ticket
                        if(viewModel.loginType.value == LoginType.BY_PHONE){
                            viewModel.sendCodeForLogin(captchaId,result.second,it.data!!.ticket)
                        }else{
                            viewModel.login(binding.etAccount.text.trim(),binding.etPassword.text.trim(),captcha = binding.etCaptcha.text.trim(),isLogin = true,captchaId = captchaId,ticket = ticket)
                        }
                    }
                    if (blockPuzzleDialog != null) {
                        blockPuzzleDialog.dismiss()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    if (::captchaDialog.isInitialized) {
                        captchaDialog.dismiss()
                    }
                    Log.d(logTag, "发送验证码------>登录页的输入框 ERROR")
                    TopToast(context).showError(it.errMsg)
                    viewModel.refreshCaptcha()
                }

                else -> {}
            }
        })
        // Puzzle check result. On success the ticket is built locally with AESUtil.encode from
        // token + "---" + pointStr under secretKey. For example, token "t1" and point "p" encode
        // "t1---p". Phone mode then sends the code to checkPhoneNumber's second value, and account
        // mode logs in with the trimmed fields.
        viewModel.captchaCheckResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    if (!it.data!!.success) {
                        TopToast(requireContext()).showError("Validation Error. Please try again.")
                        viewModel.refreshCaptcha()
                    } else {
                        val result = checkPhoneNumber(binding.etAccount.text.trim())
                        ticket = AESUtil.encode(token + "---" + pointStr,secretKey)
                        if(viewModel.loginType.value == LoginType.BY_PHONE){
                            viewModel.sendCodeForLogin(captchaId,result.second,ticket)
                        }else{
                            viewModel.login(binding.etAccount.text.trim(),binding.etPassword.text.trim(),captcha = binding.etCaptcha.text.trim(),isLogin = true,captchaId = captchaId,ticket = ticket)
                        }
                    }
                    if (blockPuzzleDialog != null) {
                        blockPuzzleDialog.dismiss()
                    }
                }

                // Any check error closes the puzzle and fetches a new one, so the user gets a
                // fresh image after each failure.
                Status.ERROR -> {
                    showLoading(false)
                    blockPuzzleDialog.dismiss()
                    Log.d(logTag, "发送验证码------>登录页的输入框 ERROR")
                    TopToast(context).showError(it.errMsg)
                    viewModel.refreshCaptcha()
                }

                else -> {}
            }
        })

        // Site info changes re-evaluate code field visibility with the same rule as the loginType
        // observer, and constant changes update the login methods shown in constantView.
        CustomManager.run {
            siteInfoLive.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer {
                    binding.etCaptcha.visibleOrGone(viewModel.loginType.value == LoginType.BY_ACCOUNT && isOtpSwitchOn())
                })

            constantLive.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer {
                    binding.constantView.updateLoginMethods(it)
                })
        }
    }

    fun initView() {
        // Resets CustomManager disposables before closing the screen.
        binding.flClose.onSafeClick {
            CustomManager.resetDisposables()
            requireActivity().finish()
        }

        // Phone mode logs in directly. A number matching isPHPhone2 is sent without its first
        // character (for example "X12345" becomes "12345"), while an email is sent unchanged.
        // Account mode does not log in here: it starts the captcha, resets the button, and the
        // login call comes from the captcha result observers.
        binding.btnSubmit.setOnSubmitListener {
            KeyboardUtils.hideSoftInput(requireActivity())
            if (viewModel.loginType.value == LoginType.BY_PHONE) {
                val phone = binding.etAccount.text.trim()

                val result  = phone.substring(1)
                val phoneStr = result.toString()
                if (RegexUtils.isPHPhone2(phone)) {
                    Log.d("${logTag}","手机 登录校验${phoneStr}")
                    viewModel.login(mobileNo = phoneStr, smsCode = binding.etPassword.text.trim(),isLogin = isLoginMode,captchaId = captchaId,ticket = ticket)
                } else {
                    Log.d("${logTag}","邮箱 登录校验 $phone")
                    viewModel.login(mobileNo = phone, smsCode = binding.etPassword.text.trim(),isLogin = isLoginMode,captchaId = captchaId,ticket = ticket)
                }
            }else{
                viewModel.refreshCaptcha()
                binding.btnSubmit.stopLoading()
                binding.btnSubmit.setText("Login")
            }
        }
        //发送验证码
        binding.etPassword.sendCodeButton.onSafeClick {
            // Requesting a code first starts the puzzle captcha; the actual send happens in
            // captchaCheckResult or validateCaptchaResult. It does nothing while the account is
            // invalid or a countdown is running.
            if (validateFirstField().isEmpty() && !binding.etPassword.isCountingDown()) {
                viewModel.refreshCaptcha()
            }
        }
        // When the code countdown ends, the button label changes to "resent".
        binding.etPassword.sendCodeButton.stopListener = {
            binding.etPassword.sendCodeButton.setText(getString(R.string.str_resent))
        }
        //图形验证码
        binding.etCaptcha.sendCodeButton.onSafeClick {
            // The code field's button calls sendOtpCode directly with checkPhoneNumber's second
            // value, without a puzzle, then clears the field and hides the keyboard.
            if (validateFirstField().isEmpty() && !binding.etCaptcha.isCountingDown()) {
                val result = checkPhoneNumber(binding.etAccount.text.trim())
                viewModel.sendOtpCode(1,result.second)
                binding.etCaptcha.etEdit.text?.clear()
                SoftKeyboardUtils.hideSoftKeyboard(requireContext())
            }
        }

        // On each account edit, phone mode enables the code button only for a valid phone or email
        // with no countdown running; both modes then recompute submit and code button states.
        binding.etAccount.etEdit.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val inputString = binding.etAccount.text.trim()
                if(viewModel.loginType.value == LoginType.BY_PHONE){
                    binding.etPassword.sendCodeButton.isEnabled = (RegexUtils.isPHPhone2(inputString)||RegexUtils.isEmail(inputString)) && !binding.etPassword.sendCodeButton.isCounting()
                }
                updateSubmitButton()
                updateCaptchaButton()
            }
        }
        )
        // In account mode, focusing an empty account field shows the rule4 error straight away.
        binding.etAccount.setGetFocusChangeListener {
            val inputString = binding.etAccount.text.trim()
            if(viewModel.loginType.value == LoginType.BY_ACCOUNT && inputString.isEmpty()) {
                binding.etAccount.showError(getString(R.string.str_login_or_register_phone_rule4))
            }
        }
        // On focus loss with non-empty input in phone mode, an email is checked as typed and a
        // phone number is checked without its first character, as on submit; anything else shows
        // the validation error. Account mode only refreshes the submit state.
        binding.etAccount.setLoseFocusChangeListener {
            val phone = binding.etAccount.text.trim()
            Log.d("${logTag}","输入框失去焦点 $phone")
            if (phone.isNotEmpty()){
                if(viewModel.loginType.value == LoginType.BY_PHONE) {
                    if (RegexUtils.isEmail(phone)) {
                        viewModel.checkPhoneOrEmail(phone)
                    } else if (RegexUtils.isPHPhone2(phone)) {
                        viewModel.checkPhoneOrEmail(phone.substring(1))
                    }else{
                        binding.etAccount.showError(validateFirstField())
                    }
                }else{
                    updateSubmitButton()
                }
            }
        }

        // Password or code edits re-run the submit check, which revalidates both fields.
        binding.etPassword.etEdit.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        }
        )

        binding.etCaptcha.etEdit.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        }
        )

        // These validators give the custom fields their own error checks, reusing the same "" for
        // valid convention.
        binding.etPassword.setValidator { validSecondField(it) }//密码或短信验证码
        binding.etCaptcha.setValidator { validThirdField(it)  }//验证码
        // Sets the first visibility by the site switch alone; the loginType and siteInfoLive
        // observers then narrow it to account mode.
        binding.etCaptcha.visibleOrGone(isOtpSwitchOn())

        // 倒计时结束后刷新按钮状态
        binding.etCaptcha.sendCodeButton.stopListener = {
            updateCaptchaButton()
        }

        // 倒计时结束后刷新按钮状态
        binding.etAccount.sendCodeButton.stopListener = {
            binding.etAccount.sendCodeButton.isEnabled = !binding.etAccount.sendCodeButton.isCounting() && validateFirstField().isEmpty()
        }

        //切换登录方式
        binding.tvSwitchMode.onSafeClick {
            // The view model changes loginType, and the loginType observer above rebuilds the
            // fields.
            viewModel.setLoginType()
        }

        //收不到验证码 / 忘记密码
        binding.tvQuestion.onSafeClick {
            // Phone mode shows the code help popup; account mode opens forgot password, prefilled
            // with the trimmed account text.
            if (viewModel.loginType.value == LoginType.BY_PHONE) {
                contactCustomerService()
            } else {
                EntryUtil.startForgotPassword(getString(R.string.str_forgot_password),binding.etAccount.text.trim())
            }
        }

        //用户协议
        binding.tvTermsNew.text = Html.fromHtml("<font color=\"#666666\">By login or sign up, you are confirming that you are above 21 years old,and agree to our </font><u >terms and conditions</u>")
        binding.tvTermsNew.onSafeClick {
        }
        binding.tvTermsNew.show()
        // Sets the submit button's starting state before anything has been typed.
        updateSubmitButton()
    }
    /**
    保存登录模式
     **/
    fun setLoginMode(flag: Boolean) {
        // Written only from checkPhoneResult and read through isLoginMode.
        this.loginMode = flag
    }

}
