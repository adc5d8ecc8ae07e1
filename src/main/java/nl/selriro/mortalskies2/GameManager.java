package nl.selriro.mortalskies2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EMenuItem;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.EMenuItem.MegaBomb;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;
import nl.selriro.mortalskies2.Enemies.HelicopterEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

/**
 * Central game state: settings and progress kept in one SharedPreferences file, the per-game and
 * per-level state, the object lists GameScene draws, and the level content (CreateEnemies).
 */
public class GameManager
{
	private static GameManager SharedInstance;
	private SharedPreferences Prefs;
	private Random Rnd = new Random();

	// Saved settings and progress.
	public int LevelFinished, TotalXP, TapJoyXP, TotalLevelsPlayed, LevelsPlayedSinceLastReviewDenied;
	public int XPSpeed, XPBonusTime, XPBullitStrength, XPArmor;
	public int ScoreLevel1, ScoreLevel2, ScoreLevel3, ScoreLevel4, ScoreLevel5, ScoreLevel6, ScoreLevel7, ScoreLevel8, ScoreLevel9;
	public long ScoreTotal;
	public boolean xp10boughed, xp20boughed, xp40boughed, lockpickerboughed, morewingsboughed, lazyachieverboughed,
		morediscountboughed, megadiscountboughed;
	public boolean MotionControl, BackGroundMusicSound, InstantBonus;
	public int Difficulty, CalX, CalY;
	public MSAchievement UserAchievement;

	// Session state.
	public int Level = 1;
	public EPlaneType PlaneType = EPlaneType.Plane1;
	public EMenuItem CurentItem = EMenuItem.ENewGame;
	public boolean AfterPlayingReturningToMenu;
	public int NrKillsBonusRequired = 20;
	public Player PlayerPtr;
	public GameScene GameScenePtr;
	public InAppStoreScene AppStoreScenePtr;

	// Per game (InitNewGame).
	public long Score;
	public int Lives, ExtraPointLivesGiven, GameOverTicks;
	public boolean GameOver;

	// Per level (InitGame).
	public long PreviousLevelScore;
	public boolean IsLevelFinished, BossKilled, KilledTimeAdded, GameFinishedClicked;
	public int GameFinishedTicks, TickTillEndBoss, KillTime, LevelXP;
	public int NrKillsForBonus, NrKillsForBonusSpitFire;
	public int DifficultyWeighted = 50;
	public float shootEnemyFactor = 1;
	public int Enemie1Total, Enemie2Total, Enemie3Total, Enemie4Total, Enemie5Total, Enemie6Total, Enemie7Total, Enemie8Total,
		Enemie9Total, Enemie10Total, Enemie11Total, Enemie12Total;
	public int Enemie1Destroyed, Enemie2Destroyed, Enemie3Destroyed, Enemie4Destroyed, Enemie5Destroyed, Enemie6Destroyed,
		Enemie7Destroyed, Enemie8Destroyed, Enemie9Destroyed, Enemie10Destroyed, Enemie11Destroyed, Enemie12Destroyed;
	public RotatingEnemy PlaneToProtectPtr, PlaneToProtectPtr2, PlaneToProtectPtr3;
	private EBonusType AvailableBonus = EBonusType.EBonusNone;

	// Objects GameScene puts on its sheets; the Add methods only append.
	public ArrayList<Enemy> mEnemyList = new ArrayList<Enemy>();
	public ArrayList<GroundEnemy> mGroundEnemyList = new ArrayList<GroundEnemy>();
	public ArrayList<Bullit> mBullitList = new ArrayList<Bullit>();
	public ArrayList<Bullit> mEnemyBullitList = new ArrayList<Bullit>();
	public ArrayList<Bonus> mBonusList = new ArrayList<Bonus>();
	public ArrayList<MegaBomb> mBombList = new ArrayList<MegaBomb>();
	public ArrayList<CarpetBomb> mCarpetBombList = new ArrayList<CarpetBomb>();
	public ArrayList<Explosion> mExplosionList = new ArrayList<Explosion>();
	public ArrayList<TempText> mTextList = new ArrayList<TempText>();
	public ArrayList<Boss> mBossList = new ArrayList<Boss>();
	private ArrayList<PlaneString> mPlaneStringList = new ArrayList<PlaneString>();

