/*
 * Key and url pair; TablesData.getMainUrl finds entries by comparing key.
 */
package com.tortador.c66app.common.model;

public class TablesSonData {
    public String key;
    public String url;
}
