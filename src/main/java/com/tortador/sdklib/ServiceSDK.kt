package com.tortador.sdklib

/**
 * Settings of the SDK layer that every request carries: the product id sent as "productId".
 */
class ServiceSDK private constructor() {

    var productId: String = "C66"

    companion object {
        private val instance = ServiceSDK()

        @JvmStatic
        fun getInstance(): ServiceSDK = instance
    }
}
