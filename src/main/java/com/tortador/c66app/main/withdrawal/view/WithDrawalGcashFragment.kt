/*
 * Lets the user withdraw to a Gcash account: it loads the linked accounts, checks the typed amount
 * against balance limits, and submits the request after a password confirmation popup.
 * onViewCreated wires the clicks, subscribes to the view model and CustomManager streams, then
 * asks for the account list. That result fills bankCardList and sets accountNo and accountId,
 * which the account picker can later replace. The amount watcher enables submit only when
 * accountId is set and the amount fits the minimum, maximum and balance read by refreshBalance. A
 * successful withdrawal opens the submit screen and finishes the host activity.
 */
package com.tortador.c66app.main.withdrawal.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.R
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.databinding.FragmentWithDrawalGcashBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.fund.view.GcashCardAddActivity
import com.tortador.c66app.main.withdrawal.adapter.SelectBankOrGcashListAdapter
import com.tortador.c66app.main.withdrawal.viewmodel.WithDrawalViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount
import com.ivi.utils.LogUtil
import java.math.BigDecimal
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.onSafeClick

class WithDrawalGcashFragment : WithDrawalBaseFragment(R.layout.fragment_with_drawal_gcash) {

    private val binding by viewBinding(FragmentWithDrawalGcashBinding::bind)

