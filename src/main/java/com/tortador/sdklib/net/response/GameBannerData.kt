/*
 * Mutable holder for one banner's game, image, link, category and display-order details, with
 * every property starting at an empty string or zero.
 */
package com.tortador.sdklib.net.response

class GameBannerData() {
    var id: Int = 0
    var isNew:Int=0
    var createdBy:String=""
    var platformCode: String = ""
    var gameName: String = ""
    var gameCode: String = ""
    var gameId: String = ""
    var imgUrl: String = ""
    var status:Int=0
    var sort:Int=0
    var featured:Int=0
    var targetUrl:String=""
    var redirectLink:String=""
    var promotion:Int=0
    var createdDate:String=""
    var category:String=""
    var subCategory:String=""
    /**
     * gameType is a String here, while FavoriteModel declares gameType as an Int.
     */
    var gameType: String = ""
    var title:String=""
    var desc:String=""

}
