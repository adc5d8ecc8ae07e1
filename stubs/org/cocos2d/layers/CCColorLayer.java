// Stand-in for the cocos2d-android engine class CCColorLayer (no drawing).
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

/** A layer with a colour; full-window unless a size is given. */
public class CCColorLayer extends CCLayer
{
	private ccColor4B color_;

	public CCColorLayer(ccColor4B color)
	{
		color_ = new ccColor4B(color.r, color.g, color.b, color.a);
	}

	public static CCColorLayer node(ccColor4B color, float w, float h)
	{
		CCColorLayer l = new CCColorLayer(color);
		l.contentSize_.width = w;
		l.contentSize_.height = h;
		return l;
	}
}
