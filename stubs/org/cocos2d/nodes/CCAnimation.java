// Stand-in for the cocos2d-android engine class CCAnimation (no drawing).
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/** A named list of frames (texture + rect) shown delay seconds each. */
public class CCAnimation
{
	private final String name_;
	private final float delay_;
	private final ArrayList<CCTexture2D> textures_ = new ArrayList<CCTexture2D>();
	private final ArrayList<CGRect> rects_ = new ArrayList<CGRect>();

	protected CCAnimation(String name, float delay)
	{
		name_ = name;
		delay_ = delay;
	}

	public static CCAnimation animation(String name, float delay)
	{
		return new CCAnimation(name, delay);
	}

	public void addFrame(CCTexture2D tex, CGRect rect)
	{
		textures_.add(tex);
		rects_.add(CGRect.make(rect));
	}

	public String name()
	{
		return name_;
	}

	public float delay()
	{
		return delay_;
	}

	public int frameCount()
	{
		return rects_.size();
	}

	/** Puts frame index on the sprite (texture, rect and content size); out of range does nothing. */
	public void showFrame(CCSprite s, int index)
	{
		if (index >= 0 && index < rects_.size())
		{
			s.setTexture(textures_.get(index));
			s.setTextureRect(rects_.get(index));
		}
	}
}
