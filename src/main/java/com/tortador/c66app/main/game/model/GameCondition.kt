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
)
