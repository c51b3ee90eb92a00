package com.tortador.sdklib.net.response

//查询所有支持银行列表
data class SelBankListRsp(
    val totalcount: Int,
    val success: Int,
    val bankList: List<Bank>,
    val message: String
)
