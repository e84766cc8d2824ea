/*
 * Declares the calls a platform layer provides for login, challenges, messages, score posting and
 * fetching, profile images, user name and user id. Several calls take callback objects
 * (DelayedCode, StringDelayedCode, FaceBookMessageCompletion and LoginDelayedCode) instead of
 * returning a value.
 */
package com.sytera.facebook;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.gdxutils.transitions.StringDelayedCode;

public interface FacebookV3Interface {
	void login();

	void login(LoginDelayedCode cd);

	boolean isLoggedIn();

	void sendChallenge(String title, String message);

	void sendToFriend(String message, String link, FaceBookMessageCompletion completion);

	void postScore(int score);

	void updateMyScore(int score);

	void fetchScoreboardEntries(DelayedCode onComp);

	FacebookScore[] getScores();

	void postMessage(String name, String caption, String description, String url, String picture,
			FaceBookMessageCompletion onComplete);

	void clearCompleters();

	AVSprite addImage(String id);

	void getImage(String id, DelayedCode code);

	void getUserName(StringDelayedCode name);

	String getAuthToken();

	void clearScores();

	void setHandler(DelayedCode code);

	void getUserId(StringDelayedCode id);

	void getAllFriendImages(StringDelayedCode all);
}
