package com.tapjoy;

/** Test-side Tapjoy that reports a points total: only tests install it in place of the stand-in. */
public class PointsTapjoy extends TapjoyConnect
{
	final int points;

	PointsTapjoy(int points)
	{
		this.points = points;
	}

	public static void install(int points)
	{
		instance = new PointsTapjoy(points);
	}

	public static void remove()
	{
		instance = null;
	}

	@Override
	public void getTapPoints(TapjoyNotifier notifier)
	{
		notifier.getUpdatePoints("TapPoints", points);
	}
}
