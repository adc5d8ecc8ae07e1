// Stand-in for the OpenFeint social gaming SDK: no service, only the device's connectivity.
package com.openfeint.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class OpenFeint
{
	static final String TAG = "OpenFeint";
	static Context context;

	public static void initialize(Context ctx, OpenFeintSettings settings, OpenFeintDelegate delegate)
	{
		context = ctx.getApplicationContext();
		Log.i(TAG, "initialize " + settings.name + " (stand-in, no OpenFeint service)");
	}

	/** True when the device has a connected active network; false before initialize. */
	public static boolean isNetworkConnected()
	{
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
