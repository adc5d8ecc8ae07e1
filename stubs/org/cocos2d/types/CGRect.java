// Stand-in for the cocos2d-android engine class CGRect (no drawing).
package org.cocos2d.types;

public class CGRect
{
	public CGPoint origin = new CGPoint();
	public CGSize size = new CGSize();

	public static CGRect make(float x, float y, float w, float h)
	{
		CGRect r = new CGRect();
		r.set(x, y, w, h);
		return r;
	}

	public static CGRect make(CGRect r)
	{
		return make(r.origin.x, r.origin.y, r.size.width, r.size.height);
	}

	public void set(float x, float y, float w, float h)
	{
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}

	/** Half-open box [origin, origin+size), so rects that meet edge to edge never share a point. */
	public static boolean containsPoint(CGRect r, CGPoint p)
	{
		return p.x >= r.origin.x && p.x < r.origin.x + r.size.width
			&& p.y >= r.origin.y && p.y < r.origin.y + r.size.height;
	}
}
