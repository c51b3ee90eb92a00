/*
 * Provides the amount handling shared by deposit forms: the limits, a grid of preset amounts and
 * the amount input, with the grid's ticks kept in step with the typed text. A subclass calls
 * setupWithChannel first, which stores the grid and input views, fills gridItems and creates the
 * adapter. syncCheckedState, selectItem and validMoney use the adapter or input with !!, so they
 * need that setup to have run. Grid taps post the chosen item to CustomManager.gridLive, and the
 * subclass writes the amount from there. Limits start at 100 and 50000 and are replaced by a
 * PayChannelData when one is given.
 */
package com.tortador.c66app.main.deposit.view

import android.view.View
import android.view.ViewGroup
import com.hl.ui.widget.MyGrideView
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.common.adapter.MyGridCommonAdapter
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.PayChannelData
import com.tortador.sdklib.net.response.CommonGridObj
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.StringUtils
import java.math.BigDecimal

open class DepositBaseFragment(resId: Int) : BaseFragment(resId) {

    /**
     * The adapter holds this same list. Ticks are changed on its items in place, and the adapter
     * is then notified.
     */
    var gridItems = mutableListOf<CommonGridObj>()
    var countEditText: CustomCountEditText2? = null
    var gridView: MyGrideView? = null
    var adapter: MyGridCommonAdapter? = null
    /**
     * The range text shown as the field label and hint. validMoney passes it to notifyError with
     * !!, so updateHintText must have run first.
     */
    var hintText: String? = null
    var minAmount: BigDecimal = BigDecimal("100")
    var maxAmount: BigDecimal = BigDecimal("50000")


    /**
     * Returns the last entry in payKind.payChannelDataList whose channelCode equals channel, or
     * null. When CustomManager.payKind is null it asks CustomManager to refresh the pay ways and
     * returns null.
     */
    fun findPayChannel(channel: String): PayChannelData? {
        val payKind = CustomManager.payKind
        var selMoneyDate: PayChannelData? = null
        payKind?.let {
            if (payKind.payChannelDataList != null) {
                for (moneyDate in payKind.payChannelDataList) {
                    if (channel == moneyDate.channelCode) {
                        selMoneyDate = moneyDate
                    }
                }
            }
        } ?: run {
            CustomManager.refreshPayWay()
        }
        return selMoneyDate
    }

    /**
     * Six plain amounts whose ids 0 to 5 equal their positions, so selectItem can use the id as an
     * index. It needs countEditText to be set, because the hint is written at the end.
     */
    fun initDefaultAmounts() {
        gridItems.clear()
        gridItems.add(CommonGridObj("0", "100", false))
        gridItems.add(CommonGridObj("1", "500", false))
        gridItems.add(CommonGridObj("2", "1000", false))
        gridItems.add(CommonGridObj("3", "5000", false))
        gridItems.add(CommonGridObj("4", "10000", false))
        gridItems.add(CommonGridObj("5", "30000", false))

        hintText =
            "Enter Amount:${minAmount}-${StringUtils.dealMoneyThousand(maxAmount.toString(), 0, 0)}"
        countEditText!!.fieldNameView.text = hintText
        countEditText!!.etEdit.hint = hintText
    }

    fun updateHintText() {
        hintText =
            "Enter Amount:${minAmount}-${StringUtils.dealMoneyThousand(maxAmount.toString(), 0, 0)}"
        countEditText!!.fieldNameView.text = hintText
        countEditText!!.etEdit.hint = hintText
    }

    fun setupWithChannel(
        selMoneyDate: PayChannelData?,
        myGrideView: MyGrideView,
        etMoney: CustomCountEditText2,
    ) {
        gridView = myGrideView
        countEditText = etMoney

        // A channel's limits replace the defaults. Its amountList entries are added with their
        // index as the id, and an empty or missing list falls back to the defaults.
        selMoneyDate?.let {
            minAmount = BigDecimal(selMoneyDate.minAmount.toString())
            maxAmount = BigDecimal(selMoneyDate.maxAmount)

            if (selMoneyDate.amountList != null && selMoneyDate.amountList.size > 0) {
                val moneyList: List<String> = selMoneyDate.amountList
                for ((index, money) in moneyList.withIndex()) {
                    gridItems.add(CommonGridObj(index.toString(), money, false))
                }
            } else {
                initDefaultAmounts()
            }
        } ?: run {
            initDefaultAmounts()
        }
        updateHintText()
        adapter = MyGridCommonAdapter(
            requireContext(), gridItems,
            object : MyGridCommonAdapter.ItemClickCallBack {
                // Clears every tick, ticks the tapped item, repaints and posts the item to
                // gridLive. postValue delivers the item on the main thread after this handler
                // returns.
                override fun onItemClick(position: Int, type: Int) {
                    clearChecked()
                    gridItems[position].isChecked = true
                    adapter!!.notifyDataSetChanged()
                    CustomManager.gridLive
                        .postValue(gridItems[position])
                }
            })
        gridView!!.adapter = adapter
    }

