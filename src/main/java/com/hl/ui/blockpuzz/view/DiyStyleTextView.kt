/*
 * A text view that, once a regex and colour are given through highlight, wraps each match in any
 * text it is given in a clickable span drawn in that colour. setText sends every incoming text
 * through applySpans, which first gathers the start offsets and texts of the matches into two
 * parallel lists and then spans each range. Calling highlight does not re-span text already shown,
 * so it should come before setText. The view also keeps an id-to-view cache that is created lazily
 * by getCachedView and emptied by clearViewCache.
 */
package com.hl.ui.blockpuzz.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 自定义字体样式TextView
 * 匹配正则表达式的文字变成特殊颜色, 并设置为可点击的Span
 * @see AppCompatTextView
 */
@Suppress("unused")
class DiyStyleTextView : AppCompatTextView {

    private var color = 0  //文字颜色
    private var colorRegex = "" //需要显示颜色的正则表达式
    /**
     * Index i holds the start offset of the i-th match in matchTexts; both lists are cleared
     * before each scan, so they only describe the last text scanned.
     */
    private val matchStarts = mutableListOf<Int>()
    private val matchTexts = mutableListOf<String>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 设置选中的文字变成特殊颜色
     * @param colorRegex 正则表达式
     * @param color 色值
     */
    fun highlight(colorRegex: String, color: Int): DiyStyleTextView {
        // The movement method passes touches on the text to the ClickableSpan ranges.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.colorRegex = colorRegex
        this.color = color
        return this
    }

    /**
     * 初始化文本设置
     * @param text 初始化的文本
     * @param isCall 是否直接设置到TextView
     * @return CharSequence
     */
    fun applySpans(text: CharSequence, isCall: Boolean): CharSequence? {
        // Empty text skips matching and comes back unchanged.
        if (TextUtils.isEmpty(text)) {
            if (isCall) super.setText(text)
            return text
        }
        val ssb = SpannableStringBuilder(text)
        if (!TextUtils.isEmpty(colorRegex)) {
            matchStarts.clear()
            matchTexts.clear()
            val pattern = Pattern.compile(colorRegex)
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val matchText = matcher.group()
                matchTexts.add(matchText)
                matchStarts.add(matcher.start())
            }
            for (i in 0 until matchStarts.size) {
                val start = matchStarts[i]
                val text = matchTexts[i]
                // Example: regex "\d+" over "ab12c" gives start 2 and text "12", so end is 4.
                val end = start + text.length
                //需要变颜色的spannedStr
                ssb.setSpan(TextViewClickSpan(text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (isCall) super.setText(ssb)
        return ssb
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Each assignment is spanned with the current regex before it reaches TextView.
        super.setText(applySpans(text, false), type)
    }

    inner class TextViewClickSpan(private val clickText: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            TODO("not implemented")
        }

        override fun updateDrawState(ds: TextPaint) {
            // Super is not called, so the span uses the set colour instead of the default link
            // styling.
            ds.color = color
        }

    }

    /* View Extension —————————————————————————————————————————————————————————————————————————————————————————————————*/
    /**
     * 按id缓存View, 第一次通过`getCachedView`获取时会查询View, 后续会从缓存中
     * 去取, 缓存会在`clearViewCache`的时候被清空
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 清空ViewCache
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 通过id缓存的方式获取View实例, 第一次获取时会去查询View, 后续获取会从缓存HashMap内获取View
     * [clearViewCache]
     * @param viewRes 是View的id
     */
    fun getCachedView(viewRes: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing key and a cached null both read as null, so an id that was not found is looked
        // up again on every call.
        var view = viewCache!![viewRes]
        if (view == null) {
            view = findViewById(viewRes)
            viewCache!![viewRes] = view
        }
        return view
    }
}
