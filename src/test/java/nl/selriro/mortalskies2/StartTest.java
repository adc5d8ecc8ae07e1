/*
 * These tests drive a Host through the same calls as the start command. They check which layer is
 * showing and the state held by the GameManager and SoundManager singletons. Before each test,
 * saved writes progress to the preferences file the game loads, so the tests can check that start
 * and restart read it back.
 */
package nl.selriro.mortalskies2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import nl.selriro.mortalskies2.EMenuItem.EMenuItem;

import org.cocos2d.nodes.CCDirector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/** Start, menu, saved progress, quit and sound, run as the start command runs them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own host, which
	 * starts only when the test calls start.
	 */
	Host host = new Host();

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
	}

	@Before
	public void saved()
	{
		// commit writes synchronously, so the values 3, 7 and 12345 are in place before the host
		// starts and loads them.
		prefs().edit().putInt("LevelFinished", 3).putInt("TotalXP", 7).putLong("ScoreTotal", 12345).commit();
	}

	@Test
	public void startShowsSplashThenMenuWithSavedProgress()
	{
		host.start();
		assertTrue(host.layer() instanceof splashscreen);
		android.view.ViewGroup.LayoutParams lp = CCDirector.sharedDirector().getOpenGLView().getLayoutParams();
		// The GL view keeps a 2:3 width-to-height ratio, which matches the 320 by 480 window size
		// checked next.
		assertEquals(2f / 3f, (float) lp.width / lp.height, 0.01f);
		assertEquals(320f, CCDirector.sharedDirector().winSize().width, 0f);
		assertEquals(480f, CCDirector.sharedDirector().winSize().height, 0f);
		// Three seconds of game time are enough to get past the splash screen to the menu.
		host.waitSeconds(3);
		assertTrue(host.layer() instanceof MenuScene);
		GameManager g = GameManager.Instance();
		assertEquals(3, g.LevelFinished);
		assertEquals(7, g.TotalXP);
		assertEquals(12345, g.ScoreTotal);
	}

	@Test
	public void menuCarouselCyclesAndCentreOpensTheSelection()
	{
		host.start().waitSeconds(3);
		GameManager g = GameManager.Instance();
		assertEquals(EMenuItem.ENewGame, g.CurentItem);
		// A tap on the right at 270 moves the selection forward, and a tap on the left at 50 moves
		// it back.
		host.tap(270, 440);
		EMenuItem next = g.CurentItem;
		assertNotEquals(EMenuItem.ENewGame, next);
		host.tap(50, 440);
		assertEquals(EMenuItem.ENewGame, g.CurentItem);
		// A second left tap from ENewGame lands on EHelp, so the item before ENewGame is EHelp.
		host.tap(50, 440).waitSeconds(1);
		assertEquals(EMenuItem.EHelp, g.CurentItem);
		// A centre tap opens the selected item's scene, and the tap at 60,450 leads back to the
		// menu.
		host.tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof HelpScene);
		host.tap(60, 450).waitSeconds(0.5);
		assertTrue(host.layer() instanceof MenuScene);
		// From EHelp, a right tap returns to ENewGame, and the centre tap then opens plane
		// selection.
		host.tap(270, 440).tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChoosePlaneScene);
	}

	@Test
	public void settingsAndProgressSurviveRestart()
	{
		host.start().waitSeconds(3);
		// Setting the selection directly skips the carousel taps.
		GameManager.Instance().CurentItem = EMenuItem.EOptions;
		host.tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof OptionsScene);
		// On the options screen, the tap at 160,90 switches background music off.
		host.tap(160, 90).waitSeconds(0.2);
		assertFalse(GameManager.Instance().BackGroundMusicSound);
		host.tap(60, 450).waitSeconds(0.5);
		// Restart goes through the splash screen again, so the three-second wait is needed before
		// checking what was reloaded.
		host.restart().waitSeconds(3);
		GameManager g = GameManager.Instance();
		assertFalse(g.BackGroundMusicSound);
		assertEquals(3, g.LevelFinished);
		assertEquals(7, g.TotalXP);
	}

	@Test
	public void backAsksBeforeQuittingAndYesSaves()
	{
		host.start().waitSeconds(3);
		host.back();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Are you sure you want to quit ?", shadowOf(d).getMessage().toString());
		// Answering no closes the dialog and keeps the menu.
		host.dialog(false);
		assertFalse(d.isShowing());
		assertTrue(host.layer() instanceof MenuScene);
		// This change is made only in memory, so the preference checked at the end shows that
		// answering yes saves before the program ends.
		GameManager.Instance().TotalXP = 9;
		host.back();
		try
		{
			host.dialog(true);
			fail("Yes ends the program");
		}
		catch (Host.ExitCalled expected)
		{
			// Status 0 is the status the host reports when the program ends from yes.
			assertEquals(0, expected.status);
		}
		assertEquals(9, prefs().getInt("TotalXP", 0));
	}

	@Test
	public void soundsFollowScenesSettingAndPause()
	{
		host.start().waitSeconds(3);
		ShadowSoundPool pool = shadowOf(SoundManager.Instance().mPool);
		assertTrue(pool.wasResourcePlayed(R.raw.menu_music));
		assertFalse(pool.wasResourcePlayed(R.raw.menuclick));
		host.tap(270, 440);
		assertTrue(pool.wasResourcePlayed(R.raw.menuclick));
		// Clearing the played list means the next checks see only sounds played after the pause.
		pool.clearPlayed();
		host.pause();
		host.tap(270, 440);
		assertFalse(pool.wasResourcePlayed(R.raw.menuclick));
		host.resume();
		host.tap(270, 440);
		assertTrue(pool.wasResourcePlayed(R.raw.menuclick));

		// With music off, the menu music is not played after restart; the shadow is taken again
		// from the pool the SoundManager holds after restarting.
		GameManager.Instance().BackGroundMusicSound = false;
		host.restart().waitSeconds(3);
		assertFalse(shadowOf(SoundManager.Instance().mPool).wasResourcePlayed(R.raw.menu_music));
	}
}
