package com.tortador.sdklib.exception

/**
 * The gateway gave no usable answer (transport failure, no response).
 */
class C66UnknownException(message: String) : Exception(message)
