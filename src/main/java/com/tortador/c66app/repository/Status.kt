/*
 * Lifecycle state of a ResponseData, set by its companion factories.
 */
package com.tortador.c66app.repository

/**
 * 业务数据对应的状态
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
