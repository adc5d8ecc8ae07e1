// Stand-in for the cocos2d-android engine class CCTexture2D (no drawing).
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

/** An image known only by its file name and pixel size; nothing is uploaded. */
public class CCTexture2D
{
	private final String path_;
	private final float width_, height_;

	public CCTexture2D(String path, float width, float height)
	{
		path_ = path;
		width_ = width;
		height_ = height;
	}

	public String getPath()
	{
		return path_;
	}

	public CGSize getContentSize()
	{
		return CGSize.make(width_, height_);
	}
}
