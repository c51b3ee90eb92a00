package com.tortador.c66app.widget

/**
 * Declares no constructor parameters, members or supertype.
 */
class CustomCenterItemLayout