	// Smoke holders, created once and reused by every GameScene.
	public ParticleHolder mSmokeParticle1, mSmokeParticle2, mSmokeParticle3, mSmokeParticle4, mSmokeParticle5, mSmokeParticle6;
	private ParticleHolder[] mSmoke;
	private int NextSmoke;

	// Spawn cursor of CreateEnemies.
	private int LastPos, NextStringID, WaveStringID;
	private boolean EndReached;

	/**
	 * Level table (index Level-1). Air: the plane kinds waves cycle through (chopper kinds become
	 * HelicopterEnemy). Ground: windows {first group, last group, ...} from the level messages
	 * (TankSpotted, or GoingDn, up to GoingUp-500). GroundKinds: the units of those groups.
	 */
	private static final ERotatingEnemyType M = ERotatingEnemyType.ERotMesser, F = ERotatingEnemyType.ERotFocke,
		FD = ERotatingEnemyType.ERotFockeDesert, Z = ERotatingEnemyType.ERotZero, B1 = ERotatingEnemyType.ERotBomber1,
		B2 = ERotatingEnemyType.ERotBomber2, C = ERotatingEnemyType.ERotChopper, CH = ERotatingEnemyType.ERotHooverChopper,
		BC = ERotatingEnemyType.ERotBlueChopper, BH = ERotatingEnemyType.ERotBlueHooverChopper,
		SC = ERotatingEnemyType.ERotSmallChopper, SH = ERotatingEnemyType.ERotSmallHooverChopper;
	private static final ERotatingEnemyType[][] LevelAir = {
		{M, M, B1}, {M, F, B1, B2}, {FD, B2, C}, {M, F}, {Z, B1, Z, B2}, {C, F, CH, BC, F, BH, SC, SH},
		{FD, B1, FD, B2}, {M, F, C, FD, Z, SH}, {M, F, B1, BC, SC} };
	private static final int[][] LevelGround = {
		{2955, 3965, 6045, 7475}, {2820, 7535}, {2825, 4245, 6165, 7435}, {6120, 7495}, {},
		{2955, 3965, 6045, 7555}, {}, {2955, 3955, 6105, 7475}, {2935, 3965, 6095, 7475} };
	private static final EEnemyType T = EEnemyType.ETank, E = EEnemyType.EElectric, G = EEnemyType.EGunEmplacement,
		S = EEnemyType.ESoldier;
	private static final EEnemyType[][] LevelGroundKinds = {
		{T, S}, {E, G}, {T}, {G}, {}, {T}, {}, {T, E}, {T, S} };
	private static final int[] GroundX = {60, 260, 160};

	public static GameManager sharedDirector()
	{
		if (SharedInstance == null)
		{
			// Assigned before setup, because MSAchievement calls back into sharedDirector().
			SharedInstance = new GameManager();
			SharedInstance.InitGameManager();
		}
		return SharedInstance;
	}

	/**
	 * The instance, or null if none was made yet; never creates one.
	 */
	public static GameManager Instance()
	{
		return SharedInstance;
	}

	private void InitGameManager()
	{
		Prefs = CCDirector.sharedDirector().getActivity().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
		UserAchievement = new MSAchievement();
		UserAchievement.InitAchievement(Prefs);
		UserAchievement.LoadUserAchievements();
		LoadUserDefaults();

		mSmoke = new ParticleHolder[6];
		for (int i = 0; i < 6; i++)
		{
			mSmoke[i] = new ParticleHolder("fire.png");
			mSmoke[i].InitSmokeParticleHolder(CGPoint.ccp(0, 0), false);
			mSmoke[i].setVisible(false);
		}
		mSmokeParticle1 = mSmoke[0];
		mSmokeParticle2 = mSmoke[1];
		mSmokeParticle3 = mSmoke[2];
		mSmokeParticle4 = mSmoke[3];
		mSmokeParticle5 = mSmoke[4];
		mSmokeParticle6 = mSmoke[5];
	}

