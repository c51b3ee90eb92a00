/*
 * Immutable data class holding collection info, an integer status and three string values.
 */
package com.tortador.sdklib.net.bgresponse

data class BzjStatusRsponse(
    val collectionInfo: CollectionInfo,
    val collectionStatus: Int,
    val depositReward: String,
    val initialDeposit: String,

    val turnoverReward: String,

)
