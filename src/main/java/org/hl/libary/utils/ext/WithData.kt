package org.hl.libary.utils.ext

/**
 * The branch of [BooleanExt] whose condition held, carrying the block's result.
 */
class WithData<out T>(val data: T) : BooleanExt<T>()
