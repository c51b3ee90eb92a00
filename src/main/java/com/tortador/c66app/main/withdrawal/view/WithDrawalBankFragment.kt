/*
 * Runs the bank-account withdrawal form. It loads the user's linked bank accounts through
 * WithDrawalViewModel, remembers the chosen account's number and id, and enables submit only when
 * the typed amount fits the balance and the minimum and maximum limits. onViewCreated wires the
 * views first, then registers the LiveData observers, then asks for the card list. The observers
 * fill bankAccounts, refresh the balance fields and handle the withdrawal result. Submitting
 * checks the amount, then opens a confirmation popup that takes the wallet password and sends the
 * stored accountId. On success it opens the result screen and finishes the host activity.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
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
import com.tortador.c66app.databinding.FragmentWithDrawalBankBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.fund.view.BankCardAddActivity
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

/**
 * balance, minAmount, maxAmount and balanceInfo are not declared here. They act as shared state
 * that refreshBalance and initView write and the amount text watcher reads.
 */
class WithDrawalBankFragment : WithDrawalBaseFragment(R.layout.fragment_with_drawal_bank) {

    companion object {
        /**
         * With JvmStatic, Java callers can use WithDrawalBankFragment.newInstance() directly. It
         * takes no arguments, so the fragment carries no creation state.
         */
        @JvmStatic
        fun newInstance() = WithDrawalBankFragment()
    }

    /**
     * Binds to the fragment's view, so binding is only usable once the view exists, as in
     * onViewCreated and the view-lifecycle observers.
     */
    private val binding by viewBinding(FragmentWithDrawalBankBinding::bind)

    /**
     * The ViewModel is created on first access and scoped to this fragment. The factory builds it
     * from Injection, and ViewModelProvider returns the same instance while the fragment's store
     * lives.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getWithdrawalViewModel() }
        ).get(WithDrawalViewModel::class.java)
    }

    private val viewModel get() = viewModelLazy.value


    /**
     * This same list object is handed to SelectBankOrGcashListAdapter. Clearing and refilling it
     * in the observer changes what the selection dialog lists, and dialog positions index straight
     * into it.
     */
    private var bankAccounts: MutableList<GcashAndBankAccount> =
        ArrayList()
    /**
     * The card-list observer uses this index to preselect an account after each load; at 0 that is
     * the first account returned.
     */
    private var selectedIndex = 0 //当前选中的银行账户
    private var accountNo: String? = "" //当前选中的银行账号
    /**
     * An empty or null id means no account is chosen. The amount watcher keeps submit disabled
     * while it is empty.
     */
    private var accountId: String? = "" //当前选中的银行账号ID



