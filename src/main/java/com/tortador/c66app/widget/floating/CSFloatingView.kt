/*
 * A floating button that inflates a layout (float_layout by default) into itself and starts a chat
 * through ChatUtil when tapped. It overrides snapsToEdge to return false. setIconImage with a
 * resource id swaps the icon.
 */
package com.tortador.c66app.widget.floating

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.tortador.c66app.R
import com.tortador.c66app.utils.ChatUtil

class CSFloatingView : BaseFloatingView {
    private val iconView : ImageView

    private var defIconResId = 0
    constructor(context: Context) : this(context, R.layout.float_layout)

    constructor(context: Context, @LayoutRes resource: Int) : super(context, null) {
        View.inflate(context, resource, this)
        // The inflated layout must contain an ImageView with id icon, or this non-null assignment
        // fails.
        iconView = findViewById(R.id.icon)
        setOnClickListener {
            ChatUtil.startChat()
        }
    }

    override fun snapsToEdge(): Boolean {
        return false
    }

    fun setDefIconResId(defResId: Int) {
        this.defIconResId = defResId
    }

    fun setIconImage(@DrawableRes resId: Int) {
      iconView.setImageResource(resId)
    }
    fun setIconImage(imageUrl: String?) {
    }
}
