/*
 * Acts as the base for the withdrawal pages: it holds the balance and the min and max withdraw
 * limits and checks an entered amount against them. initEditText loads the limits from
 * CustomManager's cached balance info and labels the field. validateMoneyInput reads the balance
 * from balanceLiveData. It then either returns the range text as an error message or, when type is
 * 1, rewrites the field to the nearest allowed value and returns "".
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import android.view.View
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.base.BaseFragment
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import java.math.BigDecimal

open class WithDrawalBaseFragment(resId: Int) : BaseFragment(resId) {

    var balance = BigDecimal("0")
    var minAmount = BigDecimal("0")
    /**
     * These defaults apply until initEditText finds cached balance info.
     */
    var maxAmount = BigDecimal("3000000")

    var balanceInfo: BalanceInfoRsp? = null
    var editText: CustomCountEditText2? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun setupViews(){

    }

    fun getRangeText(): String {
        // For example, min 100 and max 50000 give "₱100~₱50000". BigDecimal keeps its scale, so
        // 100.00 prints as "100.00".
        return "₱" + minAmount + "~₱" + maxAmount
    }

    fun initEditText(editText2: CustomCountEditText2) {
        this.editText = editText2
        if (CustomManager.balanceInfo != null){
            minAmount = BigDecimal(CustomManager.balanceInfo!!.minWithdrawAmount)
            maxAmount = BigDecimal(CustomManager.balanceInfo!!.maxWithdrawAmount)
        }
        editText!!.getFieldNameView().text = "Enter Amount"
    }

    fun isAmountValid(): Boolean {
        // Compares the stored balance, not the entered amount, against the minimum and zero.
        return balance.compareTo(minAmount) >= 0 && balance.compareTo(
            BigDecimal("0")
        ) > 0
    }

     /**
      * type 1 corrects the field in place and flag 1 shows the error on it. An empty return means
      * the input passed or was corrected. The method requires balanceLiveData to hold a value, and
      * a null balance triggers a refresh and is rejected.
      */
     fun validateMoneyInput(type: Int = 0, inputMoney: String, etMoney: CustomCountEditText2,flag: Int): String {
         val balanceInfo =   CustomManager.balanceLiveData.value
         if (balanceInfo!!.balance == null) {
             CustomManager.refreshBalance()
             if (flag == 1){
                 etMoney.notifyError(getRangeText())
             }
             return getRangeText()
         }
         balance = BigDecimal(CustomManager.balanceLiveData.value!!.balance)

        if (inputMoney.isEmpty()) {
            if (type == 1){
                etMoney.etEdit.setText(minAmount.toString())
                return ""
            }
            if (flag == 1){
                etMoney.notifyError(getRangeText())
            }
            return getRangeText()
        }
        // With balance 1000, min 100 and max 500: 50 becomes 100, 600 becomes 500, and 2000 takes
        // the else branch and becomes 500. With balance 300, 400 becomes 300.
        if (balance.compareTo(BigDecimal(inputMoney)) >= 0) {
            if (BigDecimal(inputMoney).compareTo(minAmount) < 0){
                if (type == 1){
                    etMoney.etEdit.setText(minAmount.toString())
                    return ""
                }
                if (flag == 1){
                    etMoney.notifyError(getRangeText())
                }
                return getRangeText()

            }
            if (BigDecimal(inputMoney).compareTo(maxAmount) > 0) {
                if (type == 1){
                    etMoney.etEdit.setText(maxAmount.toString())
                    return ""
                }
                if (flag == 1){
                    etMoney.notifyError(getRangeText())
                }
                return getRangeText()
            }
        } else {
            // An input above the balance never passes. It is clamped to max if the balance
            // is above max, otherwise to the balance itself when the balance reaches the min.
            if (balance.compareTo(maxAmount) > 0) {
                if (type == 1){
                    etMoney.etEdit.setText(maxAmount.toString())
                    return ""
                }
                if (flag == 1){
                    etMoney.notifyError(getRangeText())
                }
                return getRangeText()
            } else {
                if (type == 1 && balance.compareTo(minAmount) >= 0){
                    etMoney.etEdit.setText(balance.toString())
                    return ""
                }
                if (flag == 1){
                    etMoney.notifyError(getRangeText())
                }
                return getRangeText()
            }
        }
        // Reached only when min ≤ input ≤ max and input ≤ balance.
        return ""
    }
}
