/*
 * Builds the deposit page for either online payment or store payment from a JSON list of pay types
 * passed in the arguments, and lets the user pick a pay type, enter an amount and confirm an
 * online order. onCreate reads the arguments and fills the icon table; onViewCreated then parses
 * the JSON, fills the pay-type grid, selects its first entry and subscribes to LiveData. Picking a
 * type switches between three panels: the branch view, a nested DepositBankFragment, or the amount
 * form for a regular channel. Submitting opens a confirmation popup that adds any fee, and its
 * button creates the order; a successful order opens the returned payment URL.
 */
package com.tortador.c66app.main.deposit.view

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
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
import com.tortador.c66app.databinding.FragmentOnlinePaymentBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.adapter.Deposit2TypeAdapter
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.deposit.viewmodel.IConInfo
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.DepositNewWayRsp
import com.tortador.sdklib.net.bgresponse.PayChannelData
import com.tortador.sdklib.net.response.CommonGridObj
import com.newplatform.sdklib.util.GsonUtil
import java.math.BigDecimal
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.or

class OnlinePaymentFragment :
    DepositBaseFragment(R.layout.fragment_online_payment) {

    // view kit
    private val binding by viewBinding(FragmentOnlinePaymentBinding::bind)
    /**
     * Models behind the pay-type grid, passed to Deposit2TypeAdapter; isCheck flags are changed on
     * these objects and the adapter is then notified.
     */
    var payTypeModels: MutableList<CtModel> = ArrayList()

    // view model
    private val viewModel: DepositViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getDepositViewModel() })
            .get(DepositViewModel::class.java)
    }

    //view helper
    var payWayRsp: DepositNewWayRsp? = null
    /**
     * Created at most once, the first time the bank entry is picked, and reused on later picks.
     */
    var bankFragment: DepositBankFragment? = null
    /**
     * Set by showConfirmDialog; the order-success observer dismisses it with !!, so a success must
     * follow a confirmation popup.
     */
    var confirmPopup: PopupWindow? = null
    var payTypeAdapter: Deposit2TypeAdapter? = null

    // arguments
    private var depositOnlineType: String? = null
    /**
     * depositOnlineType equal to "online" selects pay kind 1 and any other non-empty value selects
     * kind 2; payDatas holds the JSON read as DepositNewWayRsp.
     */
    private var payDatas: String? = null

    // data info
    private var selectedPayType: String? = null
    /**
     * selectedPayType and selectedPayChannel are set only when a regular channel is picked; the
     * confirmation popup and its submit button read them.
     */
    private var selectedPayChannel: PayChannelData? = null
    /**
     * Name of the store entry that is inserted at position 0 for pay kind 2; it serves both as the
     * CtModel name and as the payChannelMap key.
     */
    private val bingoChannelName: String = "jalreZaStorName"
    /**
     * Name of the bank entry appended for pay kind 1; selectPayType compares each model's des
     * against it to open the bank fragment.
     */
    private val visaChannelName: String = "VISA_BANK_NAME"
    /**
     * Maps a pay type name to the first channel of that type; a later pay type with the same name
     * replaces the earlier channel.
     */
    private var payChannelMap: MutableMap<String, PayChannelData> = mutableMapOf()
    /**
     * Maps a pay type name to its icon pair and is filled by initIconInfos; lookups match names
     * exactly, including case.
     */
    private var iconInfoMap: MutableMap<String, IConInfo> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            depositOnlineType = it.getString(DEPOSIT_ONLINE_TYPE)
            payDatas = it.getString(DEPOSIT_PAY_DATAS)
        }
        // Filled here so the icons are present before onViewCreated builds the grid.
        initIconInfos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the view and the arguments that onCreate stored, so it runs here rather than in
        // onCreate.
        initPayTypes()
        observeViewModel()
    }

    /**
     * Marks position as the only checked entry and shows the matching panel. Position 0 of a
     * non-online list is the store entry and shows the branch details. An entry named
     * visaChannelName replaces the form with the nested bank fragment. Any other entry shows the
     * amount grid and the submit button for its channel.
     */
    fun selectPayType(position: Int) {
        clearPayTypeSelection()
        payTypeModels[position].isCheck = true
        payTypeAdapter!!.notifyDataSetChanged()

        // Each pick starts with the online form shown and the bank container hidden; the bank case
        // reverses this below.
        binding.llBankFragment.visibility = View.GONE
        binding.llOnlie.visibility = View.VISIBLE
        // For pay kind 2 setupPayTypes puts the store entry at index 0, so the index alone
        // identifies it; for "online", index 0 is a regular channel.
        if (position == 0 && depositOnlineType != "online") {
            // the first entry of the store tab shows the user's branch
            binding.llCard.visibility = View.GONE
            binding.rvSubmit.visibility = View.GONE
            binding.llStore.visibility = View.VISIBLE
            initStoreView()
        } else if (payTypeModels[position].des == visaChannelName) {
            binding.llBankFragment.visibility = View.VISIBLE
            binding.llOnlie.visibility = View.GONE
            if (bankFragment == null) {
                bankFragment = DepositBankFragment()
                // Added as a child fragment into ll_bank_fragment, so it lives inside this
                // fragment's lifecycle.
                childFragmentManager.beginTransaction()
                    .replace(R.id.ll_bank_fragment, bankFragment!!).commit()
            }
        } else {
            binding.llCard.visibility = View.VISIBLE
            binding.rvSubmit.visibility = View.VISIBLE
            binding.llStore.visibility = View.GONE
            var model = payTypeModels[position]
            // The channel is looked up under the model's des, the same name setupPayTypes used as
            // the key.
            val payChannel: PayChannelData? = payChannelMap.getValue(model.des)
            if (payChannel != null) {
                // Remembered for the confirmation popup, which shows this name and computes the
                // fee from this channel.
                selectedPayType = model.des
                selectedPayChannel = payChannel
                setupWithChannel(payChannel, binding.grMoney, binding.etMoney);
            } else {
                TopToast(context).showError("pay channel error!")
                binding.llCard.visibility = View.GONE
                binding.rvSubmit.visibility = View.GONE
            }
        }
    }

    /**
     * The !! needs setupPayTypes to have created the adapter first.
     */
    fun clearPayTypeSelection() {
        for (payTypeModel in payTypeModels) {
            payTypeModel.isCheck = false
        }
        payTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Rebuilds the grid for one pay kind. Pay types whose payKind matches are added in response
     * order, each mapped to its first channel. A placeholder entry with an empty channel is then
     * added: the store entry at the front for kind 2, or the bank entry at the end otherwise.
     * Finally the method attaches the adapter and click listener, selects entry 0 and watches the
     * amount field.
     */
    fun setupPayTypes(payKind: Int) {
        payTypeModels.clear()
        // With no pay types the method returns before creating the adapter, so the grid stays
        // empty and no entry is selected.
        if (payWayRsp!!.payTypes == null || payWayRsp!!.payTypes.size <= 0) {
            return
        }
        val payTypes = payWayRsp!!.payTypes
        for (index in 0..payTypes.size - 1) {
            val payType = payTypes[index]
            // Example: for kind 1 with types [A(kind 1), B(kind 2), C(kind 1)], the grid gets A, C
            // and then the bank entry.
            if (payType.payKind == payKind) {
                // Only the first channel of each type is stored; any further channels are not used
                // here.
                payChannelMap.put(payType.payTypeName, payType.channels[0])
                // A model starts checked only when it is index 0 of the whole response list, not
                // of the filtered list; selectPayType(0) below resets all flags anyway.
                payTypeModels.add(
                    CtModel(
                        payType.payType,
                        payType.payTypeName,
                        getIconInfo(payType.payTypeName).selectedIcon,
                        getIconInfo(payType.payTypeName).unSelectedIcon,
                        index == 0
                    )
                )
            }
        }
        // The placeholder channels hold empty data and exist so every grid entry has a map entry;
        // the store and bank panels do not read them.
        if (payKind == 2) {
            payChannelMap.put(
                bingoChannelName,
                PayChannelData(
                    ArrayList(),
                    "",
                    0,
                    0,
                    0,
                    0,
                    "0",
                    0
                )
            )
            // Inserted at index 0 and checked, which is what makes position 0 the store entry in
            // selectPayType.
            payTypeModels.add(
                0,
                CtModel(
                    0,
                    bingoChannelName,
                    com.tortador.c66app.R.mipmap.icon_deposit_bingo_a,
                    com.tortador.c66app.R.mipmap.icon_deposit_bingo,
                    true
                )
            )
        } else {
            payChannelMap.put(
                visaChannelName,
                PayChannelData(
                    ArrayList(),
                    "",
                    0,
                    0,
                    0,
                    0,
                    "0",
                    0
                )
            )
            // Appended unchecked after the kind 1 types.
            payTypeModels.add(
                CtModel(
                    0,
                    visaChannelName,
                    com.tortador.c66app.R.mipmap.icon_deposit_visa_a,
                    com.tortador.c66app.R.mipmap.icon_deposit_visa,
                    false
                )
            )
        }
        payTypeAdapter = Deposit2TypeAdapter(requireContext(), payTypeModels)
        binding.grPayType.adapter = payTypeAdapter
        binding.grPayType.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectPayType(position)
            }
        })
        // Selecting entry 0 right away shows a panel before any tap: the store view for kind 2, or
        // whatever entry comes first for kind 1.
        selectPayType(0)

        // edit text
        binding.etMoney.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit re-syncs the amount grid, then recomputes the submit state, both based on
            // validMoney with 0.
            override fun afterTextChanged(s: Editable?) {
                syncCheckedState()
                updateSubmitState()
                validMoney(binding.etMoney.text, 0)
            }
        });
    }

    /**
     * Names that are missing from iconInfoMap fall back to IConInfo(0, 0) through the exception
     * caught from getValue.
     */
    fun getIconInfo(name: String): IConInfo {
        try {
            return iconInfoMap.getValue(name)
        } catch (e: Exception) {
            return IConInfo(0, 0);
        }
    }

    /**
     * Connects three sources: two shared CustomManager LiveData streams that push amounts into the
     * field, and the order result from the view model. All three are bound to viewLifecycleOwner,
     * so they stop when the view is destroyed.
     */
    fun observeViewModel() {
        val dataManager = CustomManager
        dataManager.noticeLive.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String) {
                binding.etMoney.etEdit.setText(s)
                syncCheckedState()
            }
        })
        dataManager.gridLive.observe(viewLifecycleOwner, object : Observer<CommonGridObj?> {
            override fun onChanged(bean: CommonGridObj?) {
                if (bean == null) return
                // An id of -1 clears every checked amount; any other id selects that position in
                // grMoney.
                if (bean.id.toInt() == -1) {
                    clearChecked()
                } else {
                    selectItem(binding.grMoney, bean.id.toInt())
                }
                // Commas are stripped before the text is set, so "5,000" becomes "5000", and the
                // cursor is moved to the end of the new text.
                val tmpValue = bean.content.toString().replace(",", "")
                binding.etMoney.etEdit.setText(tmpValue)
                binding.etMoney.etEdit.setSelection(tmpValue.length)
                syncCheckedState()
            }
        })
        viewModel.getOnlineOrderResult().observe(viewLifecycleOwner) { responseData ->
            when (responseData.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // On success with data, the confirmation popup is closed and the returned
                    // payUrl is opened; a success without data only hides the loading indicator.
                    responseData.data?.let { data ->
                        confirmPopup!!.dismiss()
                        UIUtils.openUrl(requireActivity(), data.payUrl)
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    val message =
                        responseData.errMsg.or("Unexpected error")
                    TopToast(requireActivity()).showError(message)
                }

                else -> {}
            }
        }
    }

    /**
     * Keys must match the payTypeName values in the JSON exactly for getIconInfo to find them.
     */
    fun initIconInfos(){
        iconInfoMap.put("7-11", IConInfo(R.mipmap.icon_deposit_7_11, R.mipmap.icon_deposit_7_11_a))
        iconInfoMap.put("BancNet", IConInfo(R.mipmap.icon_deposit_bancnet, R.mipmap.icon_deposit_bancnet_a))
        iconInfoMap.put("BDO", IConInfo(R.mipmap.icon_deposit_bdo, R.mipmap.icon_deposit_bdo_a))
        iconInfoMap.put("Bingo", IConInfo(R.mipmap.icon_deposit_bingo, R.mipmap.icon_deposit_bingo_a))
        iconInfoMap.put("BPI Debit", IConInfo(R.mipmap.icon_deposit_bpi_debit, R.mipmap.icon_deposit_bpi_debit_a))
        iconInfoMap.put("Cebuana", IConInfo(R.mipmap.icon_deposit_cebuana, R.mipmap.icon_deposit_cebuana_a))
        iconInfoMap.put("Cliqq", IConInfo(R.mipmap.icon_deposit_cliqq, R.mipmap.icon_deposit_cliqq_a))
        iconInfoMap.put("Da5", IConInfo(R.mipmap.icon_deposit_da5, R.mipmap.icon_deposit_da5_a))
        iconInfoMap.put("Ecpay", IConInfo(R.mipmap.icon_deposit_ecpay, R.mipmap.icon_deposit_ecpay_a))
        iconInfoMap.put("Epayment", IConInfo(R.mipmap.icon_deposit_epayment, R.mipmap.icon_deposit_epayment_a))
        iconInfoMap.put("Expresspay", IConInfo(R.mipmap.icon_deposit_expresspay, R.mipmap.icon_deposit_expresspay_a))
        iconInfoMap.put("GCash", IConInfo(R.mipmap.icon_deposit_gcash, R.mipmap.icon_deposit_gcash_a))
        iconInfoMap.put("GrabPay", IConInfo(R.mipmap.icon_deposit_grabpay, R.mipmap.icon_deposit_grabpay_a))
        iconInfoMap.put("Group", IConInfo(R.mipmap.icon_deposit_group, R.mipmap.icon_deposit_group_a))
        iconInfoMap.put("Mlhuillier", IConInfo(R.mipmap.icon_deposit_mlhuillier, R.mipmap.icon_deposit_mlhuillier_a))
        iconInfoMap.put("PayMaya", IConInfo(R.mipmap.icon_deposit_paymaya, R.mipmap.icon_deposit_paymaya_a))
        iconInfoMap.put("PNB Bills payment", IConInfo(R.mipmap.icon_deposit_pnb_bills_payment, R.mipmap.icon_deposit_pnb_bills_payment_a))
        iconInfoMap.put("PNB", IConInfo(R.mipmap.icon_deposit_pnb, R.mipmap.icon_deposit_pnb_a))
        iconInfoMap.put("Posible", IConInfo(R.mipmap.icon_deposit_posible, R.mipmap.icon_deposit_posible_a))
        iconInfoMap.put("Security Bank", IConInfo(R.mipmap.icon_deposit_security_bank, R.mipmap.icon_deposit_security_bank_a))
        iconInfoMap.put("Sm", IConInfo(R.mipmap.icon_deposit_sm, R.mipmap.icon_deposit_sm_a))
        iconInfoMap.put("UCPB", IConInfo(R.mipmap.icon_deposit_ucpb, R.mipmap.icon_deposit_ucpb_a))
        iconInfoMap.put("Unionbank Debit", IConInfo(R.mipmap.icon_deposit_unionbank_debit, R.mipmap.icon_deposit_unionbank_debit_a))
        iconInfoMap.put(
            "paynamics",
            IConInfo(
                R.mipmap.icon_deposit_paynamics_a,
                R.mipmap.icon_deposit_paynamics
            )
        )
        iconInfoMap.put(
            "visa",
            IConInfo(
                R.mipmap.icon_deposit_visa,
                R.mipmap.icon_deposit_visa_a
            )
        )
    }

    fun initPayTypes(){
        // Does nothing unless both arguments are non-empty; in that case the grid, the description
        // and the submit listener all stay unset.
        if(depositOnlineType.isNullOrEmpty() || payDatas.isNullOrEmpty()){
            return;
        }
        payWayRsp = GsonUtil.gson.fromJson(payDatas, DepositNewWayRsp::class.java)
        if (payWayRsp != null) {
            if (depositOnlineType == "online") {
                binding.tvPayDes.text = "Pay directly and securely use following ways"
                setupPayTypes(1)
            } else {
                binding.tvPayDes.text = "Pay in cash for your online purchase at any store/kiosk"
                setupPayTypes(2)
            }
            binding.rvSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping submit validates with 1, opens the confirmation popup and re-enables
                    // the button; the order itself is sent only from the popup.
                    validMoney(binding.etMoney.text, 1);
                    showConfirmDialog()
                    setSubmitEnabled(true)
                }
            })

        }
        // Second fill of the icon table; put replaces each existing key, so the map keeps the same
        // entries.
        initIconInfos()
    }

    /**
     * Besides isEnabled, enabling and disabling pass different colors to the button's delegate.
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

    /**
     * Submit is enabled only when validMoney returns a zero-length message for the current amount.
     */
    private fun updateSubmitState() {
        val moneyError: String = validMoney(binding.etMoney.text, 0)
        setSubmitEnabled(moneyError.length == 0)
    }

    /**
     * Builds the confirmation popup anchored to the amount field and fills it with the chosen type
     * name, the amount, any fee and the total. Its own submit button sends the order.
     */
    fun showConfirmDialog() {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_deposit_confirm, null)
        confirmPopup = PopuWindowUtils.showPopup(requireActivity() as AppCompatActivity, view, binding.etMoney)
        val tv_account_type = view.findViewById<TextView>(R.id.tv_account_type)
        val tv_account_num = view.findViewById<TextView>(R.id.tv_account_num)
        val tv_request_withdraw = view.findViewById<TextView>(R.id.tv_request_withdraw)
        val ll_bank_info = view.findViewById<RelativeLayout>(R.id.rl_account)
        val tv_request_withdraw_fee = view.findViewById<TextView>(R.id.tv_request_withdraw_fee)
        val ll_fee_info = view.findViewById<RelativeLayout>(R.id.ll_pay_fee)
        val tv_account_total = view.findViewById<TextView>(R.id.tv_account_total)
        val tv_money = view.findViewById<TextView>(R.id.tv_money)
        val rv_submit = view.findViewById<RadiusTextView>(R.id.rv_submit)
        val tv_platform = view.findViewById<TextView>(R.id.tv_platform)
        tv_account_type.text = selectedPayType
        var payAmount = binding.etMoney.text
        ll_fee_info.visibility = View.GONE
        ll_bank_info.visibility = View.GONE
        tv_account_num.text = ""
        tv_money.text = StringUtils.dealMoneyThousand(binding.etMoney.text)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            confirmPopup!!.dismiss()
        }
        // This check runs after the popup is already shown, so with a null channel the popup stays
        // open with only the type and amount filled.
        if (selectedPayChannel == null) {
            TopToast(requireActivity()).showError("pay error!")
            return
        }
        // Example: amount 5000 with payFee 20 gives 5000 × 20 / 1000 = 100 as the fee and 5100 as
        // the total; payFee 0 keeps the fee row hidden and the total equal to the amount. Division
        // by 1000 always terminates, so divide needs no rounding mode here.
        val fix = selectedPayChannel!!.payFee
        if (fix == 0) {
            ll_fee_info.visibility = View.GONE
        } else {
            tv_platform.text = "Epayment Platform Fee:" + "   "
            ll_fee_info.visibility = View.VISIBLE
            tv_request_withdraw.text =
                "₱ " + StringUtils.dealMoneyThousand(binding.etMoney.text)
            // the fee is given per thousand of the amount
            val chargeFee = BigDecimal(binding.etMoney.text).multiply(
                BigDecimal(
                    fix.toString()
                )
            ).divide(
                BigDecimal("1000")
            ).toString()
            tv_request_withdraw_fee.text =
                "₱ " + StringUtils.dealMoneyThousand(chargeFee)
            // payAmount starts as the typed text and changes only here, so the total row shows the
            // amount plus the fee.
            payAmount = BigDecimal(payAmount).add(BigDecimal(chargeFee)).toString()
        }
        tv_account_total.text = "₱ " + StringUtils.dealMoneyThousand(payAmount)
        rv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (selectedPayChannel == null) {
                    TopToast(requireActivity()).showError("pay error!")
                    return
                }
                // The order uses the channel chosen in selectPayType; its result arrives in the
                // observer set up in observeViewModel.
                viewModel.createOnlineOrder(binding.etMoney.text,selectedPayChannel!!.payType,selectedPayChannel!!.payid)
            }
        })
    }

    /**
     * Fills the branch card once from CustomManager.userInfo; without user info the texts are left
     * as they are, but the map and phone taps are still wired.
     */
    fun initStoreView(){
        val bankInfoRsp = CustomManager.userInfo
        if (bankInfoRsp != null) {
            binding.tvStoreName.text = bankInfoRsp.branchName
            binding.tvStoreAddress.text = bankInfoRsp.branchAddress
            binding.tvPhone.text = bankInfoRsp.branchPhone
        }
        // The map tap uses the userInfo read when this view was set up, while the phone tap below
        // reads it again at click time.
        binding.llMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The map searches the branch address: "geo:0,0?q=<address>".
                UIUtils.openMap(requireActivity(), "0?q=" + Uri.encode(bankInfoRsp?.branchAddress), "0")
            }
        })
        binding.tvPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dataManager = CustomManager
                val bankInfoRsp = dataManager.userInfo
                // Dials only when a branch phone is present and non-empty.
                if (bankInfoRsp != null && bankInfoRsp.branchPhone != null && bankInfoRsp.branchPhone.length > 0) {
                    UIUtils.callPhone(
                        requireActivity(),
                        dataManager.userInfo!!.branchPhone
                    )
                }
            }
        })
    }

    companion object {
        private const val DEPOSIT_ONLINE_TYPE = "DEPOSIT_ONLINE_TYPE"
        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        private const val DEPOSIT_PAY_DATAS = "DEPOSIT_PAY_DATAS"


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment OnlinePaymentFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            OnlinePaymentFragment().apply {
                // param1 becomes depositOnlineType and param2 becomes the pay types JSON that
                // onCreate reads back.
                arguments = Bundle().apply {
                    putString(DEPOSIT_ONLINE_TYPE, param1)
                    putString(DEPOSIT_PAY_DATAS, param2)
                }
            }
    }
}
