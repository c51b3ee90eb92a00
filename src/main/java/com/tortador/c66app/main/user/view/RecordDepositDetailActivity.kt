/*
 * Shows the detail screen for one account record that arrives in the launching Intent as a
 * serialized DepositRecordBean under the key "record". onCreate reads that record, attaches
 * observers to the DepositViewModel, then requests the full detail by businessId and billType.
 * When the detail LiveData reports success, the RecordDetailRsp is stored and bindMoneyAmount then
 * bindRecord fill the header amount and the one section matching billType. A deposit with status 2
 * shows a cancel row that opens a confirmation popup, and a successful cancel closes the screen
 * and posts a reset DateFilterModel to CustomManager.dateFilterLive.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.view.radius.RadiusTextView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityRecordDepositDetailBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.DateFilterModel
import com.tortador.sdklib.net.response.DepositRecordBean
import com.tortador.sdklib.net.response.RecordDetailRsp
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.or
import java.math.BigDecimal

class RecordDepositDetailActivity : BaseActivity() {

    // 0 deposit, 1 withdrawal, 2 promotion, 3 game win-loss
    private var billType: Int = 0
    /**
     * Copied from the detail in bindRecord and again in bindDepositWithdrawal; only the when in
     * bindDepositWithdrawal reads it.
     */
    private var status: Int = 0
    /**
     * Set once in onCreate; it supplies the businessId for loading and cancelling and the amount
     * string shown in the header, promotion and game sections.
     */
    private var depositRecord: DepositRecordBean? = null
    /**
     * Stays null until the detail request succeeds with data; bindRecord returns early on null,
     * while the other binders dereference it with !! and rely on being called only after it is
     * set.
     */
    private var recordDetail: RecordDetailRsp? = null
    private val greenColor = "#03CA02"
    private val redColor = "#E40011"
    /**
     * Inflated on first access, which happens in onCreate before setContentView, so the title bar
     * listener can be attached to the not yet attached view tree.
     */
    private val binding: ActivityRecordDepositDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRecordDepositDetailBinding.inflate(layoutInflater)
    }
    /**
     * ViewModelProvider calls the factory only when this activity's ViewModelStore holds no
     * DepositViewModel yet, so the same instance and its LiveData outlive configuration changes.
     */
    private val viewModel: DepositViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory<DepositViewModel> { Injection.getDepositViewModel() })[DepositViewModel::class.java]
    }

    /**
     * Inflates the confirmation layout without a parent and shows it anchored to the title bar;
     * the close icon and the cancel button only dismiss, and only submit triggers a request.
     */
    private fun showCancelDialog() {
        val layoutHelpView =
            LayoutInflater.from(this).inflate(R.layout.dialog_cancel_confirm, null)
        val popupWindow = PopuWindowUtils.show(
            this, layoutHelpView, binding.titleBar
        )
        layoutHelpView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { popupWindow.dismiss() }
        layoutHelpView.findViewById<RadiusTextView>(R.id.rv_cancel).setOnClickListener { popupWindow.dismiss() }
        // Submitting closes the popup. The screen closes only when cancelResult reports
        // SUCCESS with data.
        layoutHelpView.findViewById<RadiusTextView>(R.id.rv_submit).setOnClickListener {
            popupWindow.dismiss()
            // depositRecord is assigned in onCreate before the cancel row listener that leads here
            // is registered.
            viewModel.cancelDeposit(depositRecord!!.businessId)
        }
    }

    /**
     * Chooses color and sign by billType; tvMoney always shows depositRecord.amount, while
     * tvMoneyInfo uses preAmount for deposits and the detail amount for withdrawals and is left
     * unchanged for other types.
     */
    private fun bindMoneyAmount() {
        val moneyColor: Int
        when (billType) {
            0 -> {
                moneyColor = ColorUtils.getColor(greenColor)
                binding.tvMoneyType.text = "+"
                binding.tvMoneyInfo.text =
                    StringUtils.dealMoneyThousand(recordDetail!!.preAmount) + "₱"
            }

            1 -> {
                moneyColor = ColorUtils.getColor(redColor)
                binding.tvMoneyInfo.text =
                    StringUtils.dealMoneyThousand(recordDetail!!.amount) + "₱"
            }

            2 -> {
                moneyColor = ColorUtils.getColor(greenColor)
                binding.tvMoneyType.text = "+"
            }

            3 -> {
                // The sign comes from a "-" in the text: "-120.50" is drawn red with no plus,
                // "120.50" green with "+". The game icon in bindGameResult is chosen separately
                // from recordDetail.amount.
                if (depositRecord!!.amount.contains("-")) {
                    moneyColor = ColorUtils.getColor(redColor)
                } else {
                    binding.tvMoneyType.text = "+"
                    moneyColor = ColorUtils.getColor(greenColor)
                }
            }

            else -> {
                // A color int of 0 is fully transparent, so an unknown bill type renders the
                // amount texts invisible.
                moneyColor = 0
            }
        }
        // Sign, unit and amount always share one color so the header reads as a single figure.
        binding.tvMoneyType.setTextColor(moneyColor)
        binding.tvUnit.setTextColor(moneyColor)
        binding.tvMoney.setTextColor(moneyColor)
        binding.tvMoney.text =
            StringUtils.dealMoneyThousand(depositRecord!!.amount)
    }

    /**
     * Hides all four sections before showing one, so a bill type outside 0 to 3 leaves every
     * section hidden.
     */
    private fun bindRecord() {
        val detail = recordDetail ?: return

        binding.tvUnit.visibility = View.VISIBLE
        status = detail.status
        hideAllSections()

        when (billType) {
            0, 1 -> bindDepositWithdrawal()

            2 -> bindPromotion()

            3 -> bindGameResult()
        }
    }

    private fun hideAllSections() {
        binding.rvDepositWithdrawal.visibility = View.GONE
        binding.rvPromo.visibility = View.GONE
        binding.rvGame.visibility = View.GONE
        binding.rvCancel.visibility = View.GONE
    }

    private fun bindDepositWithdrawal() {
        binding.rvCancel.visibility = View.GONE
        binding.rvDepositWithdrawal.visibility = View.VISIBLE

        if (billType == 0) {
            binding.titleBar.B("Deposit Details")
            binding.tvDealType.text = "Deposit Amount"
            binding.accountType.text = "Deposit Amount"
        } else {
            binding.titleBar.B("Withdraw Details")
            binding.tvDealType.text = "Withdraw Amount"
            binding.accountType.text = "Withdraw Amount"
        }

        binding.tvTypeValue.text = recordDetail!!.businessType
        binding.tvChargeFee.text =
            StringUtils.dealMoneyThousand(recordDetail!!.charged) + " ₱"
        binding.tvNumberValue.text = recordDetail!!.businessId

        binding.tvTimeValue.text = recordDetail!!.time
        status = recordDetail!!.status
        binding.rvCancel.visibility = View.GONE

        // 3 waiting, 0 completed, 2 pending (a deposit can still be cancelled), 1 failed
        when (status) {
            3 -> {
                binding.tvProgressValue.text = "waiting"
                if (billType == 0) {
                    ImgLoadUtil.loadResource(
                        this,
                        binding.ivIcon,
                        R.mipmap.icon_record_deposit_wait
                    )
                } else {
                    ImgLoadUtil.loadResource(
                        this,
                        binding.ivIcon,
                        R.mipmap.icon_record_withdraw_wait
                    )
                }
            }

            0 -> {
                // Completed and failed records relabel the amount row as a total.
                binding.accountType.text = "Total Amount"
                binding.tvProgressValue.text = "Completed"
                ImgLoadUtil.loadResource(
                    this,
                    binding.ivIcon,
                    if (billType == 0) {
                        R.mipmap.icon_record_deposit_success
                    } else {
                        R.mipmap.icon_record_withdraw_success
                    }
                )
            }

            2 -> {
                if (billType == 0) {
                    // This is the only place the cancel row becomes visible; its click listener,
                    // set in onCreate, opens showCancelDialog. A pending deposit keeps its earlier
                    // progress text and icon.
                    binding.rvCancel.visibility = View.VISIBLE
                } else {
                    // A pending withdrawal gets text only; no icon is loaded for it.
                    binding.tvProgressValue.text = "pending"
                }
            }

            1 -> {
                binding.accountType.text = "Total Amount"
                binding.tvProgressValue.text = "Fail"
                ImgLoadUtil.loadResource(
                    this,
                    binding.ivIcon,
                    if (billType == 0) {
                        R.mipmap.icon_record_deposit_error
                    } else {
                        R.mipmap.icon_record_withdraw_fail
                    }
                )
            }
        }
    }

    /**
     * Shows the promotion section with its icon and title; the received amount is taken from the
     * passed record, while type and time come from the fetched detail.
     */
    private fun bindPromotion() {
        ImgLoadUtil.loadResource(
            this,
            binding.ivIcon,
            R.mipmap.icom_record_promo
        )
        binding.rvPromo.visibility = View.VISIBLE
        binding.titleBar.B("Promotion Details")
        binding.accountType.text = "Received Amount"
        binding.tvPromoTypeValue.text = recordDetail!!.businessType
        binding.tvPromoInfo.text =
            StringUtils.dealMoneyThousand(depositRecord!!.amount) + "₱ "
        binding.tvPromoTime.text = recordDetail!!.time
    }

    private fun bindGameResult() {
        val winLossImg = recordDetail!!.amount
        ImgLoadUtil.loadResource(
            this,
            binding.ivIcon,
            if (BigDecimal(winLossImg)
                    .compareTo(BigDecimal("0")) >= 0
            ) R.mipmap.icon_game_win else R.mipmap.icon_game_lose
        )
        binding.rvGame.visibility = View.VISIBLE
        binding.titleBar.B("Game Win-loss Details")
        binding.accountType.text = "Win-loss Amount"
        binding.tvGameTypeValue.text = recordDetail!!.businessType
        binding.tvGameInfo.text =
            StringUtils.dealMoneyThousand(depositRecord!!.amount) + " ₱"
        binding.tvGameTime.text = recordDetail!!.time
    }

    private fun observeViewModel() {
        // On success with null data only the loading indicator is hidden and the screen stays
        // open.
        viewModel.getCancelResult().observe(this) { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    result.data?.let {
                        TopToast(this).showSuccess("cancel success")
                        // finish only schedules closing, so the post below still runs.
                        finish()
                        // postValue may be called from any thread and delivers on the main thread
                        // to whatever observes this shared LiveData.
                        CustomManager.dateFilterLive.postValue(
                            DateFilterModel(
                                0,
                                0,
                                "",
                                "",
                                false
                            )
                        )
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(
                        or(
                            result.errMsg,
                            "Unexpected error"
                        )
                    )
                }

                else -> Unit
            }
        }
        // recordDetail must be assigned before the two binders run because both dereference it;
        // bindRecord runs second so its section visibility and titles are the final state.
        viewModel.getRecordDetailResult().observe(this) { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    result.data?.let {
                        recordDetail = it
                        bindMoneyAmount()
                        bindRecord()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(
                        or(
                            result.errMsg,
                            "Unexpected error"
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title bar's left view acts as back and simply closes the screen.
        binding.titleBar.leftView.setOnClickListener { finish() }
        setContentView(binding.root)

        // The cast targets a non-null type, so a missing or differently typed extra throws here
        // before any view is bound.
        depositRecord =
            intent.getSerializableExtra("record") as DepositRecordBean
        billType = depositRecord!!.billType

        binding.rvCancel.setOnClickListener {
            showCancelDialog()
        }
        // Observers are attached before the request, so its LOADING and then SUCCESS or ERROR
        // states reach the loading indicator and the binders.
        observeViewModel()
        viewModel.loadRecordDetail(
            depositRecord!!.businessId,
            depositRecord!!.billType
        )
    }
}
