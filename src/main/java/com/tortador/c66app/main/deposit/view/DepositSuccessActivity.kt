/*
 * Shows a result screen whose three buttons close it, open RecordCenterActivity, or go back to the
 * first main tab.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityDepositSuccessBinding
import com.tortador.c66app.main.user.view.RecordCenterActivity
import com.tortador.c66app.utils.EntryUtil
import org.hl.libary.utils.IntentLauncher

class DepositSuccessActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityDepositSuccessBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }

        binding.btnRecords.setOnClickListener {
            // Opens RecordCenterActivity with the single string parameter "1", then finishes so
            // this screen is not left beneath it; the home button below does not finish.
            IntentLauncher.with(this).launchWithOneStrParam("1", RecordCenterActivity::class.java)
            finish()
        }

        binding.btnHome.setOnClickListener {
            EntryUtil.openMainTabZero()
        }
    }
}
