// Stand-in for the cocos2d-android engine class ccColor4F (no drawing).
package org.cocos2d.types;

public class ccColor4F
{
	public float r, g, b, a;
}
