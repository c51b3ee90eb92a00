package org.hl.libary.utils.ext

/**
 * 单例对象,表示条件不满足的分支
 */
object Otherwise : BooleanExt<Nothing>()
