// Stand-in for the cocos2d-android engine class CCInstantAction (no drawing).
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** An action of duration 0: done after its first step. */
public abstract class CCInstantAction extends CCFiniteTimeAction
{
	protected CCInstantAction()
	{
		super(0);
	}
}
