package com.calveria.android.context

import kotlinx.coroutines.sync.Mutex

/**
 * Owner of a [SignedMapJob]: its mutex keeps the job's value blocks from running at the same
 * time.
 */
internal interface SignedMapSource {
    fun getMutex(): Mutex
}
