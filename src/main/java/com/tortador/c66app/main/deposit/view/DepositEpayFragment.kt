/*
 * An e-payment deposit screen. It looks up one pay channel by a fixed key, fills the amount grid
 * and input from it, and validates the amount as it is typed. It then shows a confirmation popup
 * with the channel fee added. Submitting from the popup asks the view model to create an online
 * order, and a successful result closes the popup and opens the returned pay URL. onViewCreated
 * wires listeners and observers only when the channel exists, and the popup field set in
 * showConfirmDialog is what the success observer later dismisses.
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
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.view.radius.RadiusTextView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentDepositEpaymentBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import java.math.BigDecimal
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.or

class DepositEpayFragment : DepositBaseFragment(R.layout.fragment_deposit_epayment) {

    /**
     * Holds the confirmation popup from the most recent showConfirmDialog call, so the close
     * button and the order-success observer can dismiss it.
     */
    var popupWindow: PopupWindow? = null

    /**
     * The single channel key used for every findPayChannel lookup in this screen.
     */
    private val channelKey = "deskepayg"

    private val binding by viewBinding(FragmentDepositEpaymentBinding::bind)

    /**
     * Built lazily through a factory that wraps Injection.getDepositViewModel, so the instance is
     * tied to this fragment's ViewModelProvider.
     */
    private val viewModel: DepositViewModel by lazy {
        val creator: (() -> DepositViewModel)? = { Injection.getDepositViewModel() }
        if (creator == null) {
            ViewModelProvider(this).get(DepositViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(DepositViewModel::class.java)
        }
    }


    fun observeViewModel() {

        // Text pushed through noticeLive replaces the amount input, and the grid's checked state
        // is then brought in line with the new text.
        CustomManager.noticeLive.observe(viewLifecycleOwner) { content ->
            binding.etMoney.etEdit.setText(content)
            syncCheckedState()
        }
        // 监听金额选择
        CustomManager.gridLive.observe(viewLifecycleOwner) { item ->
            if (item == null) return@observe
            // An item id of -1 clears any checked grid cell; any other id checks the grid cell
            // with that id.
            if (item.id.toInt() == -1) clearChecked() else selectItem(binding.grMoney, item.id.toInt())
            // Thousands separators are stripped so a value such as "1,000" enters the field as
            // "1000".
            val selectAmt = item.content.toString().replace(",", "")
            binding.etMoney.etEdit.setText(selectAmt)
            // Moves the cursor to the end of the inserted amount.
            binding.etMoney.etEdit.setSelection(selectAmt.length)
            syncCheckedState()
        }
        viewModel.getOnlineOrderResult().observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    val order = res.data ?: return@observe
                    // Orders are only created from the popup's submit button, so the popup field
                    // has been set by the time a success arrives.
                    popupWindow!!.dismiss()
                    UIUtils.openUrl(requireActivity(), order.payUrl)

                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).show(res.errMsg.or("Unexpected error"))
                }

                else -> Unit
            }
        }
    }

    fun bindListeners() {
        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Runs on every edit, which keeps the grid selection, the submit button state and the
            // validation result in step with the typed amount.
            override fun afterTextChanged(s: Editable?) {
                syncCheckedState()
                refreshSubmitState()
                // Validation runs with flag 0 while typing and with flag 1 on submit; both calls
                // fill inputError, which gates the submit button.
                validMoney(binding.etMoney.text, 0)
            }
        })
        binding.rvSubmit.setOnClickListener {
            validMoney(binding.etMoney.text, 1)
            refreshSubmitState()
            // A non-empty inputError means validation failed, so the confirmation popup is not
            // shown.
            if (!inputError.isEmpty()) return@setOnClickListener
            showConfirmDialog()
            setSubmitEnabled(true)
        }
        // Clearing the field after the watcher is attached fires afterTextChanged once, so the
        // submit state starts out matching an empty amount.
        binding.etMoney.etEdit.setText("")
    }

    fun setSubmitEnabled(enable: Boolean) {
        if (enable) {
            // The enabled and disabled states use two different colours for the submit button's
            // background.
            binding.rvSubmit.apply { isEnabled = true }.delegate.q(ColorUtils.getColor("#FF6533"))
        } else {
            binding.rvSubmit.apply { isEnabled = false }.delegate.q(ColorUtils.getColor("#FF9F80"))

        }
    }

    fun showConfirmDialog() {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_deposit_confirm, null)
        // The popup is anchored to the amount field.
        val popupWindow = PopuWindowUtils.showPopupWindow(requireActivity() as AppCompatActivity, view, binding.etMoney)
        this.popupWindow = popupWindow

        val tvAccountType = view.findViewById<TextView>(R.id.tv_account_type)
        val tvAccountNum = view.findViewById<TextView>(R.id.tv_account_num)
        val tvRequestWithDrawal = view.findViewById<TextView>(R.id.tv_request_withdraw)
        val rlAccount = view.findViewById<RelativeLayout>(R.id.rl_account)

        val tvFee = view.findViewById<TextView>(R.id.tv_request_withdraw_fee)
        val llFee = view.findViewById<RelativeLayout>(R.id.ll_pay_fee)

        val tvTotal: TextView = view.findViewById(R.id.tv_account_total)
        val tvMoney: TextView = view.findViewById(R.id.tv_money)
        val tvSubmit: RadiusTextView = view.findViewById(R.id.rv_submit)
        val tvAccountTypeText = view.findViewById<TextView>(R.id.tv_platform)

        tvAccountType.text = "Epayment"
        llFee.visibility = View.GONE
        rlAccount.visibility = View.GONE
        tvAccountNum.text = ""
        // Shows the entered amount with thousands separators.
        tvMoney.text = StringUtils.dealMoneyThousand(binding.etMoney.text) // 转账金额

        val close: ImageView = view.findViewById(R.id.iv_close)
        close.setOnClickListener {
            this.popupWindow!!.dismiss()
        }

        // Starts as the entered amount and becomes the fee-inclusive total when the channel has a
        // fee.
        var money = binding.etMoney.text

        /*---------------手续费处理-------------------*/
        val findChannel = findPayChannel(channelKey)
        // When the channel cannot be found, the method shows a toast and returns before the
        // popup's submit button gets a listener.
        if (findChannel == null) {
            TopToast(requireActivity()).show("pay error!")
            return
        }
        val fee = findChannel.payFee

        // A zero fee keeps the fee row hidden, so the total shown equals the entered amount.
        if (fee == 0) {
            llFee.visibility = View.GONE

        } else {
            val exampleString = "Epayment Platform Fee:   "
            tvAccountTypeText.text = exampleString
            llFee.visibility = View.VISIBLE
            tvRequestWithDrawal.text = "\u20b1 " + StringUtils.dealMoneyThousand(money)
            // The fee is a rate per thousand: an amount of 1000 with a payFee of 15 gives
            // 1000*15/1000 = 15, and the total becomes 1015. Dividing by 1000 always ends in a
            // finite decimal, so no rounding mode is needed.
            val feeMoney = (BigDecimal(money).multiply(
                BigDecimal(fee.toString())).divide(
                BigDecimal("1000")
            )).toString()
            tvFee.text = "\u20b1 " + StringUtils.dealMoneyThousand(feeMoney)
            money = (BigDecimal(money).add(BigDecimal(feeMoney))).toString()
        }
        tvTotal.text = "\u20b1 " + StringUtils.dealMoneyThousand(money)

        tvSubmit.setOnClickListener {
            val pay = findPayChannel(channelKey)
            if (pay == null) {
                TopToast(requireActivity()).show("pay error!")
            } else {
                // The order is sent with the amount as typed, not the fee-inclusive total, and
                // with the channel's payType and payId.
                viewModel.createOnlineOrder(binding.etMoney.text, pay.payType, pay.payId.toString())
            }
        }

    }

    private fun refreshSubmitState() {
        // The submit button is enabled exactly when the last validation left no error.
        setSubmitEnabled(inputError.isEmpty())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup, listeners and observers are only registered when the channel exists.
        val findPayChannel = findPayChannel(channelKey)
        if (findPayChannel != null) {
            setupWithChannel(findPayChannel, binding.grMoney, binding.etMoney)
            bindListeners()
            observeViewModel()
        } else {
            // Without a channel, the card area and the submit button are hidden, so no deposit can
            // be started from this screen.
            TopToast(context).show("pay channel error!")
            binding.llCard.visibility = View.GONE
            binding.rvSubmit.visibility = View.GONE
        }


    }

}
