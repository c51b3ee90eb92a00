/*
 * Plain holder for a table name, currency, bet and win counts, and a win amount.
 */
package com.tortador.c66app.common.model;

public class TableBetAndWinInfos {

    public String tableName;
    public String currency;

    public int betCount;
    public int winCount;
    public double winAmount;
}
