/*
 * Shows the phone-login layout as a full-screen activity by inflating its generated binding and
 * setting that binding's root as the content view.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tortador.c66app.databinding.FragmentLoginByPhoneBinding
import kotlin.LazyThreadSafetyMode

class TestActivity : AppCompatActivity() {

    /**
     * Inflated without locking on first access, which is the setContentView call in onCreate.
     */
    private val binding : FragmentLoginByPhoneBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentLoginByPhoneBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

}
