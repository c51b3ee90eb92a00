/*
 * Screen for adding a bank card to the user's account. `onCreate` builds the layout, then
 * `initView` wires the listeners and starts the bank-list load, and `observeViewModel` subscribes
 * to the list and card-creation results. The bank popup fills the bank field, and text watchers on
 * the card number, cardholder name and bank fields re-run the validators so Next is enabled only
 * when all three pass. Next leads either to a notice to set the wallet password or to a password
 * popup whose OK sends the create request. A successful create closes that popup and finishes the
 * activity, and `onResume` re-fetches user info while no password is set.
 */
package com.tortador.c66app.main.fund.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.ui.widget.input.CustomCountEditText2
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.TypefaceUtil
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityBankAddBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.BankViewModel
import com.tortador.c66app.main.fund.adapter.BankAddSelAdapter
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.Bank
import com.tortador.sdklib.net.response.CreateBankCard
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.FontUtil
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.StringUtils

/**
 * The three popup fields let each show method return early while its popup is still showing, so
 * repeated taps or calls never stack copies.
 */
class BankCardAddActivity : BaseActivity() {
    private var userInfo: GetUserInfoByLoginNameRsp? = null
    var pwdPopup: PopupWindow? = null
    var bankListPopup: PopupWindow? = null
    var walletPopup: PopupWindow? = null

    /**
     * Created on first access, which is `setContentView(binding.root)` in `onCreate`, so every
     * later view access uses this same inflated layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBankAddBinding.inflate(layoutInflater)
    }

    /**
     * The same list instance is handed to `BankAddSelAdapter`, so the popup shows whatever the
     * list holds when it is opened. Each successful load appends without clearing.
     */
    private var bankList: MutableList<Bank> = mutableListOf()

