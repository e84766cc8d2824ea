/*
 * A callback that takes one string, passed to several FacebookV3Interface calls.
 */
package com.sytera.gdxutils.transitions;

public interface StringDelayedCode {
	void codeToRun(String value);
}
