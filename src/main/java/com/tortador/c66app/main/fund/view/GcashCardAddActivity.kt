/*
 * Binds a GCash account through a phone-and-code form followed by a wallet password popup. The
 * user requests an SMS code for the phone, submits the code, and on success enters a wallet
 * password. A successful password check calls createGcash, and success there closes the screen.
 * Four LiveData observers chain these steps. If the cached user info has no wallet password, a
 * notice sends the user to set one first.
 */
package com.tortador.c66app.main.fund.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.view.radius.RadiusTextView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.ui.widget.input.CustomCountEditText2
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.TypefaceUtil
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityGcashCardAddBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.GcashViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.CreateBankCard
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.FontUtil
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.onSafeClick

class GcashCardAddActivity : BaseActivity() {

    /**
     * Created lazily through a factory so the ViewModel comes from Injection, and
     * ViewModelProvider keeps the same instance across configuration changes.
     */
    private val viewModel: GcashViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getGcashViewModel()
        })[GcashViewModel::class.java]
    }

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGcashCardAddBinding.inflate(layoutInflater)
    }
    /**
     * Set from the popup's field just before verifyEpwd is called, then read with !! when that
     * verification succeeds to build the CreateBankCard. On this path it is therefore non-null.
     */
    var pendingPassword: String? = null
    /**
     * Kept so that repeated showPwdDialog calls don't stack popups, and so that createGcash
     * success can dismiss it.
     */
    var pwdDialog: PopupWindow? = null
    var setPasswordDialog: PopupWindow? = null

    /**
     * Returns an empty string when the trimmed passwordInput text passes the 6-digit RegexUtils
     * check, and a non-empty marker otherwise. Callers only test isEmpty. The field error is shown
     * only when text exists, so an untouched empty field is not flagged.
     */
    private fun validatePassword(): String {
        return if (RegexUtils.isNumber(binding.passwordInput.text.trim(), 6)) {
            ""
        } else {
            if (!binding.passwordInput.text.isNullOrEmpty()) {
                binding.passwordInput.notifyError("please enter 6 digits numbers")
            }
            "invalid value"
        }
    }

    /**
     * Works like validatePassword but with length 9. A 9-digit entry such as 171234567 passes, and
     * it is later sent as 9171234567 once the 9 prefix is added.
     */
    private fun validatePhone(): String {
        return if (RegexUtils.isNumber(binding.phoneInput.text.trim(), 9)) {
            ""
        } else {
            if (!binding.phoneInput.text.isNullOrEmpty()) {
                binding.phoneInput.notifyError("the cellphone number is incorrect")
            }
            "invalid value"
        }
    }

    /**
     * Runs after every edit of either field. Submit is enabled only when both validators return
     * empty, so an 8-digit phone keeps it disabled whatever the code field holds.
     */
    private fun updateSubmitButton() {
        val isValid =
            validatePhone().isEmpty() && validatePassword().isEmpty()
        binding.btnAccountSubmit.isEnabled = isValid
        if (isValid) {
            binding.btnAccountSubmit.delegate.q(ColorUtils.getColor("#FF6533"))
        } else {
            binding.btnAccountSubmit.delegate.q(ColorUtils.getColor("#FF9F80"))
        }
    }

    /**
     * Checks only for emptiness, not length: an empty phone field toasts an error and returns
     * false.
     */
    fun validatePhoneInput(): Boolean {
        if (StringUtils.isEmpty(binding.phoneInput.text)) {
            TopToast(this).showError("Please input your Phone")
            return false
        }
        return true
    }


    /**
     * In every ERROR branch, the observer hides loading, resets the phone countdown so a new code
     * can be requested, and toasts the error message.
     */
    fun observeViewModel() {
        viewModel.loginByPhoneResult.observe(this) {
            when (it.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // The success toast appears only when data is present; a null payload just
                    // hides loading.
                    it.data?.let {
                        TopToast(this).showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.phoneInput.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }

                else -> {}
            }
        }
        viewModel.verifySmsResult.observe(this) {
            when (it.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // A verified SMS code opens the wallet password popup, which is the next step
                    // of the chain.
                    it.data?.let {
                        showPwdDialog()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.phoneInput.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }

                else -> {}
            }
        }
        viewModel.verifyEpwdResult.observe(this) {
            when (it.statusValue) {
                Status.LOADING -> showLoading(true)
                // Loading is not hidden here because createGcash follows at once, and its LOADING
                // state keeps the indicator up.
                Status.SUCCESS -> {
                    it.data?.let {
                        // The account number is the phone text with the 9 prefix, the same string
                        // the SMS code was sent to. The password is the one saved when OK was
                        // tapped.
                        viewModel.createGcash(
                            CreateBankCard(
                                "GCASH",
                                "9" + binding.phoneInput.text,
                                pendingPassword!!,
                                "GCASH_A",
                                false,
                                ""
                            )
                        )
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.phoneInput.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }

                else -> {}
            }
        }
        viewModel.createGcashResult.observe(this) {
            when (it.statusValue) {
                Status.LOADING -> showLoading(true)
                // pwdDialog was created by showPwdDialog earlier in this chain, so the !! holds on
                // this path. Posting true to flagLive lets observers of CustomManager react before
                // the screen finishes.
                Status.SUCCESS -> {
                    TopToast(this).showSuccess("bind Gcash successfully")
                    pwdDialog!!.dismiss()
                    CustomManager.flagLive.postValue(true)
                    finish()
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.phoneInput.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }

                else -> {}
            }
        }
    }

    /**
     * Returns early while a popup is showing, so a second verify success cannot stack another one.
     * The OK button uses the same 6-digit check as the main form. Tapping it stores the text in
     * pendingPassword before calling verifyEpwd, and the verifyEpwdResult observer relies on that
     * order.
     */
    fun showPwdDialog() {
        if (pwdDialog?.isShowing == true) {
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_fund_wallet_pwd, null)
        pwdDialog = PopuWindowUtils.showPopupWindow(this, view, binding.titleBar)

        val etPwd = view.findViewById<CustomCountEditText2>(R.id.et_pwd)
        val rvOk = view.findViewById<RadiusTextView>(R.id.rv_ok)
        val verifyYour = view.findViewById<TextView>(R.id.verify_your)
        TypefaceUtil.applyTitleTypeface(this, verifyYour)
        FontUtil.boldFont(verifyYour)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            pwdDialog!!.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            EntryUtil.openForgetWithdrawPwd("Forgot Wallet Password")
        }
        // set listener
        etPwd.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (RegexUtils.isNumber(etPwd.text.trim(), 6)) {
                    rvOk.isEnabled = true
                    rvOk.delegate.q(ColorUtils.getColor("#FF6533"))
                } else {
                    rvOk.isEnabled = false
                    rvOk.delegate.q(ColorUtils.getColor("#FF9F80"))
                }
            }
        })
        rvOk.setOnClickListener {
            pendingPassword = etPwd.text
            viewModel.verifyEpwd(etPwd.text)
        }
    }

    /**
     * Guarded by isShowing because both the delayed call from onCreate and the refresh in onResume
     * can request this notice. The callback opens the set-password screen.
     */
    fun showSetPasswordDialog() {
        if (setPasswordDialog?.isShowing == true) {
            return
        }
        setPasswordDialog = UIUtils.showNoticeDilalog(
            this,
            "Set E-wallet password",
            "Your E-wallet password not yet set.\n Please set it first ",
            "Go to set up",
            binding.titleBar,
            object : CommonEmptyCallBack {
                override fun onCallback() {
                    EntryUtil.openSetWithdrawPwdWithTitle(getString(R.string.str_set_wallet_password))
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeViewModel()
        // Assumes user info is already loaded; a null value throws here.
        val rsp = CustomManager.userInfo!!
        if (!rsp.withdrewPwd) {
            // 延迟弹框
            Handler(Looper.myLooper()!!).postDelayed({
                showSetPasswordDialog()
            }, 700)
        }
    }

    fun initView() {
        TypefaceUtil.applyButtonTypeface(this, binding.btnAccountSubmit)

        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        // Sends a code only for a valid phone with no countdown running, which blocks repeat
        // requests. The countdown starts before the request so that an error result can reset it.
        binding.phoneInput.countdownView.onSafeClick {
            if (validatePhone().isEmpty() && !binding.phoneInput.isCountdownRunning) {
                binding.phoneInput.startCountdown()
                viewModel.sendSmsCode("9${binding.phoneInput.text}")
            }
        }

        // Reads the cached flag at click time. With a wallet password set, the passwordInput text
        // is sent as the SMS code to verify; otherwise the user is asked to set a password first.
        binding.btnAccountSubmit.setOnClickListener {
            val rsp = CustomManager.userInfo!!
            if (rsp.withdrewPwd) {
                viewModel.verifySmsCode(binding.passwordInput.text)
            } else {
                showSetPasswordDialog()
            }
        }
        binding.phoneInput.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The countdown button is enabled only when the phone is valid and no countdown is
                // running.
                binding.phoneInput.countdownView.isEnabled =
                    validatePhone().isEmpty() && !binding.phoneInput.countdownView.isCounting()
                updateSubmitButton()
            }
        })
        binding.passwordInput.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        binding.serviceButton.setOnClickListener {
            EntryUtil.openChat()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears flagLive whenever the screen is destroyed, whether or not binding succeeded.
        CustomManager.flagLive.postValue(null)
    }

    override fun onResume() {
        super.onResume()
        val rsp = CustomManager.userInfo!!
        // While the cached info shows no wallet password, each resume refreshes user info behind a
        // loading indicator. This lets a return from the set-password screen pick up the new
        // state.
        if (!rsp.withdrewPwd) {
            LoadingManage.show(this)
            CustomManager.refreshCustomInfo {
                LoadingManage.dismiss()
                val newUserInfo = CustomManager.userInfo
                // The notice reappears only if the refreshed info still has no wallet password.
                if (binding.titleBar != null && newUserInfo != null
                    && !newUserInfo.withdrewPwd
                ) {
                    showSetPasswordDialog()
                }
            }
        }
    }
}
