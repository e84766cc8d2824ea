/*
 * A single no-argument callback; CodeOnEndOfTransition runs it once progress reaches 1.
 */
package com.sytera.gdxutils.transitions;

public interface DelayedCode {
	void codeToRun();
}