	private void LoadUserDefaults()
	{
		SharedPreferences p = Prefs;
		LevelFinished = p.getInt("LevelFinished", 0);
		TotalXP = p.getInt("TotalXP", 0);
		TapJoyXP = p.getInt("TapJoyXP", 0);
		TotalLevelsPlayed = p.getInt("TotalLevelsPlayed", 0);
		LevelsPlayedSinceLastReviewDenied = p.getInt("LevelsPlayedSinceLastReviewDenied", 0);
		XPSpeed = p.getInt("XPSpeed", 0);
		XPBonusTime = p.getInt("XPBonusTime", 0);
		XPBullitStrength = p.getInt("XPBullitStrength", 0);
		XPArmor = p.getInt("XPArmor", 0);
		ScoreLevel1 = p.getInt("ScoreLevel1", 0);
		ScoreLevel2 = p.getInt("ScoreLevel2", 0);
		ScoreLevel3 = p.getInt("ScoreLevel3", 0);
		ScoreLevel4 = p.getInt("ScoreLevel4", 0);
		ScoreLevel5 = p.getInt("ScoreLevel5", 0);
		ScoreLevel6 = p.getInt("ScoreLevel6", 0);
		ScoreLevel7 = p.getInt("ScoreLevel7", 0);
		ScoreLevel8 = p.getInt("ScoreLevel8", 0);
		ScoreLevel9 = p.getInt("ScoreLevel9", 0);
		ScoreTotal = p.getLong("ScoreTotal", 0);
		xp10boughed = p.getBoolean("xp10boughed", false);
		xp20boughed = p.getBoolean("xp20boughed", false);
		xp40boughed = p.getBoolean("xp40boughed", false);
		lockpickerboughed = p.getBoolean("lockpickerboughed", false);
		morewingsboughed = p.getBoolean("morewingsboughed", false);
		lazyachieverboughed = p.getBoolean("lazyachieverboughed", false);
		morediscountboughed = p.getBoolean("morediscountboughed", false);
		megadiscountboughed = p.getBoolean("megadiscountboughed", false);
		MotionControl = p.getBoolean("MotionControl", false);
		BackGroundMusicSound = p.getBoolean("BackGroundMusicSound", true);
		InstantBonus = p.getBoolean("InstantBonus", false);
		Difficulty = p.getInt("Difficulty", 50);
		CalX = p.getInt("CalX", 0);
		CalY = p.getInt("CalY", 0);
		DifficultyWeighted = Difficulty;
	}

	/**
	 * Writes every saved field and the achievements, then commits. TotalLevelsPlayed is written
	 * by SaveUserAchievements.
	 */
	public void SaveUserDefaults()
	{
		SharedPreferences.Editor e = Prefs.edit();
		e.putInt("LevelFinished", LevelFinished);
		e.putInt("TotalXP", TotalXP);
		e.putInt("TapJoyXP", TapJoyXP);
		e.putInt("LevelsPlayedSinceLastReviewDenied", LevelsPlayedSinceLastReviewDenied);
		e.putInt("XPSpeed", XPSpeed);
		e.putInt("XPBonusTime", XPBonusTime);
		e.putInt("XPBullitStrength", XPBullitStrength);
		e.putInt("XPArmor", XPArmor);
		e.putInt("ScoreLevel1", ScoreLevel1);
		e.putInt("ScoreLevel2", ScoreLevel2);
		e.putInt("ScoreLevel3", ScoreLevel3);
		e.putInt("ScoreLevel4", ScoreLevel4);
		e.putInt("ScoreLevel5", ScoreLevel5);
		e.putInt("ScoreLevel6", ScoreLevel6);
		e.putInt("ScoreLevel7", ScoreLevel7);
		e.putInt("ScoreLevel8", ScoreLevel8);
		e.putInt("ScoreLevel9", ScoreLevel9);
		e.putLong("ScoreTotal", ScoreTotal);
		e.putBoolean("xp10boughed", xp10boughed);
		e.putBoolean("xp20boughed", xp20boughed);
		e.putBoolean("xp40boughed", xp40boughed);
		e.putBoolean("lockpickerboughed", lockpickerboughed);
		e.putBoolean("morewingsboughed", morewingsboughed);
		e.putBoolean("lazyachieverboughed", lazyachieverboughed);
		e.putBoolean("morediscountboughed", morediscountboughed);
		e.putBoolean("megadiscountboughed", megadiscountboughed);
		e.putBoolean("MotionControl", MotionControl);
		e.putBoolean("BackGroundMusicSound", BackGroundMusicSound);
		e.putBoolean("InstantBonus", InstantBonus);
		e.putInt("Difficulty", Difficulty);
		e.putInt("CalX", CalX);
		e.putInt("CalY", CalY);
		UserAchievement.SaveUserAchievements(e);
		e.commit();
	}

