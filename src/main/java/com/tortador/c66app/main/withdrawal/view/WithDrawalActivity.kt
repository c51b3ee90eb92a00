/*
 * Runs the withdrawal screen: a horizontal row of payout types above a ViewPager2 that the user
 * cannot swipe, with the current balance at the top. On create it asks the view model for
 * switches. A successful result sets the gcash and bank flags, and selectFirstType then builds the
 * pages and the type row from the same flags in the same order, so row index i matches page i.
 * Tapping a type checks only that entry and moves the pager to its index. The balance text comes
 * from CustomManager's cached value at start and from its live data afterwards.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.nukc.stateview.StateView
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityStoreWithDrawalBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.Pager2Adapter
import com.tortador.c66app.main.deposit.adapter.DepositTypeAdapter
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.c66app.main.withdrawal.viewmodel.WithDrawalViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.bgresponse.PayKindRsp
import org.hl.libary.utils.StringUtils

class WithDrawalActivity : BaseActivity() {
    /**
     * Built with no locking, so it must only be read on the main thread; setContentView in
     * onCreate is the first use.
     */
    private val binding: ActivityStoreWithDrawalBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityStoreWithDrawalBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider keeps the instance scoped to this activity, so the factory lambda runs
     * only when no instance exists yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {  Injection.getWithdrawalViewModel() }
        ).get(WithDrawalViewModel::class.java)
    }
    var gcashFragment: WithDrawalGcashFragment? = null
    var bankFragment: WithDrawalBankFragment? = null
    var storeFragment: WithDrawalStoreFragment? = null
    private var depositTypeAdapter: DepositTypeAdapter? = null
    private var selectedPosition: Int = 0
    private var ctList: MutableList<CtModel> = mutableListOf()
    /**
     * A value of 1 shows a type; any other value, including null, hides it. Gcash and bank start
     * hidden until the switch result sets them, while store starts at 1 and the switch handling
     * never changes it.
     */
    private var gcashFlag :Int? = 0
    private var bankFlag :Int? = 0
    private var storeFlag :Int? = 1

    private var balanceInfo: BalanceInfoRsp? = null
    fun initView() {
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        binding.rcType.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.vpDeposit.isUserInputEnabled = false
    }

    /**
     * The pager must be built before the row is checked, and at least one flag must be 1, because
     * an empty ctList makes ctList[0] throw.
     */
    fun selectFirstType() {
        setupPager()
        setupTypeList()
        ctList[0].isCheck = true
        depositTypeAdapter!!.notifyDataSetChanged()
    }

    private var payKindInfo: PayKindRsp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Observers are registered before the query so the switch result reaches the page builder.
        observeData()
        if(CustomManager.payKind == null){
            CustomManager.refreshPayWay()
        }else{
            payKindInfo = CustomManager.payKind
        }
        // The loading view stays up until the switch result replaces it with the content or the
        // retry view.
        binding.stateView.showLoading()
        viewModel.querySwitches()

        loadBalance()
    }


    /**
     * 设置ViewPager2，构造adapter
     */
    fun setupPager() {
        // Fresh fragments are made on every call. For example, with gcash 0, bank 1 and store 1
        // the pages are [bank, store], so the pager's page 0 is bank.
        val fragmentList: MutableList<Fragment> = mutableListOf()
        if (gcashFlag == 1) {
            gcashFragment = WithDrawalGcashFragment()
            fragmentList.add(gcashFragment!!)
        }

        if (bankFlag == 1) {
            bankFragment = WithDrawalBankFragment()
            fragmentList.add(bankFragment!!)
        }
        if (storeFlag == 1) {
            storeFragment = WithDrawalStoreFragment()
            fragmentList.add(storeFragment!!)
        }
        binding.vpDeposit.adapter = Pager2Adapter(this@WithDrawalActivity, fragmentList)
        // Keeping every page alive means switching types does not recreate a page and lose what
        // was typed in it.
        binding.vpDeposit.offscreenPageLimit = fragmentList.size
    }

    fun clearSelection(){
        for (ct in ctList) {
            ct.isCheck = false
        }
        depositTypeAdapter!!.notifyDataSetChanged()
    }
    /**
     * 设置RecyclerView显示DepositTypeAdapter
     */
    fun setupTypeList() {
        // The CtModel ids 0, 1 and 2 are fixed per type, while the row index depends on which
        // flags are on. With bank and store only, Bank Card sits at index 0 but keeps id 1.
        if (gcashFlag == 1) {
            ctList.add(CtModel(0, "Gcash", R.mipmap.icon_withdraw_gcash_sel, R.mipmap.icon_withdraw_gcash_defa, true))
        }
        if (bankFlag == 1) {
            ctList.add(CtModel(1, "Bank Card", R.mipmap.icon_withdraw_bank_sel, R.mipmap.icon_withdraw_bank_defa, false))
        }
        if (storeFlag == 1) {
            ctList.add(CtModel(2, "In Store", R.mipmap.icon_withdraw_store_sel, R.mipmap.icon_withdraw_store_def, false))
        }
        depositTypeAdapter = DepositTypeAdapter(ctList)
        depositTypeAdapter!!.setOnItemClickListener { adapter, view, i ->
            if (selectedPosition == i) return@setOnItemClickListener
            clearSelection()
            ctList[i].isCheck = true
            adapter.notifyDataSetChanged()
            selectedPosition = i
            selectedPosition = i
            // The row index is used as the pager index, which holds because both lists are filled
            // in the same flag order.
            binding.vpDeposit.currentItem = selectedPosition
        }
        binding.rcType.adapter = depositTypeAdapter
    }

    /**
     * 获取已选择
     */
    fun getSelectedCtModel(): CtModel {
        // Returns the last checked entry. It throws if no entry is checked or if an isCheck is
        // null.
        var ctModel: CtModel? = null
        for (ct in ctList) {
            if (ct.isCheck!!) {
                ctModel = ct
            }
        }
        return ctModel!!
    }

    /**
     * 观察数据
     */
    fun observeData() {
        viewModel.switchResult.observe(this) { it ->
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.ERROR -> {
                    // The retry listener is set again on every error. It re-runs querySwitches,
                    // which starts this observer again from LOADING.
                    binding.stateView.showRetry()
                    binding.stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
                        override fun onRetryClick() {
                            showLoading(true)
                            viewModel.querySwitches()
                        }
                    })
                    showLoading(false)
                    TopToast(this).show(it.errMsg)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    val infoList = it.data
                    if (null != infoList) {
                        binding.tvWithdrawTitle.visibility =  View.VISIBLE
                        binding.stateView.showContent()
                        // Only the codes "gcash" and "bank account" are read, and any other entry
                        // is ignored. Its dictValueEn becomes the flag, so 1 enables that type.
                        for (info in infoList) {
                            if (info.dictCode == "gcash") {
                                gcashFlag = info.dictValueEn
                            }
                            if (info.dictCode == "bank account") {
                                bankFlag = info.dictValueEn
                            }

                        }
                        selectFirstType()
                    }

                }

                else -> {}
            }
        }
        // Keeps the balance text current after the one-time read in loadBalance.
        CustomManager.balanceLiveData.observe(this){
            it?.let {
                balanceInfo = it
                binding.moneyText.text = StringUtils.dealMoneyThousand(it.balance)
            }
        }
    }

    fun loadBalance() {
        // If nothing is cached yet, the text is left unchanged until balanceLiveData emits.
        if (CustomManager.balanceInfo != null) {
            balanceInfo = CustomManager.balanceInfo
            binding.moneyText.text = StringUtils.dealMoneyThousand(balanceInfo!!.balance)
        }
    }
}
