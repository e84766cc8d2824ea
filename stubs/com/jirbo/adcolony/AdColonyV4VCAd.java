// Stand-in for the AdColony ad SDK: a rewarded video of a zone; no views are ever available.
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
	public AdColonyV4VCAd(String zoneId) {
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		return this;
	}

	public AdColonyV4VCAd withConfirmationDialog() {
		return this;
	}

	public AdColonyV4VCAd withResultsDialog() {
		return this;
	}

	public int getAvailableViews() {
		return 0;
	}

	public void show() {
	}
}
