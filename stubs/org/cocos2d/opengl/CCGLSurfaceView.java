// Stand-in for the cocos2d-android engine class CCGLSurfaceView (no drawing).
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;

/** A plain View without renderer; its touches go to the touch-enabled layers. */
public class CCGLSurfaceView extends View
{
	public CCGLSurfaceView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		CCLayer.dispatchTouch(event);
		return true;
	}
}
