/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.tortador.c66app.bgrespository

class BankRepository