    /**
     * Shows the "add card" row when there are no accounts and the account selector otherwise, so
     * exactly one of the two is visible.
     */
    fun updateBankListVisibility(bankCardList: MutableList<GcashAndBankAccount>) {
        if (bankCardList.isEmpty()) {
            binding.rvAdd.visibility = View.VISIBLE
            binding.rvSelBank.visibility = View.GONE
        } else {
            binding.rvAdd.visibility = View.GONE
            binding.rvSelBank.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the cached balance info into the shared BigDecimal fields, then picks which amount
     * view to show.
     */
    fun refreshBalance() {
        val customManager = CustomManager
        if (customManager.balanceInfo != null) {
            balanceInfo = customManager.balanceInfo
            balance = balanceInfo!!.balance.toBigDecimal()
            minAmount = balanceInfo!!.minWithdrawAmount.toBigDecimal()
            maxAmount = balanceInfo!!.maxWithdrawAmount.toBigDecimal()
        }
        LogUtil.debug("bank" + balanceInfo!!.balance.toString())
        // Example: with a balance of 50 and a minimum of 100, the second branch shows etMoneyLess
        // and hides the input row. A balance of 0 or 2000 keeps the input row visible.
        if (balance.compareTo(BigDecimal("0")) <= 0
        ) {
            binding.etMoneyLess.visibility =
                View.GONE
            binding.llMoney.visibility =
                View.VISIBLE
        } else if (balance.compareTo(minAmount) < 0) {
            binding.etMoneyLess.visibility =
                View.VISIBLE
            binding.llMoney.visibility =
                View.GONE
        } else {
            binding.etMoneyLess.visibility =
                View.GONE
            binding.llMoney.visibility =
                View.VISIBLE
        }
    }

    fun getPlaceholder(): String {
        return ""
    }

    /**
     * Observers are bound to viewLifecycleOwner, so LiveData drops them when the view is destroyed
     * and they never touch a dead binding.
     */
    fun observeViewModel() {
        // 观察银行卡列表结果
        viewModel.bankCardListResult.observe(viewLifecycleOwner) { bankCardListResult ->
            when (bankCardListResult.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // The list is cleared before adding, so repeated loads, such as those
                    // triggered by flagLive, replace the accounts rather than appending
                    // duplicates.
                    bankCardListResult.data?.let { data ->
                        if (bankAccounts.isNotEmpty()) {
                            bankAccounts.clear()
                        }
                        // This branch runs only when the response holds at least one account; a
                        // null or empty list falls to the else branch below.
                        if (data.accounts != null && data.accounts.size > 0) {
                            bankAccounts.addAll(data.accounts)
                            if (bankAccounts.isNotEmpty()) {
                                updateBankListVisibility(bankAccounts)
                                // The preselected account fills the selector row. The bank name is
                                // hidden and the number is left-aligned, and its number and id
                                // become the values used for submission.
                                val bankCard = bankAccounts[selectedIndex]
                                binding.tvBankName.visibility = View.GONE
                                binding.tvBankNum.text = bankCard.accountNo
                                binding.tvBankNum.gravity = Gravity.LEFT
                                accountNo = bankCard.accountNo
                                accountId = bankCard.accountId
                            } else {
                                viewModel.queryBankCards(0)
                                binding.rvAdd.visibility = View.VISIBLE
                                binding.rvSelBank.visibility = View.GONE
                            }
                        } else {
                            // With no accounts, the selection is cleared and submit is disabled,
                            // so no withdrawal can start without an account id.
                            accountNo = ""
                            accountId = ""
                            updateBankListVisibility(bankAccounts)
                            setSubmitEnabled(false, binding.rvSubmit)
                        }
                    }
                }
                // Failures end the loading state and show the server message in a top toast; the
                // previous list stays as it was.
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).show(bankCardListResult.errMsg)
                }
                else -> {}
            }
        }

