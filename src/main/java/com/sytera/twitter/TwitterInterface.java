/*
 * Declares the calls to log in, check login and post messages.
 */
package com.sytera.twitter;

public interface TwitterInterface {
	boolean isLoggedIn();

	void postMessage(String msg);

	void login();
}
