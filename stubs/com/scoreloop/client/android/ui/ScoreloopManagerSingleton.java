package com.scoreloop.client.android.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the leaderboard and sign-in service's manager, which no registry serves. Nothing
 * leaves the app: each submitted score is recorded with its mode so that a submission can be seen.
 */
public class ScoreloopManagerSingleton {

	private static ScoreloopManagerSingleton instance;

	/** Each submission as {score, mode}, oldest first. */
	public final List<Number[]> submittedScores = new ArrayList<Number[]>();

	public static void init(Context context) {
		instance = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		return instance;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		submittedScores.add(new Number[] { score, mode });
	}

	/** The service greets a returning player; the stand-in has no player to greet. */
	public void showWelcomeBackToast(long delay) {
	}
}
