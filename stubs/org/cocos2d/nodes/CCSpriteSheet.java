// Stand-in for the cocos2d-android engine class CCSpriteSheet (no drawing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/** A plain parent node holding the texture its sprites use; the capacity is only a hint. */
public class CCSpriteSheet extends CCNode
{
	private final CCTexture2D texture_;

	protected CCSpriteSheet(CCTexture2D tex)
	{
		texture_ = tex;
	}

	public static CCSpriteSheet spriteSheet(String image, int capacity)
	{
		return new CCSpriteSheet(CCTextureCache.sharedTextureCache().addImage(image));
	}

	public CCTexture2D getTexture()
	{
		return texture_;
	}
}
