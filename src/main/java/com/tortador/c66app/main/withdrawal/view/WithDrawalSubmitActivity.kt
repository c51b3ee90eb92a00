/*
 * Shows the screen reached after a withdrawal is submitted and wires its three controls: the title
 * bar's left view closes the screen, the record text opens RecordCenterActivity with the string
 * parameter "1" and then closes this screen, and the finish button calls
 * EntryUtil.openMainTabZero. The view binding is created lazily, on first access from onCreate.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityWithDrawalSubmitBinding
import com.tortador.c66app.main.user.view.RecordCenterActivity
import com.tortador.c66app.utils.EntryUtil
import org.hl.libary.utils.IntentLauncher

class WithDrawalSubmitActivity : BaseActivity() {
    /**
     * NONE skips synchronization, so the binding must only be touched from one thread, here the UI
     * thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityWithDrawalSubmitBinding.inflate(layoutInflater)
    }
    private val binding: ActivityWithDrawalSubmitBinding by bindingLazy

    fun initView() {
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        binding.recordText.setOnClickListener {
            IntentLauncher.with(this)
                    .launchWithOneStrParam("1", RecordCenterActivity::class.java)
            // Closing after the launch keeps this screen out of the back stack, so going back from
            // the records screen does not return here.
            finish()
        }
        binding.finishButton.setOnClickListener {
            EntryUtil.openMainTabZero()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }
}
