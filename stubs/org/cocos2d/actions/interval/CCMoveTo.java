// Stand-in for the cocos2d-android engine class CCMoveTo (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

/** Moves from the start position to an absolute point. */
public class CCMoveTo extends CCIntervalAction
{
	protected final CGPoint end_;
	protected CGPoint start_;

	protected CCMoveTo(float d, CGPoint p)
	{
		super(d);
		end_ = CGPoint.make(p.x, p.y);
	}

	public static CCMoveTo action(float d, CGPoint p)
	{
		return new CCMoveTo(d, p);
	}

	@Override
	protected void begin()
	{
		start_ = target.getPosition();
	}

	@Override
	public void update(float t)
	{
		target.setPosition(start_.x + (end_.x - start_.x) * t, start_.y + (end_.y - start_.y) * t);
	}

	@Override
	public CCMoveTo copy()
	{
		return new CCMoveTo(duration, end_);
	}
}
