/*
 * Callback through which a reward amount arrives as an int.
 */
package com.sytera.agr;

public interface AdColonyListener {
	public void giveReward(int num);
}
