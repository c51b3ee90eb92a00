/*
 * Carries a single collectionStatus value, typed as a String rather than an enum or boolean.
 */
package com.tortador.sdklib.net.bgresponse

data class RewardBzjRsponse(
    val collectionStatus: String
)
