/*
 * Shows the splash layout, initializes the App instance, then after 1200 ms chooses the next
 * screen. The intro opens once per app version name, otherwise MainActivity opens. The delayed
 * runnable is cancelled in onDestroy, so a splash closed early never launches anything.
 */
package com.tortador.c66app.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tortador.c66app.App
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivitySplashBinding
import com.tortador.c66app.utils.SPTool
import kotlin.LazyThreadSafetyMode
import org.hl.libary.utils.CommonUtils
import org.hl.libary.utils.SPUtils

class SplashActivity : BaseActivity() {
    private val splashHandler = Handler(Looper.getMainLooper())
    private val navigateRunnable = Runnable { navigateNext() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        App.Companion.getInstance().init()
        // The delay runs on the main looper, so navigateNext runs on the UI thread.
        splashHandler.postDelayed(navigateRunnable, 1200)
        initView()
    }

    fun initView() {
    }

    override fun onDestroy() {
        // Without this, backing out during the delay would still start the next activity
        // afterwards.
        splashHandler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }

    private val binding: ActivitySplashBinding by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }
    fun navigateNext() {
        // Resets "NOT_UPGRADE" to false on every launch that reaches navigation.
        SPUtils.putBoolean("NOT_UPGRADE",false,this)
        val guidDone = SPTool.get("guide"+CommonUtils.getVersionName(this@SplashActivity),"")
        val intent =
             if (guidDone.isEmpty()){
                Intent(this@SplashActivity, PagorProtolActivity::class.java).apply {
                    SPTool.put("guide"+CommonUtils.getVersionName(this@SplashActivity), "splash")
                }
            }else{
                Intent(this@SplashActivity, MainActivity::class.java)
            }
        // Both destinations receive "guid" = "splash".
        intent.putExtra("guid", "splash")
        startActivity(intent)
        finish()
    }
}
