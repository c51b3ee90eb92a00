/*
 * Shows the set-or-modify wallet password screen from a view binding, and its title bar's left
 * view closes the activity.
 */
package com.tortador.c66app.main.security.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivitySetOrModifyWalletPwdBinding

class WalletPwdModifyOrSetActivity :BaseActivity(){
    /**
     * Inflation is deferred until first access in onCreate, with no thread synchronization.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE){
        ActivitySetOrModifyWalletPwdBinding.inflate(layoutInflater)
    }

    private val binding by bindingLazy

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }
}