	/**
	 * Starts a game; Level is already set by the caller.
	 */
	public void InitNewGame()
	{
		Score = 0;
		PreviousLevelScore = 0;
		Lives = 3;
		ExtraPointLivesGiven = 0;
		GameOver = false;
		GameOverTicks = 0;
		UserAchievement.DoNewGame(Level, Difficulty);
	}

	/**
	 * Resets the per-level state; runs before each GameScene is built.
	 */
	public void InitGame()
	{
		IsLevelFinished = false;
		BossKilled = false;
		KilledTimeAdded = false;
		GameFinishedTicks = 0;
		GameFinishedClicked = false;
		KillTime = 0;
		TickTillEndBoss = 0;
		Enemie1Total = Enemie2Total = Enemie3Total = Enemie4Total = Enemie5Total = Enemie6Total = 0;
		Enemie7Total = Enemie8Total = Enemie9Total = Enemie10Total = Enemie11Total = Enemie12Total = 0;
		Enemie1Destroyed = Enemie2Destroyed = Enemie3Destroyed = Enemie4Destroyed = Enemie5Destroyed = Enemie6Destroyed = 0;
		Enemie7Destroyed = Enemie8Destroyed = Enemie9Destroyed = Enemie10Destroyed = Enemie11Destroyed = Enemie12Destroyed = 0;
		NrKillsForBonus = 0;
		NrKillsForBonusSpitFire = 0;
		PreviousLevelScore = Score;
		LevelXP = 0;
		AvailableBonus = EBonusType.EBonusNone;
		ClearAllLists();
		LastPos = -1;
		NextStringID = 1;
		EndReached = false;
		DifficultyWeighted = Difficulty;
		shootEnemyFactor = 1;
		NrKillsBonusRequired = 20;
		UserAchievement.SetPuristLevel(true);
		UserAchievement.SetUntouchableKilledLevel(false);
	}

	public void ClearAllLists()
	{
		UnscheduleVictoryRushTimer();
		mEnemyList.clear();
		mGroundEnemyList.clear();
		mBullitList.clear();
		mEnemyBullitList.clear();
		mBonusList.clear();
		mBombList.clear();
		mCarpetBombList.clear();
		mExplosionList.clear();
		mTextList.clear();
		mBossList.clear();
		mPlaneStringList.clear();
	}

	/**
	 * Called from GameScene.cleanup after GameScenePtr was cleared.
	 */
	public void CleanUpGameScene()
	{
		PlayerPtr = null;
		for (ParticleHolder p : mSmoke)
		{
			p.stopAllActions();
			p.setScale(1);
			p.setVisible(false);
		}
	}

	public void AddEnemy(Enemy e)
	{
		mEnemyList.add(e);
	}

	public void AddEnemyBullit(Bullit b)
	{
		mEnemyBullitList.add(b);
	}

	public void AddBullit(Bullit b)
	{
		mBullitList.add(b);
	}

	public void AddBonus(Bonus b)
	{
		mBonusList.add(b);
	}

