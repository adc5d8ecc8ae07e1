// Stand-in for the OpenFeint social gaming SDK: achievement unlocking (only logs).
package com.openfeint.api.resource;

import android.util.Log;

public class Achievement
{
	public static void unlockAchievement(String achievementId)
	{
		Log.i("OpenFeint", "unlockAchievement " + achievementId + " (stand-in, not sent)");
	}
}
