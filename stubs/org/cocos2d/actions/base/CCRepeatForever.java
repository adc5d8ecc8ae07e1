// Stand-in for the cocos2d-android engine class CCRepeatForever (no drawing).
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/** Restarts its action with the leftover time whenever it ends; never done. */
public class CCRepeatForever extends CCAction
{
	private final CCIntervalAction other_;
	private boolean stopped_;

	protected CCRepeatForever(CCIntervalAction action)
	{
		other_ = action;
	}

	public static CCRepeatForever action(CCIntervalAction action)
	{
		return new CCRepeatForever(action);
	}

	@Override
	public void startWithTarget(CCNode t)
	{
		super.startWithTarget(t);
		other_.startWithTarget(t);
		stopped_ = false;
	}

	@Override
	public void step(float dt)
	{
		other_.step(dt);
		while (!stopped_ && other_.isDone())
		{
			float left = other_.getOverflow();
			other_.stop();
			other_.startWithTarget(target);
			if (other_.getDuration() <= 0 || left <= 0)
			{
				break;
			}
			other_.step(left);
		}
	}

	@Override
	public void stop()
	{
		stopped_ = true;
		other_.stop();
	}

	@Override
	public boolean isDone()
	{
		return false;
	}

	@Override
	public CCRepeatForever copy()
	{
		return new CCRepeatForever(other_.copy());
	}
}
