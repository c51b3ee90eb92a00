/*
 * Shows one game bet record received in the intent under the key "record". onCreate reads the
 * record, and showRecord fills the title, the fields and the colours. The sign and colour follow
 * from winOrLose: a positive amount turns green with a "+" added, while empty, zero or negative
 * amounts turn red.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.text.TextUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityGameRecordDetailBinding
import com.tortador.sdklib.net.response.RecordGameBean
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.StringUtils
import java.math.BigDecimal

class GameRecordDetailActivity : BaseActivity() {

    /**
     * Set in onCreate from the intent extra before showRecord runs; showRecord skips everything
     * while it is null.
     */
    private var record: RecordGameBean? = null
    /**
     * Holds the colour chosen for the current record; showRecord applies it to the unit, sign,
     * amount and win views.
     */
    var colorHex = ""
    private val positiveColor = "#03CA02"
    private val negativeColor = "#E40011"


    private val viewBinding: ActivityGameRecordDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGameRecordDetailBinding.inflate(layoutInflater)
    }

    fun showRecord() {

        viewBinding.titleBar.setTitle("Game Record Details")

        record?.run {
            // A local var that shadows the record's field so it can be reformatted and prefixed.
            // The win test runs on the raw value before that. For example, "0" is not greater than
            // zero, so it counts as a loss.
            var winOrLose = winOrLose
            val isWin: Boolean = if (winOrLose.isNullOrEmpty()) {
                false
            } else {
                winOrLose.toBigDecimal() > BigDecimal("0")
            }
            if (!TextUtils.isEmpty(winOrLose)) {
                winOrLose = StringUtils.dealMoneyThousand(winOrLose)
            }

            if (isWin) {
                viewBinding.tvMoneyType.text = "+"
                colorHex = positiveColor
                // Only wins get an explicit "+" in the amount text; losses keep whatever sign the
                // value already carries.
                winOrLose = "+$winOrLose"
            } else {
                viewBinding.tvMoneyType.text = "-"
                colorHex = negativeColor
            }


            viewBinding.apply {
                tvUnit.setTextColor(ColorUtils.getColor(colorHex))
                tvMoney.text = winOrLose
                tvMoneyType.setTextColor(ColorUtils.getColor(colorHex))
                tvMoney.setTextColor(ColorUtils.getColor(colorHex))
                tvPlatformValue.text = platform
                tvGameTypeValue.text = gameType
                tvGameNameValue.text = gameName
                tvBetTimeValue.text = betTime
                tvBetAmountValue.text = StringUtils.dealMoneyThousand(betAmount) + getString(R.string.money_type_logo)
                tvPayoutTimeValue.text = payoutTime
                tvWinValue.text = winOrLose + getString(R.string.money_type_logo)
                tvWinValue.setTextColor(ColorUtils.getColor((colorHex)))

                // Any status other than "0" or "1", null included, reads as Canceled.
                val statusDesc = when (status) {
                    "0" -> "Uncompleted"
                    "1" -> "Completed"
                    else -> "Canceled"
                }
                tvStatusValue.text = statusDesc
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This works before setContentView because accessing viewBinding here inflates the layout
        // first.
        viewBinding.titleBar.leftView.setOnClickListener {
            finish()
        }
        setContentView(viewBinding.root)


        record = intent.getSerializableExtra("record") as RecordGameBean
        showRecord()

    }
}
