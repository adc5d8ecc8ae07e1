package nl.selriro.mortalskies2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.function.BooleanSupplier;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Levels played through the screens with frames and taps: a level from start to end boss to the level-finished
 * screen, that screen's count and hand-on, level 8's game-completed sequence, and the level
 * rules they rest on (the wingman call, extra lives). A pilot steers the plane by taps as a player would; the
 * player auto-fires.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest
{
	Host host = new Host();
	GameManager g;
	/** What the pilot saw this level (enemies, texts), told apart at first sight, and where things were one step ago. */
	IdentityHashMap<Object, String> seen = new IdentityHashMap<Object, String>();
	IdentityHashMap<Object, CGPoint> last = new IdentityHashMap<Object, CGPoint>();

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
	}

	/**
	 * A returning player: levels up to `finished` done and 40 XP earned (saved progress). Sets difficulty 0 in
	 * Options and spends the XP on bullet strength and armour, as a player who wants to win would, then starts
	 * the level from the menu: New Game, Plane1, row, level info, tap.
	 */
	void begin(int finished, int row)
	{
		prefs().edit().putInt("LevelFinished", finished).putInt("TotalXP", 40).commit();
		host.start().waitSeconds(3);
		g = GameManager.Instance();
		// Options sits two places left of New Game in the carousel.
		host.tap(50, 440).waitSeconds(1).tap(50, 440).waitSeconds(1).tap(160, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof OptionsScene);
		for (int i = 0; i < 5; i++)
		{
			host.tap(50, 270);
		}
		assertEquals(0, g.Difficulty);
		host.tap(60, 450).waitSeconds(0.5).tap(270, 440).waitSeconds(1).tap(270, 440).waitSeconds(1);
		levelInfo(row);
		host.tap(250, 440).waitSeconds(0.5);
		assertTrue(host.layer() instanceof ConfigurePlaneScene);
		for (int i = 0; i < 20; i++)
		{
			host.tap(300, 260).tap(300, 320);
		}
		host.tap(60, 450).waitSeconds(0.5);
		assertEquals(20, g.XPArmor);
		assertEquals(20, g.XPBullitStrength);
		play();
	}

	/** From the menu with New Game selected to the chosen row's level info. */
	void levelInfo(int row)
	{
		host.tap(160, 440).waitSeconds(0.5).tap(160, 60).waitSeconds(0.5).tap(160, 35 + 45 * (row - 1)).waitSeconds(0.5);
		assertTrue(host.layer() instanceof LevelInfoScene);
		assertEquals(row, g.Level);
	}

	void play()
	{
		host.tap(60, 300).waitSeconds(0.1);
		assertTrue(host.layer() instanceof GameScene);
		seen.clear();
		last.clear();
	}

	/** A new process on the saved progress and settings, at the chosen row's level. */
	void restartAt(int row)
	{
		host.restart().waitSeconds(3);
		g = GameManager.Instance();
		levelInfo(row);
		play();
	}

	float pos()
	{
		return ((GameScene) host.layer()).BkGroundPos;
	}

	/** Flies until the condition holds (at most the given game time); only waits once the level is over. */
	void fly(BooleanSupplier until, double seconds)
	{
		for (int i = 0; i < seconds * 10 && !until.getAsBoolean(); i++)
		{
			if (host.layer() instanceof GameScene && !g.IsLevelFinished)
			{
				step();
			}
			else
			{
				host.waitSeconds(0.1);
			}
		}
		assertTrue(host.state(), until.getAsBoolean());
	}

	/**
	 * One pilot step of 0.1 s, reading the screen as a player's eyes do: taps the spot near the bottom where,
	 * flying there at the plane's speed, no enemy shot or plane comes within reach for 40 frames, preferring the
	 * spot under the lowest enemy (or live boss part) above the plane.
	 */
	void step()
	{
		CGPoint at = g.PlayerPtr.getPosition();
		ArrayList<float[]> threats = new ArrayList<float[]>();
		IdentityHashMap<Object, CGPoint> now = new IdentityHashMap<Object, CGPoint>();
		float aim = 160, aimY = 1000;
		for (Bullit b : g.mEnemyBullitList)
		{
			threat(b, 16, threats, now);
		}
		for (Enemy e : g.mEnemyList)
		{
			if (e.mHealth > 0 && e.mHealth < 10000 && e != g.PlaneToProtectPtr && e != g.PlaneToProtectPtr2
					&& e != g.PlaneToProtectPtr3)
			{
				threat(e, 30 + e.getContentSize().width / 2, threats, now);
				if (e.getPosition().y < 470 && e.getPosition().y > at.y + 40 && e.getPosition().y < aimY)
				{
					aim = e.getPosition().x;
					aimY = e.getPosition().y;
				}
			}
		}
		for (Boss b : g.mBossList)
		{
			for (BossItem part : b.BossItemList)
			{
				if (part.Health > 0 && part.getPosition().y > 0 && part.getPosition().y < 470 && aimY == 1000)
				{
					aim = part.getPosition().x;
					aimY = 999;
				}
			}
		}
		last = now;
		float bx = at.x, by = 70, best = Float.MAX_VALUE;
		for (float y = 40; y <= 160; y += 40)
		{
			for (float x = 30; x <= 290; x += 10)
			{
				if (x >= 250 && y < 50)
				{
					continue; // the wingman corner: calling them is the test's own tap
				}
				float d = Math.abs(x - aim) * 0.02f + Math.abs(y - 70) * 0.01f;
				for (float[] t : threats)
				{
					float px = at.x, py = at.y;
					for (int f = 1; f <= 40; f++)
					{
						float dx = x - px, dy = y - py, dist = (float) Math.sqrt(dx * dx + dy * dy);
						px = dist > 5 ? px + dx / dist * 5 : x;
						py = dist > 5 ? py + dy / dist * 5 : y;
						if (Math.abs(t[0] + t[2] * f - px) < t[4] && Math.abs(t[1] + t[3] * f - py) < t[4])
						{
							d += 100f / f;
							break;
						}
					}
				}
				if (d < best)
				{
					best = d;
					bx = x;
					by = y;
				}
			}
		}
		// A tap (down, 3 frames, up, 3 frames) as Host.tap makes it, looking at the screen after every frame.
		touch(MotionEvent.ACTION_DOWN, bx, activity.SUPPOSED_WIN_HEIGHT - by);
		touch(MotionEvent.ACTION_UP, bx, activity.SUPPOSED_WIN_HEIGHT - by);
	}

	void touch(int action, float x, float y)
	{
		View v = CCDirector.sharedDirector().getOpenGLView();
		float w = v.getWidth() > 0 ? v.getWidth() : activity.SUPPOSED_WIN_WIDTH, h = v.getHeight() > 0 ? v.getHeight() : activity.SUPPOSED_WIN_HEIGHT;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * w / activity.SUPPOSED_WIN_WIDTH, y * h / activity.SUPPOSED_WIN_HEIGHT, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		for (int i = 0; i < 3; i++)
		{
			host.waitSeconds(1 / 60.0);
			for (Enemy n : g.mEnemyList)
			{
				seen.putIfAbsent(n, (counted(n) ? "counted" : "") + (isType(n, ERotatingEnemyType.ERotMesser)
						&& ((RotatingEnemy) n).DodgeBulletFighter ? " dodger" : ""));
			}
			for (Enemy n : g.mGroundEnemyList)
			{
				seen.putIfAbsent(n, "counted");
			}
			for (TempText n : g.mTextList)
			{
				seen.putIfAbsent(n, n.mType.name());
			}
		}
	}

	/** Position, speed per frame (from the last step, 6 frames) and reach of something that can hit the plane. */
	void threat(CCNode n, float reach, ArrayList<float[]> threats, IdentityHashMap<Object, CGPoint> now)
	{
		CGPoint q = n.getPosition();
		CGPoint o = last.get(n);
		now.put(n, CGPoint.ccp(q.x, q.y));
		threats.add(new float[] { q.x, q.y, o == null ? 0 : (q.x - o.x) / 6, o == null ? -4 : (q.y - o.y) / 6, reach });
	}

	static boolean isType(Object o, ERotatingEnemyType t)
	{
		return o instanceof RotatingEnemy && ((RotatingEnemy) o).mRotatingEnemyType == t;
	}

	/** An enemy the level-finished count includes: all but the ace boss, the spitfires and the escort. */
	static boolean counted(Enemy e)
	{
		return !isType(e, ERotatingEnemyType.ERotBoss) && !isType(e, ERotatingEnemyType.EBonusSpitfire)
				&& !isType(e, ERotatingEnemyType.ERotProtectPlane);
	}

	/** How many things seen this level carry the tag (a text type, "counted", "dodger"). */
	int seen(String tag)
	{
		int n = 0;
		for (String s : seen.values())
		{
			n += s.contains(tag) ? 1 : 0;
		}
		return n;
	}

	int[] totals()
	{
		return new int[] { g.Enemie1Total, g.Enemie2Total, g.Enemie3Total, g.Enemie4Total, g.Enemie5Total, g.Enemie6Total,
				g.Enemie7Total, g.Enemie8Total, g.Enemie9Total, g.Enemie10Total, g.Enemie11Total, g.Enemie12Total };
	}

	int[] destroyed()
	{
		return new int[] { g.Enemie1Destroyed, g.Enemie2Destroyed, g.Enemie3Destroyed, g.Enemie4Destroyed, g.Enemie5Destroyed,
				g.Enemie6Destroyed, g.Enemie7Destroyed, g.Enemie8Destroyed, g.Enemie9Destroyed, g.Enemie10Destroyed,
				g.Enemie11Destroyed, g.Enemie12Destroyed };
	}

	static int sum(int[] a)
	{
		int s = 0;
		for (int v : a)
		{
			s += v;
		}
		return s;
	}

	BossItem livePart()
	{
		for (Boss b : g.mBossList)
		{
			for (BossItem part : b.BossItemList)
			{
				if (part.Health > 10 && part.InitItemDone)
				{
					return part;
				}
			}
		}
		return null;
	}

	int aces()
	{
		int n = 0;
		for (Enemy e : g.mEnemyList)
		{
			n += isType(e, ERotatingEnemyType.ERotBoss) ? 1 : 0;
		}
		return n;
	}

	/** The level-finished screen's tap, past a new-achievements screen if one comes first. */
	void tapOn()
	{
		host.tap(160, 240).waitSeconds(0.5);
		if (host.layer() instanceof AchievementsScene)
		{
			host.tap(160, 240).waitSeconds(0.5);
		}
	}

	@Test
	public void levelRunsFromStartThroughEndBossToLevelFinished()
	{
		begin(0, 1);
		fly(() -> g.Enemie1Total > 0, 5);
		assertTrue(pos() < 700);
		// The first tanks land where the level's "tank spotted" message shows, 2955.
		fly(() -> g.mGroundEnemyList.size() > 0, 50);
		assertTrue(pos() >= 2955 && pos() < 2962);
		// At 8500 ordinary spawns stop; the ace comes 200 frames later.
		fly(() -> aces() == 1, 110);
		assertTrue(pos() >= 8700 && pos() < 8707);
		int spawned = sum(totals());
		fly(() -> host.layer() instanceof LevelFinishedScene, 150);
		assertTrue(g.BossKilled);
		assertEquals(spawned, sum(totals()));
		assertEquals(1, g.LevelFinished);
	}

	@Test
	public void levelFinishedCountsPercentageStarsBonusMedicsThenNextLevelInfo()
	{
		begin(3, 4);
		// The escort flies its loop unbroken: each leg starts where the last one ended.
		fly(() -> g.PlaneToProtectPtr != null, 100);
		RotatingEnemy escort = g.PlaneToProtectPtr;
		float[] was = { escort.getPosition().x, escort.getPosition().y, 0 };
		fly(() -> {
			CGPoint p = escort.getPosition();
			if (escort.ProtectedPlaneCurrentPathNr > 2)
			{
				was[2] = Math.max(was[2], Math.abs(p.x - was[0]) + Math.abs(p.y - was[1]));
			}
			was[0] = p.x;
			was[1] = p.y;
			return escort.ProtectedPlaneCurrentPathNr == 6;
		}, 100);
		assertTrue(was[2] < 25);
		fly(() -> host.layer() instanceof LevelFinishedScene, 300);
		LevelFinishedScene f = (LevelFinishedScene) host.layer();
		int planes = (g.PlaneToProtectPtr != null ? 1 : 0) + (g.PlaneToProtectPtr2 != null ? 1 : 0)
				+ (g.PlaneToProtectPtr3 != null ? 1 : 0);
		int[] d = destroyed(), t = totals();
		for (int i = 0; i < 12; i++)
		{
			assertTrue(d[i] <= t[i]);
		}
		int pct = sum(d) * 100 / sum(t);
		int bonus = pct;
		for (int step = 30; step <= 90; step += 10)
		{
			bonus += Math.max(0, pct - step);
		}
		// Doubled at 100 %, times 10, times DifficultyWeighted/10 but at least 1 (difficulty 0 here).
		bonus *= (pct == 100 ? 2 : 1) * 10;
		long score = g.Score;
		int xp = g.LevelXP, totalXP = g.TotalXP;
		// First finish: recorded, saved and worth one XP.
		assertEquals(4, g.LevelFinished);
		assertEquals(4, prefs().getInt("LevelFinished", 0));
		assertTrue(xp >= 1);
		host.waitSeconds(2);
		assertEquals(String.format("%06d", planes * 10000), f.MedicPlaneTotalBonus.getString());
		host.tap(160, 240);
		// Taps wait until the bonus and XP are in the totals (tick 380 plus 40 per XP).
		while (f.ScoreAnimationTicks < 365 + 40 * xp)
		{
			host.waitSeconds(1 / 60.0);
		}
		host.tap(160, 240).waitSeconds(13);
		assertSame(f, host.layer());
		assertEquals(String.format("%03d", pct), f.PercentageLabel.getString());
		assertEquals(Math.min(5, pct / 17), f.StarsLabel.getString().length());
		assertEquals(score + planes * 10000 + bonus, g.Score);
		assertEquals(totalXP + xp, g.TotalXP);
		tapOn();
		assertTrue(host.layer() instanceof LevelInfoScene);
		assertEquals(5, g.Level);
		// The next level starts with the score carried and its own counts and lists.
		play();
		assertEquals(score + planes * 10000 + bonus, g.PreviousLevelScore);
		assertEquals(0, sum(totals()) + sum(destroyed()) + g.mBossList.size());
	}

	@Test
	public void levelEightEndsWithTheHeinkelInGameCompletedThenLevelFinishedThenMenu()
	{
		begin(7, 8);
		fly(() -> g.mBossList.size() == 2, 200);
		// The Heinkel, the last boss, goes first so that the bomber's death brings it back.
		Boss heinkel = g.mBossList.get(0), bomber = g.mBossList.get(1);
		assertTrue(heinkel.LastBoss && !heinkel.isJapaneseBomber);
		assertTrue(bomber.isJapaneseBomber && !bomber.LastBoss);
		// The shots in flight all on a boss part at 1 health in one collision pass: the first kills it, the rest pass by.
		fly(() -> livePart() != null && g.mBullitList.stream().filter(b -> b.addedToLayer).count() > 1, 100);
		BossItem part = livePart();
		for (Bullit b : g.mBullitList)
		{
			b.setPosition(part.getPosition());
		}
		part.Health = 1;
		long score = g.Score;
		part.DoCollision();
		assertEquals(score + 5 + part.OriginalHealth / 10 * 10, g.Score);
		fly(() -> g.mBossList.size() == 1, 200);
		assertSame(heinkel, g.mBossList.get(0));
		assertFalse(g.IsLevelFinished);
		fly(() -> g.IsLevelFinished, 200);
		// Counted as a pilot who shot down under 17 %: no star is shown or sounded, only the XP steps.
		g.Enemie1Total += 6 * sum(totals());
		ShadowSoundPool pool = shadowOf(SoundManager.Instance().mPool);
		host.waitSeconds(1).tap(160, 240);
		assertTrue(host.layer() instanceof GameScene);
		assertTrue(host.show().contains("image=gamecompleted.png"));
		assertEquals(8, g.Level);
		host.waitSeconds(4);
		assertEquals(1, g.GameFinishedTicks);
		host.tap(160, 240).waitSeconds(0.5);
		assertTrue(host.layer() instanceof LevelFinishedScene);
		assertEquals(8, g.LevelFinished);
		int stars = pool.getResourcePlaybacks(R.raw.star).size();
		host.waitSeconds(14);
		assertEquals("", ((LevelFinishedScene) host.layer()).StarsLabel.getString());
		assertEquals(stars + g.LevelXP, pool.getResourcePlaybacks(R.raw.star).size());
		tapOn();
		assertTrue(host.layer() instanceof MenuScene);
	}

	@Test
	public void everyLevelSpawnsItsKindsCountsThemAndCuesItsEndBossOnce()
	{
		// Kinds counted (Enemie1..12: Messer, Focke, FockeDesert, Zero, Bomber1, Bomber2, big and small
		// choppers, tanks, electric units, gun emplacements, soldiers) by the time each level's boss is up.
		String[] kinds = { "1 5 9 12", "1 2 5 6 10 11", "3 6 7 9", "1 2 11", "4 5 6", "2 7 8 9", "3 5 6",
				"1 2 3 4 7 8 9 10", "1 2 5 7 8 9 12" };
		for (int n = 1; n <= 9; n++)
		{
			if (n == 1)
			{
				begin(8, 1);
			}
			else
			{
				restartAt(n);
			}
			ShadowSoundPool pool = shadowOf(SoundManager.Instance().mPool);
			fly(() -> aces() + g.mBossList.size() > 0, 200);
			int bosses = aces() + g.mBossList.size();
			for (int i = 0; i < 20; i++)
			{
				step();
			}
			String msg = "level " + n;
			assertEquals(msg, n == 8 ? 2 : 1, bosses);
			assertEquals(msg, bosses, aces() + g.mBossList.size());
			assertEquals(msg, n == 1 || n == 4 ? 1 : 0, aces());
			assertEquals(msg, 0, g.TickTillEndBoss);
			assertEquals(msg, 1, pool.getResourcePlaybacks(R.raw.endboss).size());
			assertEquals(msg, n == 1 ? 1 : 0, seen(ETempTextType.EDodgeBullets.name()));
			assertEquals(msg, n == 4 ? 1 : 0, seen(ETempTextType.EDogFight.name()));
			assertEquals(msg, n == 1 ? 3 : 0, seen("dodger"));
			int[] t = totals();
			String k = "";
			for (int i = 0; i < 12; i++)
			{
				k += t[i] > 0 ? " " + (i + 1) : "";
			}
			assertEquals(msg, kinds[n - 1], k.trim());
			assertEquals(msg, seen("counted"), sum(t));
		}
	}

	@Test
	public void spawnsKeyedToAPositionFireOnceWhenTheScrollSlows()
	{
		begin(0, 1);
		fly(() -> pos() >= 3400, 60);
		int[] normal = totals();
		assertTrue(sum(normal) > 20 && normal[8] > 0);
		restartAt(1);
		// No level slows the scroll in play: only a static end boss would (Boss.java:583-591), and none is
		// made. Half speed here makes each truncated position reach CreateEnemies on two frames.
		((GameScene) host.layer()).LowerScrollSpeed(-0.5);
		fly(() -> pos() >= 3400, 120);
		assertArrayEquals(normal, totals());
	}

	@Test
	public void fortyOneKillsReadyTheWingmenWhoComeOnATapInTheCornerAndFire()
	{
		begin(0, 1);
		ShadowSoundPool pool = shadowOf(SoundManager.Instance().mPool);
		GameScene s = (GameScene) host.layer();
		fly(() -> s.RightBottomBonusActive, 200);
		assertTrue(g.NrKillsForBonusSpitFire >= 41);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.wingmanready).size());
		// The panel slides in and the reminder sounds every 10 s while it waits.
		for (int i = 0; i < 95; i++)
		{
			step();
		}
		assertEquals(1, pool.getResourcePlaybacks(R.raw.wingmanready).size());
		fly(() -> pool.getResourcePlaybacks(R.raw.wingmanready).size() == 2, 1);
		assertEquals(0, s.RightBottomBonus.getPosition().y, 0.01);
		assertEquals(0, pool.getResourcePlaybacks(R.raw.roger).size());
		// A picked-up wingman bonus, fired by the pilot's taps, may have called "wingman" already.
		int wingman = pool.getResourcePlaybacks(R.raw.wingman).size();
		host.tap(290, 460);
		assertTrue(g.NrKillsForBonusSpitFire < 41);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.roger).size());
		assertEquals(wingman + 1, pool.getResourcePlaybacks(R.raw.wingman).size());
		// Unsteered for 2 s (no double tap fires a picked-up bonus): the second spitfire comes a
		// second later on the mirrored path; both fire their own shots (art at 636,250).
		ArrayList<Object> spitfires = new ArrayList<Object>(), shots = new ArrayList<Object>();
		ArrayList<Float> firstX = new ArrayList<Float>();
		for (int i = 0; i < 20; i++)
		{
			host.waitSeconds(0.1);
			for (Enemy e : g.mEnemyList)
			{
				if (isType(e, ERotatingEnemyType.EBonusSpitfire) && !spitfires.contains(e))
				{
					spitfires.add(e);
					firstX.add(e.getPosition().x);
				}
			}
			for (Bullit b : g.mBullitList)
			{
				if (b.getTextureRect().origin.x == 636 && !shots.contains(b))
				{
					shots.add(b);
				}
			}
		}
		assertEquals(2, spitfires.size());
		assertTrue(firstX.get(0) > 160 && firstX.get(1) < 160);
		assertTrue(shots.size() > 20);
		assertEquals(wingman + 2, pool.getResourcePlaybacks(R.raw.wingman).size());
		assertFalse(s.RightBottomBonusActive);
		assertEquals(-17, s.RightBottomBonus.getPosition().y, 0.01);
		// Reset: the reminder has stopped.
		for (int i = 0; i < 110; i++)
		{
			step();
		}
		assertTrue(g.NrKillsForBonusSpitFire < 41);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.wingmanready).size());
	}

	@Test
	public void everyFiftyThousandPointsGiveOneExtraLife()
	{
		// Level 4's medic bonus brings the score near 40000; level 5 or 6 passes 50000.
		begin(3, 4);
		ShadowSoundPool pool = shadowOf(SoundManager.Instance().mPool);
		int[] sounds = { 0 };
		for (int n = 4; n <= 5 && g.Score < 50000; n++)
		{
			nextLevel();
			// Health pickups play the same sound: count from the step before (or the level's start).
			sounds[0] = pool.getResourcePlaybacks(R.raw.bonushealth).size();
			play();
			fly(() -> {
				sounds[0] = g.Score < 50000 ? pool.getResourcePlaybacks(R.raw.bonushealth).size() : sounds[0];
				return g.Score >= 50000 || g.IsLevelFinished;
			}, 300);
			assertEquals(g.Score >= 50000 ? 1 : 0, g.ExtraPointLivesGiven);
		}
		// At least once: a health pickup in the same step plays the same sound.
		assertTrue(pool.getResourcePlaybacks(R.raw.bonushealth).size() > sounds[0]);
		Bonus life = null;
		for (Bonus b : g.mBonusList)
		{
			if (b.GetBonusType() == EBonusType.EBonusExtraLife)
			{
				assertNull(life);
				life = b;
			}
		}
		assertEquals(160, life.getPosition().x, 0.01);
		assertTrue(life.getPosition().y > 220);
		// Flown to, it is one more life, shown on the HUD; out of reach only if the boss's fall made
		// the score and the plane flies off.
		int lives = g.Lives;
		for (int i = 0; i < 60 && g.mBonusList.contains(life) && !g.PlayerPtr.mBossKilled; i++)
		{
			touch(MotionEvent.ACTION_DOWN, life.getPosition().x, activity.SUPPOSED_WIN_HEIGHT - life.getPosition().y);
			touch(MotionEvent.ACTION_UP, life.getPosition().x, activity.SUPPOSED_WIN_HEIGHT - life.getPosition().y);
		}
		if (!g.PlayerPtr.mBossKilled)
		{
			assertEquals(lives + 1, g.Lives);
			host.waitSeconds(0.1);
			assertEquals("" + g.Lives, ((GameScene) host.layer()).LivesleftLabel.getString());
		}
		// More points below 100000 give no second one (on the next level if this one ends first).
		long score = g.Score;
		fly(() -> g.Score > score + 1000 || g.IsLevelFinished, 300);
		if (g.IsLevelFinished)
		{
			nextLevel();
			play();
		}
		assertTrue(g.Score > score && g.Score < 100000);
		assertEquals(1, g.ExtraPointLivesGiven);
	}

	/** From the end of a level past the level-finished count to the next level's info. */
	void nextLevel()
	{
		fly(() -> host.layer() instanceof LevelFinishedScene, 300);
		host.waitSeconds(2).tap(160, 240).waitSeconds(13);
		tapOn();
	}
}