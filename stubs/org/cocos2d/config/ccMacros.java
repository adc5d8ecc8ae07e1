// Stand-in for the cocos2d-android engine class ccMacros (no drawing).
package org.cocos2d.config;

import android.util.Log;

public class ccMacros
{
	public static void CCLOGERROR(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
