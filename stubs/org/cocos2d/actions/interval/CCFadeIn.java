// Stand-in for the cocos2d-android engine class CCFadeIn (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

/** Takes a sprite's opacity from 0 to 255. */
public class CCFadeIn extends CCIntervalAction
{
	protected CCFadeIn(float d)
	{
		super(d);
	}

	public static CCFadeIn action(float d)
	{
		return new CCFadeIn(d);
	}

	@Override
	public void update(float t)
	{
		if (target instanceof CCSprite)
		{
			((CCSprite) target).setOpacity((int) (255 * t));
		}
	}

	@Override
	public CCFadeIn copy()
	{
		return new CCFadeIn(duration);
	}
}
