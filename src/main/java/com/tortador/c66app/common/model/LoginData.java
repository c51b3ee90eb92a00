/*
 * Plain holder for a username and password, both filled by the constructor; SocketLogin carries
 * one as its data payload.
 */
package com.tortador.c66app.common.model;

public class LoginData {
    public String username;
    public String password;

    public LoginData(String username,String password){
        this.username = username;
        this.password = password;
    }
}
