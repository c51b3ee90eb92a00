package com.calveria.android.context

import android.content.Context
import com.calveria.android.internal.NativeUtils

/**
 * Base of the schedulers that turn a group of signals into [ContextRequest]s. A scheduler that
 * adds no requests of its own schedules none.
 */
internal abstract class JobSchedulerBase(
    protected val context: Context,
    protected val nativeUtils: NativeUtils
) {
    open fun scheduleJobs(): List<ContextRequest> = emptyList()
}
