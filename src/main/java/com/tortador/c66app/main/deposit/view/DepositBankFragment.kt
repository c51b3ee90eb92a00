package com.tortador.c66app.main.deposit.view

/**
 * Key for the first fragment argument.
 */
private const val ARG_PARAM1 = "param1"
