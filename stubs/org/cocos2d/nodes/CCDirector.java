// Stand-in for the cocos2d-android engine class CCDirector (no drawing).
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Runs the frames on the main looper: each frame steps actions and timers (unless paused),
 * switches a pending scene, then visits the running scene.
 */
public class CCDirector
{
	public static Activity theApp;

	private static final CCDirector instance = new CCDirector();

	private View view_;
	private Activity activity_;
	private final CGSize winSize_ = CGSize.make(320, 480);
	private boolean landscape_, displayFPS_;
	private float animationInterval_ = 1.0f / 60.0f;

	private CCScene runningScene_, nextScene_;
	private boolean paused_, looping_;
	private long lastTime_ = -1;
	private double nextFrameTime_;
	private Handler handler_;
	private final Runnable frame_ = new Runnable()
	{
		public void run()
		{
			mainLoop();
		}
	};

	public static CCDirector sharedDirector()
	{
		return instance;
	}

	public void attachInView(View view)
	{
		view_ = view;
		activity_ = (Activity) view.getContext();
		theApp = activity_;
	}

	public Activity getActivity()
	{
		return activity_;
	}

	public CCGLSurfaceView getOpenGLView()
	{
		return view_ instanceof CCGLSurfaceView ? (CCGLSurfaceView) view_ : null;
	}

	/** Sets the design size that game coordinates use. */
	public void setScreenSize(float width, float height)
	{
		winSize_.width = width;
		winSize_.height = height;
	}

	public CGSize winSize()
	{
		return CGSize.make(winSize_.width, winSize_.height);
	}

	public void setLandscape(boolean landscape)
	{
		landscape_ = landscape;
	}

	public void setDisplayFPS(boolean display)
	{
		displayFPS_ = display;
	}

	public void setAnimationInterval(float seconds)
	{
		animationInterval_ = seconds;
	}

	/** Starts the frame loop; the scene enters on the first frame. */
	public void runWithScene(CCScene scene)
	{
		nextScene_ = scene;
		if (handler_ != null)
		{
			handler_.removeCallbacks(frame_);
		}
		handler_ = new Handler(Looper.getMainLooper());
		looping_ = true;
		lastTime_ = -1;
		nextFrameTime_ = SystemClock.uptimeMillis();
		handler_.post(frame_);
	}

	/** The switch happens at the start of the next frame, before that frame's visit. */
	public void replaceScene(CCScene scene)
	{
		nextScene_ = scene;
	}

	public CCScene getRunningScene()
	{
		return runningScene_;
	}

	/** Freezes actions and timers; frames, visits and touches go on. */
	public void pause()
	{
		paused_ = true;
	}

	public void resume()
	{
		if (paused_)
		{
			paused_ = false;
			// The next dt starts now, so it excludes the paused time.
			lastTime_ = SystemClock.uptimeMillis();
		}
	}

	public boolean getIsPaused()
	{
		return paused_;
	}

	/** Stops the loop and exits and cleans up the running scene. */
	public void end()
	{
		looping_ = false;
		if (handler_ != null)
		{
			handler_.removeCallbacks(frame_);
		}
		nextScene_ = null;
		CCScene old = runningScene_;
		if (old != null)
		{
			old.onExit();
			old.cleanup();
		}
		runningScene_ = null;
	}

	/** View point (top-left origin) to scene point (bottom-left origin, design size). */
	public CGPoint convertToGL(CGPoint p)
	{
		float sx = 1, sy = 1;
		if (view_ != null && view_.getWidth() > 0 && view_.getHeight() > 0)
		{
			sx = winSize_.width / view_.getWidth();
			sy = winSize_.height / view_.getHeight();
		}
		return CGPoint.make(p.x * sx, winSize_.height - p.y * sy);
	}

	private void mainLoop()
	{
		if (!looping_)
		{
			return;
		}
		long now = SystemClock.uptimeMillis();
		double interval = animationInterval_ * 1000.0;
		nextFrameTime_ += interval;
		if (nextFrameTime_ <= now)
		{
			nextFrameTime_ = now + interval;
		}
		handler_.postAtTime(frame_, (long) Math.ceil(nextFrameTime_));

		float dt = lastTime_ < 0 ? 0 : (now - lastTime_) / 1000.0f;
		lastTime_ = now;
		if (!paused_)
		{
			CCNode.tick(dt);
		}
		if (nextScene_ != null)
		{
			CCScene old = runningScene_;
			CCScene next = nextScene_;
			nextScene_ = null;
			if (old != null)
			{
				old.onExit();
				old.cleanup();
			}
			runningScene_ = next;
			next.onEnter();
		}
		if (runningScene_ != null)
		{
			runningScene_.visit(null);
		}
	}
}
