package org.hl.libary.utils.ext

/**
 * Kotlin扩展语法糖,代替obj==null 满足条件时执行,新增otherwise方法处理非null的值
 * var mView: View? = null
 * mView.ifNull { mView = LayoutInflater.from(context).inflate(R.layout.layout_root, null, false) }
 * .otherwise { it.requestLayout() }
 *
 * 仿照 kotlin 标准库自带的 takeIf、takeUnless、let 方法组成了这个扩展
 * 作用:对象为null时执行一次方法,对象不为null时执行另一类方法
 */
class Active<T>(var data: T?) : ObjExtension()
