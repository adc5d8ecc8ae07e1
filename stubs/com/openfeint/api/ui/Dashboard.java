// Stand-in for the OpenFeint social gaming SDK: the dashboard screen (only logs).
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard
{
	public static void open()
	{
		Log.i("OpenFeint", "Dashboard.open (stand-in, no OpenFeint service)");
	}
}
