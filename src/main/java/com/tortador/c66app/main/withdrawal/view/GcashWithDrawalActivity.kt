/*
 * Screen that displays its inflated layout and closes when the title bar's left view is tapped.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityGcashWithDrawalBinding
import kotlin.LazyThreadSafetyMode

class GcashWithDrawalActivity : BaseActivity()   {

    /**
     * Inflated lazily without locking on first read, which happens in onCreate before initView.
     */
    private val binding: ActivityGcashWithDrawalBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGcashWithDrawalBinding.inflate(layoutInflater)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener{finish()}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }
}
