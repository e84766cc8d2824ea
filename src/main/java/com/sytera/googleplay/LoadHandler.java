/*
 * Callback that receives loaded data as a single string.
 */
package com.sytera.googleplay;

public interface LoadHandler {
	void onLoad(String data);
}
