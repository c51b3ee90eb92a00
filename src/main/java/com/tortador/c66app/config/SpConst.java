/*
 * Storage key strings; each value repeats its constant name with SP_ in place of KEY_, and
 * changing a value leaves data saved under the old key unreachable.
 */
package com.tortador.c66app.config;

public interface SpConst {

    String KEY_EGAME_SEARCH = "SP_EGAME_SEARCH";
    String KEY_HOME_FRAG = "SP_HOME_FRAG";

    String KEY_SAVE5 = "SP_SAVE5";
    String KEY_GATEWAY_URL = "SP_GATEWAY_URL";
    String KEY_BENZ_SHOW_DAY = "SP_BENZ_SHOW_DAY";
    String KEY_FIRST_DIALOG = "SP_FIRST_DIALOG";
    String KEY_REMEMBER_PWD = "SP_REMEMBER_PWD";
    String KEY_PWD = "SP_PWD";
}
