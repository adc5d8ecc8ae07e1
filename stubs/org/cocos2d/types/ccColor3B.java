// Stand-in for the cocos2d-android engine class ccColor3B (no drawing).
package org.cocos2d.types;

public class ccColor3B
{
	public int r, g, b;

	public static final ccColor3B ccWHITE = new ccColor3B(255, 255, 255);
	public static final ccColor3B ccRED = new ccColor3B(255, 0, 0);
	public static final ccColor3B ccGREEN = new ccColor3B(0, 255, 0);
	public static final ccColor3B ccORANGE = new ccColor3B(255, 127, 0);
	/** Damage tint; no logic reads its value. */
	public static final ccColor3B ccGRAYORANGE = new ccColor3B(200, 150, 100);

	public ccColor3B(int r, int g, int b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
