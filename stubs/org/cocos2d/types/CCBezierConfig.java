// Stand-in for the cocos2d-android engine class CCBezierConfig (no drawing).
package org.cocos2d.types;

/** Control points and end point of a cubic curve, all absolute. */
public class CCBezierConfig
{
	public CGPoint controlPoint_1 = new CGPoint();
	public CGPoint controlPoint_2 = new CGPoint();
	public CGPoint endPosition = new CGPoint();
}
