// Stand-in for the cocos2d-android engine class CCFadeOut (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

/** Takes a sprite's opacity from 255 to 0. */
public class CCFadeOut extends CCIntervalAction
{
	protected CCFadeOut(float d)
	{
		super(d);
	}

	public static CCFadeOut action(float d)
	{
		return new CCFadeOut(d);
	}

	@Override
	public void update(float t)
	{
		if (target instanceof CCSprite)
		{
			((CCSprite) target).setOpacity((int) (255 * (1 - t)));
		}
	}

	@Override
	public CCFadeOut copy()
	{
		return new CCFadeOut(duration);
	}
}
