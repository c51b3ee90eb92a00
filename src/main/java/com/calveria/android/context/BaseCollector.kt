package com.calveria.android.context

import android.content.Context
import com.calveria.android.dns.DnsLookup
import com.calveria.android.internal.NativeUtils

/**
 * Base of the network collectors: holds the context, the native key names and the STUN lookup
 * that finds the device's public address.
 */
abstract class BaseCollector(
    protected val context: Context,
    protected val nativeUtils: NativeUtils,
    protected val dns: DnsLookup
)
