// Stand-in for the cocos2d-android engine class CCSprite (no drawing).
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/** A textured node: texture, texture rect (its content size), opacity, colour, flip and named animations. */
public class CCSprite extends CCNode
{
	private CCTexture2D texture_;
	private CGRect rect_ = CGRect.make(0, 0, 0, 0);
	private int opacity_ = 255;
	private ccColor3B color_ = new ccColor3B(255, 255, 255);
	private boolean flipX_;
	private CCSpriteSheet sheet_;
	private final HashMap<String, CCAnimation> animations_ = new HashMap<String, CCAnimation>();

	public CCSprite()
	{
		setAnchorPoint(0.5f, 0.5f);
	}

	/** A sprite showing the whole image; its content size is the image size. */
	public static CCSprite sprite(String file)
	{
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(file);
		CCSprite s = new CCSprite();
		s.init(tex, CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		return s;
	}

	/** A sprite showing rect of the sheet's texture. It is not added to the sheet. */
	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect)
	{
		CCSprite s = new CCSprite();
		s.init(sheet.getTexture(), rect);
		return s;
	}

	/** Sets the texture and a copy of rect; position, scale, visibility and actions stay. */
	public void init(CCTexture2D tex, CGRect rect)
	{
		texture_ = tex;
		setTextureRect(rect);
	}

	/** Only records the sheet; the caller adds the sprite where it wants it. */
	public void useSpriteSheetRender(CCSpriteSheet sheet)
	{
		sheet_ = sheet;
	}

	public void setTexture(CCTexture2D tex)
	{
		texture_ = tex;
	}

	public CCTexture2D getTexture()
	{
		return texture_;
	}

	public void setTextureRect(CGRect r)
	{
		setTextureRect(r.origin.x, r.origin.y, r.size.width, r.size.height, false);
	}

	public void setTextureRect(float x, float y, float w, float h, boolean rotated)
	{
		rect_.set(x, y, w, h);
		contentSize_.width = w;
		contentSize_.height = h;
	}

	public CGRect getTextureRect()
	{
		return CGRect.make(rect_);
	}

	public void addAnimation(CCAnimation anim)
	{
		animations_.put(anim.name(), anim);
	}

	/** Shows frame index of the named animation; an unknown name or index does nothing. */
	public void setDisplayFrame(String animName, int index)
	{
		CCAnimation a = animations_.get(animName);
		if (a != null)
		{
			a.showFrame(this, index);
		}
	}

	public void setOpacity(int o)
	{
		opacity_ = o;
	}

	public int getOpacity()
	{
		return opacity_;
	}

	public void setColor(ccColor3B c)
	{
		color_ = new ccColor3B(c.r, c.g, c.b);
	}

	public void setFlipX(boolean f)
	{
		flipX_ = f;
	}
}
