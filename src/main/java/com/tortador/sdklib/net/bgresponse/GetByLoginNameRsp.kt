/*
 * Holds a customer profile as plain serializable fields, built either from a full set of values or
 * from a short login set whose other fields get blank defaults; avatar, email, mobile number,
 * withdrawal flag, headshot, province and city stay writable after construction.
 */
package com.tortador.sdklib.net.bgresponse

import java.io.Serializable

/**
 * Only glife may be null; leaving it out gives false. As a data class, equals, hashCode and copy
 * cover every constructor property.
 */
data class GetByLoginNameRsp(
    val activation: Boolean,
    val address: String,
    var avatar: String,
    val birthday: String,
    val blackFlag: Int,
    val branchCode: String,
    val branchName: String,
    val clubLevel: String,
    val customerId: String,
    val customerType: Int,
    val depositLevel: String,
    var email: String,
    val firstIdScan: String,
    val firstIdType: String,
    val firstName: String,
    val firstNoType: String,
    val gender: String,
    val lastLoginDate: String,
    val lastName: String,
    val loginDate: String,
    val loginName: String,
    val loginNameFlag: Int,
    val marginSwitch: Boolean,
    var mobileNo: String,
    val mobileNoMd5: String,
    val nationality: String,
    val newAccountFlag: Int,
    val newWalletFlag: Int,
    val occupation: String,
    val officeAddress: String,
    val onlineBet: Boolean,
    val priorityLevel: String,
    val promotionFlag: String,
    val realName: String,
    val registDate: String,
    val secondIdScan: String,
    val secondIdType: String,
    val secondNoType: String,
    val sourceOfIncome: String,
    val starLevel: Int,
    var withdrewPwd: Boolean,
    val token: String,
    var headShot: String,
    var province: String,
    var city: String,
    val branchAddress: String,
    val branchPhone: String,
    val glife: Boolean? = false
) : Serializable {

    /**
     * Passes its seven values by position into the primary constructor, fills the rest with empty
     * strings, 0 or false, and lets glife take its default. For example, loginName lands in slot
     * 21, so reordering primary parameters silently shifts these values.
     */
    constructor(
        avatar: String,
        customerId: String,
        customerType: Int,
        loginName: String,
        mobileNo: String,
        token: String,
        headShot: String
    ) : this(
        false,
        "",
        avatar,
        "",
        0,
        "",
        "",
        "",
        customerId,
        customerType,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        loginName,
        0,
        false,
        mobileNo,
        "",
        "",
        0,
        0,
        "",
        "",
        false,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        0,
        false,
        token,
        headShot,
        "",
        "",
        "",
        ""
    )
}
