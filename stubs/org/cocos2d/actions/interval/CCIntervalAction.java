// Stand-in for the cocos2d-android engine class CCIntervalAction (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** A finite action that runs over real time. */
public abstract class CCIntervalAction extends CCFiniteTimeAction
{
	protected CCIntervalAction(float d)
	{
		super(d);
	}

	/** A fresh, unstarted copy that shares nothing with this one. */
	@Override
	public abstract CCIntervalAction copy();

	public CCIntervalAction reverse()
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}
}
