/*
 * Function-only marker annotation with no parameters; Kotlin's default retention keeps it at
 * runtime.
 */
package com.zoho.livechat.android.modules.common.data.remote.annotations

import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
internal annotation class IgnoreBaseUrlRedirection
