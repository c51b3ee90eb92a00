/*
 * Runs the GCash deposit screen: it looks up the pay channel stored under payChannelKey, and only
 * if one exists does it wire the amount grid, the input fields and the LiveData observers. Linked
 * GCash accounts load through the view model. The first account is shown masked in the account
 * field, and its raw number and id are kept in accountNo and accountId. Submit checks the account
 * and the amount and then opens a confirmation popup that shows the fee and the total. Confirming
 * creates an online order, and a successful result closes that popup and opens the returned payUrl
 * in a browser.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aries.ui.view.radius.RadiusTextView
import com.hl.bean.CardBean
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentDepositGcashBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.withdrawal.adapter.SelectBankOrGcashListAdapter
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.DepositBankListRsp
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount

import java.math.BigDecimal

import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.SoftKeyboardUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.onSafeClick

/**
 * Amount presets, channel lookup, validMoney, inputError, syncCheckedState and showLoading come
 * from DepositBaseFragment and are used here as given.
 */
class DepositGcashFragment :
    DepositBaseFragment(R.layout.fragment_deposit_gcash) {

    /**
     * The binding is tied to the fragment's view, so it is only usable between onViewCreated and
     * the view being destroyed.
     */
    private val binding by viewBinding(FragmentDepositGcashBinding::bind)
    /**
     * Holds the confirmation popup built by showConfirmDialog, so that both its close button and
     * the order-success observer can dismiss it; the account-selection popup uses a local value
     * instead.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Index into accountList of the account last picked in the selection popup, passed to the
     * adapter to mark it; it starts at 0, matching the first account that is pre-filled on load.
     */
    private var selectedBankIndex = 0
    /**
     * Created lazily on first use and scoped to this fragment, with the instance supplied by
     * Injection through the factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory<DepositViewModel> {
                Injection.getDepositViewModel()
            }).get(DepositViewModel::class.java)
    }

    /**
     * Used both on view creation and again when building the confirmation popup to fetch the same
     * channel.
     */
    private val payChannelKey = "gcashPay"
    /**
     * Gets one CardBean per bank, built from bankcode and bankname, each time a non-empty bank
     * list arrives; entries are appended and never cleared here.
     */
    private var cardBeans = mutableListOf<CardBean>()
    private var bankList = mutableListOf<DepositBankListRsp>()
    /**
     * Cleared and refilled on every bank-card result, and used as the data for both the pre-filled
     * account and the selection popup.
     */
    private var accountList: MutableList<GcashAndBankAccount> = mutableListOf<GcashAndBankAccount>()
    /**
     * The unmasked id and number of the chosen account; the field itself only shows the masked
     * form.
     */
    private var accountId = ""
    private var accountNo = ""

    /**
     * Uses validMoney with mode 1, the same check the submit click uses, so the button state
     * matches what submit would accept.
     */
    private fun refreshSubmitButton() {
        val canEnable = validGcashFocus().isEmpty() && validMoney(binding.etMoney.text, 1).isEmpty()
        setSubmitEnabled(canEnable)
    }

    /**
     * 验证 GCash 账号
     * 含有 "*" 的（已隐藏的）账号不做校验
     */
    private fun validGcashFocus(inputString: String = binding.etAccount.text): String {
        // A masked account came from a linked account rather than being typed, so format checking
        // is skipped and it counts as valid.
        if (inputString.contains("*")) {
            return ""
        }

        var errorMsg = ""
        if (!RegexUtils.isNumber(inputString, 9)) {
            errorMsg = getString(R.string.str_formal_error)
        }

        if (errorMsg.isNotEmpty()) {
            // An empty field still returns the error, so submit stays disabled, but the red error
            // is only drawn once the user has typed something.
            if (binding.etAccount.text.isNullOrEmpty().not()) {
                binding.etAccount.notifyError(getString(R.string.str_formal_error))
            }
        }
        return errorMsg
    }

    fun updateGcashSectionVisibility(bankCardList: MutableList<GcashAndBankAccount>) {
        // The list view is hidden only when there are no accounts, and it is shown again whenever
        // the list is non-empty.
        if (bankCardList.isEmpty()) {
            binding.rvSelBank.visibility = View.GONE
            return
        }
        binding.rvSelBank.visibility = View.VISIBLE
    }

    fun loadBankCards() {
        // The result is delivered through getBankCardResult, whose observer fills accountList.
        viewModel.loadBankCards(11)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a channel the card and submit areas are hidden, so none of the listeners or
        // observers below are set up.
        val payChannel = findPayChannel(payChannelKey)
        if (payChannel != null) {
            setupWithChannel(payChannel, binding.grMoney, binding.etMoney)
            // initView already starts loading accounts before observeData registers; LiveData
            // hands its latest value to an observer when it starts observing, so the result is
            // still seen.
            initView()
            observeData()
        } else {
            TopToast(context).show("pay channel error!")
            binding.llCard.visibility = View.GONE
            binding.rvSubmit.visibility = View.GONE
        }
    }

    fun observeData() {
        CustomManager.run {
            // An id of -1 means the amount did not come from a grid chip, so every chip is
            // unchecked; otherwise the chip with that id is selected.
            gridLive.observe(viewLifecycleOwner) { t ->
                if (t == null) return@observe
                if (t.id.toInt() == -1) {
                    clearChecked()
                } else {
                    selectItem(binding.grMoney, t.id.toInt())
                }
                // Thousands separators are stripped, so "1,000" becomes "1000", and the cursor is
                // moved to the end of the new text.
                val tempMoney = t.content.toString().replace(",", "")
                binding.etMoney.etEdit.setText(tempMoney)
                binding.etMoney.etEdit.setSelection(tempMoney.length)
                syncCheckedState()
            }
            noticeLive.observe(viewLifecycleOwner) {
                binding.etMoney.etEdit.setText(it)
                syncCheckedState()
            }

            // A successful bank list is appended to bankList and turned into CardBeans; an empty
            // or null list changes nothing.
            viewModel.getBankListResult().observe(viewLifecycleOwner, Observer {
                when (it.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        it.data?.run {
                            if (isNotEmpty()) {
                                bankList.addAll(this)
                                forEach {
                                    cardBeans.add(CardBean(it.bankcode, it.bankname))
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(requireContext()).show(it.errMsg)
                    }

                    else -> {}
                }
            })
            viewModel.getBankCardResult().observe(viewLifecycleOwner, Observer {
                when (it.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        val rsp = it.data
                        rsp?.run {
                            // 清除本地缓存
                            if (accountList.isNotEmpty()) accountList.clear()
                            // With at least one account, the first one is shown as
                            // dealGcashAccount output minus its first two characters, and its real
                            // number and id are stored for the order.
                            if (rsp.accounts != null && rsp.accounts.size > 0) {
                                accountList.addAll(rsp.accounts)
                                updateGcashSectionVisibility(accountList)
                                binding.etAccount.onlyCanClear = true
                                var account = accountList[0]
                                binding.etAccount.etEdit.setText(
                                    StringUtils.dealGcashAccount(account.accountNo).substring(2)
                                )
                                accountNo = account.accountNo
                                accountId = account.accountId
                                binding.etAccount.ivClear.visibility = View.VISIBLE
                            } else {
                                // With no accounts, onlyCanClear is turned off and notifyError("")
                                // resets the field's error display.
                                binding.etAccount.onlyCanClear = false
                                binding.etAccount.notifyError("")
                            }
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(requireContext()).show(it.errMsg)
                    }

                    else -> {}
                }

            })
            // On success the confirmation popup is dismissed and payUrl is opened; errors only
            // show a toast and leave the popup open.
            viewModel.getOnlineOrderResult().observe(viewLifecycleOwner, Observer {
                when (it.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        val rsp = it.data
                        rsp?.run {
                            popupWindow!!.dismiss()
                            UIUtils.openUrl(requireActivity(), payUrl)
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(requireActivity()).show(it.errMsg)
                    }

                    else -> {}

                }
            })
            // Every emission reloads the account list, which refreshes accountList and the
            // pre-filled account.
            flagLive.observe(viewLifecycleOwner) {
                loadBankCards()
            }
        }
    }

    private fun initView() {
        binding.etAccount.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any change to the account text re-runs both checks so the submit button reflects the
            // current input.
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitButton()
            }
        })

        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Chip state is synced first, and the button is then enabled from the account check
            // and the base class's current inputError; validMoney with mode 0 runs last.
            override fun afterTextChanged(s: Editable?) {
                syncCheckedState()
                val canSubmit = validGcashFocus().isEmpty() && inputError.isEmpty()
                setSubmitEnabled(canSubmit)
                validMoney(binding.etMoney.text, 0)
            }
        })

        // Validation is repeated on click, so a button left enabled by stale state still cannot
        // open the dialog with invalid input.
        binding.rvSubmit.setOnClickListener {
            val canSubmit =
                validGcashFocus().isEmpty() && validMoney(binding.etMoney.text, 1).isEmpty()
            when {
                canSubmit -> {
                    showConfirmDialog()
                    setSubmitEnabled(true)
                }

                else -> {
                    // Each failing field gets its own error message, so the user sees every
                    // problem at once.
                    if (validGcashFocus().isNotEmpty()) {
                        binding.etAccount.notifyError(getString(R.string.str_formal_error))
                    }
                    if (validMoney(binding.etMoney.text, 1).isNotEmpty()) {
                        binding.etMoney.notifyError(getString(R.string.str_formal_error))
                    }
                    setSubmitEnabled(false)
                }
            }
        }
        // Hands the same account rule to the input widget so the widget can run it itself.
        binding.etAccount.setValidator(::validGcashFocus)
        binding.etAccount.selectView.onSafeClick {
            SoftKeyboardUtils.hideSoftKeyboard(this@DepositGcashFragment.context)
            showMoreBankOrGcash()
        }

        // Clearing the field makes it editable again; the text change then re-runs validation,
        // which disables submit while the field is empty.
        binding.etAccount.ivClear.setOnClickListener {
            binding.etAccount.etEdit.setText("")
            binding.etAccount.onlyCanClear = false
        }

        loadBankCards()
    }


    /**
     * 设置提交按钮的启用/禁用状态
     */
    fun setSubmitEnabled(enable: Boolean) {
        // The enabled and disabled states differ only in background color, applied through the
        // RadiusTextView delegate.
        if (enable) {
            binding.rvSubmit.isEnabled = true
            binding.rvSubmit.delegate.q(ColorUtils.getColor("#FF6533"))
        } else {
            binding.rvSubmit.isEnabled = false
            binding.rvSubmit.delegate.q(ColorUtils.getColor("#FF9F80"))
        }
    }

    /**
     * Builds the confirmation popup from the current field values and attaches the order request
     * to its confirm button.
     */
    fun showConfirmDialog() {
        val dialogView =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_deposit_confirm, null)
        popupWindow =
            PopuWindowUtils.showPopupWindow(requireActivity() as AppCompatActivity, dialogView, binding.etAccount)
        val tv_account_type = dialogView.findViewById<TextView>(R.id.tv_account_type)
        val tv_account_num = dialogView.findViewById<TextView>(R.id.tv_account_num)
        val tv_request_withdraw = dialogView.findViewById<TextView>(R.id.tv_request_withdraw)
        val tv_request_withdraw_fee = dialogView.findViewById<TextView>(R.id.tv_request_withdraw_fee)
        val ll_pay_fee = dialogView.findViewById<RelativeLayout>(R.id.ll_pay_fee)
        val tv_platform = dialogView.findViewById<TextView>(R.id.tv_platform)
        val tv_account_total = dialogView.findViewById<TextView>(R.id.tv_account_total)
        val tv_money = dialogView.findViewById<TextView>(R.id.tv_money)
        val rv_submit = dialogView.findViewById<RadiusTextView>(R.id.rv_submit)
        // The fee row starts hidden and is shown further down only when the channel charges a fee.
        tv_account_type.text = "Gcash"
        ll_pay_fee.visibility = View.GONE
        // Shows the account as masked by dealGcashAccount and the amount with thousands
        // separators.
        tv_account_num.text = StringUtils.dealGcashAccount(binding.etAccount.text)
        tv_money.text = StringUtils.dealMoneyThousand(binding.etMoney.text)
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { popupWindow!!.dismiss() }
        var sum = binding.etMoney.text
        val channel = findPayChannel(payChannelKey)
        if (channel == null) {
            TopToast(requireActivity()).show("pay error!")
            return
        }
        val payFee = channel.payFee
        // A zero payFee means no fee row, and the total stays equal to the entered amount.
        if (payFee == 0) {
            ll_pay_fee.visibility = View.GONE
        } else {
            tv_platform.text = "Gcash Platform Fee:   "
            ll_pay_fee.visibility = View.VISIBLE
            tv_request_withdraw.text = "₱ ${StringUtils.dealMoneyThousand(sum)}"
            // payFee 按千分比计算手续费
            var fee =
                BigDecimal(sum).multiply(BigDecimal(payFee.toString())).divide(BigDecimal("1000"))
                    .toString()
            tv_request_withdraw_fee.text = "₱ ${StringUtils.dealMoneyThousand(fee)}"
            // sum now includes the fee, but only for display; the order is still created with the
            // amount as typed.
            sum = BigDecimal(sum).add(BigDecimal(fee)).toString()
        }
        tv_account_total.text = "₱ ${StringUtils.dealMoneyThousand(sum)}"
        rv_submit.setOnClickListener {
            // Sends the raw amount text and the channel's pay type and id; the result arrives in
            // the getOnlineOrderResult observer.
            viewModel.createOnlineOrder(
                binding.etMoney.text,
                channel.payType,
                channel.payId.toString()
            )
        }
    }

    /**
     * Opens a popup that lists the linked accounts and offers to link a new one.
     */
    fun showMoreBankOrGcash() {
        val dialogView =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_withdraw_selbank, null)
        val popupWindow =
            PopuWindowUtils.showPopupWindow(requireActivity() as AppCompatActivity, dialogView, binding.etAccount)
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { popupWindow.dismiss() }
        val rcyc = dialogView.findViewById<RecyclerView>(R.id.rcyc)
        val tv_title = dialogView.findViewById<TextView>(R.id.tv_title)
        val tvLinkCard = dialogView.findViewById<TextView>(R.id.tv_add)
        tv_title.text = "Select a Gcash Account"
        tvLinkCard.text = "+ Link a New Gcash Account"
        // The option to link a new account is hidden once five or more accounts are linked.
        tvLinkCard.visibility = if (accountList.size >= 5) View.GONE else View.VISIBLE
        tvLinkCard.setOnClickListener {
            popupWindow.dismiss()
            // The popup is closed before the linking flow starts, and the amount field is passed
            // along to that flow.
            EntryUtil.addGcashCard(requireActivity() as AppCompatActivity, binding.etMoney)
        }
        rcyc.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val selectBankOrGcashListAdapter =
            SelectBankOrGcashListAdapter(accountList, selectedBankIndex)
        rcyc.adapter = selectBankOrGcashListAdapter
        // Picking an account stores its index, so the next popup marks it, and copies its number
        // and id into accountNo and accountId before showing it masked the same way as on load.
        selectBankOrGcashListAdapter.setOnItemClickListener { _, _, position ->
            popupWindow.dismiss()
            selectedBankIndex = position
            run {
                var account = accountList[selectedBankIndex]
                accountNo = account.accountNo
                accountId = account.accountId
                binding.etAccount.etEdit.setText(
                    StringUtils.dealGcashAccount(account.accountNo).substring(2)
                )
                binding.etAccount.onlyCanClear = true
            }
        }
    }

}
