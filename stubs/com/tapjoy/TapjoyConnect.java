// Stand-in for the Tapjoy offers SDK: no offer wall, and points requests always fail.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect
{
	static TapjoyConnect instance;

	public static TapjoyConnect getTapjoyConnectInstance(Context context)
	{
		if (instance == null)
			instance = new TapjoyConnect();
		return instance;
	}

	public void showOffers(Context context)
	{
		Log.i("Tapjoy", "showOffers (stand-in, no Tapjoy offer wall)");
	}

	public void getTapPoints(TapjoyNotifier notifier)
	{
		notifier.getUpdatePointsFailed("No Tapjoy service here: points are not available");
	}

	public void finalize()
	{
	}
}
