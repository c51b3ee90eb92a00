/*
 * Shows the receiver string as a short toast in a custom layout placed just below an anchor view,
 * with a fail or success background color. Also adds dp/px conversion and color, drawable and
 * string lookups that read resources through App.shared().
 */
package com.tortador.c66app.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.res.ResourcesCompat

import com.tortador.c66app.App
import com.tortador.c66app.R

import kotlin.jvm.JvmOverloads

@SuppressLint("InflateParams")
fun String.showFailToastBehindView(activity: Activity?, anchorView: View?) {
    val rect = Rect()
    // With a null activity the rect stays all zero, so the window top is taken as 0.
    activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)

    val location = IntArray(2)
    anchorView?.getLocationOnScreen(location)
    // Converts the anchor's screen y to window coordinates and moves past its bottom edge: screen
    // y 300, frame top 72 and height 48 give an offset of 276.
    val toastY = location[1] - rect.top + anchorView!!.height // Calculate the position right below the anchor view

    val layoutInflater = activity?.layoutInflater
    val customLayout: View? = layoutInflater?.inflate(R.layout.toast_custom, null)

    val textView = customLayout!!.findViewById<TextView>(R.id.content)
    textView.text = this
    textView.setBackgroundColor(R.color.color_toast_fail.getColor())

    val toast = Toast(anchorView.context)
    toast.setView(customLayout)
    toast.duration = Toast.LENGTH_SHORT
    // TOP gravity makes toastY a distance from the window top, and FILL_HORIZONTAL stretches the
    // toast across the width.
    toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, toastY)
    toast.show()
}
@SuppressLint("InflateParams")
fun String.showSuccessToastBehindView(activity: Activity?, anchorView: View?) {
    val rect = Rect()
    activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)

    val location = IntArray(2)
    anchorView?.getLocationOnScreen(location)
    // Same placement as the failure toast; only the background color differs.
    val toastY = location[1] - rect.top + anchorView!!.height // Calculate the position right below the anchor view

    val layoutInflater = activity?.layoutInflater
    val customLayout: View? = layoutInflater?.inflate(R.layout.toast_custom, null)

    val textView = customLayout!!.findViewById<TextView>(R.id.content)
    textView.text = this
    textView.setBackgroundColor(R.color.color_toast_success.getColor())

    val toast = Toast(anchorView.context)
    toast.setView(customLayout)
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, toastY)
    toast.show()
}

@Dimension(unit = Dimension.PX)
@JvmOverloads
fun Number.dpToPx(metrics: DisplayMetrics = Resources.getSystem().displayMetrics): Float {
    return toFloat() * metrics.density
}

@Dimension(unit = Dimension.DP)
@JvmOverloads
fun Number.pxToDp(metrics: DisplayMetrics = Resources.getSystem().displayMetrics): Float {
    return toFloat() / metrics.density
}

@ColorInt
fun Int.getColor(): Int
    = ResourcesCompat.getColor(App.shared().resources, this, null)

fun Int.getDrawable(): Drawable?
        = ResourcesCompat.getDrawable(App.shared().resources, this, null)


fun Int.getString(): String
        = App.shared().getString(this)
