// Stand-in for the AdColony ad SDK: an ad that never got a fill.
package com.jirbo.adcolony;

public class AdColonyAd {
	public boolean noFill() {
		return true;
	}
}
