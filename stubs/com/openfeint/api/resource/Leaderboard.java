// Stand-in for the OpenFeint social gaming SDK: leaderboard score submission (only logs).
package com.openfeint.api.resource;

import android.util.Log;

public class Leaderboard
{
	public static void submitScore(String leaderboardId, long score)
	{
		Log.i("OpenFeint", "submitScore " + score + " to leaderboard " + leaderboardId + " (stand-in, not sent)");
	}
}
