/*
 * Hosts a Fragment chosen at runtime: start puts the fragment's class name into the intent next to
 * the caller's extras. onCreate sets the layout, and then initView instantiates that class, passes
 * all extras to it as arguments and adds it to the container. Key presses are offered to the
 * fragment first when it implements IKeyDownHandler.
 */
package com.tortador.c66app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.tortador.c66app.R
import com.tortador.c66app.databinding.ActivityFragmentWrapperBinding
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 打开 Fragment 的包装 Activity
 */
class FragmentWrapperActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityFragmentWrapperBinding.inflate(layoutInflater) }

    companion object {
        const val TARGET_FRAGMENT = "target_fragment"

        inline fun <reified T : Any> start(context: Context, vararg params: Pair<String, Any?>) {
            // The class name goes after the caller's pairs. When started from an Activity, the
            // screen opens for a result with request code 0, which routes the result back to the
            // caller's onActivityResult.
            val finalParams = arrayOf(*params, TARGET_FRAGMENT to T::class.java.canonicalName)
            if (context is Activity) {
                context.startActivityForResult<FragmentWrapperActivity>(0, *finalParams)
            } else {
                context.startActivity<FragmentWrapperActivity>(*finalParams)
            }
        }
    }

    private lateinit var mFragment: Fragment

    fun initView() {

        val target = intent.getStringExtra(TARGET_FRAGMENT)
        if (target.isNullOrEmpty()) {
            return
        }

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy.
        val restored = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (restored != null) {
            mFragment = restored
            return
        }

        try {
            // Calls the first constructor returned with no arguments, so that constructor must
            // take none; any failure is only logged and leaves the container empty.
            val targetFragment = Class.forName(target).constructors[0].newInstance() as Fragment
            mFragment = targetFragment
            targetFragment.arguments = Bundle().also { bundle ->
                bundle.putAll(intent.extras)
            }

            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, mFragment).commit()
        } catch (e: Exception) {
            Log.e("FragmentWrapperActivity", "Cannot create fragment $target", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // mFragment stays uninitialized when no target was given or creation failed.
        if (::mFragment.isInitialized && (mFragment as? IKeyDownHandler)?.onKeyDown(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Fragment 事件 按键
     */
    interface IKeyDownHandler {
        fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
    }
}
