package com.tortador.c66app.main.user.view

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * These Bundle keys are private to this file.
 */
private const val ARG_PARAM2 = "param2"
