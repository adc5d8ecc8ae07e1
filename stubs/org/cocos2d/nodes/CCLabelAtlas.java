// Stand-in for the cocos2d-android engine class CCLabelAtlas (no drawing).
package org.cocos2d.nodes;

/** A text of fixed-size characters from a character map image; content size = length*itemW x itemH. */
public class CCLabelAtlas extends CCNode
{
	private final int itemWidth_, itemHeight_;
	private String string_ = "";

	protected CCLabelAtlas(String text, String charMap, int itemW, int itemH, char startChar)
	{
		CCTextureCache.sharedTextureCache().addImage(charMap);
		itemWidth_ = itemW;
		itemHeight_ = itemH;
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMap, int itemW, int itemH, char startChar)
	{
		return new CCLabelAtlas(text, charMap, itemW, itemH, startChar);
	}

	public void setString(String s)
	{
		string_ = s;
		contentSize_.width = s.length() * itemWidth_;
		contentSize_.height = itemHeight_;
	}

	public String getString()
	{
		return string_;
	}

	public float getWidth()
	{
		return string_.length() * itemWidth_;
	}

	public float getHeight()
	{
		return itemHeight_;
	}
}
