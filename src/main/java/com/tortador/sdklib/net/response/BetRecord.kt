/*
 * Holds one page of bet transactions: the rows in data, plus pageNo, pageSize, totalPage and
 * totalRow for paging.
 */
package com.tortador.sdklib.net.response

data class BetRecord(
    val data: List<Transaction>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
) {

    /**
     * Every property has a default, so a Transaction can be built with no arguments and filled in
     * later through its var fields.
     */
    data class Transaction(
        var betAmount: Double = 0.0,
        var billNo: String = "",
        var billTime: String = "",
        var cusAccount: Double = 0.0,
        var gameKind: String = "",
        var gameType: String = "",
        var payoutAmount: Double = 0.0,
        var platformId: String = "",
        var remainAmount: Double = 0.0,
        var branchName: String = "",
        var validAccount: Double = 0.0
    )
}
