// Stand-in for the cocos2d-android engine class CCRotateBy (no drawing).
package org.cocos2d.actions.interval;

/** Adds an angle (degrees, clockwise) to the start rotation. */
public class CCRotateBy extends CCIntervalAction
{
	private final float angle_;
	private float start_;

	protected CCRotateBy(float d, float angle)
	{
		super(d);
		angle_ = angle;
	}

	public static CCRotateBy action(float d, float angle)
	{
		return new CCRotateBy(d, angle);
	}

	@Override
	protected void begin()
	{
		start_ = target.getRotation();
	}

	@Override
	public void update(float t)
	{
		target.setRotation(start_ + angle_ * t);
	}

	@Override
	public CCRotateBy reverse()
	{
		return new CCRotateBy(duration, -angle_);
	}

	@Override
	public CCRotateBy copy()
	{
		return new CCRotateBy(duration, angle_);
	}
}
