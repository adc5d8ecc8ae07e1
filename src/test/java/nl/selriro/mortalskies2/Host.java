package nl.selriro.mortalskies2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Locale;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the game under Robolectric: starts the activity, feeds touches, tilt, keys and
 * time, drives the lifecycle and prints the scene. It creates nothing that the program creates itself. The
 * start command and the tests both run the game through this class.
 */
public class Host
{
	/** Thrown instead of ending the JVM when the program calls System.exit. */
	public static class ExitCalled extends SecurityException
	{
		public final int status;
		ExitCalled(int status) { super("System.exit(" + status + ")"); this.status = status; }
	}

	public ActivityController<activity> controller;
	public activity app;

	/** Starts the program as a fresh process would: no singletons left from an earlier run. */
	public Host start()
	{
		forgetSingletons();
		controller = Robolectric.buildActivity(activity.class).setup();
		app = controller.get();
		// The device has an accelerometer (Robolectric's has none), so tilt reaches the layers.
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return this;
	}

	/** Lets S seconds of frames run on the main looper. */
	public Host waitSeconds(double s)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
		return this;
	}

	/** A tap at game coordinates (320x480, origin top left). */
	public Host tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(0.05);
		touch(MotionEvent.ACTION_UP, x, y);
		return waitSeconds(0.05);
	}

	public Host drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
		{
			waitSeconds(0.02);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return waitSeconds(0.05);
	}

	private void touch(int action, float x, float y)
	{
		View view = CCDirector.sharedDirector().getOpenGLView();
		float w = view.getWidth() > 0 ? view.getWidth() : activity.SUPPOSED_WIN_WIDTH;
		float h = view.getHeight() > 0 ? view.getHeight() : activity.SUPPOSED_WIN_HEIGHT;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * w / activity.SUPPOSED_WIN_WIDTH, y * h / activity.SUPPOSED_WIN_HEIGHT, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** An accelerometer reading in m/s². */
	public Host tilt(float x, float y, float z)
	{
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { x, y, z }).setTimestamp(SystemClock.uptimeMillis()).build());
		return waitSeconds(0.05);
	}

	public Host back()
	{
		app.onBackPressed();
		return waitSeconds(0.05);
	}

	/** Presses Yes or No on the dialog that is shown. */
	public Host dialog(boolean yes)
	{
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		trappingExit(() -> {
			d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			waitSeconds(0.05);
		});
		return this;
	}

	public Host pause()
	{
		controller.pause();
		return waitSeconds(0.05);
	}

	public Host resume()
	{
		controller.resume();
		return waitSeconds(0.05);
	}

	/** Ends the activity and the process' singletons, then starts again; saved data stays. */
	public Host restart()
	{
		controller.pause().stop();
		try
		{
			trappingExit(() -> controller.destroy());
		}
		catch (ExitCalled expected)
		{
			// onDestroy ends the process; the host starts a new one below.
		}
		return start();
	}

	/** Runs r with System.exit turned into ExitCalled. */
	@SuppressWarnings("removal")
	static void trappingExit(Runnable r)
	{
		System.setSecurityManager(new ExitTrap());
		try
		{
			r.run();
		}
		finally
		{
			System.setSecurityManager(null);
		}
	}

	/** Clears the singletons that live in static fields, as a new process has none. */
	static void forgetSingletons()
	{
		for (Class<?> c : new Class<?>[] { GameManager.class, SoundManager.class, CCDirector.class })
		{
			for (Field f : c.getDeclaredFields())
			{
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
						&& !f.getType().isPrimitive())
				{
					try
					{
						f.setAccessible(true);
						f.set(null, null);
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public CCScene scene()
	{
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** The running scene's layer: the first child of the scene. */
	public CCNode layer()
	{
		return scene().getChildren().get(0);
	}

	/** Each node of the running scene, indented by depth. */
	public String show()
	{
		StringBuilder b = new StringBuilder();
		if (scene() != null)
		{
			show(scene(), 0, b);
		}
		return b.toString();
	}

	private static void show(CCNode n, int depth, StringBuilder b)
	{
		for (int i = 0; i < depth; i++)
		{
			b.append("  ");
		}
		b.append(n.getClass().getSimpleName()).append(" tag=").append(n.getTag()).append(" z=").append(n.getZOrder())
				.append(String.format(Locale.US, " pos=(%.0f,%.0f)", n.getPosition().x, n.getPosition().y))
				.append(n.getVisible() ? "" : " hidden");
		if (n instanceof CCLabelAtlas)
		{
			b.append(" text=\"").append(((CCLabelAtlas) n).getString()).append('"');
		}
		else if (n instanceof CCSprite && ((CCSprite) n).getTexture() != null)
		{
			CGRect r = ((CCSprite) n).getTextureRect();
			b.append(" image=").append(((CCSprite) n).getTexture().getPath());
			if (r != null)
			{
				b.append(String.format(Locale.US, " rect=(%.0f,%.0f,%.0f,%.0f)", r.origin.x, r.origin.y, r.size.width,
						r.size.height));
			}
		}
		b.append('\n');
		for (CCNode c : n.getChildren())
		{
			show(c, depth + 1, b);
		}
	}

	/** GameManager's main figures. */
	public String state()
	{
		GameManager g = GameManager.Instance();
		if (g == null)
		{
			return "no game manager\n";
		}
		MSAchievement a = g.UserAchievement;
		return "Level=" + g.Level + " Score=" + g.Score + " Lives=" + g.Lives + " LevelFinished=" + g.LevelFinished
				+ " GameOver=" + g.GameOver + "\nTotalXP=" + g.TotalXP + " LevelXP=" + g.LevelXP + " TapJoyXP=" + g.TapJoyXP
				+ " TotalPlusBoughedXP=" + g.GetTotalPlusBoughedXP() + " XPSpeed=" + g.XPSpeed + " XPBonusTime="
				+ g.XPBonusTime + " XPBullitStrength=" + g.XPBullitStrength + " XPArmor=" + g.XPArmor
				+ "\nbought: xp10=" + g.xp10boughed + " xp20=" + g.xp20boughed + " xp40=" + g.xp40boughed
				+ " lockpicker=" + g.lockpickerboughed + " morewings=" + g.morewingsboughed + " lazyachiever="
				+ g.lazyachieverboughed + " morediscount=" + g.morediscountboughed + " megadiscount="
				+ g.megadiscountboughed + "\nsettings: music=" + g.BackGroundMusicSound + " motion=" + g.MotionControl
				+ " instantBonus=" + g.InstantBonus + " difficulty=" + g.Difficulty + " cal=" + g.CalX + "," + g.CalY
				+ "\nachievements: finish=" + a.Finish + " killing=" + a.Killing + " squadron=" + a.Squadron
				+ " untouchable=" + a.Untouchable + " kamikaze=" + a.Kamikaze + " victory=" + a.Victory + " streak="
				+ a.Streak + " tank=" + a.Tank + " purist=" + a.Purist + "\nscores: total=" + g.ScoreTotal + " levels="
				+ g.ScoreLevel1 + "," + g.ScoreLevel2 + "," + g.ScoreLevel3 + "," + g.ScoreLevel4 + "," + g.ScoreLevel5
				+ "," + g.ScoreLevel6 + "," + g.ScoreLevel7 + "," + g.ScoreLevel8 + "," + g.ScoreLevel9 + "\n";
	}

	/** Turns System.exit into an exception, so that the tests and a restart go on. */
	@SuppressWarnings("removal")
	static class ExitTrap extends SecurityManager
	{
		@Override
		public void checkExit(int status)
		{
			throw new ExitCalled(status);
		}

		@Override
		public void checkPermission(java.security.Permission perm)
		{
		}
	}
}
