/*
 * Hosts two record pages, fund records and game records, in a ViewPager2 with a MagicIndicator tab
 * bar above it. Tapping a tab sets the pager item. Swiping the pager calls the indicator through a
 * page-change callback, which keeps the two in step. The opening tab comes from a 1-based intent
 * extra.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityRecordBinding
import com.tortador.c66app.main.Pager2Adapter
import com.tortador.c66app.main.user.view.table.RecordNavAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.hl.libary.LibGlobals
import org.hl.libary.callback.INavigarorCallBack

class RecordCenterActivity : BaseActivity() {
    /**
     * The lazy is not synchronized, so the binding must only be touched from the main thread.
     */
    private val binding: ActivityRecordBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRecordBinding.inflate(layoutInflater)
    }

    private var pageSize = 90
    private lateinit var depositFragment: RecordDepositFragment
    private lateinit var gameFragment: RecordGameFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
    }


    /**
     * The navigator and pager must exist before setCurrentItem runs. A missing or non-numeric
     * extra gives 1, which is index 0. An extra of "2" gives index 1.
     */
    fun initView() {
        // 主导航栏
        setupNavigator()

        //Page
        setupPager()
        // DepositSuccessActivity / WithDrawalSubmitActivity pass "1": the tab to open, counted from 1 ("1" = Fund Records).
        binding.viewPager.setCurrentItem((intent.getStringExtra(LibGlobals.KEY_INTENT_JUMP_DATA)?.toIntOrNull() ?: 1) - 1, false)

        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
    }

    fun setupNavigator() {
        // 主导航栏
        val navigator = CommonNavigator(this)
        val titles = arrayListOf(
            "Fund Records",
            "Game Records",
        )

        // Adjust mode spreads the two titles across the full width of the bar.
        navigator.isAdjustMode = true
        navigator.adapter = RecordNavAdapter(
            this,
            titles,
            object : INavigarorCallBack {
                override fun onNavTabClick(Index: Int) {
                    binding.magicIndicator.c(Index)   // 同步指示器
                    // Setting currentItem also fires onPageSelected, which calls c again with the
                    // same index.
                    binding.viewPager.currentItem = Index  // 切换页面
                }
            }
        )
        binding.magicIndicator.setNavigator(navigator)
    }

    fun setupPager() {
        // The lateinit fields are assigned only here, so reading them before setupPager throws.
        depositFragment = RecordDepositFragment()
        gameFragment = RecordGameFragment()
        val list = listOf(depositFragment, gameFragment)
        val adapter = Pager2Adapter(this, list)
        binding.viewPager.adapter = adapter
        // With a limit of 2, both pages stay created, so switching tabs does not rebuild either
        // fragment.
        binding.viewPager.offscreenPageLimit = 2
        // The callback is registered before initView calls setCurrentItem, so the indicator is
        // synced to the initial tab as well as to later swipes.
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.magicIndicator.c(position)  // 切换指示器
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            }
        )
    }

}
