package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * Stand-in for one of the leaderboard service's screens, which no registry serves: a plain
 * activity that opens.
 */
public class EntryScreenActivity extends Activity {
}
