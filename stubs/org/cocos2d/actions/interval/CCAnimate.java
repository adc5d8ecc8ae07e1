// Stand-in for the cocos2d-android engine class CCAnimate (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

/** Shows frame floor(time/delay) of an animation; the last frame stays at the end. */
public class CCAnimate extends CCIntervalAction
{
	private final CCAnimation animation_;

	protected CCAnimate(CCAnimation anim)
	{
		super(anim.frameCount() * anim.delay());
		animation_ = anim;
	}

	public static CCAnimate action(CCAnimation anim)
	{
		return new CCAnimate(anim);
	}

	@Override
	public void update(float t)
	{
		int n = animation_.frameCount();
		if (n > 0 && target instanceof CCSprite)
		{
			animation_.showFrame((CCSprite) target, Math.min(n - 1, (int) (t * n)));
		}
	}

	@Override
	public CCAnimate copy()
	{
		return new CCAnimate(animation_);
	}
}
