/*
 * A developer screen that shows build and channel info, AppsFlyer controls and their saved log, a
 * hidden environment picker and two test navigation buttons. initView wires the title bar, labels
 * and click handlers, then setupEnvSpinner fills the spinner from envNames and selects the cached
 * environment. A spinner position maps to an environment number by adding one, so FAT is 1, UAT is
 * 2 and PRO is 3. When the number changes, switchEnv saves it, logs out, relaunches
 * PagorProtolActivity in a fresh task and ends the process.
 */
package com.tortador.c66app.main.user.view.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.blankj.utilcode.util.Utils
import com.hjq.bar.OnTitleBarListener
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.FragmentDevToolsBinding
import com.tortador.c66app.main.PagorProtolActivity
import com.tortador.c66app.main.user.view.loginandregister.ThirdPartRegisterSuccessFragment
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.utils.AppsFlyerManager
import com.ivi.cache.CacheManager
import org.hl.libary.manager.ActivityManager
import org.hl.libary.utils.CommonUtils
import org.hl.libary.utils.SPUtils
import org.hl.libary.utils.ext.onSafeClick

class DevToolsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated once on first access; NONE mode skips synchronization, so the binding must only be
     * read from the main thread.
     */
    private val binding: FragmentDevToolsBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentDevToolsBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: each index plus one is the environment number that Constant stores.
     */
    val envNames = mutableListOf("FAT", "UAT", "PRO")

    private val mActivityContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        afterInitView()

        // The environment row is hidden, but its spinner is still wired with a listener and an
        // initial selection.
        binding.llEnv.visibility = View.GONE
    }

    private fun afterInitView() {}

    private fun initView() {
        binding.apply {
            titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun a(v: View?) {
                }

                override fun b(v: View?) {
                }

                // Of the three callbacks only c acts, finishing the activity reached through the
                // view's context.
                override fun c(v: View?) {
                    (v?.context as Activity?)?.finish()
                }
            })

            tvVersion.text = "Build: 1.4.5(1012)"
            // Returning true consumes the long press, so no plain click is delivered after the
            // copy.
            tvVersion.setOnLongClickListener {
                CommonUtils.copyToClip(mActivityContext, tvVersion.text.toString())
                TopToast(mActivityContext).show("Copied Successfully")
                true
            }

            // The preference defaults to empty, so an unset channel shows only the label prefix.
            marketChannet.text = "市场渠道" + SPUtils.getString(
                "channel",
                "",
                ActivityManager.getInstance().getApplication()
            )
            // Both buttons route through onSafeClick into onClick, which dispatches on the view
            // id.
            listOf(btnJump, btn1).forEach {
                it.onSafeClick { view ->
                    onClick(view)
                }
            }

            marketChannet.setOnClickListener {
                TopToast(mActivityContext).show("get AppsFlyer again")
                AppsFlyerManager.getInstance().startAppsFlyer(this@DevToolsActivity)
            }

            setupEnvSpinner()

            btnShowLog.setOnClickListener {
                tvAppsFlyerLog.text = AppsFlyerManager.getInstance().getSavedWorkLog()
            }
        }
    }

    private fun setupEnvSpinner() {
        val adapter =
            ArrayAdapter(mActivityContext, android.R.layout.simple_spinner_dropdown_item, envNames)
        binding.spinnerEnv.adapter = adapter
        binding.spinnerEnv.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // For example, choosing UAT at position 1 calls switchEnv(2).
                switchEnv(position + 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // This is the inverse mapping: a cached value of 3 selects position 2, PRO. If the
        // listener fires for it, switchEnv sees no change.
        binding.spinnerEnv.setSelection(Constant.getInstance().getCachedEnv() - 1)

        binding.channel.text = "应用渠道：" + CommonUtils.getAppMetaData(this, "CHANNEL")
    }

    fun switchEnv(envType: Int) {
        // The gateway cache entry is cleared on every call, even when the environment stays the
        // same.
        CacheManager.getInstance().remove("new_java_cache_key_gatewaydefault_type")
        val cachedEnv = Constant.getInstance()
        if (cachedEnv.getCachedEnv() != envType) {
            cachedEnv.saveEnv(envType)
            CustomManager.logout()
            val intent = Intent(Utils.getApp(), PagorProtolActivity::class.java)
            // NEW_TASK is required because the start comes from the application context, and
            // CLEAR_TASK drops the old stack.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            Utils.getApp().startActivity(intent)
            // The process exits right after the launch is requested, so the saved environment is
            // read at a fresh start.
            System.exit(0)
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.btn_jump -> {
                ThirdPartRegisterSuccessFragment.start(
                    mActivityContext,
                    CustomManager.loginInfo,
                    true
                )
            }

            R.id.btn_1 -> {
                EntryUtil.openWebView("http://10.66.72.115/", "Test")
            }
        }
    }
}
