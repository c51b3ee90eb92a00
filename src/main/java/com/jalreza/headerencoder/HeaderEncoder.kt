package com.jalreza.headerencoder

/**
 * HTTP header 编码工具，通过 JNI 调用原生库完成编码。
 */
object HeaderEncoder {

    /**
     * Runs once, on first access to HeaderEncoder; an UnsatisfiedLinkError is thrown there if the
     * library is missing.
     */
    init {
        System.loadLibrary("headerencoder")
    }

    /**
     * 原生编码方法。
     *
     * @param headers 请求头原始键值对
     * @return 编码后的请求头，可能为 null
     */
    @JvmStatic
    external fun encodeHeaders(headers: Map<String, String>): Map<String, String>?
}
