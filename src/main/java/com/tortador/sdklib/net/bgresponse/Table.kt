/*
 * Describes one game table with its route addresses, status flag, table id, pools and online
 * player count, most carried as strings.
 */
package com.tortador.sdklib.net.bgresponse

/**
 * Only isMaintain and maintenancePeriod are var, so callers can set maintenance state after the
 * object is built.
 */
data class Table(
    val addr: List<Addr>, //路由地址
    val flag: Int, //桌台状态
    val jackpool: String, //奖池
    val players: String, //在线玩家数
    val totalpool: String,
    val vid: String, //桌台ID
    val bingopool: String,
    val gmtype: String,
    val jackPotShow: String,
    val gameRoom:String,
    var isMaintain: Boolean,//是否处于维护时间
    var maintenancePeriod: String = "",//维护时间
    val wtapool: Int
)
