/*
 * Drives one screen that collects a new password, and optionally the old one, for whichever
 * SecurityFlowEnum flow the arguments name, then swaps the input panel for a status panel.
 * onViewCreated calls readArguments, initView and observeViewModel in that order, because
 * initView's branches and field limits depend on flow, needOldPwd and registerMode already being
 * set. Text watchers re-run the validators to enable the submit button, and the submit listener
 * picks a view-model call for each flow. The LiveData observers restore the button and then either
 * toast an error or call showStatusPage. The back key, the title bar and the status button all go
 * through handleBackNavigation, which reads statusShown and pwdModified to choose a destination.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.hjq.bar.OnTitleBarListener
import com.hl.ui.dialog.TopToast
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.databinding.FragmentSetPwdBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.MainActivity
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.utils.ActivityStackManager
import com.tortador.sdklib.utils.getColor
import com.jeremyliao.liveeventbus.LiveEventBus

import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.SoftKeyboardUtils
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.visibleOrGone
import org.jetbrains.anko.append
import org.jetbrains.anko.internals.AnkoInternals
import kotlin.text.appendln

class SetPwdFragment : BaseFragment(R.layout.fragment_set_pwd), FragmentWrapperActivity.IKeyDownHandler {

    companion object {
        /**
         * Used as both the LiveEventBus key and its payload, posted when leaving after a finished
         * PHONE_SET flow.
         */
        const val PHONE_SET_EVENT = "akonne_PHONE_SET"
        /**
         * Opens FragmentWrapperActivity with params as extras and does nothing for a null context.
         * An Activity context starts it for result with request code 0; any other context uses a
         * plain start.
         */
        fun start(context: Context?, vararg params: Pair<String, Any?>) {
            if (context == null) {
                return
            }
            // FragmentWrapperActivity hosts the fragment named by "target_fragment"
            val allParams = arrayOf(*params, "target_fragment" to SetPwdFragment::class.java.canonicalName)
            if (context is Activity) {
                AnkoInternals.internalStartActivityForResult(context, FragmentWrapperActivity::class.java, 0, allParams)
            } else {
                AnkoInternals.internalStartActivity(context, FragmentWrapperActivity::class.java, allParams)
            }
        }
    }

    /**
     * The factory builds the instance from Injection, and ViewModelProvider scopes it to this
     * fragment. It is first touched in observeViewModel or initView, whichever runs first.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }
    /**
     * Set only by showStatusPage in the PWD_MODIFY flow, right after logout. It makes
     * handleBackNavigation reopen the main tab and the login page instead of finishing the
     * wrapper.
     */
    private var pwdModified = false
    // true: login password rules (up to 16 chars); false: 6-digit numeric wallet password
    private var registerMode = true
    /**
     * Stays REGISTER_BY_PHONE when the arguments carry no "type".
     */
    private var flow: SecurityFlowEnum = SecurityFlowEnum.REGISTER_BY_PHONE
    private var phone: String = ""
    private var email: String = ""
    private var loginName: String = ""
    /**
     * When true, the password flows show etZero, validZero checks it, and submit goes through
     * checkOldPwd before any update.
     */
    private var needOldPwd = false
    private var smsCode = ""
    /**
     * Becomes true once showStatusPage runs, and switches back handling from a plain finish to the
     * post-success routing.
     */
    private var statusShown = false
    private val binding by viewBinding(FragmentSetPwdBinding::bind)

    /**
     * Account side effects run before any UI change. PWD_MODIFY logs out and marks pwdModified;
     * every other flow refreshes customer info. It then hides the keyboard, replaces clInput with
     * clStatus and sets texts per flow. PHONE_SET and PHONE_MODIFY only relabel the button, and
     * unlisted flows keep the status views as laid out.
     */
    private fun showStatusPage() {
        statusShown = true
        when (flow) {
            SecurityFlowEnum.PWD_MODIFY -> {
                pwdModified = true
                CustomManager.logout()
            }
            else -> {
                CustomManager.refreshCustomInfo()
            }
        }
        SoftKeyboardUtils.hideSoftKeyboard(context)
        binding.clInput.setGone()
        binding.clStatus.show()
        when (flow) {
            SecurityFlowEnum.PWD_WALLET_SET -> {
                binding.tvStatusTitle.setText(R.string.str_congratulations)
                binding.tvStatusNote1.show()
                binding.tvStatusNote1.setText(R.string.str_congratulations_wallet_pwd)
            }
            SecurityFlowEnum.PWD_FORGET,
            SecurityFlowEnum.PWD_MODIFY -> {
                binding.btnStatus.setText(R.string.str_sign_in)
                binding.tvStatusNote1.show()
                binding.tvStatusNote1.setText(R.string.str_login_password_changed_successfully)
                binding.tvStatusTitle.setText(R.string.str_congratulations)
            }
            SecurityFlowEnum.EMAIL_SET,
            SecurityFlowEnum.EMAIL_MODIFY -> {
                binding.btnStatus.setText(R.string.str_back)
                binding.tvStatusTitle.setText(R.string.str_verify_your_email)
                binding.tvStatusNote1.show()
                // The note reads: fixed text, a line break, then the email plus a period, with
                // only that last part colored.
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(getString(R.string.str_we_have_send_email_to))
                spannableStringBuilder.appendLine()
                spannableStringBuilder.append("$email.", ForegroundColorSpan(getColor(R.color.yellow_ff6533)))
                binding.tvStatusNote1.text = spannableStringBuilder

                binding.tvStatusNote2.show()
                binding.tvStatusNote2.setText(R.string.str_verification_email_note)
                // The arrow and tvResend are shown only in email flows; tvResend resends through
                // updateUserAuth(email).
                binding.ivArrow.show()
                binding.tvResend.show()
            }
            SecurityFlowEnum.PHONE_SET,
            SecurityFlowEnum.PHONE_MODIFY -> {
                binding.btnStatus.setText(R.string.str_back)
            }
            SecurityFlowEnum.PWD_WALLET_MODIFY -> {
                binding.btnStatus.setText(R.string.str_back)
                binding.tvStatusNote1.show()
                binding.tvStatusNote1.setText(R.string.str_wallet_password_changed_successfully)
                binding.tvStatusTitle.setText(R.string.str_congratulations)
            }
            else -> {}
        }

    }

    /**
     * Before the status page is shown, this only finishes the host activity. Afterwards, a
     * modified password, whose session is already logged out, leads to main tab zero and then the
     * login page. Otherwise every FragmentWrapperActivity is finished through
     * ActivityStackManager. Wallet flows then open the security center, and PHONE_SET posts
     * PHONE_SET_EVENT.
     */
    private fun handleBackNavigation() {
        if (statusShown) {
            if (pwdModified) {
                EntryUtil.openMainTabZero()
                EntryUtil.openLoginPage()
            } else {
                ActivityStackManager.getInstance().finishActivity(FragmentWrapperActivity::class.java)
                when (flow) {
                    SecurityFlowEnum.PWD_WALLET_SET,
                    SecurityFlowEnum.PWD_WALLET_MODIFY -> {
                        EntryUtil.openSecurityCenter()
                    }
                    SecurityFlowEnum.PHONE_SET -> {
                        LiveEventBus.get<String>(PHONE_SET_EVENT).post(PHONE_SET_EVENT)
                    }
                    else -> {}
                }
            }

        } else {
            activity?.finish()
        }
    }


    /**
     * Only the first back event (repeatCount 0) is handled, so holding the key does not run
     * navigation repeatedly. Other keys return false so the host can handle them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            handleBackNavigation()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because initView branches on flow and needOldPwd.
        readArguments()
        initView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // On success with data, this saves the login, clears every activity except MainActivity,
        // opens ThirdPartRegisterSuccessFragment with that data and finishes the host. Success
        // with null data only restores the button. On error, "Unexpected error" is passed to or()
        // with errMsg.
        viewModel.registerResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    it.data?.let {
                        CustomManager.saveLogin(it)
                        ActivityStackManager.getInstance().finishAllExcept(MainActivity::class.java, true)
                        ThirdPartRegisterSuccessFragment.start(activity, it)
                        activity?.finish()
                    }
                }
                Status.ERROR -> {
                    binding.btnSubmit.restore()
                    TopToast(context).showError(it.errMsg.or("Unexpected error"))
                }
                else -> {}
            }
        }
        // This result is shared by password updates, wallet password updates and email resend; the
        // loading overlay is used only in email flows. Every success restores the button and calls
        // showStatusPage, and email flows also toast that the resend succeeded.
        viewModel.updateAuthResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    if (isEmailFlow())
                        showLoading(true)
                }
                Status.SUCCESS -> {
                    if (isEmailFlow()) {
                        showLoading(false)
                        TopToast(context).showSuccess(R.string.str_resend_verification_email_successful)
                    }
                    binding.btnSubmit.restore()
                    showStatusPage()
                }
                Status.ERROR -> {
                    if (isEmailFlow())
                        showLoading(false)
                    binding.btnSubmit.restore()
                    TopToast(context).showError(it.errMsg)
                }
                else -> {}
            }
        }
        viewModel.modifyPwdResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    showStatusPage()
                }
                Status.ERROR -> {
                    binding.btnSubmit.restore()
                    TopToast(context).showError(it.errMsg)
                }
                else -> {}
            }
        }
        // Second step after checkOldPwd. When data is true, the trimmed confirm field is sent to
        // updateUserAuth, as pwd for login-password flows or as withdrawPwd for wallet flows, and
        // updateAuthResult completes the screen. Flows not listed make no call. When data is false
        // or null, the button is restored and a generic error is shown.
        viewModel.oldPwdValidResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data == true) {
                        when (flow) {
                            SecurityFlowEnum.PWD_SET,
                            SecurityFlowEnum.PWD_MODIFY -> {
                                viewModel.updateUserAuth(pwd = binding.etConfirmPwd.text.trim().toString())
                            }
                            SecurityFlowEnum.PWD_WALLET_SET,
                            SecurityFlowEnum.PWD_WALLET_FORGET,
                            SecurityFlowEnum.PWD_WALLET_MODIFY -> {
                                viewModel.updateUserAuth(withdrawPwd = binding.etConfirmPwd.text.trim().toString())
                            }
                            else -> {}
                        }
                    } else {
                        binding.btnSubmit.restore()
                        TopToast(context).showError("Unexpected Error")
                    }
                }
                Status.ERROR -> {
                    binding.btnSubmit.restore()
                    TopToast(context).showError(it.errMsg)
                }
                else -> {}
            }
        }

    }


    /**
     * The right title view starts hidden; only REGISTER_BY_PHONE shows it and hides the left one.
     * Each password flow sets registerMode here, and email flows switch to the status page at
     * once.
     */
    private fun initView() {
        binding.titleBar.getRightView().setGone()
        binding.titleBar.A(flow.titleRes)
        when (flow) {
            SecurityFlowEnum.REGISTER_BY_PHONE -> {
                registerMode = true
                binding.titleBar.getRightView().show()
                binding.titleBar.getLeftView().setGone()
                binding.tvSubTitle.setGone()
                binding.etNewPwd.updateFieldName(getString(R.string.str_enter_password))
            }
            SecurityFlowEnum.PWD_FORGET,
            SecurityFlowEnum.PWD_SET -> {
                registerMode = true
                if (needOldPwd) {
                    binding.etZero.show()
                    binding.etZero.updateFieldName(getString(R.string.str_enter_old_password))
                }
                binding.etNewPwd.updateFieldName(getString(R.string.str_enter_new_password))
                binding.tvSubTitle.setText(R.string.str_set_new_password)
            }
            SecurityFlowEnum.PWD_WALLET_SET -> {
                registerMode = false
                binding.etNewPwd.updateFieldName(getString(R.string.str_enter_password))
                binding.tvSubTitle.setGone()
            }
            SecurityFlowEnum.PWD_WALLET_FORGET -> {
                registerMode = false
                if (needOldPwd) {
                    binding.etZero.show()
                    binding.etZero.updateFieldName(getString(R.string.str_enter_old_password))
                }
                binding.etNewPwd.updateFieldName(getString(R.string.str_enter_new_password))
                binding.tvSubTitle.setText(R.string.str_set_new_wallet_password)
            }
            SecurityFlowEnum.PWD_WALLET_MODIFY -> {
                registerMode = false
                if (needOldPwd) {
                    binding.etZero.show()
                    binding.etZero.updateFieldName(getString(R.string.str_enter_old_password))
                }
                binding.etNewPwd.updateFieldName(getString(R.string.str_enter_new_password))
                binding.tvSubTitle.setText(R.string.str_set_new_wallet_password)
            }
            SecurityFlowEnum.PWD_MODIFY -> {
                registerMode = true
                if (needOldPwd) {
                    binding.etZero.show()
                    binding.etZero.updateFieldName(getString(R.string.str_enter_old_password))
                }
                binding.etNewPwd.updateFieldName(getString(R.string.str_enter_new_password))
                binding.tvSubTitle.setText(R.string.str_set_new_password)
            }
            SecurityFlowEnum.EMAIL_SET,
            SecurityFlowEnum.EMAIL_MODIFY -> {
                showStatusPage()
            }
            else -> {
            }
        }
        // Must follow the branch above, because setupInputs reads registerMode for input length
        // and type.
        setupInputs()
        // a does nothing, while b and c both route to handleBackNavigation.
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun a(v: View?) {

            }

            override fun b(v: View?) {
                handleBackNavigation()
            }

            override fun c(v: View?) {
                handleBackNavigation()
            }

        })
        binding.etZero.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

        })
        binding.etNewPwd.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The rule indicator is refreshed with the new text before submit enablement is
                // recomputed.
                binding.passwordRule.updateRules(binding.etNewPwd.text)
                updateSubmitEnabled()
            }

        })
        binding.etConfirmPwd.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

        })
        // Each flow sends the trimmed confirm field; submit is enabled only while it matches the
        // new field. The numeric arguments are passed to the view model unchanged. With
        // needOldPwd, submission waits for oldPwdValidResult before updating.
        binding.btnSubmit.setOnSubmitListener {
            when (flow) {
                SecurityFlowEnum.REGISTER_BY_PHONE -> {
                    viewModel.login(pwd = binding.etConfirmPwd.text.trim().toString(), mobileNo = phone, captchaId = "", ticket = "")
                }
                SecurityFlowEnum.PWD_FORGET -> {
                    viewModel.modifyForgetPwd(binding.etConfirmPwd.text.trim().toString(), smsCode, 5, loginName)
                }
                SecurityFlowEnum.PWD_SET,
                SecurityFlowEnum.PWD_MODIFY -> {
                    if (needOldPwd) {
                        viewModel.checkOldPwd(oldPwd = binding.etZero.text.trim().toString(), 1)
                    } else {
                        viewModel.updateUserAuth(pwd = binding.etConfirmPwd.text.trim().toString())
                    }
                }
                SecurityFlowEnum.PWD_WALLET_SET,
                SecurityFlowEnum.PWD_WALLET_MODIFY,
                SecurityFlowEnum.PWD_WALLET_FORGET -> {
                    if (needOldPwd) {
                        viewModel.checkOldPwd(oldPwd = binding.etZero.text.trim().toString(), 3)
                    } else {
                        viewModel.updateUserAuth(withdrawPwd = binding.etConfirmPwd.text.trim().toString())
                    }
                }
                else -> {}
            }
        }
        binding.btnStatus.onSafeClick {
            handleBackNavigation()
        }
        binding.tvResend.onSafeClick {
            viewModel.updateUserAuth(email = email)
        }
        // Email and phone flows go straight to the status page, so their input panel is never
        // used.
        if (isEmailFlow() || flow == SecurityFlowEnum.PHONE_MODIFY || flow == SecurityFlowEnum.PHONE_SET) {
            showStatusPage()
        }
        // Sets the initial enabled state from the fields as they are at setup.
        updateSubmitEnabled()
    }

    /**
     * True only for EMAIL_SET and EMAIL_MODIFY; it gates the loading overlay and the resend toast.
     */
    private fun isEmailFlow() = flow in listOf(SecurityFlowEnum.EMAIL_SET, SecurityFlowEnum.EMAIL_MODIFY)

    /**
     * Every key is optional, and a missing key keeps the field's default. Bundle.getBoolean
     * returns false for an absent "needOldPwd".
     */
    private fun readArguments() {
        (arguments?.getSerializable("type") as SecurityFlowEnum?)?.let {
            flow = it
        }
        arguments?.getString("phone")?.let {
            phone = it
        }
        arguments?.getString("email")?.let {
            email = it
        }
        arguments?.getString("loginName")?.let {
            loginName = it
        }
        arguments?.getString("smsCode")?.let {
            smsCode = it
        }
        arguments?.let {
            needOldPwd = it.getBoolean("needOldPwd")
        }

    }

    /**
     * All three fields get the same setup: a 16-character limit and PWD type in registerMode,
     * otherwise 6 and PWD_NUMBER. initView is called after both are set. Validators return an
     * empty string when valid, otherwise a message. The rule indicator is reset to empty input and
     * shown only in registerMode.
     */
    private fun setupInputs() {
        for (editText in listOf(binding.etZero, binding.etNewPwd, binding.etConfirmPwd)) {
            editText.setInputMaxLength(if (registerMode) 16 else 6)
            if (registerMode) {
                editText.setInputContentType(CustomCountEditText2.InputContentType.PWD)
            } else {
                editText.setInputContentType(CustomCountEditText2.InputContentType.PWD_NUMBER)
            }
            editText.initView()
        }
        binding.etZero.setValidator { validZero(it) }
        binding.etNewPwd.setValidator { validFirst(it) }
        binding.etConfirmPwd.setValidator { validSecond(it) }
        binding.passwordRule.updateRules("")
        binding.passwordRule.visibleOrGone(registerMode)
    }

    /**
     * Enabled only when the old-password check passes or is not needed, the new password passes,
     * and both new fields are exactly equal, untrimmed. Example in wallet mode without an old
     * password: "123456" and "123456" enable it, while "123456" and "12345" do not.
     */
    private fun updateSubmitEnabled() {
        binding.btnSubmit.isEnabled = validZero().isNullOrEmpty() && validFirst().isNullOrEmpty() && binding.etNewPwd.text == binding.etConfirmPwd.text
    }

    /**
     * Defaults to the field's current text so updateSubmitEnabled can call it with no argument.
     * registerMode uses isPwdWhenRegister; wallet mode requires isNumber with 6.
     */
    private fun validFirst(inputString: String = binding.etNewPwd.text): String {
        return if (registerMode) {
            if (!RegexUtils.isPwdWhenRegister(inputString)) {
                getString(R.string.str_pwd_rule)
            } else {
                ""
            }
        } else {
            if (!RegexUtils.isNumber(inputString, 6)) {
                getString(R.string.str_otp_rule)
            } else {
                ""
            }
        }
    }

    /**
     * Compares against the current new-password text, untrimmed, so trailing spaces cause a
     * mismatch.
     */
    private fun validSecond(inputString: String = binding.etConfirmPwd.text): String {
        return if (binding.etNewPwd.text != inputString) {
            getString(R.string.str_password_does_not_match)
        } else {
            ""
        }
    }

    /**
     * Always passes when no old password is needed. In registerMode it checks isOldPwd rather than
     * the new-password rule, yet reports the same str_pwd_rule message.
     */
    private fun validZero(inputString: String = binding.etZero.text): String {
        if (!needOldPwd) {
            return ""
        }
        return if (registerMode) {
            if (RegexUtils.isOldPwd(inputString)) {
                ""
            }else {
                getString(R.string.str_pwd_rule)
            }
        } else {
            if (!RegexUtils.isNumber(inputString, 6)) {
                getString(R.string.str_otp_rule)
            } else {
                ""
            }
        }
    }


}
