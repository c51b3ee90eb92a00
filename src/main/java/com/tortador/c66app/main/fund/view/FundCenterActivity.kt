/*
 * This is a menu screen that sends the user to the account list for PayMaya, bank or GCash. Each
 * row is registered with this activity as its click listener. onClick picks the screen to open by
 * the view's id.
 */
package com.tortador.c66app.main.fund.view

import android.os.Bundle
import android.view.View
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityFundCenterBinding
import org.hl.libary.utils.IntentLauncher

class FundCenterActivity : BaseActivity(), View.OnClickListener {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFundCenterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        binding.tvPaymaya.setOnClickListener(this)
        binding.llBank.setOnClickListener(this)
        binding.llGcash.setOnClickListener(this)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }
    }

    /**
     * Every row checks this before launching. It currently returns true, so every tap opens its
     * screen.
     */
    fun isEnabled(): Boolean {
        return true
    }

    /**
     * A null view, or an id that matches no row, falls through every branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_paymaya -> {
                if (isEnabled()){
                    IntentLauncher.with(this).launch(PayMayaCardListActivity::class.java)
                }
            }

            R.id.ll_bank -> {
                if (isEnabled()){
                    IntentLauncher.with(this).launch(BankCardListActivity::class.java)
                }
            }

            R.id.ll_gcash -> {
                if (isEnabled()){
                    IntentLauncher.with(this).launch(GcashCardListActivity::class.java)
                }
            }
        }
    }
}
