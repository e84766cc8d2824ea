// Stand-in for the AdColony ad SDK: the ad progress listener.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
