/*
 * Supplies images for HTML shown in a TextView. getDrawable returns an empty placeholder at once,
 * and a background coroutine fetches the bitmap with Picasso. It scales the bitmap to screen width
 * minus 150 pixels, keeping the aspect ratio, and puts it into the placeholder. It then reassigns
 * the TextView's text on the main thread so the view redraws.
 */
package org.hl.libary.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageGetter(private val res: Resources, private val htmlTextView: TextView) : Html.ImageGetter {

    class BitmapDrawablePlaceHolder(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {

        private var drawable: Drawable? = null

        /**
         * Draws nothing until setDrawable runs, so the text lays out before the image arrives.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
        }
    }

    override fun getDrawable(url: String): Drawable {
        val holder = BitmapDrawablePlaceHolder(res, null)
        GlobalScope.launch(Dispatchers.IO) {
            // Any load failure is swallowed, leaving the placeholder blank.
            runCatching {
                val bitmap = Picasso.get().load(url).get()
                val drawable = BitmapDrawable(res, bitmap)
                val width: Int = getScreenWidth() - 150
                // Example: screen 1080 gives width 930; a 400×200 image has ratio 2, so height is
                // 465.
                val height = (width / (drawable.intrinsicWidth
                    .toFloat() / drawable.intrinsicHeight.toFloat())).toInt()
                // Bounds are left, top, right, bottom, so the image spans width−10 by height−20
                // pixels.
                drawable.setBounds(10, 20, width, height)
                holder.setDrawable(drawable)
                holder.setBounds(10, 20, width, height)
                withContext(Dispatchers.Main) {
                    htmlTextView.text = htmlTextView.text
                }
            }
        }
        return holder
    }

    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
