package org.hl.libary.utils.ext

/**
 * Kotlin扩展语法糖,代替boolean==true/false 满足条件时,新增otherwise方法执行另一分支的内容
 *  haveMessage.yes { binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(this) }
 *  .otherwise { //执行
 *
 *  }
 */
sealed class BooleanExt<out T>
