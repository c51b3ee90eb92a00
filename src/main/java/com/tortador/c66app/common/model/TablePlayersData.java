/*
 * Plain holder pairing a nickname with a seat number.
 */
package com.tortador.c66app.common.model;

public class TablePlayersData {
    public String nickname;
    public int seatNo;
}
