package com.tortador.c66app.main.user.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityKycSetingSuccessBinding

/**
 * Shown after the KYC form was submitted; the back arrow and the button close it.
 */
class KycSetingSuccessActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityKycSetingSuccessBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.leftView.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { finish() }
    }
}