    /**
     * The content here carries commas, such as "1,000". syncCheckedState and the gridLive observer
     * strip commas before comparing or writing. This path neither clears gridItems nor sets
     * gridView or countEditText.
     */
    fun setupGrid(myGrideView: MyGrideView, onItemSelct: MyGridCommonAdapter.ItemClickCallBack) {
        gridItems.add(CommonGridObj("0", "100", false))
        gridItems.add(CommonGridObj("1", "500", false))
        gridItems.add(CommonGridObj("2", "1,000", false))
        gridItems.add(CommonGridObj("3", "5,000", false))
        gridItems.add(CommonGridObj("4", "10,000", false))
        gridItems.add(CommonGridObj("5", "30,000", false))
        adapter = MyGridCommonAdapter(
            requireContext(), gridItems,
            object : MyGridCommonAdapter.ItemClickCallBack {
                override fun onItemClick(position: Int, type: Int) {
                    clearChecked()
                    gridItems[position].isChecked = true
                    adapter!!.notifyDataSetChanged()
                    CustomManager.gridLive
                        .postValue(gridItems[position])
                }
            })
        myGrideView.adapter = adapter
    }

    /**
     * The clear icon's parent must give margin layout params, or the cast throws. The margin is given
     * in dp and converted to pixels.
     */
    fun applyClearIconMargin(ivClear: View, padding: Float) {
        val clearLayoutParams = ivClear.layoutParams as ViewGroup.MarginLayoutParams
        clearLayoutParams.rightMargin = Dip2PixleUtil.dp2px(requireContext(), padding)
        ivClear.layoutParams = clearLayoutParams
    }

    /**
     * Empty text or a missing input field leaves the amount unchanged.
     */
    fun fillMoney(money: String) {
        if (money.length == 0 || countEditText == null) return
        countEditText!!.etEdit.setText(money)
        syncCheckedState()
    }

    /**
     * A position past the end only clears the ticks: with 6 items, position 6 ticks nothing.
     */
    fun selectItem(myGrideView: MyGrideView, position: Int) {
        clearChecked()
        if (gridItems.size - 1 >= position) {
            gridItems[position].isChecked = true
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * An item is ticked when the input text equals its content with commas removed, so typing 1000
     * ticks "1,000". Ticks are recomputed for every item on each call.
     */
    fun syncCheckedState() {
        val etMoney = countEditText ?: return
        val inputText = etMoney.text
        for (item in gridItems) {
            val selected = inputText == item.content.replace(",", "")
            item.isChecked = selected
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * "invalid value" for an empty amount and empty otherwise. It is also empty when no input has
     * been attached yet.
     */
    val inputError: String get() {
        val etMoney = countEditText ?: return ""
        return if (StringUtils.isEmpty(etMoney.etEdit.text)) {
            "invalid value"
        } else {
            ""
        }
    }

    // With flag == 1 an out-of-range amount is replaced by the nearest limit
    fun validMoney(inputMoney: String = countEditText!!.text, flag: Int): String {
        // Returns "formal error" only for an empty amount. An out-of-range amount is reported
        // through notifyError with the range hint and still returns an empty string. With limits
        // 100 to 50000 and flag 1, "50" becomes "100". The setText fires the field's text
        // watchers, which can call validMoney again. Non-numeric text makes the BigDecimal
        // constructor throw.
        val etMoney = countEditText ?: return ""
        if (inputMoney.isEmpty()) {
            clearChecked()
            return "formal error"
        }
        if (BigDecimal(inputMoney) < minAmount) {
            if (flag == 1) {
                etMoney.etEdit.setText(minAmount.toString())
            }

            syncCheckedState()

            etMoney.notifyError(hintText!!)
            return ""
        }

        if (BigDecimal(inputMoney) > maxAmount) {
            if (flag == 1) {
                etMoney.etEdit.setText(maxAmount.toString())
            }

            syncCheckedState()
            etMoney.notifyError(hintText!!)
            return ""
        }
        syncCheckedState()
        etMoney.notifyError("")
        return ""
    }

    /**
     * The safe-call on adapter lets this run before setupWithChannel has created the adapter.
     * syncCheckedState uses !! instead.
     */
    fun clearChecked() {
        for (item in gridItems) {
            item.isChecked = false
        }
        adapter?.notifyDataSetChanged()
    }

    fun getInputText(): String {
        return countEditText!!.text
    }
}
