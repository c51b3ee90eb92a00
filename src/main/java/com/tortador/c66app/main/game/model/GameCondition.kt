package com.tortador.c66app.main.game.model

/**
 * 游戏查询条件
 */
class GameCondition(
    //游戏分类 查询全部传null
    var gameType: Int? = null,
    var pageNo: Int = 1,
    var pageSize: Int = 30,

    //查询关键字 查询全部传""
    var searchKey: String = "",

    //三方平台
    var platformCodes: MutableList<String> = mutableListOf()
) {
    // The names GamesFragment uses for gameType, pageNo, searchKey and platformCodes.
    var category: Int?
        get() = gameType
        set(value) { gameType = value }
    var page: Int
        get() = pageNo
        set(value) { pageNo = value }
    var keyword: String
        get() = searchKey
        set(value) { searchKey = value }
    var platformIds: List<String>
        get() = platformCodes
        set(value) { platformCodes = value.toMutableList() }
}
