/*
 * yes and no wrap a matching branch's result in WithData, or return Otherwise so that a chained
 * otherwise call can supply the value for the other case.
 */
package org.hl.libary.utils.ext

inline fun <T> Boolean.no(block: () -> T): BooleanExt<T> {
    return when (this) {
        true -> Otherwise
        false -> WithData(block())
    }
}

/**
 * Otherwise means no branch ran, so this block supplies the value.
 */
inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is Otherwise -> block()
        is WithData -> this.data
    }
}

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
    return when (this) {
        true -> WithData(block())
        false -> Otherwise
    }
}
