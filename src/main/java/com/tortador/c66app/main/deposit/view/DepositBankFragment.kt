/*
 * Collects a bank deposit. The user picks a company receiving account, one of their own linked
 * bank accounts and an amount, then confirms in a popup that sends a create-deposit request. Three
 * view model results drive the form: the company bank list, the user's linked accounts and the
 * create response. CustomManager LiveData also feed it the amount text, grid selections and a
 * reload signal. The amount grid, limits and amount checks come from DepositBaseFragment through
 * setupWithChannel. Text watchers on the three inputs recompute whether submit is enabled, and a
 * successful create opens DepositDetailActivity and finishes the host activity.
 */
package com.tortador.c66app.main.deposit.view

import android.content.Intent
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hl.bean.CardBean
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentDepositBankBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.adapter.DepositCompanyBankListAdapter
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.withdrawal.adapter.SelectBankOrGcashListAdapter
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel
import com.tortador.sdklib.net.bgresponse.DepositBankListRsp
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.onSafeClick

private const val ARG_PARAM1 = "param1"

class DepositBankFragment : DepositBaseFragment(R.layout.fragment_deposit_bank) {

    /**
     * The company receiving account shown in etCompanyAccount. The confirm popup reads it with !!,
     * so it must be set by a successful bank list result or by the company bank dialog before the
     * user confirms.
     */
    private var selectedBank: DepositBankListRsp? = null
    /**
     * Kept as a field so the popup's close button can dismiss the confirm popup it belongs to.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Position of the linked account last tapped in showMoreBankOrGcash, which indexes
     * bankAccountList.
     */
    private var selectedBankIndex = 0
    private val binding by viewBinding(FragmentDepositBankBinding::bind)

