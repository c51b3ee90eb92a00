/*
 * Gathers static helpers for calling a number, opening a link or a map location, showing a notice
 * popup and spinning a view. Calls and links go out as intents; the call first requests the phone
 * permission, and the map targets Google Maps only. Both notice functions inflate the same popup
 * layout and fill the title and content. Each shows its popup through PopuWindowUtils anchored to
 * sview, records it in popupWindow and returns it. The action button runs the callback and then
 * dismisses the popup.
 */
package com.hl.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.example.hl_ui.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ToastUtils

class UIUtils {
    companion object {
        /**
         * Holds the popup most recently shown by either notice dialog. Close and button handlers
         * dismiss their own popup, and a popup's dismissal clears this field if it still holds it.
         */
        var popupWindow: PopupWindow? = null

        /**
         * Places the call only when XXPermissions reports every requested permission granted; a
         * denial or a partial grant shows a toast instead.
         */
        fun callPhone(context: Context, phoneNum: String) {
            XXPermissions.with(context).permission(Permission.CALL_PHONE)
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: List<String?>, never: Boolean) {
                        ToastUtils.showToast(context, "please open call phone permission")
                    }

                    override fun onGranted(permissions: List<String?>, all: Boolean) {
                        if (all) {
                            val phoneIntent = Intent(Intent.ACTION_CALL);
                            phoneIntent.setData(Uri.parse("tel:" + phoneNum));
                            context.startActivity(phoneIntent)
                        } else {
                            ToastUtils.showToast(context, "please open call phone permission")
                        }
                    }
                })
        }

        fun openUrl(contex: Context, url: String?) {
            // An empty or null link shows a top toast, and nothing is started.
            if (StringUtils.isEmpty(url)) {
                TopToast(contex).show("链接地址不能为空")
                return
            }
            val uri = Uri.parse(url)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri

            contex.startActivity(intent)
        }

        fun openMap(
            contex: Context,
            jd: String,
            wd: String
        ) {
            // Builds "geo:<wd>,<jd>": the geo URI takes the latitude (wd) first.
            val uri = Uri.parse("geo:" + wd + "," + jd)
            val mapIntent = Intent(Intent.ACTION_VIEW, uri)
            // Restricting the intent to the Google Maps package makes startActivity throw when
            // that app is missing; the catch turns that into a toast.
            try {
                mapIntent.setPackage("com.google.android.apps.maps")
                contex.startActivity(mapIntent)
            } catch (ex: java.lang.Exception) {
                TopToast(contex).show("please install google map")
            }
        }

        fun showNoticeDilalog(
            context: Activity,
            title: String,
            content: String,
            btn: String,
            sview: View,
            callBack: CommonEmptyCallBack
        ): PopupWindow {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_msg, null)
            val verifyYour = view.findViewById<View>(R.id.verify_your)

            val tvTitle = view.findViewById<TextView>(R.id.verify_your)

            val tvContent = view.findViewById<TextView>(R.id.verify_your_desc)

            val tvBtn = view.findViewById<TextView>(R.id.rv_get_it)
            // Declared before the close listener so the listener can capture it; it is read at
            // click time, after the assignment below.
            var popup: PopupWindow? = null
            view.findViewById<ImageView>(R.id.iv_close).let {
                it.setOnClickListener {
                    popup!!.dismiss()
                }
            }
            tvTitle.text = title
            tvContent.text = content
            tvBtn.text = btn

            popup = PopuWindowUtils.showPopupWindow(context, view, sview)
            popupWindow = popup
            popup!!.setOnDismissListener { if (popupWindow === popup) popupWindow = null }

            // The callback runs before dismissal, so the popup is still showing while it runs.
            tvBtn.setOnClickListener {
                callBack?.onCallback()
                popup!!.dismiss()
            }
            return popup!!
        }


        /**
         * Same popup as showNoticeDilalog, except that the button label is HTML with an inline
         * drawable placed before btn.
         */
        fun showNoticeDilalog2(
            context: Activity,
            title: String,
            content: String,
            btn: String,
            sview: View,
            callBack: CommonEmptyCallBack
        ): PopupWindow {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_msg, null)
            val verifyYour = view.findViewById<View>(R.id.verify_your)
            val tvTitle = view.findViewById<TextView>(R.id.verify_your)
            val tvContent = view.findViewById<TextView>(R.id.verify_your_desc)
            val tvBtn = view.findViewById<TextView>(R.id.rv_get_it)
            var popup: PopupWindow? = null
            view.findViewById<ImageView>(R.id.iv_close).let {
                it.setOnClickListener {
                    popup!!.dismiss()
                }
            }
            // The image src is the drawable's resource id written as a decimal number, which the
            // ImageGetter below parses back with toInt.
            val imgstr = "<img src=" + R.drawable.cs_new + "> " + btn;
            tvBtn.text = Html.fromHtml(imgstr, object : Html.ImageGetter {
                override fun getDrawable(s: String?): Drawable {
                    val rs: Resources = context.resources
                    val drawable = rs.getDrawable(s!!.toInt(), null)
                    // Draws the image at the drawable's minimum size, with the height shortened by
                    // 15 pixels.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight - 15)
                    return drawable
                }
            }, null)

            tvTitle.text = title
            tvContent.text = content

            popup = PopuWindowUtils.showPopupWindow(context, view, sview)
            popupWindow = popup
            popup!!.setOnDismissListener { if (popupWindow === popup) popupWindow = null }

            tvBtn.setOnClickListener {
                callBack?.onCallback()
                popup!!.dismiss()
            }
            return popup!!
        }

        /**
         * Spins the view about its centre, one full turn per second at constant speed, repeating
         * without end until its animation is cleared or replaced.
         */
        fun startRotation(v: View) {
            val rotateAnimation = RotateAnimation(
                0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotateAnimation.duration = 1000L
            rotateAnimation.interpolator = LinearInterpolator()
            rotateAnimation.repeatCount = Animation.INFINITE
            rotateAnimation.repeatMode = Animation.RESTART

            v.startAnimation(rotateAnimation)
        }


    }
}
