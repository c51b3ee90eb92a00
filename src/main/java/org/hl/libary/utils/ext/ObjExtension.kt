package org.hl.libary.utils.ext

/**
*  Kotlin扩展语法糖,代替if判断null或者非null
 */
sealed class ObjExtension
