package com.sytera.gdxutils.transitions;

/**
 * Runs its code once, when its duration has passed.
 */
public class CodeOnEndOfTransition extends Transition {

	private final DelayedCode code;

	public CodeOnEndOfTransition(DelayedCode code) {
		this.code = code;
	}

	@Override
	protected void apply(float progress) {
		super.apply(progress);
		if (progress >= 1)
			code.codeToRun();
	}
}
