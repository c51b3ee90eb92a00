/*
 * Declares PromotionsRepository as an empty class with no members.
 */
package com.tortador.c66app.repository

class PromotionsRepository
