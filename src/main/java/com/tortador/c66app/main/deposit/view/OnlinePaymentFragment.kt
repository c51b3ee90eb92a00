package com.tortador.c66app.main.deposit.view

/**
 * These keys are file-private, so only code in this file can reference them.
 */
private const val PAY_DATAS_KEY = "DEPOSIT_PAY_DATAS"
private const val ONLINE_TYPE_KEY = "DEPOSIT_ONLINE_TYPE"
