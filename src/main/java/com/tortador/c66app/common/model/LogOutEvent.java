/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.tortador.c66app.common.model;

public class LogOutEvent {
}
