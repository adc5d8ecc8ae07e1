// Stand-in for the cocos2d-android engine class CCBezierTo (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

/** Follows a cubic curve from the start position through two control points to the end point. */
public class CCBezierTo extends CCIntervalAction
{
	private final CCBezierConfig config_ = new CCBezierConfig();
	private CGPoint start_;

	protected CCBezierTo(float d, CCBezierConfig c)
	{
		super(d);
		config_.controlPoint_1 = CGPoint.make(c.controlPoint_1.x, c.controlPoint_1.y);
		config_.controlPoint_2 = CGPoint.make(c.controlPoint_2.x, c.controlPoint_2.y);
		config_.endPosition = CGPoint.make(c.endPosition.x, c.endPosition.y);
	}

	public static CCBezierTo action(float d, CCBezierConfig c)
	{
		return new CCBezierTo(d, c);
	}

	@Override
	protected void begin()
	{
		start_ = target.getPosition();
	}

	@Override
	public void update(float t)
	{
		target.setPosition(bezier(start_.x, config_.controlPoint_1.x, config_.controlPoint_2.x, config_.endPosition.x, t),
			bezier(start_.y, config_.controlPoint_1.y, config_.controlPoint_2.y, config_.endPosition.y, t));
	}

	private static float bezier(float a, float b, float c, float d, float t)
	{
		float u = 1 - t;
		return u * u * u * a + 3 * u * u * t * b + 3 * u * t * t * c + t * t * t * d;
	}

	@Override
	public CCBezierTo copy()
	{
		return new CCBezierTo(duration, config_);
	}
}
