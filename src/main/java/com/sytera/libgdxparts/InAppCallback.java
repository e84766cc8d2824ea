package com.sytera.libgdxparts;

/**
 * Told by the platform when the store reports purchases the game has not yet paid out.
 */
public interface InAppCallback {
	void handleNewPurchases();
}
