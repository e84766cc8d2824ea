/*
 * Declares the Google Play services a platform provides to the game: signing in and out,
 * achievements, leaderboards, quest events with a QuestCompletedListener for finished quests, and
 * onStart and onStop calls.
 */
package com.sytera.googleplay;

public interface GooglePlayInterface {
	void signIn();

	void signOut();

	boolean isSignedIn();

	boolean isAvailable();

	String getInvitationId();

	void unlockAchievement(String achievementId);

	void incrementAchievement(String achievementId, int numSteps);

	void showAchievements();

	void updateLeaderboard(String leaderboardId, float score);

	void showLeaderboard(String leaderboardId);

	void showLeaderboards();

	void incrementQuestEvent(String eventID, int amount);

	void showQuests();

	void setQuestCompletedListener(QuestCompletedListener ql);

	void checkForCompletedQuests();

	void onStart();

	void onStop();
}