    private val viewModel: DepositViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getDepositViewModel() })
            .get(DepositViewModel::class.java)
    }

    /**
     * One CardBean per company bank, built from its code and name, refilled together with
     * companyBankList.
     */
    private var cardList: MutableList<CardBean> = mutableListOf()

    /**
     * The same list object is handed to DepositCompanyBankListAdapter, so the dialog's click
     * position indexes it directly. It is cleared and refilled on each successful, non-empty load.
     */
    private var companyBankList: MutableList<DepositBankListRsp> = mutableListOf()

    /**
     * The user's linked accounts. The same object is passed to SelectBankOrGcashListAdapter and is
     * cleared and refilled on every successful bank card result.
     */
    private var bankAccountList: MutableList<GcashAndBankAccount> = mutableListOf()

    /**
     * Id and number of the chosen linked account. They are set from the first entry on an initial
     * load or from a tap in the list, and reset to empty when the server returns no accounts.
     */
    private var accountId = ""
    private var accountNumber = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView starts both loads before the observers exist. LiveData hands its latest value
        // to an observer when that observer becomes active, so a result posted in between still
        // reaches it.
        initView()
        observeViewModel()
        // No channel is passed, so the base class keeps its default 100 to 50000 limits and builds
        // the default six-amount grid.
        setupWithChannel(null, binding.grMoney, binding.etMoney)
    }

    fun observeViewModel() {
        CustomManager.apply {

            // Text pushed through noticeLive replaces the amount, and the grid ticks are
            // recomputed against the new text.
            noticeLive.observe(viewLifecycleOwner) {
                binding.etMoney.etEdit.setText(it)
                syncCheckedState()
            }

            // Grid taps post the chosen item here. An id of -1 clears all ticks, and any other id
            // is used as the grid position. Commas are stripped before writing, so a content of
            // "1,000" becomes "1000", and the cursor is placed after the last digit.
            gridLive.observe(viewLifecycleOwner) { it ->
                if (it != null) {
                    if (it.id.toInt() == -1) {
                        clearChecked()
                    } else {
                        selectItem(binding.grMoney, it.id.toInt())
                    }
                    val content = it.content.toString().replace(",", "")
                    binding.etMoney.etEdit.setText(content)
                    binding.etMoney.etEdit.setSelection(content.length)
                }
            }
        }

        viewModel.getBankListResult().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    val banks = it.data
                    // A null or empty list leaves the previous company bank selection and field
                    // text unchanged.
                    if (banks != null && banks.isNotEmpty()) {
                        companyBankList.clear()
                        cardList.clear()
                        companyBankList.addAll(banks)
                        for (rsp in banks) {
                            cardList.add(
                                CardBean(
                                    rsp.bankcode,
                                    rsp.bankname
                                )
                            )

                            // Index 0 is the default company account, and its account number is
                            // shown in the field.
                            selectedBank = companyBankList[0]
                            binding.etCompanyAccount.etEdit.setText(selectedBank!!.bankaccountno)
                            binding.etCompanyAccount.updateEnabled()
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireContext()).show(it.errMsg)
                }

                else -> {}
            }
        }

        // This result has no LOADING branch, so the linked-account reload does not toggle the
        // loading indicator.
        viewModel.getBankCardResult().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val response = it.data
                    if (response != null) {
                        if (bankAccountList.isNotEmpty()) {
                            bankAccountList.clear()
                        }

                        // A non-empty list refills bankAccountList and shows the account list row.
                        // A missing or empty list hides the row and drops the current choice.
                        if (response.accounts != null && response.accounts!!.size > 0) {
                            bankAccountList.addAll(response.accounts!!)
                            updateBankListVisibility(bankAccountList)

                            if (response.reqType == 0) {//当账号列表中有数据，在初始化的时候选择列表中第一位
                                val bankAccount = bankAccountList[0]
                                binding.etBankAccount.etEdit.setText(bankAccount.accountNo)
                                accountNumber = bankAccount.accountNo
                                accountId = bankAccount.accountId
                                binding.etBankAccount.setOnlyCanClear(true)
                            }

                        } else {
                            updateBankListVisibility(bankAccountList)
                            // The field is blanked only while it still shows the account that was
                            // chosen before. Text the user typed by hand is kept.
                            if (accountNumber.isNotEmpty() && binding.etBankAccount.text == accountNumber) {
                                binding.etBankAccount.etEdit.setText("")
                            }
                            accountNumber = ""
                            accountId = ""
                            binding.etBankAccount.setOnlyCanClear(false)
                        }

                    }
                }

                Status.ERROR -> {
                    TopToast(requireContext()).show(it.errMsg)
                }

                else -> {}
            }
        }

        // LOADING shows the loading indicator while the create request runs. It is hidden again on
        // success or error.
        viewModel.getCreateResult().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    var response = it.data
                    if (response != null) {
                        // The create response is repacked into a DepositCheckRsp, with true as the
                        // last argument. It is stored under the extra key spelled "oderInfo", and
                        // a reader must use that exact spelling.
                        val intent = Intent(requireContext(), DepositDetailActivity::class.java)
                        intent.putExtra(
                            "oderInfo",
                            DepositCheckRsp(
                                response.amount,
                                response.bankAccountName,
                                response.bankAccountNumber,
                                response.bankName,
                                response.depositReceiptPic,
                                response.depositRequestId,
                                response.flag,
                                response.orderValidTime,
                                true
                            )
                        )
                        startActivity(intent)
                        // Finishing the host activity removes the deposit form from the back
                        // stack. Pressing back on the detail screen therefore does not return to
                        // it.
                        requireActivity().finish()
                    }

                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireContext()).show(it.errMsg)
                }

                else -> {}
            }
        }

        // Any value posted to flagLive reloads the linked accounts. If flagLive already holds a
        // value when this observer is attached, one reload also runs right away.
        CustomManager.flagLive.observe(viewLifecycleOwner) {
            loadBankList()
        }
    }

    /**
     * 更新银行卡列表的可见性
     */
    fun updateBankListVisibility(bankCardList: List<GcashAndBankAccount>) {
        if (bankCardList.isEmpty()) binding.rvSelBank.visibility = View.GONE else binding.rvSelBank.visibility =
            View.VISIBLE
    }

    fun initView() {

        // Company receiving accounts are requested here. The user's linked accounts are requested
        // at the end of initView through loadBankList.
        viewModel.loadBankList()

        binding.etCompanyAccount.selectView.onSafeClick {
            showSelCompanyBankDialog()
        }


        // Both checks are evaluated again below, so a failing field is flagged. validBankAccount
        // can also flag the account field itself. validMoney returns a non-empty string only for
        // an empty amount, so an out-of-range amount does not block the popup. Instead, flag 1
        // rewrites it to the nearest limit.
        binding.rvSubmit.setOnClickListener {
            if (validBankAccount().isEmpty() && (validMoney(
                    binding.etMoney.text,
                    1
                ).isEmpty())
            ) {
                showDepositConfirmDialog()
                return@setOnClickListener
            }
            if (validBankAccount().isNotEmpty()) {
                binding.etBankAccount.notifyError(getString(R.string.str_formal_error))
            }

            if (validMoney(binding.etMoney.text, 1).isNotEmpty()) {
                binding.etMoney.notifyError(getString(R.string.str_formal_error))
            }
        }

        binding.etCompanyAccount.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // A change of company account re-runs the full check in updateSubmitState, including
            // the amount clamp.
            override fun afterTextChanged(p0: Editable?) {
                updateSubmitState()
            }

        })

        binding.etBankAccount.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                updateSubmitState()
            }

        })

        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Enabling here tests only that the amount is non-empty, through inputError.
            // validMoney is then called with flag 0, so an out-of-range amount is flagged but not
            // rewritten. Rewriting with setText inside afterTextChanged would fire this watcher
            // again.
            override fun afterTextChanged(p0: Editable?) {
                syncCheckedState()
                setSubmitEnabled(
                    validBankAccount().isEmpty() &&
                            inputError.isEmpty() &&
                            (checkAccountName().isEmpty())
                )
                validMoney(binding.etMoney.text, 0)
            }

        })

        // Clearing the text also sets setOnlyCanClear(false), the same state used when no linked
        // account is available. accountNumber and accountId keep their last values.
        binding.etBankAccount.ivClear.setOnClickListener {
            binding.etBankAccount.etEdit.setText("")
            binding.etBankAccount.setOnlyCanClear(false)
        }

        binding.etBankAccount.selectView.onSafeClick {
            showMoreBankOrGcash()
        }

        // The input widget can run validBankAccount itself. The function's default argument reads
        // the field's current text.
        binding.etBankAccount.validator = this::validBankAccount

        // Moves the status icon 30 dp in from the right edge of the account field.
        applyClearIconMargin(
            binding.etBankAccount.ivStatus,
            30f
        )

        binding.etCompanyAccount.updateEnabled()

        loadBankList()
    }

    /**
     * 重新加载银行卡列表
     */
    fun loadBankList() {
        // Request type 0 is the one whose result preselects the first linked account in the bank
        // card observer.
        viewModel.loadBankCards(0)
    }

    /**
     * Returns an empty string when the company account field has text and "invalid value" when it
     * is empty. Callers only test for emptiness.
     */
    private fun checkAccountName(): String {
        return if (!StringUtils.isEmpty(binding.etCompanyAccount.etEdit.text)) "" else "invalid value"
    }

    private fun checkAccountNumber(): String {
        return if (!StringUtils.isEmpty(binding.etBankAccount.etEdit.text)) "" else "invalid value"
    }

    /**
     * The first validMoney call runs only for its side effects: with flag 1 it can rewrite an
     * out-of-range amount to the limit, which fires the amount watcher. An empty amount yields
     * "formal error" and keeps submit disabled.
     */
    private fun updateSubmitState() {
        validMoney(binding.etMoney.text, 1)

        setSubmitEnabled(
            validMoney(binding.etMoney.text, 1).isEmpty() &&
                    validBankAccount().isEmpty() &&
                    checkAccountName().isEmpty()
        )
    }

    /**
     * Sets whether the button can be clicked and passes one of two fixed colours to delegate.q,
     * one for the enabled state and one for the disabled state.
     */
    fun setSubmitEnabled(
        enable: Boolean
    ) {
        if (enable) {
            binding.rvSubmit.isEnabled = true
            binding.rvSubmit.delegate.q(ColorUtils.getColor("#FF6533"))
        } else {
            binding.rvSubmit.isEnabled = false
            binding.rvSubmit.delegate.q(ColorUtils.getColor("#FF9F80"))
        }
    }

    /**
     * 预览界面
     */
    fun showDepositConfirmDialog() {

        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_deposit_confirm, null)
        popupWindow = PopuWindowUtils.showPopupWindow(
            requireActivity() as AppCompatActivity,
            contentView,
            binding.etBankAccount
        )

        val tv_account_type = contentView.findViewById<TextView>(R.id.tv_account_type)
        val tv_account_num = contentView.findViewById<TextView>(R.id.tv_account_num)
        val ll_pay_fee = contentView.findViewById<RelativeLayout>(R.id.ll_pay_fee)
        val tv_account_total = contentView.findViewById<TextView>(R.id.tv_account_total)
        val tv_money = contentView.findViewById<TextView>(R.id.tv_money)
        val rv_submit = contentView.findViewById<RadiusTextView>(R.id.rv_submit)

        // The fee row is hidden and the account type is the fixed text "Bank" for this form.
        ll_pay_fee.visibility = View.GONE
        val accountType = "Bank"
        tv_account_type.text = accountType
        ll_pay_fee.visibility = View.GONE

        val money = StringUtils.dealMoneyThousand(binding.etMoney.text)
        tv_account_total.text = "\u20B1 $money"
        tv_account_num.text = binding.etBankAccount.text
        tv_money.text = money

        val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)

        iv_close.setOnClickListener {
            popupWindow!!.dismiss()
        }
        // Sends the raw account and amount text with the fixed type 0 and the label "Online
        // Deposit". The company account fields are read from selectedBank. The popup is not
        // dismissed here; on success the create observer leaves the screen.
        rv_submit.setOnClickListener {

            val accountNo = binding.etBankAccount.text.toString()
            val amount = binding.etMoney.text

            val bankname = selectedBank!!.bankname
            val bankaccountname = selectedBank!!.bankaccountname
            val bankaccountno = selectedBank!!.bankaccountno
            val bankaddress = selectedBank!!.bankaddress

            val bankMethodModel = DepositBankCreateModel(
                accountNo,
                amount,
                0,
                bankname,
                bankaccountname,
                bankaccountno,
                "Online Deposit",
                bankaddress
            )

            viewModel.createDeposit(bankMethodModel)
        }
    }

    /**
     * 选择银行卡弹窗
     */
    fun showMoreBankOrGcash() {

        // The keyboard is hidden from the amount field before the popup is shown over the form.
        KeyboardUtils.hideSoftInput(binding.etMoney)
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_withdraw_selbank, null)
        var popupWindow = PopuWindowUtils.showPopupWindow(
            requireActivity() as AppCompatActivity,
            contentView,
            binding.etBankAccount
        )

        val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)

        iv_close.setOnClickListener {
            popupWindow.dismiss()
        }

        val rcyc = contentView.findViewById<RecyclerView>(R.id.rcyc)
        var tv_title = contentView.findViewById<TextView>(R.id.tv_title)
        var tv_add = contentView.findViewById<TextView>(R.id.tv_add)

        // The option to link a new card is hidden once 5 or more accounts are linked.
        tv_add.visibility = if (bankAccountList.size >= 5) View.GONE else View.VISIBLE

        tv_title.text = "Select a Bank Card"
        tv_add.text = "+ Link a New Bank Card"

        tv_add.setOnClickListener {
            // The popup is dismissed before the add-card flow starts, with the amount field passed
            // to it.
            popupWindow.dismiss()
            EntryUtil.addBankCard(requireActivity() as AppCompatActivity, binding.etMoney)
        }

        rcyc.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        var adapter: BaseQuickAdapter<GcashAndBankAccount, BaseViewHolder> =
            SelectBankOrGcashListAdapter(bankAccountList, 1)
        rcyc.adapter = adapter
        // position indexes bankAccountList directly, because the adapter was built from the same
        // list object.
        adapter.setOnItemClickListener { _, _, position ->
            popupWindow.dismiss()
            selectedBankIndex = position

            var bank = bankAccountList[selectedBankIndex]
            binding.etBankAccount.etEdit.setText(bank.accountNo)
            binding.etBankAccount.setOnlyCanClear(true)
            accountNumber = bank.accountNo
            accountId = bank.accountId
        }
    }

    /**
     * 选择转款商户号弹窗
     */
    fun showSelCompanyBankDialog() {
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_withdraw_sel_company_bank, null)

        val popuWindowUtils = PopuWindowUtils.showPopupWindow(
            requireActivity() as AppCompatActivity,
            contentView,
            binding.etBankAccount
        )


        val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)

        iv_close.setOnClickListener {
            popuWindowUtils.dismiss()
        }

        val rcyc = contentView.findViewById<RecyclerView>(R.id.rcyc)
        rcyc.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val adapter: BaseQuickAdapter<DepositBankListRsp, BaseViewHolder> =
            DepositCompanyBankListAdapter(companyBankList)
        rcyc.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View, i: Int
            ) {

                popuWindowUtils.dismiss()
                // The chosen company account replaces selectedBank, its number fills the field and
                // the clear icon is hidden after the text is set.
                selectedBank = companyBankList[i]

                binding.etCompanyAccount.updateEnabled()
                binding.etCompanyAccount.etEdit.setText(selectedBank!!.bankaccountno)
                binding.etCompanyAccount.ivClear.visibility = View.GONE
            }
        })
    }

    /**
     * Text containing "*" passes with no length check. Any other text must be 12 to 20 characters
     * long, inclusive: 11 characters fails and 20 passes. The field is flagged only when it is
     * non-empty, so an empty field fails without an error mark.
     */
    private fun validBankAccount(inputString: String = binding.etBankAccount.text): String {
        if (inputString.contains("*")) return ""
        val len = inputString.length
        if (12 > len || 20 < len) {
            if (binding.etBankAccount.text.isNotEmpty()) {
                binding.etBankAccount.notifyError(getString(R.string.str_formal_error))
            }
            return getString(R.string.str_formal_error)
        }
        return ""
    }
}
