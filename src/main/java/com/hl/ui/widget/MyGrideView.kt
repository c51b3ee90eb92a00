/*
 * Makes a GridView report the full height of all its rows instead of a scrollable window.
 * onMeasure replaces the height spec before delegating to GridView, and a lazily built id-to-view
 * map backs findCachedView.
 */
package com.hl.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class MyGrideView : GridView {

    constructor(context: Context?) : super(context)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //重写onMeasure()
        val expandSpec = View.MeasureSpec.makeMeasureSpec(
            Integer.MAX_VALUE shr 2,
            View.MeasureSpec.AT_MOST
        )
        super.onMeasure(widthMeasureSpec, expandSpec)
    }

    constructor(context: Context?, attributeSet: AttributeSet? = null) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet? = null, defstyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defstyleAttr
    )

    /**
     * The four-argument GridView constructor exists only from API 21.
     */
    @TargetApi(21)
    constructor(context: Context?,
                attributeSet: AttributeSet? = null, defstyleAttr: Int = 0, defstyleRes: Int) : super(context,
        attributeSet,
        defstyleAttr,
        defstyleRes) {
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        return (viewCache
            ?: kotlin.run {
                viewCache = HashMap()
                viewCache
            }).let {
            var view = it!![id]
            if (view == null) {
                view = findViewById(id)
                it[id] = view
            }
            view
        }
    }
}