    private val viewModel: BankViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getBankViewModel() })
            .get(BankViewModel::class.java)
    }

    /**
     * Set only when an item in the bank popup is tapped, and sent as the bank in the create
     * request. It stays empty until then.
     */
    private var bankName: String = ""

    /**
     * Passes type 1 so the name check stays silent while the button state is worked out. Example:
     * name check skipped for a verified user, card field "12345678" (8 characters) and bank field
     * empty, so Next stays disabled.
     */
    private fun updateNextButton() {
        val isValid = validateCardholderName("", 1).isEmpty() &&
                validateCardNumber().isEmpty() &&
                validateBankName().isEmpty()
        binding.btnNext.isEnabled = isValid
    }

    // 校验卡号
    private fun validateCardNumber(inputString: String = binding.etAmountNumber.text): String {
        // Valid lengths are 8 to 20 characters inclusive. With 7 or 21 characters the field shows
        // the error and the message is returned. With an empty field the message is still
        // returned, but no error is shown, so an untouched field stays plain.
        val text = binding.etAmountNumber.etEdit.text
        var wrongMsg = "Bank Card number must be 8-20 numbers"
        if (!StringUtils.isEmpty(text) && text.length >= 8 && text.length <= 20) {
            wrongMsg = ""
        } else if (!text.isNullOrEmpty()) {
            binding.etAmountNumber.notifyError("Bank Card number must be 8-20 numbers")
        }
        return wrongMsg
    }

    /**
     * The bank field is filled from the popup selection, so this passes only after a bank is
     * picked.
     */
    private fun validateBankName(): String {
        if (!StringUtils.isEmpty(binding.etBank.etEdit.text)) {
            return ""
        }else {
            return  "invalid value"
        }
    }

    /**
     * 校验姓名
     * KYC Not Complete时展示并校验
     */
    private fun validateCardholderName(inputString: String = binding.etAmountName.text, type: Int): String {
        // Verified users skip the check, because their name comes from `CustomManager.fullName`
        // and this field is hidden. Only type 0, used by the name watcher, shows the inline error.
        var wrongMsg = ""
        if (CustomManager.isIdentityVerified) return wrongMsg

        if (StringUtils.isEmpty(binding.etAmountName.text)) {
            wrongMsg = "invalid value"
            if (type == 0) {
                binding.etAmountName.notifyError("Cardholder Name is required")
            }
        }

        return wrongMsg
    }

    fun updateAccountFields() {
        // Verified users see a read-only name filled with their full name, while others type the
        // name into `etAmountName`. The phone is always read-only with "0" prefixed, so mobileNo
        // "9171234567" shows as "09171234567".
        val isCompleted = CustomManager.isIdentityVerified

        if (!isCompleted) {
            binding.etAmountName.visibility = View.VISIBLE
            binding.etName.visibility = View.GONE
        } else {
            binding.etAmountName.visibility = View.GONE
            binding.etName.visibility = View.VISIBLE

            userInfo!!.firstName

            binding.etName.setTvValue(CustomManager.fullName)
            binding.etName.setDisable2()
        }

        // Throws if `userInfo` is null, so `initView` assigns it before calling this method.
        binding.etPhone.setTvValue("0" + userInfo!!.mobileNo)
        binding.etPhone.setDisable2()
    }

    fun observeViewModel() {
        // The loading indicator follows the request state. On success a non-empty `bankList` from
        // the response is appended to the shared list.
        viewModel.getSelBankList().observe(this) {
            when (it.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    val rspData = it.data
                    rspData?.let {
                        if (rspData.bankList.isNotEmpty()) {
                            bankList.addAll(rspData.bankList)
                        }
                    }
                }

                else -> {}
            }
        }

        // Success acts only when data is present: it shows a toast, posts true to `flagLive` for
        // other observers, dismisses the password popup and closes the screen.
        viewModel.getCreateResult().observe(this) {
            when (it.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    val rspData = it.data
                    rspData?.let {
                        TopToast(this).showSuccess("Create Successfully")
                        CustomManager.flagLive.postValue(true)
                        pwdPopup?.dismiss()
                        finish()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Checks the bank, then the card number, then the password field, and toasts at the first
     * failure.
     */
    fun validateForm(): Boolean {
        if (bankName.isEmpty()) {
            TopToast(this).showError("Please select bank")
            return false
        }

        if (binding.etAmountNumber.text.isEmpty()) {
            TopToast(this).showError("")
            return false
        }

        if (binding.etPassword.text!!.isEmpty()) {
            TopToast(this).showError("")
            return false
        }

        return true
    }

    /**
     * When no popup is showing, a fresh layout is inflated and a new popup is anchored to the
     * title bar, so the listeners below bind to that new instance.
     */
    fun showWalletPasswordDialog() {
        if (pwdPopup != null) {
            if (pwdPopup!!.isShowing) {
                return
            }
        }

        val pwdModal = LayoutInflater.from(this).inflate(R.layout.dialog_fund_wallet_pwd, null)
        pwdPopup = PopuWindowUtils.showPopup(this, pwdModal, binding.titleBar)

        val etPwd = pwdModal.findViewById<CustomCountEditText2>(R.id.et_pwd)
        val rvOk = pwdModal.findViewById<RadiusTextView>(R.id.rv_ok)
        val tvVerifyYour: TextView = pwdModal.findViewById(R.id.verify_your)
        TypefaceUtil.applyTitleFont(this, tvVerifyYour)
        FontUtil.boldFont(tvVerifyYour)

        pwdModal.findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            EntryUtil.openForgetWithdrawPwd("Forgot Wallet Password")
        }

        pwdModal.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            pwdPopup!!.dismiss()
        }

        // OK is enabled and drawn in the stronger shade only while the trimmed password passes
        // `RegexUtils.isNumber` with 6. Any other input disables it and draws the lighter shade.
        etPwd.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                val strPwd = etPwd.text.trim()
                if (RegexUtils.isNumber(strPwd, 6)) {
                    rvOk.setEnabled(true)
                    rvOk.getDelegate().q(ColorUtils.getColor("#FF6533"))
                } else {
                    rvOk.setEnabled(false)
                    rvOk.getDelegate().q(ColorUtils.getColor("#FF9F80"))
                }
            }
        })

        // The name is read once when the popup opens, so edits made to the name field afterwards
        // are not sent.
        val isCompleted = CustomManager.isIdentityVerified
        val fullName = if (!isCompleted) {
            binding.etAmountName.text
        } else {
            CustomManager.fullName
        }

        // The outcome arrives through the `getCreateResult` observer, which dismisses this popup
        // on success. The keyboard is hidden right after sending.
        rvOk.setOnClickListener {
            val req = CreateBankCard(
                bankName,
                binding.etAmountNumber.text,
                etPwd.text,
                "BANK_CARD",
                false,
                fullName
            )
            viewModel.createBankCard(req)
            KeyboardUtils.hideSoftInput(this)
        }
    }

    /**
     * If the bank list has not loaded yet, the popup opens with an empty list.
     */
    fun showBankListDialog() {
        if (bankListPopup != null) {
            if (bankListPopup!!.isShowing) {
                return
            }
        }

        val bankListDialog = LayoutInflater.from(this).inflate(R.layout.dialog_bank_add_sel_list, null)
        bankListPopup = PopuWindowUtils.showPopup(this, bankListDialog, binding.titleBar)
        val ivClose = bankListDialog.findViewById<AppCompatImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            bankListPopup!!.dismiss()
        }
        val rv = bankListDialog.findViewById<RecyclerView>(R.id.rcyc)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = linearLayoutManager
        val bankListAdapter = BankAddSelAdapter(bankList)
        rv.adapter = bankListAdapter
        // Writing the name into `etBank` fires its watcher, so `updateNextButton` runs before
        // `setError` is called.
        bankListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                bankListPopup!!.dismiss()
                bankName = bankList[position].bankName
                binding.etBank.etEdit.setText(bankList[position].bankName)
                binding.etBank.setError()
            }
        })
    }

    fun showSetPasswordDialog() {
        if (walletPopup != null) {
            if (walletPopup!!.isShowing) {
                return
            }
        }

        // The action opens the screen for setting the wallet password. When the user returns,
        // `onResume` re-checks whether it is now set.
        walletPopup = UIUtils.showNoticeDilalog(
            this,
            "Set E-wallet password",
            "Your E-wallet password not yet set.\n Please set it first ",
            "Go to set up",
            binding.titleBar,
            object :
                CommonEmptyCallBack {
                override fun onCallback() {
                    EntryUtil.openSetWithdrawPwdWithTitle(getString(R.string.str_set_wallet_password))
                }
            })
    }

    fun initView() {
        TypefaceUtil.applyButtonFont(this, binding.btnNext)

        binding.titleBar.leftView.setOnClickListener {
            finish()
        }

        // Re-reads the password flag on every tap. The card number is validated again here, and
        // the bank and name are not, since the button only enables after `updateNextButton` passes
        // all three.
        binding.btnNext.setOnClickListener {
            val userInfo = CustomManager.userInfo!!
            if (!userInfo.withdrewPwd) {
                showSetPasswordDialog()
            } else {
                if (validateCardNumber().isEmpty()) {
                    showWalletPasswordDialog()
                } else {
                    binding.etAmountNumber.notifyError(validateCardNumber())
                }
            }
        }

        // This must precede `updateAccountFields`, which dereferences `userInfo` with `!!`.
        userInfo = CustomManager.userInfo
        updateAccountFields()

        binding.selBankIcon.setOnClickListener {
            showBankListDialog()
        }

        binding.etAmountNumber.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Shows the inline length error and then recomputes whether Next is enabled.
            override fun afterTextChanged(p0: Editable?) {
                validateCardNumber()
                updateNextButton()
            }
        })

        binding.etAmountName.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Type 0 makes the name check show its inline error before the button state is
            // refreshed.
            override fun afterTextChanged(p0: Editable?) {
                validateCardholderName("", 0)
                updateNextButton()
            }
        })

        binding.etBank.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateNextButton()
            }
        })

        binding.etBank.setError()

        // Results are delivered to the observer that `onCreate` registers right after this method
        // returns.
        viewModel.loadSelBankList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        observeViewModel()

        // Waits 700 ms before showing the notice. The guard skips it if the activity is finishing
        // or already destroyed by then.
        val userInfo = CustomManager.userInfo!!
        if (!userInfo.withdrewPwd) {
            Handler(Looper.myLooper()!!).postDelayed({
                if (!isFinishing && !isDestroyed) {
                    showSetPasswordDialog()
                }
            }, 700)
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume while no password is set refreshes user info behind a loading indicator. The
        // notice appears only if the refreshed info still lacks a password. Together with the
        // `onCreate` delay this can call `showSetPasswordDialog` twice, and its `isShowing` check
        // keeps it to one popup.
        val userInfo = CustomManager.userInfo!!
        if (!userInfo.withdrewPwd) {

            LoadingManage.showLoading(this)
            CustomManager.refreshCustomInfo {
                LoadingManage.dismissLoading()
                val curUserInfo = CustomManager.userInfo

                if (!isFinishing && !isDestroyed) {
                    // A null refresh result ends the callback without showing anything.
                    if (curUserInfo == null) {
                        return@refreshCustomInfo
                    }
                    if (!curUserInfo.withdrewPwd) {
                        showSetPasswordDialog()
                    }
                }
            }
        }
    }
}