	public void AddExplosion(Explosion e)
	{
		mExplosionList.add(e);
	}

	public void AddText(TempText t)
	{
		mTextList.add(t);
	}

	public EBonusType GetAvailableBonus()
	{
		return AvailableBonus;
	}

	public void SetAvailableBonus(EBonusType t)
	{
		AvailableBonus = t;
	}

	public void SetCurrentBonus(EBonusType t)
	{
		if (PlayerPtr != null)
		{
			PlayerPtr.ActivateBonus(t);
		}
	}

	/**
	 * Any kind but None and ExtraLife (extra lives come from the score).
	 */
	private EBonusType RandomBonusType()
	{
		return EBonusType.values()[1 + Rnd.nextInt(EBonusType.EBonusFireBallBullit.ordinal())];
	}

	private void DropBonus(CGPoint pos, EBonusType t)
	{
		Bonus b = new Bonus();
		b.InitBonus(CGPoint.ccp(pos.x, pos.y), t);
		AddBonus(b);
	}

	/**
	 * Called on every scoring kill; drops a random bonus one time in 25.
	 */
	public void CreateBonus(CGPoint pos)
	{
		if (Rnd.nextInt(25) == 0)
		{
			DropBonus(pos, RandomBonusType());
		}
	}

	public void CreateRandomBonusWithoutConditions(CGPoint pos)
	{
		DropBonus(pos, RandomBonusType());
	}

	private PlaneString FindPlaneString(int stringID)
	{
		for (PlaneString s : mPlaneStringList)
		{
			if (s.GetStringID() == stringID)
			{
				return s;
			}
		}
		return null;
	}

	public void PlaneDestroyed(int stringID, CGPoint pos)
	{
		PlaneString s = FindPlaneString(stringID);
		if (s != null)
		{
			// pos is the enemy's live position, so keep a copy.
			s.PlaneDestroyed(CGPoint.ccp(pos.x, pos.y));
		}
	}

	public void PlaneEscaped(int stringID)
	{
		PlaneString s = FindPlaneString(stringID);
		if (s != null)
		{
			s.PlaneEscaped();
		}
	}

	/**
	 * A string shot down completely drops its bonus where the last plane fell and counts as a
	 * squadron kill. Completed and escaped strings are dropped.
	 */
	public void HandlePlaneStrings()
	{
		Iterator<PlaneString> it = mPlaneStringList.iterator();
		while (it.hasNext())
		{
			PlaneString s = it.next();
			if (s.HasPlaneEscaped())
			{
				it.remove();
			}
			else if (s.IsAllDestroyed())
			{
				CGPoint p = s.GetLastPos();
				if (s.GetBonus() != EBonusType.EBonusNone)
				{
					DropBonus(p, s.GetBonus());
				}
				UserAchievement.IncreaseSquadronKills();
				AddText(new TempText(GameScenePtr.GetTopSpriteMgr(), p.x, p.y + 20, ETempTextType.EGoodJob, 0,
					EBonusType.EBonusNone, EAchievementColor.ENone));
				it.remove();
			}
		}
	}

	/**
	 * Flags the remaining air enemies and enemy bullits for removal, without score. Spares the
	 * dying (health 0 or less, e.g. the ERotBoss still counting down to FinishLevel), the
	 * protected planes, the player's spitfires and every Boss. Removes nothing from a list.
	 */
	public void RemoveAllEnemiesWhenBossKilled()
	{
		for (Enemy e : mEnemyList)
		{
			if (e.mHealth <= 0 || e == PlaneToProtectPtr || e == PlaneToProtectPtr2 || e == PlaneToProtectPtr3
				|| (e instanceof RotatingEnemy && ((RotatingEnemy) e).mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire))
			{
				continue;
			}
			// Health 0 keeps GameScene from counting it as escaped.
			e.mHealth = 0;
			e.ToBeDeleted = true;
			if (e.addedToLayer)
			{
				AddExplosion(new Explosion(e.getPosition().x, e.getPosition().y, EExplosionType.EBig, 0));
			}
		}
		for (Bullit b : mEnemyBullitList)
		{
			b.ToBeDeleted = true;
		}
	}