    /**
     * Lazily created and scoped to this fragment; the factory takes its instance from Injection,
     * so the fragment and its observers share one view model.
     */
    private val viewModel: WithDrawalViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getWithdrawalViewModel() }
        ).get(WithDrawalViewModel::class.java)
    }

    /**
     * Refilled on each successful account query and handed directly to the picker adapter, so
     * picker positions index into this same list.
     */
    private var bankCardList: MutableList<GcashAndBankAccount> = mutableListOf()

    /**
     * Stays 0 in this class, so every successful account query selects the first account returned.
     */
    private var selectedIndex = 0
    /**
     * accountNo is only formatted for display; accountId gates the submit button and is sent with
     * the withdrawal. Both are cleared when no accounts come back.
     */
    private var accountNo: String? = ""
    private var accountId: String? = ""

    companion object {

        /**
         * Builds a WithDrawalBankFragment, not an instance of this class.
         */
        @JvmStatic
        fun newBankFragment(): WithDrawalBankFragment {
            return WithDrawalBankFragment()
        }
    }

    /**
     * Always returns an empty string.
     */
    val subtitle: String
        get() = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeViewModel()
        initEditText(binding.etMoney)
        // Runs after observeViewModel so the list observer is already attached when the result
        // arrives.
        viewModel.queryBankCards(11)
    }

    @SuppressLint("SetTextI18n")
    fun updateAccountVisibility(bankCardList: List<GcashAndBankAccount>) {
        // Shows the add-account row when there are no accounts and the selector row when there is
        // at least one. The two rows are never visible together.
        val hasAccounts = bankCardList.isNotEmpty()

        binding.rvAdd.visibility = if (hasAccounts) View.GONE else View.VISIBLE
        binding.rvSelBank.visibility = if (hasAccounts) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun refreshBalance() {
        // Copies balance, minimum and maximum from CustomManager into the base-class fields that
        // the amount watcher compares against.
        val customManager = CustomManager
        if (customManager.balanceInfo != null) {
            balanceInfo = customManager.balanceInfo
            balance = BigDecimal(balanceInfo!!.balance)
            minAmount = BigDecimal(balanceInfo!!.minWithdrawAmount)
            maxAmount = BigDecimal(balanceInfo!!.maxWithdrawAmount)
        }
        LogUtil.debug("gcash" + balanceInfo!!.balance)
        // The low-balance notice replaces the input only when the balance is positive but below
        // the minimum. For example, a balance of 50 with a minimum of 100 shows etMoneyLess, while
        // a balance of 0 keeps the input row visible.
        if (balance.compareTo(BigDecimal("0")) > 0) {
            if (balance < minAmount) {
                binding.etMoneyLess.visibility = View.VISIBLE
                binding.llMoney.visibility = View.GONE

            } else {
                binding.etMoneyLess.visibility = View.GONE
                binding.llMoney.visibility = View.VISIBLE
            }
        } else {
            binding.etMoneyLess.visibility = View.GONE
            binding.llMoney.visibility = View.VISIBLE
        }
    }

    fun observeViewModel() {
        viewModel.bankCardListResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    result.data?.let {
                        // Cleared before refilling so that repeated results replace the accounts
                        // instead of appending duplicates.
                        if (bankCardList.isNotEmpty()) bankCardList.clear()
                        if (it.accounts != null && it.accounts!!.isNotEmpty()) {
                            bankCardList.addAll(it.accounts!!)
                            updateAccountVisibility(bankCardList)

                            // selectedIndex is 0 and this branch runs only for a non-empty list,
                            // so this read stays in range.
                            val selectedCard = bankCardList[selectedIndex]
                            binding.tvBankName.visibility = View.GONE
                            accountNo = selectedCard.accountNo
                            binding.tvBankNum.text =
                                StringUtils.dealGcashAccount(selectedCard.accountNo)
                            accountId = selectedCard.accountId

                        } else {
                            // With no accounts, accountId becomes empty and submit is disabled;
                            // the amount watcher keeps submit disabled for the same reason.
                            accountNo = ""
                            accountId = ""
                            binding.rvAdd.visibility = View.VISIBLE
                            binding.rvSelBank.visibility = View.GONE
                            setSubmitEnabled(false, binding.rvSubmit)
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).show(result.errMsg)
                }

                else -> {}
            }
        }

        viewModel.withdrawResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // On success, opens the result screen, finishes the hosting activity, and asks
                    // CustomManager to reload the balance.
                    result.data?.let {
                        IntentLauncher.with(requireActivity())
                            .launch(WithDrawalSubmitActivity::class.java)
                        requireActivity().finish()
                        CustomManager.refreshBalance()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).show(result.errMsg)
                }

                else -> {}
            }
        }

        // Any emission of flagLive reloads the account list with false as the second argument, for
        // example after an account is linked elsewhere.
        CustomManager.flagLive.observe(viewLifecycleOwner) {
            viewModel.queryBankCards(11, false)
        }

        // Only non-null balance values reach refreshBalance.
        CustomManager.balanceLiveData.observe(viewLifecycleOwner) { balanceInfo ->
            if (balanceInfo != null) {
                refreshBalance()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        binding.rvSubmit.setOnClickListener {
            onSubmitClick()
        }

        binding.selBankBtn.setOnClickListener {
            showBankSelectDialog()
        }

        // Tapping the amount widget fills in the whole balance and moves the cursor to the end of
        // the text.
        binding.etMoney.allView.onSafeClick {
            if (balanceInfo != null) {
                binding.etMoney.etEdit.setText(balanceInfo!!.balance)
                binding.etMoney.text?.let {
                    if (it.isNotEmpty()) binding.etMoney.etEdit.setSelection(it.length)
                }
            }
        }

        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Submit is enabled only when the text parses as a number within minAmount to
            // maxAmount, is no more than balance, and an account is selected. For example, with
            // min 100, max 50000 and balance 300, "250" enables it, while "350" or "abc" disables
            // it.
            override fun afterTextChanged(s: Editable?) {
                val mountText = binding.etMoney.text
                if (mountText.isEmpty()) {
                    setSubmitEnabled(false, binding.rvSubmit)
                } else {
                    val amount = mountText.toBigDecimalOrNull()
                    if (amount != null && amount >= minAmount && balance >= amount &&
                        amount <= maxAmount && !accountId.isNullOrEmpty()
                    ) {
                        setSubmitEnabled(true, binding.rvSubmit)
                    } else {
                        setSubmitEnabled(false, binding.rvSubmit)
                    }
                }
                // Runs on every change with the final argument 1, after the button state has been
                // decided.
                validateMoneyInput(0, mountText, binding.etMoney, 1)
            }
        })

        binding.rvAdd.setOnClickListener {
            EntryUtil.addGcashCard(
                activity as AppCompatActivity, binding.tvAll
            )
        }

        // Seeds balance from the live data's current value, if there is one, before any balance
        // emission arrives.
        if (CustomManager.balanceLiveData != null && CustomManager.balanceLiveData.value != null) balance =
            BigDecimal(CustomManager.balanceLiveData!!.value!!.balance)
    }

    fun getMoneyText(inputMoney: String = binding.etMoney.text): String {
        // Same helper as sanitizeMoney, but with 0 as the first argument.
        return validateMoneyInput(0, inputMoney, binding.etMoney, 0)
    }

    /**
     * Changes the button's enabled flag and background colour together so they always match.
     */
    fun setSubmitEnabled(enable: Boolean, rvSubmit: RadiusTextView) {
        if (enable) {
            rvSubmit.isEnabled = true
            rvSubmit.delegate.setBackgroundColor(ColorUtils.getColor("#FF6533"))
        } else {
            rvSubmit.isEnabled = false
            rvSubmit.delegate.setBackgroundColor(ColorUtils.getColor("#FF9F80"))
        }
    }

    @SuppressLint("SetTextI18n")
    fun showConfirmDialog() {
        val dialog = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_withdraw_confirm, null)
        // The popup is anchored on the amount input; the close icon dismisses it.
        val window = PopuWindowUtils.showPopupWindow(requireActivity() as AppCompatActivity, dialog, binding.etMoney)

        val tvAccountType = dialog.findViewById<TextView>(R.id.tv_account_type)
        val tvAccountNum = dialog.findViewById<TextView>(R.id.tv_account_num)
        val tvRequestWithdraw = dialog.findViewById<TextView>(R.id.tv_request_withdraw)
        val tvRequestWithdrawFee = dialog.findViewById<TextView>(R.id.tv_request_withdraw_fee)
        val llFee = dialog.findViewById<RelativeLayout>(R.id.gcash_fee)
        val tvAccountTotal = dialog.findViewById<TextView>(R.id.tv_account_total)
        val tvMoney = dialog.findViewById<TextView>(R.id.tv_money)
        val rvSubmit = dialog.findViewById<RadiusTextView>(R.id.rv_submit)
        val etPwd = dialog.findViewById<CustomCountEditText2>(R.id.et_pwd)
        val tv_forget_pwd = dialog.findViewById<TextView>(R.id.tv_forget_pwd)

        tvAccountType.text = "Gcash"
        // The fee row is hidden and the fee is shown as 0.00, so the requested amount and the
        // total show the same formatted value.
        llFee.visibility = View.GONE
        val mountStr = StringUtils.dealMoneyThousand(binding.etMoney.text)
        tvRequestWithdraw.text = "₱ ${mountStr}"
        tvRequestWithdrawFee.text = "₱ 0.00"
        tvAccountTotal.text = "₱ ${mountStr}"
        tvAccountNum.text = StringUtils.dealGcashAccount(accountNo)
        tvMoney.text = mountStr

        dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            window.dismiss()
        }
        // Sends the selected accountId, the raw amount text and the typed password. Success or
        // failure comes back through the withdrawResult observer.
        rvSubmit.setOnClickListener {
            viewModel.submitWithdrawal(
                accountId!!, binding.etMoney.text, etPwd.text
            )
        }
        etPwd.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The dialog's submit button follows the password field: enabled when it has text,
                // disabled when it is empty.
                if (etPwd.text.isNotEmpty()) {
                    setSubmitEnabled(true, rvSubmit)
                } else {
                    setSubmitEnabled(false, rvSubmit)
                }
            }
        })
        tv_forget_pwd.setOnClickListener {
            val rsp = CustomManager.userInfo
            // Opens the phone-verification flow, choosing the modify-password type if the user
            // already has a withdrawal password and the set-password type otherwise.
            EntryUtil.openVerifyPhone(
                "type" to if (rsp?.isWithdrewPwd == true) SecurityFlowEnum.PWD_WALLET_MODIFY
                else SecurityFlowEnum.PWD_WALLET_SET
            )
        }
    }

    fun showBankSelectDialog() {
        val dialog = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_withdraw_selbank, null)
        val window = PopuWindowUtils.showPopupWindow(requireActivity() as AppCompatActivity, dialog, binding.etMoney)
        dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            window.dismiss()
        }
        val rcyc = dialog.findViewById<RecyclerView>(R.id.rcyc)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        val tvNewAdd = dialog.findViewById<TextView>(R.id.tv_add)

        tvTitle.text = "Select a Gcash Account"
        tvNewAdd.text = "+ Link a New Gcash Account"
        tvNewAdd.setOnClickListener {
            IntentLauncher.with(requireActivity()).launch(GcashCardAddActivity::class.java)
            window.dismiss()
        }

        // The link-new-account entry is hidden once five or more accounts exist.
        if (bankCardList.size > 4) {
            tvNewAdd.visibility = View.GONE
        } else {
            tvNewAdd.visibility = View.VISIBLE
        }

        rcyc.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        // The adapter is given bankCardList itself, so the click position maps directly to the
        // same account.
        val adapter = SelectBankOrGcashListAdapter(bankCardList, 0)
        rcyc.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                window.dismiss()
                // Changes the displayed account and the ids used by the amount watcher and the
                // withdrawal call. selectedIndex is left unchanged.
                val selectedCard = bankCardList[position]
                binding.tvBankNum.text = StringUtils.dealGcashAccount(selectedCard.accountNo)
                accountNo = selectedCard.accountNo
                accountId = selectedCard.accountId
            }
        })
    }

    fun onSubmitClick() {
        val mount = binding.etMoney.text
        // An empty amount only shows a prompt. Otherwise the confirm popup opens only when
        // validation returns an empty string; any other result disables submit.
        if (mount.isNullOrEmpty()) {
            TopToast(requireContext()).show("please enter money")
        } else {
            if (sanitizeMoney().isEmpty()) {
                showConfirmDialog()
            } else {
                setSubmitEnabled(false, binding.rvSubmit)
            }
        }
    }

    // An empty result means the entered amount passed validation.
    fun sanitizeMoney(inputMoney: String = binding.etMoney.text): String {
        // Passes 1 as the first argument, where getMoneyText passes 0, and 0 as the last argument,
        // where the text watcher passes 1.
        return validateMoneyInput(1, inputMoney, binding.etMoney, 0)
    }
}
