/*
 * Response holder with a single integer code field and nothing else.
 */
package com.tortador.c66app.common.model;

/**
 * 登录
 */
public class LoginResp {

    public int code;

}
