/*
 * Pairs a command string with a LoginData payload, both assigned by the constructor.
 */
package com.tortador.c66app.common.model;

public class SocketLogin {
    public String command;
    public LoginData data;
    public SocketLogin(String command,LoginData data){
        this.command=command;
        this.data=data;
    }
}
