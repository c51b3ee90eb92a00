/*
 * Base for the app's activities: onCreate registers the activity with ActivityStackManager and
 * makes the status and navigation bars transparent, with content laid out beneath them. onDestroy
 * unregisters it and disposes the shared CompositeDisposable, so subclasses must call through to
 * both supers. Activity results are pushed down to every fragment in the tree. A touch-down
 * outside the focused input field clears focus and hides the soft keyboard before normal dispatch
 * continues.
 */
package com.tortador.c66app.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.github.xubo.statusbarutils.StatusBarUtils
import com.hl.manager.LoadingManage
import com.hl.ui.widget.input.CustomCountEditText2
import com.tortador.c66app.utils.LoadingDialog
import com.tortador.c66app.widget.KefuVIewManager
import com.tortador.sdklib.utils.ActivityStackManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.hl.libary.utils.ColorUtils

/**
 * @description activity基类
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Subclasses add subscriptions here, and they stay active until onDestroy disposes the whole
     * set; anything added after that is disposed at once.
     */
    val disposables = CompositeDisposable()

    private var loadingDialog: LoadingDialog? = null

    /**
     * 显示在线客服
     */
    @JvmOverloads
    fun showKefuView(bottomMargin: Float = 80f) {
        KefuVIewManager().show(this, bottomMargin)
    }

    fun showLoading(isShow: Boolean) {
        if (isShow) {
            LoadingManage.show(this)
        } else {
            LoadingManage.dismiss()
        }
    }

    /**
     * Walks the tree depth-first, so each fragment gets the result before its children. The
     * parameters come in resultCode, requestCode order and are swapped back when calling
     * onActivityResult.
     */
    private fun dispatchActivityResult(fragment: Fragment, resultCode: Int, requestCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        fragment.childFragmentManager.fragments.forEach {
            if (it != null) {
                dispatchActivityResult(it, resultCode, requestCode, data)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every top-level fragment and all its descendants get each result, whichever one made the
        // request, so fragments must filter on requestCode themselves.
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            if (it != null) {
                dispatchActivityResult(it, resultCode, requestCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityStackManager.getInstance().addActivity(this)

        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Assigning attributes back is what applies the changed cutout mode to the window.
                attributes = attributes.also {
                    it.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }

        StatusBarUtils.d(this, ColorUtils.getColor("#F1F1F1"))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            val v = currentFocus
            if (v != null) {
                // Covers focus inside a CustomCountEditText2, where the focused view sits two
                // levels below the wrapper; this is null when the grandparent is anything else.
                val parentView = v.parent?.parent as? CustomCountEditText2
                if (v is EditText || parentView is CustomCountEditText2) {
                    val rect = Rect()
                    v.getGlobalVisibleRect(rect)
                    // When the wrapper exists, its bounds replace the focused view's, so a tap
                    // anywhere inside the wrapper keeps the keyboard open.
                    parentView?.getGlobalVisibleRect(rect)
                    // 点击在输入区域之外时隐藏软键盘
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        v.clearFocus()
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
        }
        // The event is always passed on, so the tap that hides the keyboard still reaches its
        // target.
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().removeActivity(this)
        disposables.dispose()
    }
}