	/**
	 * Ends the level once; ignored after game over.
	 */
	public void FinishLevel()
	{
		if (!GameOver)
		{
			IsLevelFinished = true;
		}
	}

	/**
	 * KillTime grows by 30 per 30 s (GameScene.tickVictoryTime) until the boss dies.
	 */
	public void StartVictoryRushTimer()
	{
		KillTime = 0;
		if (GameScenePtr != null)
		{
			GameScenePtr.unschedule("tickVictoryTime");
			GameScenePtr.schedule("tickVictoryTime", 30f);
		}
	}

	public void UnscheduleVictoryRushTimer()
	{
		if (GameScenePtr != null)
		{
			GameScenePtr.unschedule("tickVictoryTime");
		}
	}

	/**
	 * A hidden holder if there is one, else the next in turn; never null. It is reset and shown.
	 */
	public ParticleHolder getFreeSmokeParticle()
	{
		int pick = NextSmoke;
		for (int i = 0; i < 6; i++)
		{
			if (!mSmoke[(NextSmoke + i) % 6].getVisible())
			{
				pick = (NextSmoke + i) % 6;
				break;
			}
		}
		NextSmoke = (pick + 1) % 6;
		ParticleHolder p = mSmoke[pick];
		p.stopAllActions();
		p.setScale(1);
		p.emitter.setAngle(270);
		p.setVisible(true);
		return p;
	}

	/**
	 * Level content, called once per frame with the truncated scroll position. Air waves start
	 * every 300 units from 600 (every second one inside ground windows), one plane per 30 units;
	 * ground groups every 300 units inside the windows. At 8500 the end-boss countdown starts:
	 * 200 calls, one decrement each, then the boss.
	 */
	public void CreateEnemies(int pos)
	{
		if (TickTillEndBoss > 0)
		{
			TickTillEndBoss--;
			if (TickTillEndBoss == 53 && Level == 1)
			{
				for (int i = 1; i <= 3; i++)
				{
					RotatingEnemy d = new RotatingEnemy();
					d.InitRotatingEnemy(80 * i, 500, ERotatingEnemyType.ERotMesser, EPathType.EPath1, 0, true, CGPoint.ccp(0, 0));
					AddEnemy(d);
				}
			}
			if (TickTillEndBoss == 0)
			{
				SpawnEndBoss();
			}
			return;
		}
		if (EndReached || pos == LastPos)
		{
			return;
		}
		LastPos = pos;
		if (pos >= 8500)
		{
			EndReached = true;
			TickTillEndBoss = 200;
			return;
		}
		int levelIndex = Level - 1;

		int w = (pos - 600) / 300;
		int step = pos - 600 - w * 300;
		if (pos >= 600 && step % 30 == 0 && (w % 2 == 0 || !InGroundWindow(levelIndex, pos - step)))
		{
			int n = (w % 3 == 2) ? 4 : 3;
			int k = step / 30;
			if (k < n)
			{
				if (k == 0)
				{
					WaveStringID = NextStringID++;
					PlaneString s = new PlaneString();
					s.InitPlaneString(WaveStringID, n, RandomBonusType());
					mPlaneStringList.add(s);
				}
				ERotatingEnemyType t = LevelAir[levelIndex][w % LevelAir[levelIndex].length];
				EPathType path = EPathType.values()[w % 16 + (w % 2) * 16];
				float x = 40 + 80 * k;
				if (t.ordinal() >= ERotatingEnemyType.ERotChopper.ordinal())
				{
					HelicopterEnemy h = new HelicopterEnemy();
					h.InitHelicopterEnemy(x, 540, t, path, WaveStringID);
					AddEnemy(h);
				}
				else
				{
					RotatingEnemy r = new RotatingEnemy();
					r.InitRotatingEnemy(x, 540, t, path, WaveStringID, false, CGPoint.ccp(0, 0));
					AddEnemy(r);
				}
			}
		}

		int[] win = LevelGround[levelIndex];
		for (int i = 0; i < win.length; i += 2)
		{
			if (pos >= win[i] && pos <= win[i + 1] && (pos - win[i]) % 300 == 0)
			{
				int g = (pos - win[i]) / 300;
				EEnemyType[] kinds = LevelGroundKinds[levelIndex];
				for (int k = 0; k < 2 + g % 2; k++)
				{
					GroundEnemy e = new GroundEnemy();
					e.InitGroundEnemy(GroundX[k], 500, kinds[(g + k) % kinds.length]);
					mGroundEnemyList.add(e);
				}
			}
		}
	}

