/*
 * Enum of constants with no fields or behaviour; each value serves only as a distinct tag.
 */
package com.tortador.c66app.config;

public enum EventBusConst {

    //登录成功添加事件
    LOGIN,
    LOGOUT,
    TEST_CONST,
    BANK_SAVE,
    BIT_SAVE,
    USDT_SAVE,
    BANK_ADD_VERIY,
    //切换到首页fragment
    JUMP_TO_INDEX,

    CLOSE_REG,
    LOCK_BIO,
    LCOK_GEST,
    JUMP_TO_MINE,

    JUMP_TO_WITHDRAW,

    RELOAD_WEB,
    RECEIVE_REDPACK,
    RECEIVE_REDPACK_POPUP_INDEX,
    RECEIVE_REDPACK_POPUP_COUPER,
    UPDATE_COUPER_TOCLAIM
}
