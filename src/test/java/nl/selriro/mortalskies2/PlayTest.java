/*
 * Drives the game inside Robolectric through Host: taps, drags and tilts in screen coordinates,
 * with time advanced in seconds. It then checks GameManager's singleton state, the GameScene
 * layer, the player and the saved SharedPreferences. Each test reaches play through startLevel1 or
 * newGameFromMenu, which walk menu, plane choice, level choice and level info and then capture gs
 * and g; every later helper reads through those two fields. Bonuses and enemy shots are put
 * straight into GameManager's lists instead of waiting for random events. Waits poll frame by
 * frame with bounded loops, so a broken rule fails an assertion instead of hanging the run.
 */
package nl.selriro.mortalskies2;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Playing a level, pause, game over, achievements in play and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	/**
	 * One frame at 60 frames per second; it is the smallest wait, used to see per-frame effects
	 * such as a shot moving or a hit landing.
	 */
	static final double FRAME = 1 / 60.0;
	Host host = new Host();
	/**
	 * gs and g stay null until newGameFromMenu has reached GameScene, so no helper that reads them
	 * can run before it.
	 */
	GameScene gs;
	GameManager g;

	static SharedPreferences prefs()
	{
		// The same preferences file the game saves to, so a test can seed progress before start
		// and read what was saved afterwards.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
	}

	/** Menu centre (New Game), the Plane1 row, level row 1, then a tap on the level info starts the level. */
	void startLevel1()
	{
		host.start().waitSeconds(3);
		newGameFromMenu();
	}

	void newGameFromMenu()
	{
		// Every step asserts the scene it expects, so a tap that lands on the wrong item fails
		// right there and not several steps later.
		assertTrue(host.layer() instanceof MenuScene);
		host.tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChoosePlaneScene);
		host.tap(160, 60).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ChooseLevelScene);
		host.tap(160, 30).waitSeconds(0.5);
		assertTrue(host.layer() instanceof LevelInfoScene);
		host.tap(100, 240).waitSeconds(0.1);
		assertTrue(host.layer() instanceof GameScene);
		gs = (GameScene) host.layer();
		g = GameManager.Instance();
		// Level 1 confirms that the tap at screen height 30 picked the first row.
		assertEquals(1, g.Level);
	}

	/** Options is three steps right in the menu; a tap on the row at GL height y, then back to New Game. */
	void toggleOption(float y)
	{
		// Three taps on the right arrow bring Options to the centre; the three left taps at the
		// end turn the carousel back so New Game is centred again for newGameFromMenu.
		for (int i = 0; i < 3; i++)
		{
			host.tap(270, 440).waitSeconds(0.5);
		}
		host.tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof OptionsScene);
		tapGL(160, y);
		// The back button at the top left returns from Options to the menu.
		host.tap(60, 450).waitSeconds(0.5);
		for (int i = 0; i < 3; i++)
		{
			host.tap(50, 440).waitSeconds(0.5);
		}
	}

	Player player()
	{
		return g.PlayerPtr;
	}

	/** Taps at a game point given with y up (GameScene's own coordinates). */
	Host tapGL(float x, float y)
	{
		// Host taps with y down, so the y-up height is turned over: with the 480-high window, GL y
		// 200 becomes a tap at screen y 280.
		return host.tap(x, activity.SUPPOSED_WIN_HEIGHT - y);
	}

	/** Waits frame by frame until the player is steerable and no longer immune. */
	void waitTillVulnerable()
	{
		// At most 600 frames (ten seconds), so a spawn that never ends fails the assertion instead
		// of hanging.
		for (int i = 0; i < 600 && player().IsSpawning(); i++)
		{
			host.waitSeconds(FRAME);
		}
		assertFalse(player().IsSpawning());
	}

	/**
	 * Rather than waiting for a random drop, a bonus is placed as GameScene places the extra-life bonus (new Bonus,
	 * InitBonus, AddBonus); the plane is flown to it by a tap.
	 */
	void pickUp(EBonusType t)
	{
		// Waits until the plane accepts moves; before that, the tap toward the bonus would have no
		// effect.
		for (int i = 0; i < 600 && !player().ReadyToMove(); i++)
		{
			host.waitSeconds(FRAME);
		}
		Bonus b = new Bonus();
		b.InitBonus(CGPoint.make(110, 230), t);
		g.AddBonus(b);
		// The tap target is 20 points below the point where the bonus is placed.
		tapGL(110, 210);
		// A picked-up bonus leaves mBonusList, so removal is the sign of pickup; up to 120 frames
		// (two seconds) are allowed.
		for (int i = 0; i < 120 && g.mBonusList.contains(b); i++)
		{
			host.waitSeconds(FRAME);
		}
		assertFalse("bonus picked up", g.mBonusList.contains(b));
	}

	/** An enemy shot placed on the player, as an enemy's shoot() adds one. */
	Bullit enemyShotAt(float x, float y)
	{
		Bullit b = new Bullit();
		// As an EEnemyBullit it goes into the enemy bullet list, so the next collision pass tests
		// it against the player it was placed on.
		b.InitBullit(x, y, EBullitType.EEnemyBullit);
		g.AddEnemyBullit(b);
		return b;
	}

	/**
	 * True when a visible direct child sprite has exactly this texture rect; HUD signs are told
	 * apart by the atlas region they show. Only direct children are searched and the floats must
	 * match exactly.
	 */
	boolean shows(CCNode parent, float x, float y, float w, float h)
	{
		for (CCNode n : parent.getChildren())
		{
			CGRect r = n instanceof CCSprite ? ((CCSprite) n).getTextureRect() : null;
			if (r != null && n.getVisible() && r.origin.x == x && r.origin.y == y && r.size.width == w && r.size.height == h)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * TempText entries leave the list after a while, so this only sees texts that are live at the
	 * moment of the call.
	 */
	boolean textShown(ETempTextType t)
	{
		for (TempText x : g.mTextList)
		{
			if (x.mType == t)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds up the per-type destroyed counters; only these eight types count toward kills().
	 */
	int kills()
	{
		return g.Enemie1Destroyed + g.Enemie2Destroyed + g.Enemie3Destroyed + g.Enemie4Destroyed + g.Enemie5Destroyed
				+ g.Enemie6Destroyed + g.Enemie9Destroyed + g.Enemie12Destroyed;
	}

	@Test
	public void levelScrollsSpawnsFightsAndUsesBonus()
	{
		startLevel1();
		// Background position and strip height are kept so that scrolling can be shown later.
		float pos = gs.BkGroundPos;
		float strip = gs.BackGround11.getPosition().y;
		// Moves first, before the first wave crosses the plane's path.
		host.waitSeconds(0.8);
		tapGL(80, 200).waitSeconds(0.6);
		assertEquals(80, player().getPosition().x, 1);
		assertEquals(200, player().getPosition().y, 1);
		// A drag from screen (80,280) to (200,330) is GL (80,200) to (200,150); the plane must end
		// at the second point.
		host.drag(80, 280, 200, 330).waitSeconds(0.6);
		assertEquals("a drag ends where the finger lifts", 200, player().getPosition().x, 1);
		assertEquals(150, player().getPosition().y, 1);
		assertFalse("the plane fires", g.mBullitList.isEmpty());
		// The newest player shot must climb over two frames.
		Bullit shot = g.mBullitList.get(g.mBullitList.size() - 1);
		float y = shot.getPosition().y;
		host.waitSeconds(FRAME * 2);
		assertTrue(shot.getPosition().y > y);

		host.waitSeconds(1);
		// About one more second of play must scroll the background at least 170 points.
		assertTrue(gs.BkGroundPos >= pos + 170);
		assertNotEquals(strip, gs.BackGround11.getPosition().y, 0f);
		assertFalse("the level's first wave", g.mEnemyList.isEmpty());
		// A StringID above zero marks an enemy that belongs to one of the level's waves.
		assertTrue(g.mEnemyList.get(0).StringID > 0 && g.mEnemyList.get(0).addedToLayer);

		// Sends the plane to x 160 at GL y 95, then polls up to fifteen seconds, in half-second
		// steps, for the first kill.
		tapGL(160, 95);
		for (int i = 0; i < 30 && kills() == 0; i++)
		{
			host.waitSeconds(0.5);
		}
		assertTrue("an enemy shot down", kills() > 0);
		assertTrue(g.Score > 0);
		assertTrue(textShown(ETempTextType.EValue));
		assertTrue(Long.parseLong(gs.ScoreLabel.getString()) > 0);

		pickUp(EBonusType.EBonusShield);
		assertEquals(EBonusType.EBonusShield, g.GetAvailableBonus());
		// Two frames are waited before the HUD icon is read.
		host.waitSeconds(FRAME * 2);
		assertEquals("HUD shows the shield", 342, gs.AvailableBonus.getTextureRect().origin.x, 0);
		assertFalse(player().mShield.getVisible());
		CGPoint at = player().getPosition();
		// Two taps on the plane's own point count as a double tap, and they do not move it because
		// the target is where it already is.
		tapGL(at.x, at.y);
		tapGL(at.x, at.y);
		assertEquals(EBonusType.EBonusNone, g.GetAvailableBonus());
		assertTrue("double tap raises the shield", player().mShield.getVisible());
	}

	@Test
	public void withMotionControlTiltSteersAndTapsDoNot()
	{
		host.start().waitSeconds(3);
		// The options row at GL y 330 switches on motion control before the new game starts, which
		// is why startLevel1 is not used here.
		toggleOption(330);
		assertTrue(GameManager.Instance().MotionControl);
		newGameFromMenu();
		host.waitSeconds(1);
		tapGL(60, 300).waitSeconds(0.5);
		// With motion control on, the tap is ignored and x stays at 160.
		assertEquals(160, player().getPosition().x, 0.5);
		// A negative x reading turns the plane right, while its height stays at 95.
		host.tilt(-2.5f, 7, 0).waitSeconds(0.5);
		assertTrue("tilted right, the plane flies right", player().getPosition().x > 200);
		assertEquals(95, player().getPosition().y, 1);
	}

	@Test
	public void pauseStopsGameAndSoundResumeGoesOnExitSaves()
	{
		startLevel1();
		host.waitSeconds(1);
		// GL (300,460) is the pause button at the top right.
		tapGL(300, 460);
		host.waitSeconds(0.1);
		assertTrue(SoundManager.Instance().UserPaused);
		assertTrue(SoundManager.Instance().mPaused);
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		// Two sprites, identified by their atlas rects, show the pause menu.
		assertTrue(shows(gs.TopSpriteMgr, 481, 373, 91, 19) && shows(gs.TopSpriteMgr, 457, 395, 153, 19));
		float pos = gs.BkGroundPos;
		CGPoint p = CGPoint.make(player().getPosition().x, player().getPosition().y);
		// While paused, a tap moves nothing and the background does not scroll.
		tapGL(100, 100);
		host.waitSeconds(1);
		assertEquals(pos, gs.BkGroundPos, 0f);
		assertEquals(p.y, player().getPosition().y, 0f);

		// GL (160,280) is the resume item; sound and director both restart at once.
		tapGL(160, 280);
		assertFalse(SoundManager.Instance().UserPaused);
		assertFalse(SoundManager.Instance().mPaused);
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		host.waitSeconds(0.5);
		assertTrue(gs.BkGroundPos > pos + 20);

		// The app leaving the screen pauses the game the same way.
		host.pause();
		assertTrue(SoundManager.Instance().UserPaused && SoundManager.Instance().mPaused);
		// After Host resumes the app, the game stays paused and keeps showing the pause item until
		// the player chooses.
		host.resume().waitSeconds(0.5);
		pos = gs.BkGroundPos;
		host.waitSeconds(0.5);
		assertEquals("still paused after the app comes back", pos, gs.BkGroundPos, 0f);
		assertTrue(shows(gs.TopSpriteMgr, 457, 395, 153, 19));

		// GL (160,200) is Exit: back to the menu, the director unpaused, and the kill total saved.
		tapGL(160, 200).waitSeconds(0.5);
		assertTrue(host.layer() instanceof MenuScene);
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		assertTrue(prefs().contains("TotalKillingMachine"));
		assertEquals(g.UserAchievement.CurrentKills, prefs().getInt("TotalKillingMachine", -1));
	}

	/** Saved progress: one kill short of the bronze Killing tier, and the 50th level played gives a level XP. */
	@Test
	public void lastLifeLostGivesGameOverThenTapSubmitsAndShowsAchievements()
	{
		// Seeds 499 kills, 49 levels played and 7 XP.
		prefs().edit().putInt("TotalKillingMachine", 499).putInt("TotalLevelsPlayed", 49).putInt("TotalXP", 7).commit();
		startLevel1();
		// LevelXP is 1 because this start is the 50th level played.
		assertEquals(1, g.LevelXP);
		boolean popUp = false;
		// Up to two minutes in half-second steps; the popup is sampled at each step because the
		// text expires.
		for (int i = 0; i < 240 && !g.GameOver; i++)
		{
			host.waitSeconds(0.5);
			popUp |= textShown(ETempTextType.EAchiefKilling);
		}
		assertTrue("unsteered, the plane is shot down three times over", g.GameOver);
		// Lives goes 3, 2, 1, 0 and then -1 when the last life is lost, and that sets GameOver.
		assertEquals(-1, g.Lives);
		assertEquals(EAchievementColor.EBronze, g.UserAchievement.Killing);
		assertTrue("the new tier pops up", popUp);
		// Taps are ignored while GameOverTicks counts down; the loop after this waits until it
		// reaches 30 or less, when the prompt appears.
		tapGL(160, 240);
		assertTrue("no tap accepted before the prompt", host.layer() instanceof GameScene);
		for (int i = 0; i < 200 && g.GameOverTicks > 30; i++)
		{
			host.waitSeconds(FRAME);
		}
		assertTrue("game-over sign", shows(gs.TopSpriteMgr, 810, 861, 123, 70));
		assertTrue("tap prompt", shows(gs.TopSpriteMgr, 520, 861, 278, 47));
		// The bronze Killing tier is already saved as 1 at game over, before any tap.
		assertEquals("achievements saved", 1, prefs().getInt("AchieveKilling", 0));
		long score = g.Score;
		assertTrue(score > 0);

		// The tap saves the score as both the total and the level 1 best, adds LevelXP to the
		// stored 7 to make 8 XP, clears LevelXP, and opens achievements.
		tapGL(160, 240);
		host.waitSeconds(0.5);
		assertTrue(host.layer() instanceof AchievementsScene);
		assertEquals(score, prefs().getLong("ScoreTotal", 0));
		assertEquals(score, prefs().getInt("ScoreLevel1", 0));
		assertEquals(8, prefs().getInt("TotalXP", 0));
		assertEquals(0, g.LevelXP);
	}

	/**
	 * Saved progress: one tank short of the bronze Tank tier, armour bought with XP. The player steers under the
	 * level's tanks (level 1's ground units are tanks and soldiers; only tanks leave a wreck).
	 */
	@Test
	public void tankKillEarnsTankAchievementShownAndSaved()
	{
		// Seeds 99 tanks and 20 armour XP so the plane lasts longer under fire.
		prefs().edit().putInt("TotalTanks", 99).putInt("XPArmor", 20).commit();
		startLevel1();
		// Up to 1200 steps of 0.1 s. Each step steers to the x of the first live ground enemy on
		// screen that has a wreck sprite, between heights 150 and 470, and stays at y 60
		// underneath it.
		for (int i = 0; i < 1200 && g.Enemie9Destroyed == 0 && !g.GameOver; i++)
		{
			for (GroundEnemy e : g.mGroundEnemyList)
			{
				if (e.mHealth > 0 && e.addedToLayer && e.mDestroyed != null && e.getPosition().y < 470
						&& e.getPosition().y > 150)
				{
					tapGL(e.getPosition().x, 60);
					break;
				}
			}
			host.waitSeconds(0.1);
		}
		// Exactly one tank kill, since the loop stops at the first.
		assertEquals(1, g.Enemie9Destroyed);
		assertEquals(EAchievementColor.EBronze, g.UserAchievement.Tank);
		assertTrue(textShown(ETempTextType.EAchiefTankBuster));
		// Pause, then Exit, so the tank total and the new tier get saved.
		tapGL(300, 460);
		tapGL(160, 200).waitSeconds(0.5);
		assertEquals(1, prefs().getInt("AchieveTank", 0));
		assertEquals(100, prefs().getInt("TotalTanks", 0));
	}

	/** Enemy shots are placed on the plane as an enemy's shoot() adds them. */
	@Test
	public void damageKillsRespawnsAndTheLastLifeEndsTheGame()
	{
		startLevel1();
		Player p = player();
		host.waitSeconds(1);
		// A shot right after start does not harm the plane while it is still spawning.
		enemyShotAt(p.getPosition().x, p.getPosition().y);
		host.waitSeconds(FRAME * 3);
		assertTrue(p.IsSpawning());
		assertEquals("immune while spawning", p.mOriginalHealth, p.mHealth);
		// The plane is moved to the lower left, away from the incoming waves.
		tapGL(40, 60);
		waitTillVulnerable();
		int before = p.mHealth;
		Bullit one = enemyShotAt(p.getPosition().x, p.getPosition().y);
		host.waitSeconds(FRAME * 2);
		// A hit takes exactly the bullet's damage and removes the bullet from the enemy list.
		assertEquals(before - one.mDamage, p.mHealth);
		assertFalse(g.mEnemyBullitList.contains(one));
		// A bomber, wider than tall, held just under the plane: rams count its height, so no ram.
		RotatingEnemy bomber = new RotatingEnemy();
		bomber.InitRotatingEnemy(p.getPosition().x, 540, ERotatingEnemyType.ERotBomber1, EPathType.EPath1, 0, false, CGPoint.ccp(0, 0));
		g.AddEnemy(bomber);
		host.waitSeconds(FRAME);
		// Its actions are stopped so its path does not move it from the spot set below.
		bomber.stopAllActions();
		CGSize size = bomber.getContentSize();
		// The bomber's centre is placed below the plane by 18, plus half its height, plus a
		// quarter of how much wider than tall it is.
		bomber.setPosition(p.getPosition().x, p.getPosition().y - 18 - size.height / 2 - (size.width - size.height) / 4);
		before = p.mHealth;
		host.waitSeconds(FRAME * 4);
		assertEquals(before, p.mHealth);

		// Twenty shots at once are more than full health can take, so each pass costs exactly one
		// life, from 3 down to 0.
		for (int lives = 3; lives >= 0; lives--)
		{
			assertEquals(lives, g.Lives);
			assertFalse(g.GameOver);
			waitTillVulnerable();
			for (int i = 0; i < 20; i++)
			{
				enemyShotAt(p.getPosition().x, p.getPosition().y);
			}
			host.waitSeconds(FRAME * 2);
			assertEquals(lives - 1, g.Lives);
			assertTrue(p.IsSpawning());
			// After a respawn the plane is back at full health and flown in to y 95; this is not
			// checked after the last life.
			if (lives > 0)
			{
				host.waitSeconds(2);
				assertEquals("respawned at full health", p.mOriginalHealth, p.mHealth);
				assertEquals("flown in again", 95, p.getPosition().y, 0.5);
			}
		}
		assertTrue(g.GameOver);
		// The game-over countdown starts above 100 right after the last death, so the sign only
		// shows once it has run down.
		assertTrue(g.GameOverTicks > 100);
		host.waitSeconds(0.5);
		assertTrue(shows(gs.TopSpriteMgr, 810, 861, 123, 70));
	}

	@Test
	public void shieldTurnsEnemyShotsBackIntoPlayerShots()
	{
		startLevel1();
		waitTillVulnerable();
		pickUp(EBonusType.EBonusShield);
		CGPoint at = player().getPosition();
		tapGL(at.x, at.y);
		tapGL(at.x, at.y);
		assertTrue(player().mShield.getVisible());
		int health = player().mHealth;
		at = player().getPosition();
		// The shot is placed 26 points above the plane's centre, in the shield's path.
		Bullit b = enemyShotAt(at.x, at.y + 26);
		host.waitSeconds(FRAME * 3);
		// Within three frames the shield moves the shot from the enemy list into the player's
		// list, and the player's health is untouched.
		assertTrue(g.mBullitList.contains(b));
		assertFalse(g.mEnemyBullitList.contains(b));
		float y = b.getPosition().y;
		host.waitSeconds(FRAME * 2);
		assertTrue("sent back up", b.getPosition().y > y);
		assertEquals(health, player().mHealth);
	}

	@Test
	public void instantKindsActAtOnceStoredKindsWaitForDoubleTapOrInstantBonus()
	{
		startLevel1();
		waitTillVulnerable();
		Player p = player();
		enemyShotAt(p.getPosition().x, p.getPosition().y);
		host.waitSeconds(FRAME * 2);
		assertTrue(p.mHealth < p.mOriginalHealth);
		// Health, extra life and bullit bonuses act on pickup and leave nothing stored.
		pickUp(EBonusType.EBonusHealth);
		assertEquals(p.mOriginalHealth, p.mHealth);
		assertEquals(EBonusType.EBonusNone, g.GetAvailableBonus());
		int lives = g.Lives;
		pickUp(EBonusType.EBonusExtraLife);
		assertEquals(lives + 1, g.Lives);
		pickUp(EBonusType.EBonusBullit);
		host.waitSeconds(0.5);
		// A shot fired after the bullit pickup does more than 10 damage.
		assertTrue("stronger gun", g.mBullitList.get(g.mBullitList.size() - 1).mDamage > 10);
		assertEquals(EBonusType.EBonusNone, g.GetAvailableBonus());

		pickUp(EBonusType.EBonusRocket);
		host.waitSeconds(1);
		assertEquals("stored until fired", EBonusType.EBonusRocket, g.GetAvailableBonus());
		// The rocket bonus waits: no rockets until a double tap, which loads 10, and within a
		// second some have been fired.
		assertEquals(0, p.mRocketsLeft);
		CGPoint at = p.getPosition();
		tapGL(at.x, at.y);
		tapGL(at.x, at.y);
		assertEquals(10, p.mRocketsLeft);
		host.waitSeconds(1);
		assertTrue(p.mRocketsLeft < 10);
		// The rocket count is shown with two digits, such as 07.
		assertEquals(String.format("%02d", p.mRocketsLeft), gs.RocketLabel.getString());

		// Pause, Exit, then instant bonus on in the options.
		tapGL(300, 460);
		tapGL(160, 200).waitSeconds(0.5);
		// The options row at GL y 270 switches on instant bonus.
		toggleOption(270);
		assertTrue(g.InstantBonus);
		newGameFromMenu();
		pickUp(EBonusType.EBonusWingman);
		assertEquals(EBonusType.EBonusWingman, g.GetAvailableBonus());
		// With instant bonus on, the wingman is still stored after 20 frames and fires on its own
		// before 35.
		host.waitSeconds(FRAME * 20);
		assertFalse(player().mLeftWingMan.getVisible());
		host.waitSeconds(FRAME * 15);
		assertEquals(EBonusType.EBonusNone, g.GetAvailableBonus());
		assertTrue("fired by itself after 30 frames", player().mLeftWingMan.getVisible() && player().mRightWingMan.getVisible());
	}

	/** The level's own waves, with the plane left where it starts: each wave is followed to its end. */
	@Test
	public void wholeStringShotDownGivesBonusAndSquadronEscapeGivesNothing()
	{
		startLevel1();
		// Each wave is keyed by StringID, with kills in slot 0 and escapes in slot 1.
		Map<Integer, int[]> waves = new HashMap<Integer, int[]>(); // string id -> {killed, escaped}
		Set<Enemy> flying = new HashSet<Enemy>();
		int full = 0, partial = 0;
		// Up to 25 seconds of single frames, or until game over.
		for (int f = 0; f < 60 * 25 && !g.GameOver; f++)
		{
			// Bonuses and texts from before the frame are recorded, so anything new after the
			// frame can be found.
			Set<Object> before = new HashSet<Object>(g.mBonusList);
			before.addAll(g.mTextList);
			host.waitSeconds(FRAME);
			for (Enemy e : g.mEnemyList)
			{
				// flying.add is true only the first time an enemy is seen, so each string gets its
				// counter only once.
				if (e.StringID > 0 && flying.add(e) && !waves.containsKey(e.StringID))
				{
					waves.put(e.StringID, new int[2]);
				}
			}
			for (Enemy e : new HashSet<Enemy>(flying))
			{
				// An enemy that has left the list counts as killed if its health is 0 or below,
				// and as escaped otherwise.
				if (!g.mEnemyList.contains(e))
				{
					flying.remove(e);
					int[] w = waves.get(e.StringID);
					w[e.mHealth > 0 ? 1 : 0]++;
					// Early waves: every third one has four planes (GameManager.CreateEnemies).
					int size = e.StringID % 3 == 0 ? 4 : 3;
					// The wave is whole once its kills reach its size: StringID 3 needs 4 kills,
					// StringID 4 needs 3.
					if (w[0] == size)
					{
						full++;
						boolean bonus = false;
						// The bonus counts if a new object appeared in mBonusList, or if a new
						// EBonus text shows it was picked up in the same frame.
						for (Object o : g.mBonusList)
						{
							bonus |= !before.contains(o);
						}
						for (TempText t : g.mTextList)
						{
							bonus |= !before.contains(t) && t.mType == ETempTextType.EBonus;
						}
						assertTrue("the string's bonus drops (or is picked up at once)", bonus);
						assertTrue(textShown(ETempTextType.EGoodJob));
					}
					// Counts a wave that ended with both kills and escapes.
					partial += w[0] + w[1] == size && w[0] > 0 && w[1] > 0 ? 1 : 0;
				}
			}
			// After every frame, the squadron kill count must equal the number of whole waves seen
			// so far.
			assertEquals(full, g.UserAchievement.CurrentSquadronKills);
		}
		assertTrue("a wave shot down whole", full > 0);
		assertTrue("a wave with kills and an escape", partial > 0);
	}
}
