package com.tortador.sdklib.net.bgresponse

/**
 * 网银充值创建订单回应
 * @Description: 网银充值创建订单回应
 */
data class DepositCreateOnlineOrderRsp(

    val amount: Int, // 2000
    val billNo: String,
    val createDate: String,
    val domainList: List<String>,
    val domainParam: String,
    val flag: Int, // 1
    val netEarn: Int, // 77
    val payUrl: String
)
