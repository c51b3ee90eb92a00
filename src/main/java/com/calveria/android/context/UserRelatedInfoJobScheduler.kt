/*
 * Adds nothing to JobSchedulerBase and only passes along the context and native helper.
 */
package com.calveria.android.context

import android.content.Context
import com.calveria.android.internal.NativeUtils

internal class UserRelatedInfoJobScheduler(
    context: Context,
    utils: NativeUtils
) : JobSchedulerBase(context, utils)
