// Stand-in for the cocos2d-android engine class CCLayer (no drawing).
package org.cocos2d.layers;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * A full-window node that can receive touches and accelerometer values. A layer is registered
 * while its flag is set and it runs.
 */
public class CCLayer extends CCNode
{
	private static final ArrayList<CCLayer> touchLayers = new ArrayList<CCLayer>();
	private static final ArrayList<CCLayer> accelLayers = new ArrayList<CCLayer>();
	private static SensorManager sensorManager;
	private static final SensorEventListener sensorListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent e)
		{
			for (CCLayer l : accelLayers.toArray(new CCLayer[accelLayers.size()]))
			{
				if (accelLayers.contains(l))
				{
					l.ccAccelerometerChanged(e.values[0], e.values[1], e.values[2]);
				}
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};

	private boolean isTouchEnabled_, isAccelerometerEnabled_;

	public CCLayer()
	{
		CGSize s = CCDirector.sharedDirector().winSize();
		contentSize_.width = s.width;
		contentSize_.height = s.height;
	}

	public void setIsTouchEnabled(boolean enabled)
	{
		isTouchEnabled_ = enabled;
		if (!enabled)
		{
			touchLayers.remove(this);
		}
		else if (isRunning() && !touchLayers.contains(this))
		{
			touchLayers.add(this);
		}
	}

	public void setIsAccelerometerEnabled(boolean enabled)
	{
		isAccelerometerEnabled_ = enabled;
		if (!enabled)
		{
			removeAccel(this);
		}
		else if (isRunning())
		{
			addAccel(this);
		}
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		if (isTouchEnabled_ && !touchLayers.contains(this))
		{
			touchLayers.add(this);
		}
		if (isAccelerometerEnabled_)
		{
			addAccel(this);
		}
	}

	@Override
	public void onExit()
	{
		touchLayers.remove(this);
		removeAccel(this);
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event)
	{
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event)
	{
		return false;
	}

	/** Raw SensorEvent values in m/s2, portrait axes. */
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ)
	{
	}

	/** Called by CCGLSurfaceView: hands the event to every registered layer. */
	public static void dispatchTouch(MotionEvent event)
	{
		int action = event.getActionMasked();
		for (CCLayer l : touchLayers.toArray(new CCLayer[touchLayers.size()]))
		{
			// Skips layers that an earlier handler unregistered.
			if (!touchLayers.contains(l))
			{
				continue;
			}
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
			{
				l.ccTouchesBegan(event);
			}
			else if (action == MotionEvent.ACTION_MOVE)
			{
				l.ccTouchesMoved(event);
			}
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
			{
				l.ccTouchesEnded(event);
			}
			else if (action == MotionEvent.ACTION_CANCEL)
			{
				l.ccTouchesCancelled(event);
			}
		}
	}

	private static void addAccel(CCLayer l)
	{
		if (accelLayers.contains(l))
		{
			return;
		}
		accelLayers.add(l);
		Activity act = CCDirector.sharedDirector().getActivity();
		if (accelLayers.size() == 1 && act != null)
		{
			// Without an accelerometer the platform refuses the null sensor and nothing arrives.
			sensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private static void removeAccel(CCLayer l)
	{
		if (accelLayers.remove(l) && accelLayers.isEmpty() && sensorManager != null)
		{
			sensorManager.unregisterListener(sensorListener);
			sensorManager = null;
		}
	}
}
