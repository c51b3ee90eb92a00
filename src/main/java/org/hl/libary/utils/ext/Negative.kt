package org.hl.libary.utils.ext

/**
 * Kotlin扩展语法糖,代替obj!=null 满足条件时执行,新增otherwise方法处理null的情况
 * var mView2: View? = null
 * mView2.ifNonNull {
 * it.requestLayout()
 * }.otherwise {
 * mView2 = LayoutInflater.from(context).inflate(R.layout.layout_root, null, false)
 * }
 */
class Negative<T>(var data: T?) : ObjExtension()
