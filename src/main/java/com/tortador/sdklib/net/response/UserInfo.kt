/*
 * Holds one user's account profile as a serializable data class whose every field has a default,
 * and answers three questions about which contact or personal fields are still missing.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable
import java.math.BigDecimal

/**
 * Four fields (clubLevel, experienceShowName, starLevel, bankCardNum) are var and can change after
 * construction; customInfoFlag defaults to -1 while other numbers default to zero.
 */
data class UserInfo(
    val aliaNum: BigDecimal = BigDecimal.ZERO,
    val aliqNum: BigDecimal = BigDecimal.ZERO,
    val avatar: String = "",
    val bfbNum: Int = 0,
    val birthday: String = "",
    val blackFlag: Int = 0,
    val btcNum: BigDecimal = BigDecimal.ZERO,
    val cashCredit: BigDecimal = BigDecimal.ZERO,
    var clubLevel: Int = 0,
    var experienceShowName: Int = 0,
    val currency: String = "",
    val customerId: String = "",
    val customerType: Int = 0,
    val dcboxNum: Int = 0,
    val depositLevel: String = "",
    val email: String = "",
    val emailBind: Int = 0,
    val ethNum: BigDecimal = BigDecimal.ZERO,
    val firstName: String = "",
    val firstXmFlag: Int = 0,
    val gameCredit: Int = 0,
    val gender: String = "",
    val integral: String = "",
    val lastLoginDate: String = "",
    val lastName: String = "",
    val loginDate: String = "",
    val loginName: String = "",
    val loginNameFlag: Int = 0,
    val mbtcNum: BigDecimal = BigDecimal.ZERO,
    val middleName: String = "",
    val mobileNo: String = "",
    val mobileNoBind: Int = 0,
    val mobileNoMd5: String = "",
    val newAccountFlag: Int = 0,
    val newWalletFlag: Int = 0,
    val priorityLevel: String = "",
    val promoAmountByMonth: Int = 0,
    val promotionFlag: String = "",
    val realName: String = "",
    val rebatedAmountByMonth: Int = 0,
    val registDate: String = "",
    val firstDepositDate: String = "",
    var starLevel: Int = 0,
    var bankCardNum: Int = 0,
    val usdtNum: Int = 0,
    val zakzakNum: Int = 0,
    val verifyCode: String = "",
    val customInfoFlag: Int = -1
) : Serializable {

    /**
     * 是否需要补全信息：邮箱和手机号都为空
     */
    fun needCompleteInfo(): Boolean {
        // Whitespace counts as blank, so email "" and mobileNo "  " gives true; any non-blank
        // email gives false.
        return email.isBlank() && mobileNo.isBlank()
    }

    /**
     * 是否需要编辑信息：姓、名、性别、生日任一为空
     */
    fun needEditInfo(): Boolean {
        // A default-constructed instance returns true, since all four fields start empty.
        return firstName.isBlank() || lastName.isBlank() || gender.isBlank() || birthday.isBlank()
    }

    /**
     * 是否缺少手机号
     */
    fun needMobile(): Boolean {
        // Because mobileNo is non-null, this matches isBlank; it is true whenever needCompleteInfo
        // is, and also when only an email is set.
        return mobileNo.isNullOrBlank()
    }
}
