/*
 * Holds the endpoints for one environment, chosen by the envType given to the constructor.
 * ENV_PROD fills four api hosts with matching web urls, while ENV_UAT and ENV_DEV fill one each.
 * For prod and UAT, each web url is its host followed by apiPath. Any other value keeps the
 * one-element empty-string arrays and empty site and socket urls.
 */
package com.tortador.c66app.config

const val ENV_PROD = 3
const val ENV_UAT = 2
const val ENV_DEV = 1

class EnvConfigModel(_envType: Int) {
    var hosts = arrayOf("")

    var webUrls = arrayOf("")
    /**
     * Must stay above the init block, which reads it when building webUrls.
     */
    val apiPath = "_glaxy_c66_/"

    val envType: Int

    var siteUrl = ""
    var socketUrl = ""

    init {
        envType = _envType

        if (envType == ENV_PROD) {

            hosts = arrayOf(
                "https://api1.example/",
                "https://api2.example/",
                "https://api3.example/",
                "https://api4.example/",
            )

            webUrls = arrayOf(
                "https://api1.example/${apiPath}",
                "https://api2.example/${apiPath}",
                "https://api3.example/${apiPath}",
                "https://api4.example/${apiPath}",
            )


            siteUrl = "https://site.example/"

            socketUrl = "wss://socket.example/creat"

        } else if (envType == ENV_UAT) {

            hosts = arrayOf(
                "https://staging.example/"
            )

            webUrls = arrayOf(
                "https://staging.example/${apiPath}"
            )

            siteUrl = "https://staging.example/"
            socketUrl = "ws://socket-staging.example/creat"


        } else if (envType == ENV_DEV) {

            hosts = arrayOf("http://dev.example/")
            webUrls = arrayOf(
                "http://10.146.33.12:1032/",
            )

            siteUrl = "http://10.146.33.12:1032/"

            socketUrl = "ws://10.63.97.195:8081/creat"

        }
    }
}
