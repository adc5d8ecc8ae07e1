/*
 * Walks the screens around play using Host taps in screen coordinates, checking after each tap
 * which layer class is showing and reading GameManager and the saved preferences. Progress, tiers,
 * scores and purchases are seeded into "UserDefaults" before host.start() or host.restart(), so a
 * screen opens with its locks and cups already set. host.show() lists the scene as text, which
 * tests match by sprite position and atlas rect. Each tap waits 0.1 s so a scene change lands
 * before the next check.
 */
package nl.selriro.mortalskies2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The screens around play, each reached from the menu with taps in game coordinates
 * (320x480, origin top left). Help opening and returning is StartTest.menuCarouselCyclesAndCentreOpensTheSelection.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	Host host = new Host();

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
	}

	/**
	 * Each call opens a fresh editor, so a chain has to end in commit to take effect.
	 */
	static SharedPreferences.Editor saved()
	{
		return prefs().edit();
	}

	GameManager gm()
	{
		return GameManager.Instance();
	}

	void is(Class<?> c)
	{
		// Checks the exact class, so a subclass of the expected scene would fail.
		assertEquals(c, host.layer().getClass());
	}

	Host tap(float x, float y)
	{
		return host.tap(x, y).waitSeconds(0.1);
	}

	/** After the splash, opens the menu item `rights` steps right of New Game. */
	void menu(int rights)
	{
		// Three seconds clear the splash; each right-arrow tap moves the carousel one item before
		// the centre tap opens it.
		host.waitSeconds(3);
		for (int i = 0; i < rights; i++)
		{
			tap(270, 440);
		}
		tap(160, 440);
	}

	/** After the splash: New Game, Plane1, level `row` (1-9). */
	void toLevelInfo(int row)
	{
		menu(0);
		tap(160, 59);
		// Rows are 45 apart from height 35: row 1 at 35, row 3 at 125, row 9 at 395.
		tap(160, 35 + 45 * (row - 1));
		is(LevelInfoScene.class);
	}

	/**
	 * Depth first, with a parent before its children, so labels come out in tree order; the same
	 * list is filled and returned.
	 */
	static List<String> labels(CCNode n, List<String> out)
	{
		if (n instanceof CCLabelAtlas)
		{
			out.add(((CCLabelAtlas) n).getString());
		}
		for (CCNode c : n.getChildren())
		{
			labels(c, out);
		}
		return out;
	}

	@Test
	public void choosePlaneLocksBacksPaysAndChooses()
	{
		host.start();
		menu(0);
		is(ChoosePlaneScene.class);
		// Tapping a locked plane leaves the screen unchanged.
		tap(160, 123);
		tap(160, 380);
		is(ChoosePlaneScene.class);
		// (250,450) opens the store and (60,450) goes back one screen.
		tap(250, 450);
		is(InAppStoreScene.class);
		tap(60, 450);
		is(ChoosePlaneScene.class);
		tap(60, 450);
		is(MenuScene.class);
		tap(160, 440);
		tap(160, 59);
		is(ChooseLevelScene.class);
		assertEquals(EPlaneType.Plane1, gm().PlaneType);
	}

	@Test
	public void acePlaneOpensWithAllSilverAndExtraPlanesWithPurchase()
	{
		// All nine categories at tier 2 unlock the plane at height 123.
		String[] cats = { "Finish", "Killing", "Squadron", "Untouchable", "Kamikaze", "Victory", "Streak", "Tank", "Purist" };
		SharedPreferences.Editor e = saved();
		for (String c : cats)
		{
			e.putInt("Achieve" + c, 2);
		}
		e.commit();
		host.start();
		menu(0);
		// A tap at height 187 leaves the plane screen showing.
		tap(160, 187);
		is(ChoosePlaneScene.class);
		tap(160, 123);
		is(ChooseLevelScene.class);
		assertEquals(EPlaneType.Plane2, gm().PlaneType);

		// A later run with the purchase saved (the billing stand-in never pays).
		saved().putInt("AchieveTank", 1).putBoolean("morewingsboughed", true).commit();
		// A second start in the same test loads the newly saved purchase.
		host.start();
		menu(0);
		tap(160, 380);
		is(ChooseLevelScene.class);
		assertEquals(EPlaneType.Plane4, gm().PlaneType);
		tap(60, 450);
		tap(160, 123);
		assertEquals(EPlaneType.Plane2, gm().PlaneType);
	}

	@Test
	public void chooseLevelOpensFinishedRowsAndStartsAGame()
	{
		// With two levels finished, rows up to 3 are open: row 4 at height 170 does nothing and
		// row 3 at 125 opens level 3.
		saved().putInt("LevelFinished", 2).commit();
		host.start();
		menu(0);
		tap(160, 59);
		is(ChooseLevelScene.class);
		tap(250, 450);
		is(InAppStoreScene.class);
		tap(60, 450);
		is(ChooseLevelScene.class);
		tap(60, 450);
		is(ChoosePlaneScene.class);
		tap(160, 59);
		tap(160, 170);
		is(ChooseLevelScene.class);
		tap(160, 125);
		is(LevelInfoScene.class);
		assertEquals(3, gm().Level);
		assertEquals(3, gm().Lives);
		assertTrue(host.show().contains("rect=(2,401,66,15)"));
	}

	@Test
	public void levelNineAlwaysAndLockPickerOpensEveryRow()
	{
		host.start();
		menu(0);
		tap(160, 59);
		// Row 2 at height 80 stays locked with nothing finished, while row 9 at 395 opens.
		tap(160, 80);
		is(ChooseLevelScene.class);
		tap(160, 395);
		is(LevelInfoScene.class);
		assertEquals(9, gm().Level);

		// A later run with the purchase saved (the billing stand-in never pays).
		saved().putBoolean("lockpickerboughed", true).commit();
		host.start();
		// With the lock picker saved, row 8 opens.
		toLevelInfo(8);
		assertEquals(8, gm().Level);
	}

	@Test
	public void levelInfoConfiguresOrStartsTheLevel()
	{
		host.start();
		toLevelInfo(1);
		String shown = host.show();
		assertTrue(shown.contains("rect=(2,387,66,15)"));
		assertTrue(shown.contains("rect=(289,0,223,98)"));
		// (250,445) opens plane configuration; (160,240) starts the level and counts one level
		// played.
		tap(250, 445);
		is(ConfigurePlaneScene.class);
		tap(60, 450);
		is(LevelInfoScene.class);
		tap(160, 240);
		is(GameScene.class);
		assertEquals(1, gm().TotalLevelsPlayed);
	}

	@Test
	public void configureSpendsXpWithinLimitsKeepsItAndSpeedsThePlane()
	{
		saved().putInt("TotalXP", 30).commit();
		host.start();
		toLevelInfo(1);
		tap(250, 445);
		is(ConfigurePlaneScene.class);
		// With 30 XP, speed stops at 20 after 21 taps and armour gets the other 10; the minus tap
		// gives one back, leaving armour 9 and 1 XP, shown as the first label.
		for (int i = 0; i < 21; i++)
		{
			tap(295, 140);
		}
		assertEquals("20 a stat at most", 20, gm().XPSpeed);
		for (int i = 0; i < 11; i++)
		{
			tap(295, 320);
		}
		assertEquals("no spend without XP left", 10, gm().XPArmor);
		tap(250, 320);
		assertEquals(9, gm().XPArmor);
		assertEquals("[01, 20, 00, 00, 09]", labels(host.layer(), new ArrayList<String>()).toString());
		tap(250, 450);
		is(InAppStoreScene.class);
		tap(60, 450);
		is(ConfigurePlaneScene.class);
		tap(60, 450);
		is(LevelInfoScene.class);
		// Saved on leaving, as Android may end the process without onDestroy.
		assertEquals(20, prefs().getInt("XPSpeed", 0));

		// A restart reloads both stats from what was saved on leaving.
		host.restart();
		assertEquals(20, gm().XPSpeed);
		assertEquals(9, gm().XPArmor);
		toLevelInfo(1);
		tap(160, 240).waitSeconds(1);
		Player p = gm().PlayerPtr;
		tap(160, 250);
		float y = p.getPosition().y;
		int t = p.mTick;
		host.waitSeconds(0.1);
		// Height gained per tick over 0.1 s, after a tap that sends the plane upward, must be more
		// than 1.3 times the base speed.
		float step = (p.getPosition().y - y) / (p.mTick - t);
		assertTrue("step " + step, step > p.mBaseSpeed * 1.3f);
	}

	@Test
	public void highScoresShowSavedBests()
	{
		SharedPreferences.Editor e = saved();
		for (int i = 1; i <= 9; i++)
		{
			// Scores of 111 times the level are shown padded to seven digits, so 111 appears as
			// 0000111.
			e.putInt("ScoreLevel" + i, 111 * i);
		}
		e.putLong("ScoreTotal", 1234567).commit();
		host.start();
		menu(1);
		is(HighScoresScene.class);
		assertEquals("[0000111, 0000222, 0000333, 0000444, 0000555, 0000666, 0000777, 0000888, 0000999, 1234567]",
				labels(host.scene(), new ArrayList<String>()).toString());
		tap(60, 450);
		is(MenuScene.class);
	}

	@Test
	public void achievementsShowTiersAndRouteOn()
	{
		saved().putInt("AchieveFinish", 1).putInt("AchieveKilling", 2).putInt("AchieveSquadron", 3).putInt("AchievePurist", 3)
				.commit();
		host.start();
		menu(2);
		is(AchievementsScene.class);
		// Nine names, a cup on the rows of Finish (bronze), Killing (silver), Squadron and Purist (gold).
		String shown = host.show();
		assertEquals(13, count(shown, "image=transparant.png"));
		for (String cup : new String[] { "(265,410) image=transparant.png rect=(498,71,",
				"(265,370) image=transparant.png rect=(498,106,", "(265,330) image=transparant.png rect=(498,141,",
				"(265,90) image=transparant.png rect=(498,141," })
		{
			assertTrue(cup, shown.contains(cup));
		}
		tap(160, 240);
		is(MenuScene.class);

		// A new tier and the route to the level info come from finishing a level, minutes of play:
		// set here.
		gm().UserAchievement.KillingSilverNew = true;
		// Opened with ELevelInfoScene as the next scene, so the tap leads to level info instead of
		// the menu.
		CCDirector.sharedDirector().replaceScene(AchievementsScene.scene(ENextSceneType.ELevelInfoScene));
		java.util.Set<Integer> hidden = new java.util.HashSet<Integer>();
		// Twelve samples 0.05 s apart count the hidden nodes; a blinking cup gives two different
		// counts.
		for (int i = 0; i < 12; i++)
		{
			hidden.add(count(host.waitSeconds(0.05).show(), " hidden"));
		}
		assertEquals("the new cup blinks", 2, hidden.size());
		tap(160, 240);
		is(LevelInfoScene.class);
		// Leaving the screen clears the new-tier flags.
		assertFalse(gm().UserAchievement.HasNewAchievement());
	}

	static int count(String s, String part)
	{
		// The -1 limit keeps trailing empty parts, so a match at the very end is counted; quote
		// makes the part match literally.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void optionsChangeWhatTheGameDoesAndSurviveRestart()
	{
		host.start();
		menu(3);
		is(OptionsScene.class);
		ShadowSoundPool pool = shadowOf(SoundManager.Instance().mPool);
		// Turning music off sets the stream to 0, and turning it on again plays the menu music.
		tap(160, 90);
		assertEquals(0, SoundManager.Instance().mMusicStream);
		pool.clearPlayed();
		tap(160, 90);
		assertTrue(pool.wasResourcePlayed(R.raw.menu_music));
		tap(160, 150);
		tap(160, 210);
		tap(260, 270);
		tap(50, 270);
		tap(50, 270);
		// With this tilt held, the calibration tap stores it; after restart it reads as CalX 20
		// and CalY 10.
		host.tilt(-2, 8, 0);
		tap(80, 330);
		tap(60, 450);
		is(MenuScene.class);
		assertEquals(40, prefs().getInt("Difficulty", 0));

		host.restart();
		GameManager g = gm();
		assertTrue(g.BackGroundMusicSound && g.MotionControl && g.InstantBonus);
		assertEquals(40, g.Difficulty);
		assertEquals(20, g.CalX);
		assertEquals(10, g.CalY);
		toLevelInfo(1);
		tap(160, 240).waitSeconds(1);
		assertEquals(40, gm().DifficultyWeighted);
		Player p = gm().PlayerPtr;
		float x = p.getPosition().x;
		for (int i = 0; i < 5; i++)
		{
			host.tilt(-2, 8, 0);
		}
		// The calibrated tilt leaves x unchanged, while a stronger tilt moves the plane more than
		// 20 points right.
		assertEquals("the calibrated tilt is neutral", x, p.getPosition().x, 0.01f);
		for (int i = 0; i < 5; i++)
		{
			host.tilt(-4.5f, 8, 0);
		}
		assertTrue("tilt steers", p.getPosition().x > x + 20);

		// A bonus drops at random from one kill in 25: made available here.
		gm().SetAvailableBonus(EBonusType.EBonusSpeed);
		// With instant bonus on, the speed bonus is used within 0.7 s without any tap and starts
		// speed ticks.
		host.waitSeconds(0.7);
		assertEquals(EBonusType.EBonusNone, gm().GetAvailableBonus());
		assertTrue(p.mSpeedTicks > 0);
	}
}
