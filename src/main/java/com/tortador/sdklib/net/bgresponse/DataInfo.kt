/*
 * Pairs an ID number with an image key, both plain strings.
 */
package com.tortador.sdklib.net.bgresponse

data class DataInfo(val idNo: String, val imageKey: String)