        // 添加提款成功结果观察
        viewModel.withdrawResult.observe(viewLifecycleOwner) { resource ->
            when (resource.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // Navigation happens only when the success carries data. Finishing the
                    // activity keeps the back button from returning to the filled-in form.
                    resource.data?.let {
                        IntentLauncher.with(requireContext())
                            .launch(WithDrawalSubmitActivity::class.java)
                        requireActivity().finish()
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireContext()).show(resource.errMsg)
                }
                else -> {}
            }
        }

        // Every flagLive emission reloads the card list, whatever value it carries.
        val customManager = CustomManager
        //监听事件，刷新银行卡列表
        customManager.flagLive
            .observe(viewLifecycleOwner) { v ->
                viewModel.queryBankCards(0, false)
            }
        //监听余额变化
        customManager.balanceLiveData
            .observe(viewLifecycleOwner) { v ->
                if (v != null) {
                    // Only non-null balance updates re-run refreshBalance, which reads
                    // CustomManager.balanceInfo rather than the emitted value.
                    refreshBalance()
                }
            }
    }

    /**
     * Sets the click and text listeners, then seeds balance from the current balance LiveData so
     * the amount check has a value before refreshBalance first runs.
     */
    fun initView() {

        binding.rvSubmit.setOnClickListener {
            //下一步
            onSubmitClicked()
        }
        binding.selectBankView.setOnClickListener {
            showBankSelectDialog()

        }

        // Tapping the amount area fills in the full balance and moves the cursor to the end.
        // Because setText fires the text watcher, the submit state is recomputed at once.
        binding.etMoney.allView.onSafeClick {
            if (balanceInfo != null) {
                val et = binding.etMoney.etEdit
                et.setText(balanceInfo!!.balance)
                //Edittext 选中文字，尾部移动
                val textLength = binding.etMoney.text?.length ?: 0
                if (textLength > 0) {
                    binding.etMoney.etEdit.setSelection(textLength)
                }
            }


        }
        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                //获取输入的金额
                val text = binding.etMoney.text
                // Submit is enabled only if the text is non-empty, minAmount ≤ amount ≤ maxAmount,
                // amount ≤ balance, and an account id is set. Example: min 100, max 50000, balance
                // 2000 and an account chosen give enabled for 1500 and disabled for 2500 or 80.
                if (text.isNotEmpty() && text.toBigDecimal().compareTo(minAmount) >= 0
                    && balance.compareTo(
                        text.toBigDecimal()
                    ) >= 0 && text.toBigDecimal().compareTo(maxAmount) <= 0 && !accountId.isNullOrEmpty()
                ) {
                    setSubmitEnabled(true, binding.rvSubmit)
                } else {
                    setSubmitEnabled(false, binding.rvSubmit)

                }
                // Runs after every edit, whatever the enable decision was.
                validateMoneyInput(0, text, binding.etMoney, 1)
            }
        })

        // Opens the add-bank-card entry. This row is only visible when the account list is empty.
        binding.rvAdd.setOnClickListener {
            EntryUtil.addBankCard(activity as AppCompatActivity, binding.tvAll)

        }

        val customManager = CustomManager
        // balanceLiveData's value may be null before the first balance load; then balance keeps
        // its previous value.
        if (customManager.balanceLiveData != null && customManager.balanceLiveData.value != null) {

            val balanceInfo1 = customManager.balanceLiveData!!.value
            balance = balanceInfo1!!.balance.toBigDecimal()
        }


    }

    /**
     * Both wrappers default to the current field text and differ only in validateMoneyInput's
     * first argument.
     */
    fun formatAmountMin(inputMoney: String = binding.etMoney.text): String {
        return validateMoneyInput(0, inputMoney, binding.etMoney, 0)
    }

    /**
     * onSubmitClicked treats an empty return from this call as a valid amount and any other string
     * as an error.
     */
    fun formatAmountMax(inputMoney: String = binding.etMoney.text): String {
        return validateMoneyInput(
            1,
            inputMoney,
            binding.etMoney,
            0
        )

    }


    /**
     * Used for both the form button and the popup button: it toggles isEnabled and passes a
     * different color to the button's delegate for each state.
     */
    fun setSubmitEnabled(enabled: Boolean, rvSubmit: RadiusTextView) {
        if (enabled) {
            rvSubmit.isEnabled = true
            rvSubmit.delegate.q(ColorUtils.getColor("#FF6533"))
        } else {
            rvSubmit.isEnabled = false
            rvSubmit.delegate.q(ColorUtils.getColor("#FF9F80"))
        }
    }


    /**
     * Builds the confirmation popup anchored on the amount field. The bank flow hides the GCash
     * fee row and shows a fixed zero fee, so the total always equals the requested amount.
     */
    fun showConfirmDialog() {
        val inflate = LayoutInflater.from(
            requireContext()

        ).inflate(R.layout.dialog_withdraw_confirm, null)
        val popWindow = PopuWindowUtils.showPopupWindow(
            requireActivity() as AppCompatActivity, inflate, binding.etMoney
        )
        val tvAccountType =
            inflate.findViewById<TextView>(R.id.tv_account_type)
        val tvAccountNum = inflate.findViewById<TextView>(R.id.tv_account_num)
        val tvRequestWithdraw =
            inflate.findViewById<TextView>(R.id.tv_request_withdraw)
        val tvRequestWithdrawFee =
            inflate.findViewById<TextView>(R.id.tv_request_withdraw_fee)
        val tvGcashFee = inflate.findViewById<RelativeLayout>(R.id.gcash_fee)
        val tvAccountTotal =
            inflate.findViewById<TextView>(R.id.tv_account_total)
        val tvMoney = inflate.findViewById<TextView>(R.id.tv_money)
        val rvSubmit =
            inflate.findViewById<RadiusTextView>(R.id.rv_submit)
        val etPwd = inflate.findViewById<CustomCountEditText2>(R.id.et_pwd)
        val tvForgetPwd = inflate.findViewById<TextView>(R.id.tv_forget_pwd)
        tvAccountType.text = "Bank"
        tvGcashFee.visibility = View.GONE

        //Request withdraw amount: ₱1,000.00 (两位)
        val withdrawAmount = StringUtils.dealMoneyWithTwoPoint(binding.etMoney.text)
        tvRequestWithdraw.text = "₱ $withdrawAmount"
        tvRequestWithdrawFee.text = "₱ 0.00"
        tvAccountTotal.text = "₱ $withdrawAmount"
        // Shows the account number chosen in the selector or the one preselected by the observer.
        tvAccountNum.text = accountNo

        tvMoney.text = withdrawAmount


        val close = inflate.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            popWindow.dismiss()
        }




        // Sends the stored account id, the raw amount text and the password. The outcome arrives
        // through the withdrawResult observer, which navigates or toasts.
        rvSubmit.setOnClickListener {
            //确认提款
            viewModel.submitWithdrawal(accountId!!, binding.etMoney.text, etPwd.text)

        }

        etPwd.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {

                // The popup's confirm button follows the password field: empty disables it and any
                // character enables it.
                if (etPwd.text.isEmpty()) {
                    setSubmitEnabled(false, rvSubmit)
                } else {
                    setSubmitEnabled(true, rvSubmit)
                }

            }

        })

        // With no user info, or no withdrawal password set, this opens the set-password flow;
        // otherwise it opens the modify flow, both through phone verification.
        tvForgetPwd.setOnClickListener {
            val userInfo = CustomManager.userInfo
            val type =
                if (userInfo == null || !userInfo.isWithdrewPwd) {//没设置
                    SecurityFlowEnum.PWD_WALLET_SET
                } else {
                    SecurityFlowEnum.PWD_WALLET_MODIFY
                }
            EntryUtil.openVerifyPhone("type" to type)
        }

    }


    /**
     * Lists bankAccounts in a popup. Choosing one updates the displayed number and the id used for
     * submission.
     */
    fun showBankSelectDialog() {
        // 显示银行账户选择对话框逻辑
        val inflate = LayoutInflater.from(
            requireContext()

        ).inflate(R.layout.dialog_withdraw_selbank, null)
        val popWindow = PopuWindowUtils.showPopupWindow(
            requireActivity() as AppCompatActivity, inflate, binding.etMoney
        )

        val close = inflate.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            popWindow.dismiss()
        }
        val rcyc = inflate.findViewById<RecyclerView>(R.id.rcyc)
        val tvTile = inflate.findViewById<TextView>(R.id.tv_title)
        val tvAdd = inflate.findViewById<TextView>(R.id.tv_add)

        tvTile.text = "Select a Bank Account"
        tvAdd.text = "+ Link a New Bank Account"
        // After opening the add-account screen the popup is dismissed; the new card shows up when
        // the list is reloaded.
        tvAdd.setOnClickListener {
            IntentLauncher.with(requireActivity())
                .launch(BankCardAddActivity::class.java)

            popWindow.dismiss()
        }


        // The "link new account" option is hidden once there are more than four accounts: 4
        // accounts still show it, 5 hide it.
        tvAdd.visibility = if (bankAccounts.size > 4) View.GONE else View.VISIBLE

        rcyc.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL, false
        )

        val accountAdapter =
            SelectBankOrGcashListAdapter(bankAccounts, 1)
        rcyc.adapter = accountAdapter


        accountAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes bankAccounts directly, which is valid because the adapter shows
                // that same list.
                popWindow.dismiss()
                val bankAccount =
                    bankAccounts[position]
                binding.tvBankNum.text = bankAccount.accountNo
                accountNo = (bankAccount.accountNo)
                accountId = (bankAccount.accountId)
            }
        })
    }


    /**
     * An empty field gives a toast. Otherwise the amount is checked, and only a clean result opens
     * the confirmation popup.
     */
    fun onSubmitClicked() {
        // 提交逻辑  -- 判断当前输入金额是否正确
        val text = binding.etMoney.text
        if (text.isNullOrEmpty()) {
            TopToast(requireContext()).show("please enter money")
        } else {
            val money = binding.etMoney.text
            // A non-empty message means the amount failed validation, so submit is disabled and no
            // popup is shown.
            val amountError = formatAmountMax(money)
            if (amountError.isEmpty()) {
                showConfirmDialog()
            } else {
                setSubmitEnabled(false, binding.rvSubmit)
            }
        }
    }


    /**
     * Observers are registered before queryBankCards so the first LOADING and SUCCESS states are
     * seen. initView runs first, so the listeners exist before any data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
        initEditText(binding.etMoney)
        // 加载数据
        viewModel.queryBankCards(0)
    }
}
