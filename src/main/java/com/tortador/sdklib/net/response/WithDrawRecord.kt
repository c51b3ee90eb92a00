/*
 * Holds one page of withdrawal records, with the page's items in a nested type. Every property is
 * a var with a default, so an instance can be built with no arguments and filled in later.
 */
package com.tortador.sdklib.net.response

/**
 * The data list defaults to empty, so a page with no items holds an empty list rather than null.
 */
data class WithDrawRecord(
    var data: List<Data> = emptyList(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var totalPage: Int = 0,
    var totalRow: Int = 0
) {
    /**
     * One withdrawal entry. Here amount is a Double, while rate and transAmount are whole numbers.
     */
    data class Data(
        var accountNo: String = "",
        var amount: Double = 0.0,
        var bankAccountType: String = "",
        var bankName: String = "",
        var branchCode: String = "",
        var branchName: String = "",
        var catalog: String = "",
        var createDate: String = "",
        var currency: String = "",
        var deleteFlag: Boolean = false,
        var flag: Int = 0,
        var flagDesc: String = "",
        var itemIcon: String = "",
        var loginName: String = "",
        var processedDate: String = "",
        var rate: Int = 0,
        var requestId: String = "",
        var targetCurrency: String = "",
        var title: String = "",
        var transAmount: Int = 0,
        var updateDate: String = ""
    )
}
