// Stand-in for the cocos2d-android engine class CCFiniteTimeAction (no drawing).
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** An action with a duration: begin() at the first step, then update(t) with t in 0..1. */
public abstract class CCFiniteTimeAction extends CCAction
{
	protected float duration;
	protected float elapsed;
	protected boolean started;

	protected CCFiniteTimeAction(float d)
	{
		duration = d;
	}

	public float getDuration()
	{
		return duration;
	}

	/** Time past the end of this action, once done. */
	public float getOverflow()
	{
		return elapsed - duration;
	}

	@Override
	public void startWithTarget(CCNode t)
	{
		super.startWithTarget(t);
		elapsed = 0;
		started = false;
	}

	@Override
	public void step(float dt)
	{
		if (!started)
		{
			started = true;
			begin();
		}
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone()
	{
		return started && elapsed >= duration;
	}

	/** Takes the start values from the target. */
	protected void begin()
	{
	}

	public void update(float t)
	{
	}

	@Override
	public abstract CCFiniteTimeAction copy();
}
