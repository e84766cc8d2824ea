// Stand-in for Google Play Games: not available, never signed in; calls do nothing.
package com.sytera.googleplay;

public class AndroidGooglePlay implements GooglePlayInterface {
	public void signIn() {
	}

	public void signOut() {
	}

	public boolean isSignedIn() {
		return false;
	}

	public boolean isAvailable() {
		return false;
	}

	public String getInvitationId() {
		return null;
	}

	public void unlockAchievement(String achievementId) {
	}

	public void incrementAchievement(String achievementId, int numSteps) {
	}

	public void showAchievements() {
	}

	public void updateLeaderboard(String leaderboardId, float score) {
	}

	public void showLeaderboard(String leaderboardId) {
	}

	public void showLeaderboards() {
	}

	public void incrementQuestEvent(String eventID, int amount) {
	}

	public void showQuests() {
	}

	public void setQuestCompletedListener(QuestCompletedListener ql) {
	}

	public void checkForCompletedQuests() {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
