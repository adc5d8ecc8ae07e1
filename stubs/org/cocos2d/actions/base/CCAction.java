// Stand-in for the cocos2d-android engine class CCAction (no drawing).
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Something a node runs: stepped with dt seconds each frame until done. */
public abstract class CCAction
{
	protected CCNode target;

	/** Records the target and resets the action; start values are taken at the first step. */
	public void startWithTarget(CCNode t)
	{
		target = t;
	}

	public void stop()
	{
	}

	public abstract boolean isDone();

	public abstract void step(float dt);

	public abstract CCAction copy();
}
