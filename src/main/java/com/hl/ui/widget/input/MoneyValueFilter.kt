/*
 * Limits an input field to a non-negative decimal number with at most digits places after the
 * point. DigitsKeyListener first drops disallowed characters; filter then rejects an edit by
 * returning "" or accepts it by returning the kept range. A point typed first becomes "0.". A
 * field holding just "0" accepts only a point.
 */
package com.hl.ui.widget.input

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * Android 输入框控制数字小数点位数
 */
class MoneyValueFilter(var digits: Int = 0) :
    DigitsKeyListener(false, true) {

    companion object {
        private const val TAG = "MoneyValueFilter"
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var s = source
        var st = start
        var e = end

        val out = super.filter(s, st, e, dest, dstart, dend)

        // A non-null result from the parent is its filtered replacement, so the checks below run
        // on that text over its whole length.
        if (out != null) {
            s = out
            st = 0
            e = out.length
        }
        val totalPoint = e - st

        //删除等特殊字符，直接返回
        if (totalPoint == 0) {
            return s
        }
        var objLength = s.toString()
        //整数情况
        if (digits <= 0 && objLength == ".") {
            return ""
        } else if (digits <= 0 && objLength == "0" && dstart == 0) {
            return ""
        }

        //首位输入小数点时补0
        if (s.toString() == "." && dstart == 0 && dest.length - dend <= digits) {
            //判断是不是第一个字符
            return "0."
        }

        objLength = s.toString()
        val destStr = dest.toString()
        //第一个为0,第二个只能是小数点
        if (objLength != "." && destStr == "0") {
            return ""
        }

        //验证小数点精度，保证小数点后最多输入digits位
        val destLength = dest.length
        //查找光标前小数点的位置
        var dotIndex = -1
        for (i in 0 until dstart) {
            val c = dest[i]
            if (c == '.') {
                dotIndex = i
                break
            }
        }
        if (dotIndex >= 0) {
            //光标前已存在小数点，右边不能输入多余digits个小数
            if (dest.length - (dend - dstart) - (dotIndex + 1) + totalPoint <= digits) {
                return SpannableStringBuilder(s, st, e)
            } else {
                return ""
            }
        }

        //光标前没有小数点时，检查要输入的字符串中的小数点
        for (i in st until e) {
            val c = s[i]
            if (c == '.') {
                // For "12345" with the cursor after "3" and digits 2, typing "." leaves 2 old plus
                // 0 new digits after the point, so "123.45" is allowed.
                var lastLength = destLength - dend //原字符从点位后的长度
                val newLength = e - (i + 1) //新增加字符从点位后的长度
                if (lastLength + newLength > digits) {
                    return ""
                } else {
                    break
                }
            }
        }
        return SpannableStringBuilder(s, st, e)
    }

    /**
     * Sets the places and returns the same filter, for chaining where an InputFilter is expected.
     */
    fun withDigits(d: Int): MoneyValueFilter {
        this.digits = d
        return this
    }
}
