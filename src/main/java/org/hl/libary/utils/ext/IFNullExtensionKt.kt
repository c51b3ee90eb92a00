/*
 * ifNull and ifNonNull run a block for one nullness case and return the receiver wrapped in Active
 * or Negative. The matching otherwise overload then handles the opposite case, so exactly one of
 * the two blocks runs.
 */
package org.hl.libary.utils.ext

/**
 * kotlin 语法糖
 * 1、判空
 * 2、兼容java判空
 *
 * obj?.ifNull { test() }.otherwise { }
 */
fun <T> T?.ifNull(block: () -> Unit): Active<T> {
    if (this == null)
        block.invoke()
    return Active(this)
}

fun <T> Active<T>.otherwise(block: (T) -> Unit) {
    if (this.data != null) block.invoke(this.data!!)
}

fun <T> T?.ifNonNull(block: (T) -> Unit): Negative<T> {
    if (this != null)
        block.invoke(this)
    return Negative(this)
}

/**
 * 对象为null时执行
 */
fun <T> Negative<T>.otherwise(block: () -> Unit) {
    if (this.data == null) block.invoke()
}