	private boolean InGroundWindow(int levelIndex, int pos)
	{
		int[] win = LevelGround[levelIndex];
		for (int i = 0; i < win.length; i += 2)
		{
			if (pos >= win[i] && pos <= win[i + 1])
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Levels 1 and 4 end with the rotating ace (it starts the rush timer itself); level 8 needs
	 * the Heinkel in the list before the Japanese bomber.
	 */
	private void SpawnEndBoss()
	{
		if (Level == 1 || Level == 4)
		{
			RotatingEnemy r = new RotatingEnemy();
			r.InitRotatingEnemy(0, 0, ERotatingEnemyType.ERotBoss, EPathType.EPath1, 0, false, CGPoint.ccp(0, 0));
			AddEnemy(r);
			return;
		}
		Boss b = new Boss();
		b.InitBoss(Level, true);
		mBossList.add(b);
		if (Level == 8)
		{
			b = new Boss();
			b.InitBoss(8, false);
			mBossList.add(b);
		}
	}

	/**
	 * Submits the score (level 0: whole run) and returns true when it beats the stored best,
	 * which it then replaces.
	 */
	public boolean SendOpenFeintHighScore(long score, int level)
	{
		Leaderboard.submitScore(level == 0 ? "total" : "level" + level, score);
		if (level == 0)
		{
			if (score <= ScoreTotal)
			{
				return false;
			}
			ScoreTotal = score;
			return true;
		}
		int[] best = {ScoreLevel1, ScoreLevel2, ScoreLevel3, ScoreLevel4, ScoreLevel5, ScoreLevel6, ScoreLevel7, ScoreLevel8, ScoreLevel9};
		if (score <= best[level - 1])
		{
			return false;
		}
		int s = (int) score;
		switch (level)
		{
			case 1: ScoreLevel1 = s; break;
			case 2: ScoreLevel2 = s; break;
			case 3: ScoreLevel3 = s; break;
			case 4: ScoreLevel4 = s; break;
			case 5: ScoreLevel5 = s; break;
			case 6: ScoreLevel6 = s; break;
			case 7: ScoreLevel7 = s; break;
			case 8: ScoreLevel8 = s; break;
			default: ScoreLevel9 = s; break;
		}
		return true;
	}

	/**
	 * Unlocks each category at its current tier, e.g. "Killing_Gold".
	 */
	public void Sync_OpenFeint_Achievements()
	{
		MSAchievement a = UserAchievement;
		String[] names = {"Finish", "Killing", "Squadron", "Untouchable", "Kamikaze", "Victory", "Streak", "Tank", "Purist"};
		EAchievementColor[] tiers = {a.Finish, a.Killing, a.Squadron, a.Untouchable, a.Kamikaze, a.Victory, a.Streak, a.Tank, a.Purist};
		for (int i = 0; i < names.length; i++)
		{
			if (tiers[i] != EAchievementColor.ENone)
			{
				Achievement.unlockAchievement(names[i] + "_" + tiers[i].name().substring(1));
			}
		}
	}

	public void LaunchOpenFeintDashBoard()
	{
		Dashboard.open();
	}

	/**
	 * Earned XP plus the bought XP packs and the Tapjoy points.
	 */
	public int GetTotalPlusBoughedXP()
	{
		return TotalXP + (xp10boughed ? 10 : 0) + (xp20boughed ? 20 : 0) + (xp40boughed ? 40 : 0) + TapJoyXP;
	}
}
