package com.tortador.c66app.main.promo.view

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Both keys are private, so only code in this file can read them.
 */
private const val ARG_PARAM2 = "param2"
