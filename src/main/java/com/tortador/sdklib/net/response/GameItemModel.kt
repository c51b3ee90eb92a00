package com.tortador.sdklib.net.response

/**
 * Properties are mutable and feed equals and hashCode, so changing one, such as toggling the
 * favorite flag, moves an instance already stored in a HashSet or used as a map key.
 */
data class GameItemModel(
    var exCode: String = "",  //第三方平台游戏代码
    var flag: Int = 0, //首页推荐标识(1 热门游戏, 2 新游戏, 100 平台页推荐游戏 （200 首页推荐游戏)
    var gameFree: Int = 0, //是否免费游玩（1 免费游戏, 其他 正常游戏）
    var gameHotValue: String = "", //游戏热门值
    var gameId: String = "", //游戏代码
    var gameImage: String = "", //图片文件名
    var gameKind: String = "", //游戏类别
    var gameName: String = "", //游戏名称
    var gameType: Int = 0, //视频游戏类型, 0-棋牌、1-电子、2-视讯、3-彩票、4-体育、5-捕鱼、6-生成游戏
    var hotFlag: Int = 0, //热门游戏标志 0-否 1-是
    var isFavorite: Int = 0, //0-否 1-是
    var isUpHot: Int = 0, //0-否 1-是  当新游戏天数过后, 依然排在热门游戏前面
    var jackpotId: String = "", //奖池ID
    var jsonParam: String = "", //游戏附加参数
    var maxWinMultiple: Int = 0, //最大赢分倍数, 角标用, 最大赢分倍数=赢分,投注
    var newFlag: Int = 0, //新游戏标志 0-否 1-是
    var payLine: Int = 0, //赔付线
    var payoutFlag: Int = 0, //派彩说明
    var platformCode: String = "", //平台代码
    var platformName: String = "", //平台名称
    var playerType: Int = 0, //游戏模式 0 免费 , 1 普通, 3 PK,4 VIP
    var poolFlag: Int = 0, //奖池标识（0-无奖池 1-有奖池）
    var popularity: Int = 0,
    var preferenceFlag: Int = 0, //优选游戏 0-否 1-是
    var recommendFlag: Int = 0, //平台推荐游戏，0-否 1-是
    var serverGameId: String = "",
    var showArea: Int = 0, // 是否允许在首页展示(1-是)
    var tryFlag: Int = 0, //是否支持免费试玩（0-否, 1-是）
    var typeUrl: String = "", // 角标图片地址 (参考flag)
    var rtp: String = "", //返回率
    var maintenanceFlag: Int = 0 //维护标志 0-否 1-是
) {
    fun changeFavoriteState() {
        // Any value other than 1 becomes 1, so an unexpected 2 turns into favorited rather than
        // off; only 1 becomes 0.
        isFavorite = if (isFavorite == 1) 0 else 1
    }
}
