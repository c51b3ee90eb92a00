/*
 * Plain data holder for a name, a minBet and maxBet range, and a rate.
 */
package com.tortador.c66app.common.model;

public class Pool {

	public String name;
	public double minBet;
	public double maxBet;
	public double rate;
}
