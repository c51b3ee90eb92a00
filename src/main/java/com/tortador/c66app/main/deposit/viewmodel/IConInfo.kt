/*
 * Pairs an unselected and a selected icon value, both mutable.
 */
package com.tortador.c66app.main.deposit.viewmodel

class IConInfo(unSel:Int,sel:Int){
    var unSelectedIcon= unSel;
    var selectedIcon= sel;
}
