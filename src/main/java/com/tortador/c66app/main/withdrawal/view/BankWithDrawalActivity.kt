/*
 * Screen that shows its inflated layout, finishes from the title bar's left view and opens
 * WithDrawalSubmitActivity via IntentLauncher from the submit button.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityBankWithDrawalBinding
import kotlin.LazyThreadSafetyMode
import org.hl.libary.utils.IntentLauncher

class BankWithDrawalActivity : BaseActivity()   {

    private val binding: ActivityBankWithDrawalBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBankWithDrawalBinding.inflate(layoutInflater)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener{finish()}
        binding.submitButton.setOnClickListener{
            IntentLauncher.with(this)
                .launch(WithDrawalSubmitActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here inflates it, so the views shown are the same ones initView attaches
        // listeners to.
        setContentView(binding.root)
        initView()
    }
}
