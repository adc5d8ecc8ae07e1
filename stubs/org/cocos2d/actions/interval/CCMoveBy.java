// Stand-in for the cocos2d-android engine class CCMoveBy (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

/** Moves by a delta from the start position; a zero delta is a pure delay. */
public class CCMoveBy extends CCIntervalAction
{
	private final CGPoint delta_;
	private CGPoint start_;

	protected CCMoveBy(float d, CGPoint delta)
	{
		super(d);
		delta_ = CGPoint.make(delta.x, delta.y);
	}

	public static CCMoveBy action(float d, CGPoint delta)
	{
		return new CCMoveBy(d, delta);
	}

	@Override
	protected void begin()
	{
		start_ = target.getPosition();
	}

	@Override
	public void update(float t)
	{
		target.setPosition(start_.x + delta_.x * t, start_.y + delta_.y * t);
	}

	@Override
	public CCMoveBy copy()
	{
		return new CCMoveBy(duration, delta_);
	}
}
