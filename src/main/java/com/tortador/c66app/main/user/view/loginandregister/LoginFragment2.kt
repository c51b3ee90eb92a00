/*
 * Runs a login screen with two modes, phone plus SMS code and account plus password, and switches
 * between them through viewModel.loginType. Sending a phone code goes through a chain: the send
 * button asks for a captcha, the captcha observer shows a CaptchaFragment, its success triggers
 * validateCaptcha, and a passing validation calls sendCodeForLogin with the stored captcha id and
 * the returned ticket. A separate code field, shown only in account mode when the site's OTP
 * switch is on, requests its code through sendOtpCode. The lateinit fields mCaptchaId,
 * captchaDialog and mTicket are filled by observers, so the captcha observers must fire in that
 * order before those fields are read.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.hl.ui.dialog.TopToast
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.databinding.FragmentLoginByPhone2Binding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragment
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.checkPhoneNumber
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.dialog.ConfirmDialog
import com.tortador.sdklib.enum_.LoginType
import com.tortador.sdklib.net.bgresponse.CaptchaDataResp
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.tortador.sdklib.net.bgresponse.SiteInfoRsp
import com.tortador.sdklib.net.bgresponse.ValidateCaptchaResp
import com.tortador.sdklib.utils.ActivityStackManager
import com.tortador.sdklib.utils.BaseDialog
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.toBase64
import org.hl.libary.utils.ext.visibleOrGone

class LoginFragment2 : BaseFragment(R.layout.fragment_login_by_phone2) {
    companion object {
        @JvmStatic
        fun newInstance() = LoginFragment2()
    }

    private val binding by viewBinding(FragmentLoginByPhone2Binding::bind)
    /**
     * Created on first access with a factory that takes its instance from Injection, and kept by
     * the ViewModelProvider for this fragment's lifetime.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }

    /**
     * Set when captcha data arrives and read when the validation result comes back; reading it
     * before any captcha succeeded would throw because it is lateinit.
     */
    lateinit var mCaptchaId: String
    /**
     * Replaced with a new dialog on every successful captcha load; the refresh, failure and
     * validation paths dismiss whichever instance is current.
     */
    lateinit var captchaDialog: CaptchaFragment
    /**
     * Holds the ticket from the most recent passing captcha validation.
     */
    lateinit var mTicket: String

    /**
     * False when no site info is cached or its isOtpSwitch is null or false.
     */
    private fun isOtpEnabled(): Boolean {
        return Constant.getCachedSiteInfo()?.isOtpSwitch == true
    }

    var baseDialog: BaseDialog? = null
    /**
     * Shown on the top activity from ActivityStackManager rather than this fragment, and kept in
     * baseDialog so onDestroy can dismiss it.
     */
    private fun showConfirmDialog(errorMsg: String) {
        baseDialog = ConfirmDialog(ActivityStackManager.getInstance().topActivity).content(errorMsg)
            .setConfirmRes(R.string.relogin).setCloseCallCancel(true)
        baseDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        baseDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    /**
     * Does nothing while the code field is hidden; otherwise its send button is enabled only when
     * no countdown is running and the phone or account field validates.
     */
    private fun updateCaptchaButton() {
        if (binding.etCaptcha.visibility == View.VISIBLE) {
            binding.etCaptcha.countdownView.isEnabled =
                !binding.etCaptcha.countdownView.isCounting() && validFirstField().isEmpty()
        }
    }

    /**
     * Each validator returns an empty string for valid input, so the button is enabled only when
     * all three return "".
     */
    private fun updateSubmitButton() {
        binding.btnSubmit.isEnabled =
            validFirstField().isEmpty() && validSecondField().isEmpty() && validThirdField().isEmpty()
    }

    fun initViews() {
        binding.btnSubmit.setOnSubmitListener {
            val typeValue = viewModel.loginType.value
            when (typeValue) {
                LoginType.BY_PHONE -> {
                }
                else -> {
                }
            }
        }
        // Starts the captcha flow instead of sending a code; the SMS request goes out only after
        // the captcha passes validation.
        binding.etAccountPhone.countdownView.onSafeClick {
            if (validFirstField().isEmpty() && !binding.etAccountPhone.isCountingDown()) {
                viewModel.refreshCaptcha()
            }
        }
        binding.etCaptcha.countdownView.onSafeClick {
            if (validFirstField().isEmpty() && !binding.etCaptcha.isCountingDown()) {
                // Only the second element of the pair from checkPhoneNumber is sent as the phone.
                val phone = checkPhoneNumber(binding.etAccountPhone.getText().trim())
                viewModel.sendOtpCode(1, phone.second)
                // Clears any earlier code so the field is empty for the one just requested.
                binding.etCaptcha.getEtEdit().text?.clear()
            }
        }
        binding.etAccountPhone.getEtEdit().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text changes can make the phone valid or invalid, so the send button, submit
                // button and code-field send button are all recomputed.
                binding.etAccountPhone.countdownView.isEnabled =
                    validFirstField().isEmpty() && !binding.etAccountPhone.countdownView.isCounting()
                updateSubmitButton()
                updateCaptchaButton()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etOtpCode.getEtEdit().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.etCaptcha.getEtEdit().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Each validator receives the field's text and returns "" when valid or the error message
        // to show.
        binding.etAccountPhone.validator = { validFirstField(it) }
        binding.etOtpCode.validator = { validSecondField(it) }
        binding.etCaptcha.validator = { validThirdField(it) }
        // Sets the initial visibility from cached site info; the loginType and siteInfoLive
        // observers set it again later.
        binding.etCaptcha.visibleOrGone(isOtpEnabled())
        binding.etCaptcha.countdownView.stopListener = {
            updateCaptchaButton()
        }
        // When the phone countdown ends, the send button comes back only if the current phone
        // still validates.
        binding.etAccountPhone.countdownView.stopListener = {
            binding.etAccountPhone.countdownView.isEnabled =
                !binding.etAccountPhone.countdownView.isCounting() && validFirstField().isEmpty()
        }
        // The view model changes loginType, and the loginType observer below reconfigures the
        // fields.
        binding.tvSwitchMode.onSafeClick {
            viewModel.setLoginType()
        }
        // Phone mode opens chat; any other mode opens phone verification with the PWD_FORGET flow.
        binding.tvQuestion.onSafeClick {
            if (viewModel.loginType.value == LoginType.BY_PHONE) {
                EntryUtil.openChat()
            } else {
                EntryUtil.openVerifyPhone("type" to SecurityFlowEnum.PWD_FORGET)
            }
        }
        // Runs once here so the button starts disabled until the fields hold valid input.
        updateSubmitButton()
    }

    /**
     * Phone mode passes the input to RegexUtils.isNumber with 9; any other mode, including a null
     * loginType, accepts a login name or a PH phone. For example, an empty phone in phone mode
     * fails and yields the phone rule message.
     */
    private fun validFirstField(inputString: String = binding.etAccountPhone.getText()) = if (viewModel.loginType.value == LoginType.BY_PHONE) {
        selectMessage(
            RegexUtils.isNumber(inputString, 9),
            getString(R.string.str_login_or_register_phone_rule)
        )
    } else {
        selectMessage(
            RegexUtils.isLoginNameWhenRegister(inputString) || RegexUtils.isPHPhone(inputString),
            getString(R.string.str_login_name_or_phone_rule)
        )
    }

    /**
     * In account mode this also writes its result into etOtpCode's error, so each call (including
     * from updateSubmitButton) changes what that field shows.
     */
    private fun validSecondField(inputString: String = binding.etOtpCode.getText()) = if (viewModel.loginType.value == LoginType.BY_PHONE) {
        selectMessage(
            RegexUtils.isNumber(inputString, 6),
            getString(R.string.str_otp_rule)
        )
    } else {
        selectMessage(
            RegexUtils.isPwdWhenLogin(inputString),
            getString(R.string.str_pwd_rule)
        ).apply {
            if (this.isNotEmpty()) {
                binding.etOtpCode.notifyError(this)
            } else {
                binding.etOtpCode.notifyError("")
            }
        }
    }

    /**
     * Phone mode always passes. In account mode an empty code passes, so the field is optional,
     * while non-empty input must pass RegexUtils.isNumber with 6.
     */
    private fun validThirdField(inputString: String = binding.etCaptcha.getText()) = if (viewModel.loginType.value == LoginType.BY_PHONE) {
        ""
    } else {
        if (inputString.isNotEmpty()) {
            selectMessage(
                RegexUtils.isNumber(inputString, 6),
                getString(R.string.str_otp_rule)
            )
        } else {
            ""
        }
    }

    fun initObservers() {
        // Reports the SMS request started after a passed captcha. Only data true starts the phone
        // field's countdown; false or null shows a generic error.
        viewModel.sendCodeForLoginResult.observe(viewLifecycleOwner, object : Observer<ResponseData<Boolean>> {
            override fun onChanged(resp: ResponseData<Boolean>) {
                when (resp.statusValue) {
                    Status.LOADING -> {
                        showLoading(true)
                    }
                    Status.SUCCESS -> {
                        showLoading(false)
                        // Restores the submit button on both success and error.
                        binding.btnSubmit.restore()
                        if (resp.data == true) {
                            binding.etAccountPhone.countdownView.startWithText(getString(R.string.str_send))
                            TopToast(context).showSuccess(R.string.send_code_successful)
                        } else {
                            TopToast(context).showError("Unexpected Error")
                        }
                    }
                    Status.ERROR -> {
                        showLoading(false)
                        binding.btnSubmit.restore()
                        TopToast(context).showError(resp.errMsg)
                    }
                }
            }
        })
        // Reports the code requested from the code field; unlike the phone flow it leaves the
        // submit button alone.
        viewModel.sendOtpResult.observe(viewLifecycleOwner, object : Observer<ResponseData<Boolean>> {
            override fun onChanged(resp: ResponseData<Boolean>) {
                when (resp.statusValue) {
                    Status.LOADING -> {
                        showLoading(true)
                    }
                    Status.SUCCESS -> {
                        showLoading(false)
                        // This countdown starts only when data is true.
                        if (resp.data == true) {
                            binding.etCaptcha.countdownView.startWithText(getString(R.string.str_send))
                            TopToast(context).showSuccess(R.string.send_code_successful)
                        } else {
                            TopToast(context).showError("Unexpected Error")
                        }
                    }
                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(context).showError(resp.errMsg)
                    }
                }
            }
        })
        // LOADING falls into the empty else branch, so no spinner is shown for the login call
        // itself.
        viewModel.loginResult.observe(viewLifecycleOwner, object : Observer<ResponseData<LoginByPhoneRsp>> {
            override fun onChanged(resp: ResponseData<LoginByPhoneRsp>) {
                when (resp.statusValue) {
                    Status.ERROR -> {
                        binding.btnSubmit.restore()
                        // Three error codes get their own handling: one marks the account field as
                        // not found, one reveals the code field, one opens the relogin confirm
                        // dialog; any other code only shows a toast.
                        when (resp.rspHead.errCode) {
                            "GW_890402" -> binding.etAccountPhone.notifyError(getString(R.string.str_couldnt_find_your_account))
                            "GW_910036" -> {
                                // Shows the code field only in account mode and only if it is not
                                // already visible, then still shows the server message.
                                if (viewModel.loginType.value == LoginType.BY_ACCOUNT && binding.etCaptcha.visibility != View.VISIBLE) {
                                    binding.etCaptcha.show()
                                }
                                TopToast(context).showError(resp.errMsg)
                            }
                            "GW_910024" -> showConfirmDialog(resp.errMsg)
                            else -> TopToast(context).showError(resp.errMsg)
                        }
                    }
                    Status.SUCCESS -> {
                        binding.btnSubmit.restore()
                        // A success with null data only restores the button and stays on this
                        // screen.
                        resp.data?.let {
                            // Saves the login, refreshes site info, confirms with a toast and
                            // closes the host activity.
                            CustomManager.saveLogin(it)
                            CustomManager.refreshSiteInfo()
                            TopToast(context).showSuccess(R.string.str_login_successfully)
                            requireActivity().finish()
                        }
                    }
                    else -> {}
                }
            }
        })
        // Rebuilds both main fields for the new mode: phone mode uses integer input, a 9-character
        // limit, the prefix and a send-code button; account mode uses free text or a password up
        // to 16 characters with neither.
        viewModel.loginType.observe(viewLifecycleOwner, object : Observer<LoginType> {
            override fun onChanged(type: LoginType) {
                if (type == LoginType.BY_PHONE) {
                    binding.etAccountPhone.apply {
                        inputContentType = CustomCountEditText2.InputContentType.INTEGER
                        inputMaxLength = 9
                        showPrefix = true
                        showSendCode = true
                        this.hintText = "XXXXXXXXX"
                        this.fieldName = getString(R.string.str_phone_number)
                    }
                    binding.etOtpCode.apply {
                        inputContentType = CustomCountEditText2.InputContentType.INTEGER
                        inputMaxLength = 6
                        this.hintText = getString(R.string.join_contact_edt_vercode_lable)
                        this.fieldName = getString(R.string.join_contact_edt_vercode_lable)
                    }
                    binding.tvSwitchMode.text = "Login via account and password"
                    binding.tvQuestion.text = "No Receive Code?"
                } else {
                    binding.etAccountPhone.apply {
                        inputContentType = CustomCountEditText2.InputContentType.NONE
                        inputMaxLength = 16
                        showPrefix = false
                        showSendCode = false
                        this.hintText = "Account Name/Phone Number"
                        this.fieldName = "Account Name/Phone Number"
                    }
                    binding.etOtpCode.apply {
                        inputContentType = CustomCountEditText2.InputContentType.PWD
                        inputMaxLength = 16
                        // The hint and field name are assigned twice, so only the password values
                        // below remain.
                        this.hintText = getString(R.string.join_fast_edt_phone_hint)
                        this.fieldName = getString(R.string.str_phone_number)
                        this.hintText = getString(R.string.str_password)
                        this.fieldName = getString(R.string.str_password)
                    }
                    binding.tvSwitchMode.text = "Login via SMS verification code"
                    binding.tvQuestion.text = getString(R.string.str_forget_password)
                }
                // The code field appears only in account mode with the site's OTP switch on,
                // whatever its state before the switch.
                binding.etCaptcha.visibleOrGone((type == LoginType.BY_ACCOUNT && isOtpEnabled()))
                // initView runs after the properties are set so the fields apply their new
                // settings.
                binding.etAccountPhone.initView()
                binding.etOtpCode.initView()
                binding.etCaptcha.initView()
            }
        })
        // On success the response data, its captcha id, image and specified word are all asserted
        // non-null with !!, so a missing value throws here.
        viewModel.captchaDataResult.observe(viewLifecycleOwner, object : Observer<ResponseData<CaptchaDataResp>> {
            override fun onChanged(resp: ResponseData<CaptchaDataResp>) {
                when (resp.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        val data = resp.data!!
                        mCaptchaId = data.captchaId!!
                        captchaDialog = CaptchaFragment(data.image!!, data.specifyWord!!).setOnErrorListener {
                            TopToast(context).showError(it)
                        }.setOnSuccessListener {
                            // Whatever the dialog reports on success is serialized to JSON and
                            // Base64-encoded before going to validateCaptcha with the same captcha
                            // id.
                            viewModel.validateCaptcha(Gson().toJson(it).toBase64(), data.captchaId!!)
                        }.setOnRefreshListener {
                            // Refresh closes the current dialog and requests new captcha data,
                            // which comes back through this observer and opens a new dialog.
                            captchaDialog.dismiss()
                            viewModel.refreshCaptcha()
                        }
                        captchaDialog.show(parentFragmentManager, "")
                    }
                    Status.ERROR -> {
                        showLoading(false)
                        Log.d("BaseVisibilityFragment", "发送验证码------>登录页的输入框 ERROR")
                        TopToast(context).showError(resp.errMsg)
                    }
                    else -> {}
                }
            }
        })
        // Completes the captcha chain; data and, after a pass, its ticket are asserted non-null.
        viewModel.validateCaptchaResult.observe(viewLifecycleOwner, object : Observer<ResponseData<ValidateCaptchaResp>> {
            override fun onChanged(resp: ResponseData<ValidateCaptchaResp>) {
                when (resp.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        val data = resp.data!!
                        // A validateResult of 0 counts as a failed captcha: the dialog closes and
                        // a fresh captcha is requested, so the user retries without tapping send
                        // again.
                        if (data.validateResult == 0) {
                            TopToast(requireContext()).showError("Validation Error. Please try again.")
                            captchaDialog.dismiss()
                            viewModel.refreshCaptcha()
                        } else {
                            // The phone is read from the field again here, so it is the field's
                            // value at validation time that receives the code.
                            val phone = checkPhoneNumber(binding.etAccountPhone.getText().trim())
                            mTicket = data.ticket!!
                            viewModel.sendCodeForLogin(mCaptchaId, phone.second, data.ticket)
                            captchaDialog.dismiss()
                        }
                    }
                    // A failed request also closes the dialog and loads a new captcha so the user
                    // can retry.
                    Status.ERROR -> {
                        showLoading(false)
                        captchaDialog.dismiss()
                        Log.d("BaseVisibilityFragment", "发送验证码------>登录页的输入框 ERROR")
                        TopToast(context).showError(resp.errMsg)
                        viewModel.refreshCaptcha()
                    }
                    else -> {}
                }
            }
        })
        // isOtpEnabled reads the cached site info rather than the parameter, so this only
        // re-evaluates visibility when site info changes.
        CustomManager.siteInfoLive.observe(viewLifecycleOwner, object : Observer<SiteInfoRsp?> {
            override fun onChanged(t: SiteInfoRsp?) {
                binding.etCaptcha.visibleOrGone((viewModel.loginType.value == LoginType.BY_ACCOUNT && isOtpEnabled()))
            }
        })
        CustomManager.constantLive.observe(viewLifecycleOwner, object : Observer<ConstantRsp?> {
            override fun onChanged(t: ConstantRsp?) {
                // The value may be null and is passed to the quick-login view as it is.
                binding.viewQuickLogin.showQuickLoginMethods(t)
            }
        })
    }

    /**
     * Maps a check result to an error string: selectMessage(true, "x") returns "" and
     * selectMessage(false, "x") returns "x", which is why every validator treats an empty result
     * as valid.
     */
    private fun selectMessage(result: Boolean, msg: String = "invalid value"): String {
        return if (result) {
            ""
        } else {
            msg
        }
    }
}
