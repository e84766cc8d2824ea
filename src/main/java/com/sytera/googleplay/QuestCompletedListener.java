/*
 * Handles a finished quest: its reward by key, and its name and description.
 */
package com.sytera.googleplay;

public interface QuestCompletedListener {
	void giveReward(String key, String reward);

	void showQuestCompleted(String name, String description);
}
