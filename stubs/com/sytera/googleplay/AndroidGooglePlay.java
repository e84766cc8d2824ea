// Stand-in for Google Play Games: not available, never signed in; calls do nothing.
package com.sytera.googleplay;

public class AndroidGooglePlay implements GooglePlayInterface {
	@Override
	public void signIn() {
	}

	@Override
	public void signOut() {
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public String getInvitationId() {
		return null;
	}

	@Override
	public void unlockAchievement(String achievementId) {
	}

	@Override
	public void incrementAchievement(String achievementId, int numSteps) {
	}

	@Override
	public void showAchievements() {
	}

	@Override
	public void updateLeaderboard(String leaderboardId, float score) {
	}

	@Override
	public void showLeaderboard(String leaderboardId) {
	}

	@Override
	public void showLeaderboards() {
	}

	@Override
	public void incrementQuestEvent(String eventID, int amount) {
	}

	@Override
	public void showQuests() {
	}

	@Override
	public void setQuestCompletedListener(QuestCompletedListener ql) {
	}

	@Override
	public void checkForCompletedQuests() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
