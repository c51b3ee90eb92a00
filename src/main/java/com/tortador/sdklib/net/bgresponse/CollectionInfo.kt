/*
 * Immutable holder for an integer end date and three amounts kept as strings.
 */
package com.tortador.sdklib.net.bgresponse

data class CollectionInfo(
    val actEndDate: Int,
    val depositReward: String,
    val initialDeposit: String,
    val turnoverReward: String
)
