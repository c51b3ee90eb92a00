/*
 * Opt-in marker: using a marked declaration warns unless the caller opts in.
 */
package com.zoho.livechat.android.modules.common.ui.annotations

import kotlin.RequiresOptIn

@RequiresOptIn(
    message = "This API is experimental and its usage might change in future versions.",
    level = RequiresOptIn.Level.WARNING
)
/**
 * Binary retention keeps it in compiled output but hides it from reflection.
 */
@Retention(AnnotationRetention.BINARY)
internal annotation class ExperimentalSdkApi
