/*
 * Holds one promotion's fields as read-only values; because no parameter has a default, every
 * field must be supplied at construction.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * Not a data class, so two instances with equal fields still compare unequal, since equality is by
 * identity.
 */
class PromoBean constructor(
        val activityCode: String,
        val activityEndDate: String,
        val activityName: String,
        val activityPic: String,
        val activityStartDate: String,
        val activityTitle: String,
        val applyPreCond: String,
        val createDate: String,
        val cretateBy: String,
        val dayApplyNum: Int,
        val dayBudget: Int,
        val expiredFlag: Int,
        val flag: Int,
        val id: Int,
        val lastUpdateDate: String,
        val siteId: Int,
        val targetUrl: String,
        val topPageFlag: Int,
        val totalBudget: Int,
        val uniqueCond: String,
        val updateBy: String): Serializable
