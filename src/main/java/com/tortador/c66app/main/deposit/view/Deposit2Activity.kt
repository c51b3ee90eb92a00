/*
 * Shows a two-tab deposit screen. On creation it attaches an observer to the view model's
 * new-pay-way result and only then asks the view model to load, so the LOADING and result
 * emissions reach the observer. A successful response with at least one pay type is kept in
 * depositWay, and the tab navigator and pager are built from it. The pager gets two
 * OnlinePaymentFragment pages, and each receives the same response serialized to JSON. A tab click
 * moves the pager, and a page change is passed back to the indicator, so both follow the same
 * index.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityNewDepositBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.Pager2Adapter
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.user.view.table.RecordNavAdapter
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.bgresponse.DepositNewWayRsp
import com.tortador.sdklib.net.bgresponse.PayKindRsp
import com.newplatform.sdklib.util.GsonUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.hl.libary.callback.INavigarorCallBack
import org.hl.libary.utils.ext.or

class Deposit2Activity : BaseActivity() {

    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips synchronization, so the binding
     * must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNewDepositBinding.inflate(layoutInflater)
    }

    private var payKind: PayKindRsp? = null
    /**
     * Assigned only from a successful result with a non-empty payTypes list. initPager serializes
     * it, so it has to be set before initPager runs.
     */
    var depositWay: DepositNewWayRsp? = null
    /**
     * The factory from Injection is only used when the provider has no DepositViewModel yet, so
     * the same instance is kept across configuration changes of this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getDepositViewModel()
        })[DepositViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titleBar.leftView.setOnClickListener { finish() }
        observeDepositWay()
        viewModel.loadNewPayWay()
    }

    fun observeDepositWay() {
        // The observer is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        viewModel.getNewPayWayResult().observe(this, object : Observer<ResponseData<DepositNewWayRsp>> {
            override fun onChanged(responseData: ResponseData<DepositNewWayRsp>) {
                when (responseData.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        // A null payload or an empty payTypes list hides the loading indicator but
                        // leaves the tabs and pager unbuilt.
                        responseData.data?.let { response ->
                            if (response.payTypes != null && response.payTypes.size > 0) {
                                depositWay = response
                                initTabs()
                                initPager()
                                response.payTypes.forEach { way ->
                                }

                            }
                            return
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(this@Deposit2Activity).show(
                            responseData.errMsg or "Unexpected error"
                        )
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * The two titles are in the same order as the pages created in initPager, so tab index i shows
     * page i.
     */
    fun initTabs() {
        var commonNavigator = CommonNavigator(this@Deposit2Activity)
        val tabNames = ArrayList<String>()
        tabNames.add("Online Payment")
        tabNames.add("Over The Counter")
        commonNavigator.isAdjustMode = true
        val adapter = RecordNavAdapter(
            this@Deposit2Activity, tabNames,
            object : INavigarorCallBack {
                override fun onNavTabClick(i: Int) {
                    binding.magicIndicator.c(i)
                    // A change of page also fires onPageSelected in the callback registered by
                    // initPager, which passes the same index to the indicator again.
                    binding.viewPager.setCurrentItem(i)
                }
            })
        commonNavigator.adapter = adapter
        binding.magicIndicator.setNavigator(commonNavigator)
    }

    /**
     * Both pages get the same serialized depositWay and differ only in the mode string, "online"
     * or "counter".
     */
    fun initPager() {
        val depositWayJson = GsonUtil.toJson(depositWay)
        val fragments = listOf(
            OnlinePaymentFragment.newInstance("online",depositWayJson),
            OnlinePaymentFragment.newInstance( "counter",depositWayJson)
        ) as List<Fragment>
        val adapter = Pager2Adapter(this@Deposit2Activity, fragments)
        binding.viewPager.adapter = adapter
        // A limit of 2 covers both pages, so switching tabs does not destroy and recreate either
        // fragment.
        binding.viewPager.offscreenPageLimit = 2

        // Keeps the indicator in step when the user swipes between pages instead of tapping a tab.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.magicIndicator.c(position)
            }


        })
    }
}
