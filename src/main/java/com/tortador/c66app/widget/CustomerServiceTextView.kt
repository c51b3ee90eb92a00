/*
 * A rounded text view that opens the chat through EntryUtil.openChat when tapped, using
 * onSafeClick. The listener is set in init, so it applies whether the view is built from XML or in
 * code.
 */
package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import com.aries.ui.view.radius.RadiusTextView
import com.tortador.c66app.utils.EntryUtil
import org.hl.libary.utils.ext.onSafeClick

class CustomerServiceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RadiusTextView(context, attrs, defStyleAttr) {

    init {
        initClickListener()
    }

    private fun initClickListener(){
        onSafeClick {
            EntryUtil.openChat()
        }
    }
}
