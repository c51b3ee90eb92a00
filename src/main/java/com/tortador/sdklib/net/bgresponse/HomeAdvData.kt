package com.tortador.sdklib.net.bgresponse

/**
 * One home popup advert. lx "3" is a text notice (title, content, date), anything else an image banner
 * that opens herf_url; is_login "1" shows it only to logged-in users.
 */
data class HomeAdvData(
    var lx: String = "",
    var banner: String = "",
    var herf_url: String = "",
    var notice_title: String = "",
    var notice_content: String = "",
    var start_time: String = "",
    var end_time: String = "",
    var is_login: String = ""
)
