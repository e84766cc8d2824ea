// Stand-in for the AdColony ad SDK: a rewarded-video reward of some amount.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final int amount;

	public AdColonyV4VCReward(int amount) {
		this.amount = amount;
	}

	public int amount() {
		return amount;
	}
}
