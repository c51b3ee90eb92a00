/*
 * Binds a PayMaya wallet as a withdrawal account through a chain of requests driven by the shared
 * GcashViewModel. The user enters a 9-digit phone number, requests an SMS code and types it in;
 * submitting verifies the code. On success a popup asks for the 6-digit wallet password, which is
 * verified and then sent with the phone number to create the account. Each step is started by a
 * LiveData observer reacting to the previous result. Users without a wallet password are instead
 * asked to set one, both on create and on each resume.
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
import com.tortador.c66app.databinding.ActivityPaymayaCardAddBinding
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

/**
 * The popups and walletPassword are the state carried between the steps of the binding chain.
 */
class PayMayaCardAddActivity: BaseActivity() {
    /**
     * Built on first use with no locking, so it must only be touched on the main thread; onCreate
     * touches it first through setContentView.
     */
    private val binding: ActivityPaymayaCardAddBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPaymayaCardAddBinding.inflate(layoutInflater)
    }
    /**
     * The factory supplies the instance from Injection the first time; after that
     * ViewModelProvider returns the stored one for this activity.
     */
    private val viewModel: GcashViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getGcashViewModel() })[GcashViewModel::class.java]
    }
    /**
     * Holds the wallet-password popup so repeat calls can tell it is already showing and the final
     * success can dismiss it.
     */
    var pwdPopup: PopupWindow? = null
    /**
     * Set when the popup's OK is tapped, then read once verifyEpwd succeeds to build the card.
     */
    var walletPassword: String? = null
    var setPwdPopup: PopupWindow? = null
    /**
     * Both input watchers call this, so the button is enabled only while the phone and the code
     * pass together.
     */
    private fun updateSubmitButton() {
        val isEnable = validatePhone().isEmpty() && validatePin().isEmpty()
        binding.btnAccountSubmit.isEnabled = isEnable
        if (isEnable) binding.btnAccountSubmit.delegate.q(
            ColorUtils.getColor("#FF6533")) else binding.btnAccountSubmit.delegate.q(
            ColorUtils.getColor("#FF9F80"))
    }

    /**
     * Returns an empty string when valid, e.g. "123456"; "12345" gives "invalid value". An empty
     * field is invalid but shows no error, so a field the user has not touched is not marked.
     */
    private fun validatePin(): String {
        val pin = binding.etCode.text.trim()
        return if (RegexUtils.isNumber(pin, 6))
            ""
        else {
            val phoneStr = binding.etCode.text
            if (!phoneStr.isNullOrEmpty()) binding.etCode.notifyError("please enter 6 digits numbers")
            "invalid value"
        }
    }

    /**
     * Needs exactly nine digits, e.g. "171234567", which is later sent as "9171234567".
     */
    private fun validatePhone(): String {
        val phone = binding.etPhone.text.trim()
        return if (RegexUtils.isNumber(phone, 9))
            ""
        else {
            val phoneStr = binding.etPhone.text
            if (!phoneStr.isNullOrEmpty()) binding.etPhone.notifyError("the cellphone number is incorrect")
            "invalid value"
        }
    }

    /**
     * Each ERROR branch hides loading, resets the phone countdown so a new code can be asked for,
     * and shows the server message.
     */
    fun observeViewModel() {
        viewModel.loginByPhoneResult.observe(this) {
            when(it.status){
                Status.LOADING ->{
                    showLoading(true)
                }

                Status.SUCCESS ->{
                    showLoading(false)
                    val data = it.data
                    if (data != null){
                        TopToast(this).showSuccess(getString(R.string.send_code_successful))
                    }
                }

                Status.ERROR ->{
                    showLoading(false)
                    binding.etPhone.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }
                else ->{

                }
            }
        }
        viewModel.verifySmsResult.observe(this) {
            when(it.status){
                Status.LOADING ->{
                    showLoading(true)
                }

                Status.SUCCESS ->{
                    showLoading(false)
                    val data = it.data
                    if (data != null){
                        // A verified SMS code leads straight to the wallet-password step.
                        showPwdDialog()
                    }
                }

                Status.ERROR ->{
                    showLoading(false)
                    binding.etPhone.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }
                else ->{

                }
            }
        }
        viewModel.verifyEpwdResult.observe(this) {
            when(it.status){
                Status.LOADING ->{
                    showLoading(true)
                }

                // Loading is left shown here because createPayMaya is called at once and its own
                // result drives the next state.
                Status.SUCCESS ->{
                    val data = it.data
                    if (data != null){
                        // The input holds the number without its leading 9, so it is added back
                        // here as in the SMS request.
                        val phone = "9${binding.etPhone.text}"
                        val card = CreateBankCard(
                            "ASIA UNITED BANK CORPORATION",
                            phone,
                            walletPassword!!,
                            "PAYMAYA_A",
                            false,
                            ""
                        )
                        viewModel.createPayMaya(card)
                    }
                }

                Status.ERROR ->{
                    showLoading(false)
                    binding.etPhone.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }
                else ->{

                }
            }
        }
        viewModel.createPayMayaResult.observe(this) {
            when(it.status){
                Status.LOADING ->{
                    showLoading(true)
                }

                Status.SUCCESS ->{
                    TopToast(this).showSuccess("bind PayMay successfully")
                    // The popup exists here, since createPayMaya is only reached after its OK
                    // button was used.
                    pwdPopup!!.dismiss()
                    // Posts true for observers of the shared flag; onDestroy later posts null to
                    // clear it.
                    CustomManager.flagLive.postValue(true)
                    finish()
                }

                Status.ERROR ->{
                    showLoading(false)
                    binding.etPhone.resetCountdown()
                    TopToast(this).showError(it.errMsg)
                }
                else ->{

                }
            }
        }
    }

    /**
     * Shows an error toast and returns false when the phone field is empty.
     */
    fun checkPhoneNotEmpty(): Boolean {
        val phoneStr = binding.etPhone.text
        if (StringUtils.isEmpty(phoneStr)) {
            TopToast(this).showError("Please input your Phone")
            return false
        }
        return true
    }

    /**
     * Returns early while the popup is already showing, so repeated SMS successes do not stack
     * popups.
     */
    fun showPwdDialog() {
        if (pwdPopup != null && pwdPopup!!.isShowing) {
            return
        }
        val conView = LayoutInflater.from(this).inflate(R.layout.dialog_fund_wallet_pwd, null)
        // The popup is shown against the title bar as its anchor view.
        pwdPopup = PopuWindowUtils.showPopup(this, conView, binding.titleBar)

        val etPwd = conView.findViewById<CustomCountEditText2>(R.id.et_pwd)
        val tvForgetPwd = conView.findViewById<TextView>(R.id.tv_forget_pwd)
        val rvOk = conView.findViewById<RadiusTextView>(R.id.rv_ok)
        val tvVerifyYourSmsPwd = conView.findViewById<TextView>(R.id.verify_your)
        TypefaceUtil.setTitleTypeface(this, tvVerifyYourSmsPwd)
        FontUtil.boldFont(tvVerifyYourSmsPwd)
        conView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            pwdPopup!!.dismiss()
        }

        tvForgetPwd.setOnClickListener {
            EntryUtil.openForgetWithdrawPwd("Forgot Wallet Password")
        }

        // OK is enabled only while the trimmed password is six digits, e.g. "654321".
        etPwd.getEtEdit().addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val pwd = etPwd.text.trim()
                if (RegexUtils.isNumber(pwd, 6)) {
                    rvOk.isEnabled = true
                    rvOk.delegate.q(ColorUtils.getColor("#FF6533"))
                } else {
                    rvOk.isEnabled = false
                    rvOk.delegate.q(ColorUtils.getColor("#FF9F80"))
                }
            }
        })

        rvOk.setOnClickListener {
            // Stored before the request so the verifyEpwd observer can put it into the card.
            walletPassword = etPwd.text
            viewModel.verifyEpwd(etPwd.text)
        }
    }

    fun showSetPasswordDialog() {
        // Guarded the same way, since onCreate, onResume and the submit button can all call this.
        if (setPwdPopup !=null && setPwdPopup!!.isShowing)
            return

        setPwdPopup = UIUtils.showNoticeDilalog(
            this,
            "Set E-wallet password",
            "Your E-wallet password not yet set.\n Please set it first ",
            "Go to set up",
            binding.titleBar,
            object :CommonEmptyCallBack{
                // Opens the screen to set the wallet password; on return onResume refreshes the
                // user info.
                override fun onCallback() {
                    EntryUtil.openSetWithdrawPwdWithTitle(getString(R.string.str_set_wallet_password))
                }

            }
        )

    }
    fun initView() {
        TypefaceUtil.setButtonTypeface(this, binding.btnAccountSubmit)
        binding.titleBar.getLeftView().setOnClickListener {
            finish()
        }
        // Starts only for a valid phone and an idle countdown; the countdown starts before the
        // request, so taps during it are ignored.
        binding.etPhone.countdownView.onSafeClick {
            if (validatePhone().isEmpty()){
                if (!binding.etPhone.isCountdownRunning) {
                    binding.etPhone.startCountdown()
                    // the input holds the number without its leading 9
                    viewModel.sendSmsCode("9${binding.etPhone.text}")
                }
            }
        }
        binding.btnAccountSubmit.setOnClickListener {
            val userInfo = CustomManager.userInfo
            // withdrewPwd decides the path: with a password set, the SMS code is verified; without
            // one, the user is sent to set it first.
            if (userInfo!!.withdrewPwd){
                viewModel.verifySmsCode(binding.etCode.text)
            }else{
                showSetPasswordDialog()
            }
        }
        binding.etPhone.etEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The send button stays disabled while a countdown runs, even if the phone becomes
                // valid again.
                binding.etPhone.countdownView.isEnabled = ((validatePhone().isEmpty() && !binding.etPhone.countdownView.isCounting()))
                updateSubmitButton()
            }
        })
        binding.etCode.etEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        binding.tvChat.setOnClickListener {
            EntryUtil.openChat()
        }
    }

    /**
     * Views and listeners are set up before the observers are attached, so results always find the
     * popups' anchor in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeViewModel()
        val userInfo = CustomManager.userInfo
        if (!userInfo!!.withdrewPwd) {
            val handler = Handler(Looper.myLooper()!!)
            // Waits 700 ms before prompting for a missing wallet password.
            handler.postDelayed({ showSetPasswordDialog() }, 700)
        }
    }

    /**
     * Clears the shared flag when this screen goes away, whether or not binding succeeded.
     */
    override fun onDestroy() {
        super.onDestroy()
        CustomManager.flagLive.postValue(null)
    }

    /**
     * Users without a wallet password get fresh user info on every resume, e.g. after returning
     * from the set-password screen; if it is still unset, the prompt appears again.
     */
    override fun onResume() {
        super.onResume()
        val userInfo = CustomManager.userInfo
        if (!userInfo!!.withdrewPwd) {
            LoadingManage.showLoading(this)
            CustomManager.refreshCustomInfo {
                LoadingManage.dismissLoading()
                val newUser = CustomManager.userInfo
                // Leaves the callback when the title bar is null, since the prompt is anchored to
                // it.
                if (binding.titleBar == null) return@refreshCustomInfo
                if (newUser != null) {
                    if (!newUser.withdrewPwd) {
                        showSetPasswordDialog()
                    }
                }
            }
        }
    }
}
