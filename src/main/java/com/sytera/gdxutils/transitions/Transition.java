package com.sytera.gdxutils.transitions;

/**
 * Something that runs over a duration in seconds, updated each frame by a screen.
 */
public abstract class Transition {

	protected float duration;
	protected float time;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * Advances the time and applies the progress, 0 to 1.
	 */
	public void update(float deltaTime) {
		if (isFinished())
			return;
		time += deltaTime;
		apply(duration <= 0 || time >= duration ? 1 : time / duration);
	}

	public boolean isFinished() {
		return done;
	}

	private boolean done;

	protected void apply(float progress) {
		done = progress >= 1;
	}
}
