// Stand-in for the cocos2d-android engine class CCScaleBy (no drawing).
package org.cocos2d.actions.interval;

/** Scales each axis linearly from its start value to start*s. */
public class CCScaleBy extends CCIntervalAction
{
	private final float scale_;
	private float startX_, startY_;

	protected CCScaleBy(float d, float s)
	{
		super(d);
		scale_ = s;
	}

	public static CCScaleBy action(float d, float s)
	{
		return new CCScaleBy(d, s);
	}

	@Override
	protected void begin()
	{
		startX_ = target.getScaleX();
		startY_ = target.getScaleY();
	}

	@Override
	public void update(float t)
	{
		target.setScaleX(startX_ + (startX_ * scale_ - startX_) * t);
		target.setScaleY(startY_ + (startY_ * scale_ - startY_) * t);
	}

	@Override
	public CCScaleBy reverse()
	{
		return new CCScaleBy(duration, 1 / scale_);
	}

	@Override
	public CCScaleBy copy()
	{
		return new CCScaleBy(duration, scale_);
	}
}
