/*
 * Deposit screen for the "paynamics" pay channel. The user enters an amount or picks one from a
 * grid, sees a confirmation popup that adds any platform fee, and submits an online order, whose
 * returned payment URL is then opened. onViewCreated looks up the channel and wires
 * setupWithChannel, bindListeners and observeViewModel only when the channel is found. Amounts can
 * come from typing, CustomManager.noticeLive or CustomManager.gridLive, and every change goes
 * through the text watcher. The confirm popup is kept in popupWindow so that the order-success
 * observer can dismiss it before opening the URL.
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

/**
 * paynamics
 */
class DepositPaynamicsFragment : DepositBaseFragment(R.layout.fragment_deposit_paynamics) {

    /**
     * Key passed to findPayChannel at view creation, when the confirm popup is built, and again
     * when the popup's submit is clicked.
     */
    private val payChannelCode = "paynamics"
    private val binding by viewBinding(FragmentDepositEpaymentBinding::bind)
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getDepositViewModel() })
            .get(DepositViewModel::class.java)
    }
    /**
     * Set by showConfirmDialog and dismissed by the popup's close icon or by a successful order
     * result.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Observers are tied to viewLifecycleOwner, so this must run after the view exists;
     * onViewCreated calls it.
     */
    fun observeViewModel() {
        CustomManager.noticeLive.observe(viewLifecycleOwner, Observer { text ->
            binding.etMoney.etEdit.setText(text)
            syncCheckedState()
        })

        //点击选择数额
        CustomManager.gridLive.observe(viewLifecycleOwner, Observer { commonGridObj ->

            commonGridObj ?: return@Observer
            // An id of -1 clears the grid selection instead of selecting a cell, but its content
            // is still copied into the field below.
            if (commonGridObj.id.toInt() == -1) {
                clearChecked()
            } else {
                selectItem(binding.grMoney, commonGridObj.id.toInt())
            }

            // Thousands separators are stripped, so "1,000" becomes "1000", which the BigDecimal
            // parsing in showConfirmDialog accepts; the cursor is then moved to the end.
            val inputText = commonGridObj.content.toString().replace(",", "")
            binding.etMoney.etEdit.setText(inputText)
            binding.etMoney.etEdit.setSelection(inputText.length)
            syncCheckedState()
        })

        // LOADING shows the spinner; SUCCESS hides it and, when data is present, closes the popup
        // and opens payUrl; ERROR hides it and toasts errMsg or a fallback text.
        viewModel.getOnlineOrderResult().observe(viewLifecycleOwner, Observer {
            when (it.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    val data = it.data
                    if (data != null) {
                        //跳转url页面
                        popupWindow!!.dismiss()
                        UIUtils.openUrl(requireActivity(), data.payUrl)
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).show(it.errMsg.or("Unexpected error"))
                }

                Status.LOADING -> {
                    showLoading(true)
                }

                else -> {

                }
            }
        })
    }

    fun bindListeners() {
        // afterTextChanged also fires for the programmatic setText calls made by the observers
        // above, so they get the same syncing and validation.
        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                syncCheckedState()
                updateSubmitEnabled()
                // Change-time validation passes mode 0, while the submit click passes 1.
                validMoney(binding.etMoney.text, 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.rvSubmit.setOnClickListener {
            validMoney(binding.etMoney.text, 1)
            showConfirmDialog() //弹出确认页面
            // The button is re-enabled after the popup is shown, whatever the validation result
            // was.
            setSubmitEnabled(true)
        }
    }

    /**
     * The enabled flag and the button's fill colour are always changed together, with a distinct
     * colour for each state.
     */
    fun setSubmitEnabled(enable: Boolean) {
        if (enable) {
            binding.rvSubmit.isEnabled = true
            binding.rvSubmit.delegate.q(ColorUtils.getColor("#FF6533"))
        } else {
            binding.rvSubmit.isEnabled = false
            binding.rvSubmit.delegate.q(ColorUtils.getColor("#FF9F80"))
        }
    }

    fun showConfirmDialog() {
        val v = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_deposit_confirm, null)
        popupWindow = PopuWindowUtils.showPopupWindow(requireActivity() as AppCompatActivity, v, binding.etMoney)
        val tv_account_type = v.findViewById<TextView>(R.id.tv_account_type)
        val tv_account_num = v.findViewById<TextView>(R.id.tv_account_num)
        val tv_request_withdraw = v.findViewById<TextView>(R.id.tv_request_withdraw)
        val rl_account = v.findViewById<RelativeLayout>(R.id.rl_account)
        val tv_request_withdraw_fee = v.findViewById<TextView>(R.id.tv_request_withdraw_fee)
        val ll_pay_fee = v.findViewById<RelativeLayout>(R.id.ll_pay_fee)
        val tv_account_total = v.findViewById<TextView>(R.id.tv_account_total)
        val tv_money = v.findViewById<TextView>(R.id.tv_money)
        val rv_submit = v.findViewById<RadiusTextView>(R.id.rv_submit)
        val tv_platform = v.findViewById<TextView>(R.id.tv_platform)

        // The account row and the fee row start hidden; the fee row is shown again below only when
        // the channel has a fee.
        tv_account_type.text = "Paynamics"
        ll_pay_fee.visibility = View.GONE
        rl_account.visibility = View.GONE
        tv_account_num.text = ""
        tv_money.text = StringUtils.dealMoneyThousand(binding.etMoney.text) //付款金额

        v.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popupWindow!!.dismiss()
        }

        var money = binding.etMoney.text //订单总金额

        // If the channel is missing at this point, the popup is already on screen and is left
        // without totals or a submit handler.
        val payChannelData = findPayChannel(payChannelCode) ?: run {
            TopToast(requireActivity()).show("pay error!")
            return
        }


        if (payChannelData.payFee != 0) { //显示平台费用
            tv_platform.text = "Paynamics Platform Fee:   "
            ll_pay_fee.visibility = View.VISIBLE
            tv_request_withdraw.text = "\u20b1 ${StringUtils.dealMoneyThousand(money)}"

            // The fee is the amount times payFee divided by 1000. For example, 500 with payFee 25
            // gives 12.5, so the total is 512.5. Dividing by 1000 always gives an exact decimal,
            // so divide without a rounding mode does not throw here.
            val fee = BigDecimal(money).multiply(BigDecimal(payChannelData.payFee.toString()))
                .divide(BigDecimal("1000")).toString()
            tv_request_withdraw_fee.text = "\u20b1 ${StringUtils.dealMoneyThousand(fee)}"
            money = BigDecimal(money).add(BigDecimal(fee)).toString()
        } else {
            ll_pay_fee.visibility = View.GONE
        }
        tv_account_total.text = "\u20b1 ${StringUtils.dealMoneyThousand(money)}"

        // The order is created with the entered amount, not the fee-inclusive total shown. The
        // channel is looked up again at click time.
        rv_submit.setOnClickListener {
            val payChannel = findPayChannel(payChannelCode) ?: run {
                TopToast(requireActivity()).show("pay error!")
                return@setOnClickListener
            }
            viewModel.createOnlineOrder(
                binding.etMoney.text,
                payChannel.payType,
                payChannel.payId.toString()
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without channel data, the amount card and the submit button are hidden and no listeners
        // or observers are attached.
        val payChannelData = findPayChannel(payChannelCode)
        if (payChannelData != null) {
            setupWithChannel(payChannelData, binding.grMoney, binding.etMoney)
            bindListeners()
            observeViewModel()
        } else {
            TopToast(context).show("pay channel error!")
            binding.llCard.visibility = View.GONE
            binding.rvSubmit.visibility = View.GONE
        }
    }

    /**
     * Submit is enabled exactly when inputError is empty, so validation must have updated it
     * before this runs.
     */
    private fun updateSubmitEnabled() {
        setSubmitEnabled(inputError.isEmpty())
    }
}
