/*
 * Shows the more-details layout, whose title bar back view closes the activity.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityMoreDetailsBinding
import kotlin.LazyThreadSafetyMode

class MoreDetailsActivity : BaseActivity() {

    /**
     * Inflated lazily on first use, which is setContentView in onCreate.
     */
    private val binding: ActivityMoreDetailsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMoreDetailsBinding.inflate(layoutInflater)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

    }
}
