/*
 * Tracks nine achievement categories, each ranked none, bronze, silver or gold, and persists the
 * ranks and lifetime kill totals in Android SharedPreferences. InitAchievement stores the
 * preferences, clears state and sets tier thresholds. LoadUserAchievements then reads stored ranks
 * and totals, and the two save methods write them back under the same keys. During play, DoNewGame
 * clears per-game counters and flags, and the Increase, Set and Finished methods advance counters,
 * promote ranks that cross a threshold, add to the director's LevelXP on certain promotions and
 * queue a TempText popup. Each rank reached in the current game raises a New flag, and a matching
 * Showed flag keeps its popup from being queued twice.
 */
package nl.selriro.mortalskies2;

import android.content.SharedPreferences;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

/**
 * All state lives in package-private fields with no accessors. The Increase, Set and Finished
 * methods only move a rank upward, because each promotion test requires the current rank to be
 * below the target.
 */
public class MSAchievement {
	/**
	 * Maps ranks to 0–3 so they can be compared numerically: bronze 1, silver 2, gold 3. ENone,
	 * and any other value including null, gives 0. Every tier test and both counting methods rely
	 * on this order.
	 */
	private int ConvertAchievementToInt(EAchievementColor Type)
	{
		return Type == EAchievementColor.EBronze ? 1 : Type == EAchievementColor.ESilver ? 2 : Type == EAchievementColor.EGold ? 3 : 0;
	}
	
	/**
	 * Inverse of ConvertAchievementToInt for stored values. Any integer outside 1–3, such as a
	 * missing key read as 0 or a stored 7, becomes ENone.
	 */
	private EAchievementColor ConvertIntToAchievement(int Type)
	{
		return Type == 1 ? EAchievementColor.EBronze : Type == 2 ? EAchievementColor.ESilver : Type == 3 ? EAchievementColor.EGold : EAchievementColor.ENone;
	}
	
	/**
	 * Current rank per category. It is persisted under the Achieve* keys and promoted in place by
	 * the tier checks.
	 */
	EAchievementColor Finish;
	EAchievementColor Killing;
	EAchievementColor Squadron;
	EAchievementColor Untouchable;
	EAchievementColor Kamikaze;
	EAchievementColor Victory;
	EAchievementColor Streak;
	EAchievementColor Tank;
	EAchievementColor Purist;
	
	/**
	 * Set to true when the matching rank is reached during the current game. Only
	 * ResetNewAchievementsBooleans clears them, so they report what was earned since the last new
	 * game or init.
	 */
	boolean FinishBronzeNew;
	boolean FinishSilverNew;
	boolean FinishGoldNew;
	boolean KillingBronzeNew;
	boolean KillingSilverNew;
	boolean KillingGoldNew;
	boolean SquadronBronzeNew;
	boolean SquadronSilverNew;
	boolean SquadronGoldNew;
	boolean UntouchableBronzeNew;
	boolean UntouchableSilverNew;
	boolean UntouchableGoldNew;
	boolean KamikazeBronzeNew;
	boolean KamikazeSilverNew;
	boolean KamikazeGoldNew;
	boolean VictoryBronzeNew;
	boolean VictorySilverNew;
	boolean VictoryGoldNew;
	boolean StreakBronzeNew;
	boolean StreakSilverNew;
	boolean StreakGoldNew;
	boolean TankBronzeNew;
	boolean TankSilverNew;
	boolean TankGoldNew;
	boolean PuristBronzeNew;
	boolean PuristSilverNew;
	boolean PuristGoldNew;
	
	/**
	 * Set once the popup for the matching New flag has been queued, so later calls in the same
	 * game do not queue it again.
	 */
	boolean ShowedFinishBronzeNew;
	boolean ShowedFinishSilverNew;
	boolean ShowedFinishGoldNew;
	boolean ShowedKillingBronzeNew;
	boolean ShowedKillingSilverNew;
	boolean ShowedKillingGoldNew;
	boolean ShowedSquadronBronzeNew;
	boolean ShowedSquadronSilverNew;
	boolean ShowedSquadronGoldNew;
	boolean ShowedUntouchableBronzeNew;
	boolean ShowedUntouchableSilverNew;
	boolean ShowedUntouchableGoldNew;
	boolean ShowedKamikazeBronzeNew;
	boolean ShowedKamikazeSilverNew;
	boolean ShowedKamikazeGoldNew;	
	boolean ShowedVictoryBronzeNew;
	boolean ShowedVictorySilverNew;
	boolean ShowedVictoryGoldNew;
	boolean ShowedStreakBronzeNew;
	boolean ShowedStreakSilverNew;
	boolean ShowedStreakGoldNew;
	boolean ShowedTankBronzeNew;
	boolean ShowedTankSilverNew;
	boolean ShowedTankGoldNew;
	boolean ShowedPuristBronzeNew;
	boolean ShowedPuristSilverNew;
	boolean ShowedPuristGoldNew;
					
	/**
	 * Finish thresholds are compared against the starting difficulty, not against a count.
	 */
	int FinishBronze;
	int FinishSilver;
	int FinishGold;
	
	/**
	 * Lifetime kill totals needed for each rank. A rank is granted when the running total is at or
	 * above the value.
	 */
	int KillsBronze;
	int KillsSilver;
	int KillsGold;
	
	int SquadronKillsBronze;
	int SquadronKillsSilver;
	int SquadronKillsGold;
	
	/**
	 * Number of consecutive levels finished without being killed, within one game, needed for each
	 * rank.
	 */
	int UntouchableBronze;
	int UntouchableSilver;
	int UntouchableGold;
	
	int KamikazeKillsBronze;
	int KamikazeKillsSilver;
	int KamikazeKillsGold;
	
	/**
	 * Upper bounds in whatever time unit is passed to SetVictoryRushTime. The time must be
	 * strictly below the value, so a smaller number is a harder rank.
	 */
	int RushTimeBronze;
	int RushTimeSilver;
	int RushTimeGold;

	/**
	 * Longest kill streak within one game needed for each rank.
	 */
	int StreakBronze;	
	int StreakSilver;
	int StreakGold;
	
	int TankKillsBronze;
	int TankKillsSilver;
	int TankKillsGold;
	
	/**
	 * Consecutive pure levels within one game needed for each rank.
	 */
	int PuristLevelBronze;
	int PuristLevelSilver;
	int PuristLevelGold;

	/**
	 * Recorded by DoNewGame. FinishedGame grants finish ranks only when the game began at level 1
	 * and ends at this same difficulty.
	 */
	boolean StartedAtLevel1;
	int DifficultyStarted;
	
	/**
	 * Lifetime totals, loaded from and saved to preferences so they carry across games.
	 * ResetScores leaves them alone.
	 */
	int CurrentKills;
	int CurrentSquadronKills;
	int CurrentKamikazeKills;
	int CurrentTankKills;
	
	/**
	 * Per-game run counters. Current tracks the present unbroken run and Max the best run this
	 * game, and Max is what the rank checks use.
	 */
	int MaxUntouchableLevels;
	int CurrentUntouchableLevels;
	
	int MaxStreak;
	int CurrentStreak;
	
	int MaxPuristLevels;
	int CurrentPuristLevels;
	
	/**
	 * Per-level inputs set through SetUntouchableKilledLevel and SetPuristLevel and consumed by
	 * FinishedLevel.
	 */
	boolean IsKilledInLevel;
	boolean IsLevelPure;
	
	/**
	 * Preferences store given to InitAchievement. LoadUserAchievements and
	 * SaveOnlyUserAchievements dereference it, so they must run after init.
	 */
	android.content.SharedPreferences defaults;
	
	/**
	 * Leaves every field at its Java default: ranks null, counters and thresholds 0.
	 * InitAchievement must run before any count-based check, or a zero threshold would grant
	 * bronze on the first increment, since a null rank converts to 0.
	 */
	public MSAchievement()
	{
	}
	
	/**
	 * Clears only per-game run state. IsLevelPure starts true and IsKilledInLevel false, so a
	 * level counts toward both runs unless the caller reports otherwise.
	 */
	public void ResetScores()
	{
		MaxUntouchableLevels = 0;
		CurrentUntouchableLevels = 0;
		IsKilledInLevel = false;
		
		CurrentStreak = 0;
		MaxStreak = 0;
	
		MaxPuristLevels = 0;
		CurrentPuristLevels = 0;
		IsLevelPure = true;
	}
	
	/**
	 * Order matters: the store is kept first, then ranks, totals, flags and run state are cleared,
	 * then defaults and thresholds are set. Stored ranks are not read here. Call
	 * LoadUserAchievements afterwards to restore them, since this method resets them to ENone.
	 */
	public void InitAchievement(android.content.SharedPreferences gameManagerdefaults)
	{
		defaults = gameManagerdefaults;
		ResetUserAchievements();
		ResetNewAchievementsBooleans();
		ResetScores();
		
		// DifficultyStarted defaults to 50. A FinishedGame at that difficulty without a DoNewGame
		// call therefore passes the silver test (50 > 30) but not the gold one (50 > 75 fails).
		DifficultyStarted = 50;
		StartedAtLevel1 = true;
		
		// These act as difficulty cutoffs: a game must start at a difficulty above 30 for silver
		// and above 75 for gold.
		FinishBronze = 30;
		FinishSilver = 75;
		FinishGold = 100;
		
		KillsBronze = 500;
		KillsSilver = 2000;
		KillsGold = 3500;
		
		SquadronKillsBronze = 100;
		SquadronKillsSilver = 300;
		SquadronKillsGold = 800;
		
		UntouchableBronze = 1;
		UntouchableSilver = 2;
		UntouchableGold = 3;
		
		KamikazeKillsBronze = 100;
		KamikazeKillsSilver = 250;
		KamikazeKillsGold = 450;
		
		// Lower values are harder here, the opposite of the count thresholds. A time of 45 is
		// under 120 and 60 but not under 30, which gives silver.
		RushTimeBronze = 120;
		RushTimeSilver = 60;
		RushTimeGold = 30;
		
		StreakBronze = 50;	
		StreakSilver = 90;
		StreakGold = 130;
		
		TankKillsBronze = 100;
		TankKillsSilver = 250;
		TankKillsGold = 400;
		
		PuristLevelBronze = 1;	
		PuristLevelSilver = 2;
		PuristLevelGold = 3;
	}
	
	/**
	 * Reads each rank as an int and maps it through ConvertIntToAchievement. Keys absent from the
	 * store read as 0, which gives ENone and zero totals. TotalLevelsPlayed is written by both
	 * save methods but not read back here.
	 */
	public void LoadUserAchievements()
	{
		Finish = ConvertIntToAchievement(defaults.getInt("AchieveFinish", 0));
		Killing = ConvertIntToAchievement(defaults.getInt("AchieveKilling", 0));
		Squadron = ConvertIntToAchievement(defaults.getInt("AchieveSquadron", 0));
		Untouchable = ConvertIntToAchievement(defaults.getInt("AchieveUntouchable", 0));
		Kamikaze = ConvertIntToAchievement(defaults.getInt("AchieveKamikaze", 0));
		Victory = ConvertIntToAchievement(defaults.getInt("AchieveVictory", 0));
		Streak = ConvertIntToAchievement(defaults.getInt("AchieveStreak", 0));
		Tank = ConvertIntToAchievement(defaults.getInt("AchieveTank", 0));
		Purist = ConvertIntToAchievement(defaults.getInt("AchievePurist", 0));
		
		// getInt throws ClassCastException if a key holds a non-int value in the store.
		CurrentKills = defaults.getInt("TotalKillingMachine", 0);
		CurrentSquadronKills = defaults.getInt("TotalSquadron", 0);
		CurrentKamikazeKills = defaults.getInt("TotalKamikaze", 0);
		CurrentTankKills = defaults.getInt("TotalTanks", 0);
	}
		
	/**
	 * Writes ranks as 0–3, plus the lifetime totals, into an editor owned by the caller, who must
	 * commit or apply it; this method persists nothing on its own. The key names must match those
	 * in LoadUserAchievements.
	 */
	public void SaveUserAchievements(android.content.SharedPreferences.Editor editor)
	{
		editor.putInt("AchieveFinish", ConvertAchievementToInt(Finish));
		editor.putInt("AchieveKilling", ConvertAchievementToInt(Killing));		
		editor.putInt("AchieveSquadron", ConvertAchievementToInt(Squadron));
		editor.putInt("AchieveUntouchable", ConvertAchievementToInt(Untouchable));
		editor.putInt("AchieveKamikaze", ConvertAchievementToInt(Kamikaze));
		editor.putInt("AchieveVictory", ConvertAchievementToInt(Victory));
		editor.putInt("AchieveStreak", ConvertAchievementToInt(Streak));
		editor.putInt("AchieveTank", ConvertAchievementToInt(Tank));
		editor.putInt("AchievePurist", ConvertAchievementToInt(Purist));
		
		editor.putInt("TotalKillingMachine", CurrentKills);
		editor.putInt("TotalSquadron", CurrentSquadronKills);
		editor.putInt("TotalKamikaze", CurrentKamikazeKills);
		editor.putInt("TotalTanks", CurrentTankKills);	
		// Also stores the director's TotalLevelsPlayed, so GameManager.sharedDirector() must be
		// reachable when saving.
		editor.putInt("TotalLevelsPlayed", GameManager.sharedDirector().TotalLevelsPlayed);	
	}
	
	/**
	 * Writes the same keys and values as SaveUserAchievements, but through its own editor created
	 * from the stored preferences.
	 */
	public void SaveOnlyUserAchievements()
	{
		android.content.SharedPreferences.Editor editor = defaults.edit();
		editor.putInt("AchieveFinish", ConvertAchievementToInt(Finish));
		editor.putInt("AchieveKilling", ConvertAchievementToInt(Killing));		
		editor.putInt("AchieveSquadron", ConvertAchievementToInt(Squadron));
		editor.putInt("AchieveUntouchable", ConvertAchievementToInt(Untouchable));
		editor.putInt("AchieveKamikaze", ConvertAchievementToInt(Kamikaze));
		editor.putInt("AchieveVictory", ConvertAchievementToInt(Victory));
		editor.putInt("AchieveStreak", ConvertAchievementToInt(Streak));
		editor.putInt("AchieveTank", ConvertAchievementToInt(Tank));
		editor.putInt("AchievePurist", ConvertAchievementToInt(Purist));
		
		editor.putInt("TotalKillingMachine", CurrentKills);
		editor.putInt("TotalSquadron", CurrentSquadronKills);
		editor.putInt("TotalKamikaze", CurrentKamikazeKills);
		editor.putInt("TotalTanks", CurrentTankKills);
		editor.putInt("TotalLevelsPlayed", GameManager.sharedDirector().TotalLevelsPlayed);	
		// commit() writes synchronously on the calling thread, unlike apply().
		editor.commit();
	}
		
	/**
	 * Clears the New and Showed flags together. Clearing only one set would either replay popups
	 * already shown or hide ranks earned this game.
	 */
	public void ResetNewAchievementsBooleans()
	{
		FinishBronzeNew = false;
		FinishSilverNew = false;
		FinishGoldNew = false;
		KillingBronzeNew = false;
		KillingSilverNew = false;
		KillingGoldNew = false;
		SquadronBronzeNew = false;
		SquadronSilverNew = false;
		SquadronGoldNew = false;
		UntouchableBronzeNew = false;
		UntouchableSilverNew = false;
		UntouchableGoldNew = false;
		KamikazeBronzeNew = false;
		KamikazeSilverNew = false;
		KamikazeGoldNew = false;
		VictoryBronzeNew = false;
		VictorySilverNew = false;
		VictoryGoldNew = false;
		StreakBronzeNew = false;
		StreakSilverNew = false;
		StreakGoldNew = false;
		TankBronzeNew = false;
		TankSilverNew = false;
		TankGoldNew = false;
		PuristBronzeNew = false;
		PuristSilverNew = false;
		PuristGoldNew = false;
		
		ShowedFinishBronzeNew = false;
		ShowedFinishSilverNew = false;
		ShowedFinishGoldNew = false;
		ShowedKillingBronzeNew = false;
		ShowedKillingSilverNew = false;
		ShowedKillingGoldNew = false;
		ShowedSquadronBronzeNew = false;
		ShowedSquadronSilverNew = false;
		ShowedSquadronGoldNew = false;
		ShowedUntouchableBronzeNew = false;
		ShowedUntouchableSilverNew = false;
		ShowedUntouchableGoldNew = false;
		ShowedKamikazeBronzeNew = false;
		ShowedKamikazeSilverNew = false;
		ShowedKamikazeGoldNew = false;	
		ShowedVictoryBronzeNew = false;
		ShowedVictorySilverNew = false;
		ShowedVictoryGoldNew = false;
		ShowedStreakBronzeNew = false;
		ShowedStreakSilverNew = false;
		ShowedStreakGoldNew = false;
		ShowedTankBronzeNew = false;
		ShowedTankSilverNew = false;
		ShowedTankGoldNew = false;
		ShowedPuristBronzeNew = false;
		ShowedPuristSilverNew = false;
		ShowedPuristGoldNew = false;
	}
	
	/**
	 * Sets the in-memory ranks to ENone and the lifetime totals to 0 without touching the store.
	 * The stored values stay until a save overwrites them.
	 */
	public void ResetUserAchievements()
	{
		Finish = EAchievementColor.ENone;
		Killing = EAchievementColor.ENone;
		Squadron = EAchievementColor.ENone;
		Untouchable = EAchievementColor.ENone;
		Kamikaze = EAchievementColor.ENone;
		Victory = EAchievementColor.ENone;
		Streak = EAchievementColor.ENone;
		Tank = EAchievementColor.ENone;
		Purist = EAchievementColor.ENone;
		
		CurrentKills = 0;
		CurrentSquadronKills = 0;
		CurrentKamikazeKills = 0;
		CurrentTankKills = 0;
	}
	
	/**
	 * True when every one of the nine ranks is at least MinAchiev in the 0–3 order. Passing ENone
	 * therefore always yields true, and EGold needs all nine at gold.
	 */
	public boolean HasAllAchievements(EAchievementColor MinAchiev)
	{
		if (
			(ConvertAchievementToInt(Finish) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Killing) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Squadron) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Untouchable) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Kamikaze) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Victory) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Streak) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Tank) >= ConvertAchievementToInt(MinAchiev))
			&&(ConvertAchievementToInt(Purist) >= ConvertAchievementToInt(MinAchiev))
		)
		return true;
		else
			return false;
	}
	
	/**
	 * Counts the categories whose rank is at least MinAchiev, giving 0 to 9. Example: ranks gold,
	 * silver and bronze with six at none, and MinAchiev ESilver, gives 2.
	 */
	public int NrAchievements(EAchievementColor MinAchiev)
	{
		int NrAchief = 0;
		if (ConvertAchievementToInt(Finish) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Killing) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Squadron) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Untouchable) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Kamikaze) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Victory) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Streak) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Tank) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;
		if (ConvertAchievementToInt(Purist) >= ConvertAchievementToInt(MinAchiev))
			NrAchief++;

		return NrAchief;
	}
	
	/**
	 * Starts per-game tracking: flags and run counters are cleared and the difficulty is recorded
	 * for FinishedGame. Only a start at level 1 keeps finish ranks reachable. Lifetime totals and
	 * ranks are kept.
	 */
	public void DoNewGame(int Level, int Difficulty)
	{
		ResetNewAchievementsBooleans();
		ResetScores();
		
		DifficultyStarted = Difficulty;
		if (Level == 1)
			StartedAtLevel1 = true;
		else
			StartedAtLevel1 = false;
	}
	
	/**
	 * True if any rank was reached since the last flag reset, whether or not its popup has been
	 * queued.
	 */
	public boolean HasNewAchievement()
	{
		return FinishBronzeNew || FinishSilverNew || FinishGoldNew ||
		 KillingBronzeNew || KillingSilverNew || KillingGoldNew ||
		 SquadronBronzeNew || SquadronSilverNew || SquadronGoldNew ||
		 UntouchableBronzeNew || UntouchableSilverNew || UntouchableGoldNew ||
		 KamikazeBronzeNew || KamikazeSilverNew || KamikazeGoldNew ||	
		 VictoryBronzeNew || VictorySilverNew || VictoryGoldNew ||
		 StreakBronzeNew || StreakSilverNew || StreakGoldNew || 
		 TankBronzeNew || TankSilverNew || TankGoldNew ||
		 PuristBronzeNew || PuristSilverNew || PuristGoldNew;
	}
	
	/**
	 * Returns true for every combination of arguments; none of the three flags is read.
	 */
	public boolean HandleNewAchievements(boolean LevelFinished, boolean GameFinished, boolean GameOver)
	{
		return true;
	}
	
	/**
	 * Adds one lifetime kill and checks bronze, silver and gold in order, so one call can promote
	 * several tiers. It returns the highest colour reached by this call, or ENone. Example: with
	 * Killing at bronze and 1999 kills, this call makes 2000, promotes to silver and returns
	 * ESilver. Only reaching gold adds a LevelXP point.
	 */
	public EAchievementColor IncreaseCurrentKills()
	{
		CurrentKills++;
		EAchievementColor Color = EAchievementColor.ENone;
		
		// The rank test makes each promotion happen once. After Killing reaches gold, later kills
		// still count but the method returns ENone.
		if ((CurrentKills >= KillsBronze)&&(ConvertAchievementToInt(Killing) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			KillingBronzeNew = true;
			Killing = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((CurrentKills >= KillsSilver)&&(ConvertAchievementToInt(Killing) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			KillingSilverNew = true;
			Killing = EAchievementColor.ESilver;	
			Color = EAchievementColor.ESilver;
		}
		if ((CurrentKills >= KillsGold)&&(ConvertAchievementToInt(Killing) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			KillingGoldNew = true;
			Killing = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		// Queues at most one popup per call, taking the highest unshown tier first. A lower tier
		// earned in the same call keeps its Showed flag false and gets its popup on a later call,
		// because this chain runs on every call even when nothing is promoted.
		if ((KillingGoldNew)&&(!ShowedKillingGoldNew))
		{
			// The text is placed at 160, 240 on the game scene's top sprite manager and handed to
			// the director to display.
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKilling, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedKillingGoldNew = true;
		}
		else if ((KillingSilverNew)&&(!ShowedKillingSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKilling, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedKillingSilverNew = true;
		}
		else if ((KillingBronzeNew)&&(!ShowedKillingBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKilling, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);			
			GameManager.sharedDirector().AddText(Text);
			ShowedKillingBronzeNew = true;
		}
		
		return Color;
	}
	
	/**
	 * Follows the same scheme as IncreaseCurrentKills for squadron kills. After init the
	 * thresholds are 100, 300 and 800, only gold adds a LevelXP point, and at most one popup is
	 * queued per call.
	 */
	public EAchievementColor IncreaseSquadronKills()
	{
		CurrentSquadronKills++;
		EAchievementColor Color = EAchievementColor.ENone;
		
		if ((CurrentSquadronKills >= SquadronKillsBronze)&&(ConvertAchievementToInt(Squadron) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			SquadronBronzeNew = true;
			Squadron = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((CurrentSquadronKills >= SquadronKillsSilver)&&(ConvertAchievementToInt(Squadron) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			SquadronSilverNew = true;
			Squadron = EAchievementColor.ESilver;
			Color = EAchievementColor.ESilver;
		}
		if ((CurrentSquadronKills >= SquadronKillsGold)&&(ConvertAchievementToInt(Squadron) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			SquadronGoldNew = true;
			Squadron = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((SquadronGoldNew)&&(!ShowedSquadronGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefSquadron, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedSquadronGoldNew = true;
		}
		else if ((SquadronSilverNew)&&(!ShowedSquadronSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefSquadron, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedSquadronSilverNew = true;
		}
		else if ((SquadronBronzeNew)&&(!ShowedSquadronBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefSquadron, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);			
			GameManager.sharedDirector().AddText(Text);
			ShowedSquadronBronzeNew = true;
		}
		
		return Color;
	}
	
	/**
	 * Follows the same scheme for kamikaze kills, with thresholds 100, 250 and 450 after init;
	 * only gold adds a LevelXP point.
	 */
	public EAchievementColor IncreaseKamikazeKills()
	{
		CurrentKamikazeKills++;
		EAchievementColor Color = EAchievementColor.ENone;
		
		if ((CurrentKamikazeKills >= KamikazeKillsBronze)&&(ConvertAchievementToInt(Kamikaze) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			KamikazeBronzeNew = true;
			Kamikaze = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((CurrentKamikazeKills >= KamikazeKillsSilver)&&(ConvertAchievementToInt(Kamikaze) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			KamikazeSilverNew = true;
			Kamikaze = EAchievementColor.ESilver;
			Color = EAchievementColor.ESilver;
		}
		if ((CurrentKamikazeKills >= KamikazeKillsGold)&&(ConvertAchievementToInt(Kamikaze) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			KamikazeGoldNew = true;
			Kamikaze = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((KamikazeGoldNew)&&(!ShowedKamikazeGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKamikaze, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedKamikazeGoldNew = true;
		}
		else if ((KamikazeSilverNew)&&(!ShowedKamikazeSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKamikaze, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedKamikazeSilverNew = true;
		}
		else if ((KamikazeBronzeNew)&&(!ShowedKamikazeBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefKamikaze, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);			
			GameManager.sharedDirector().AddText(Text);
			ShowedKamikazeBronzeNew = true;
		}
		
		return Color;
	}
	
	/**
	 * Evaluates one completion time against the rush bounds without storing it; a rank is granted
	 * when the time is strictly below its bound. Example: time 45 promotes none to bronze (45 <
	 * 120) and then to silver (45 < 60) in one call, returns ESilver and queues only the silver
	 * popup. Time 120 earns nothing, and a worse time never lowers the rank.
	 */
	public EAchievementColor SetVictoryRushTime(int time)
	{
		EAchievementColor Color = EAchievementColor.ENone;
		
		if ((time < RushTimeBronze)&&(ConvertAchievementToInt(Victory) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			VictoryBronzeNew = true;
			Victory = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((time < RushTimeSilver)&&(ConvertAchievementToInt(Victory) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			VictorySilverNew = true;
			Victory = EAchievementColor.ESilver;
			Color = EAchievementColor.ESilver;
		}
		if ((time < RushTimeGold)&&(ConvertAchievementToInt(Victory) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			VictoryGoldNew = true;
			Victory = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((VictoryGoldNew)&&(!ShowedVictoryGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefVictory, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedVictoryGoldNew = true;
		}
		else if ((VictorySilverNew)&&(!ShowedVictorySilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefVictory, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedVictorySilverNew = true;
		}
		else if ((VictoryBronzeNew)&&(!ShowedVictoryBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefVictory, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);			
			GameManager.sharedDirector().AddText(Text);
			ShowedVictoryBronzeNew = true;
		}
		
		return Color;
	}
	
	/**
	 * Extends the current streak and checks ranks only when this sets a new per-game maximum.
	 * Example: with thresholds 50, 90 and 130, the 50th consecutive kill promotes to bronze. The
	 * popup chain runs on every call, so a pending popup can appear even when no new maximum is
	 * set.
	 */
	public EAchievementColor IncreaseKillStreak()
	{
		EAchievementColor Color = EAchievementColor.ENone;
		
		CurrentStreak++;
		// Ranks depend on the best run this game. DoNewGame zeroes MaxStreak through ResetScores,
		// so a streak must be reached within a single game.
		if (CurrentStreak > MaxStreak)
		{
			MaxStreak = CurrentStreak;
			if ((MaxStreak >= StreakBronze)&&(ConvertAchievementToInt(Streak) < ConvertAchievementToInt(EAchievementColor.EBronze)))
			{
				StreakBronzeNew = true;
				Streak = EAchievementColor.EBronze;
				Color = EAchievementColor.EBronze;
			}
			if ((MaxStreak >= StreakSilver)&&(ConvertAchievementToInt(Streak) < ConvertAchievementToInt(EAchievementColor.ESilver)))
			{
				StreakSilverNew = true;
				Streak = EAchievementColor.ESilver;
				Color = EAchievementColor.ESilver;
			}
			if ((MaxStreak >= StreakGold)&&(ConvertAchievementToInt(Streak) < ConvertAchievementToInt(EAchievementColor.EGold)))
			{
				StreakGoldNew = true;
				Streak = EAchievementColor.EGold;
				Color = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}		
		if ((StreakGoldNew)&&(!ShowedStreakGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefStreak, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedStreakGoldNew = true;
		}
		else if ((StreakSilverNew)&&(!ShowedStreakSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefStreak, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedStreakSilverNew = true;
		}
		else if ((StreakBronzeNew)&&(!ShowedStreakBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefStreak, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);			
			GameManager.sharedDirector().AddText(Text);
			ShowedStreakBronzeNew = true;
		}
		
		return Color;
	}
	
	/**
	 * Ends the current run but keeps MaxStreak, so the best run this game is not lost.
	 */
	public void ResetKillStreak()
	{
		CurrentStreak = 0;
	}
	
	/**
	 * Follows the same scheme for tank kills, with thresholds 100, 250 and 400 after init; only
	 * gold adds a LevelXP point.
	 */
	public EAchievementColor IncreaseTankKills()
	{
		CurrentTankKills++;
		EAchievementColor Color = EAchievementColor.ENone;
		
		if ((CurrentTankKills >= TankKillsBronze)&&(ConvertAchievementToInt(Tank) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			TankBronzeNew = true;
			Tank = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((CurrentTankKills >= TankKillsSilver)&&(ConvertAchievementToInt(Tank) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			TankSilverNew = true;
			Tank = EAchievementColor.ESilver;
			Color = EAchievementColor.ESilver;
		}
		if ((CurrentTankKills >= TankKillsGold)&&(ConvertAchievementToInt(Tank) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			TankGoldNew = true;
			Tank = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((TankGoldNew)&&(!ShowedTankGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefTankBuster, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedTankGoldNew = true;
		}
		else if ((TankSilverNew)&&(!ShowedTankSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefTankBuster, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedTankSilverNew = true;
		}
		else if ((TankBronzeNew)&&(!ShowedTankBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefTankBuster, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(Text);
			ShowedTankBronzeNew = true;
		}
		
		return Color;
	}
	
	/**
	 * Grants finish ranks only if the game started at level 1 and the difficulty equals the one
	 * recorded by DoNewGame. Bronze comes with any such finish; silver needs DifficultyStarted
	 * above FinishBronze, and gold needs it above FinishSilver. Example: a start at 80 gives
	 * bronze, silver (80 > 30) and gold (80 > 75) in one call and returns EGold. Unlike the count
	 * categories, silver and gold each add a LevelXP point.
	 */
	public EAchievementColor FinishedGame(int difficulty)
	{
		EAchievementColor Color = EAchievementColor.ENone;
				
		if (StartedAtLevel1 && (difficulty == DifficultyStarted))
		{
			if (ConvertAchievementToInt(Finish) < ConvertAchievementToInt(EAchievementColor.EBronze))
			{
				FinishBronzeNew = true;
				Finish = EAchievementColor.EBronze;
				Color = EAchievementColor.EBronze;
			}
			if ((DifficultyStarted > FinishBronze) && (ConvertAchievementToInt(Finish) < ConvertAchievementToInt(EAchievementColor.ESilver)))
			{
				FinishSilverNew = true;
				Finish = EAchievementColor.ESilver;
				Color = EAchievementColor.ESilver;
				GameManager.sharedDirector().LevelXP++;
			}
			if ((DifficultyStarted > FinishSilver) && (ConvertAchievementToInt(Finish) < ConvertAchievementToInt(EAchievementColor.EGold)))
			{
				FinishGoldNew = true;
				Finish = EAchievementColor.EGold;
				Color = EAchievementColor.EGold;
				GameManager.sharedDirector().LevelXP++;
			}
		}
		// The popup chain runs even when the start condition fails, so a pending lower-tier popup
		// can still be queued here.
		if ((FinishGoldNew)&&(!ShowedFinishGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefFinisher, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedFinishGoldNew = true;
		}
		else if ((FinishSilverNew)&&(!ShowedFinishSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefFinisher, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedFinishSilverNew = true;
		}
		else if ((FinishBronzeNew)&&(!ShowedFinishBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefFinisher, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(Text);
			ShowedFinishBronzeNew = true;
		}
		return Color;
	}

	/**
	 * Closes a level by updating two runs in sequence, purist then untouchable. Each run has its
	 * own rank checks and popup chain, so up to two popups can be queued. The returned colour is
	 * the last one assigned, so an untouchable promotion overrides a purist one in the result.
	 * Example: a pure first level without a death, starting from no ranks, sets both runs to 1 and
	 * returns EBronze.
	 */
	public EAchievementColor FinishedLevel()
	{

		EAchievementColor Color = EAchievementColor.ENone;
		
		// IsLevelPure is not reset here. The caller must call SetPuristLevel for each level, or
		// the previous value carries over.
		if (IsLevelPure)
		{
			
			CurrentPuristLevels++;
			if (CurrentPuristLevels > MaxPuristLevels)
				MaxPuristLevels = CurrentPuristLevels;
		}
		else
		{
			// An impure level breaks the current run, but MaxPuristLevels keeps the best run this
			// game.
			CurrentPuristLevels = 0;
		}
		
		// Checks use MaxPuristLevels. Silver and gold each add a LevelXP point and bronze does
		// not.
		if ((MaxPuristLevels >= PuristLevelBronze)&&(ConvertAchievementToInt(Purist) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			PuristBronzeNew = true;
			Purist = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((MaxPuristLevels >= PuristLevelSilver)&&(ConvertAchievementToInt(Purist) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			PuristSilverNew = true;
			Purist = EAchievementColor.ESilver;
			Color = EAchievementColor.ESilver;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((MaxPuristLevels >= PuristLevelGold)&&(ConvertAchievementToInt(Purist) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			PuristGoldNew = true;
			Purist = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((PuristGoldNew)&&(!ShowedPuristGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefPurist, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedPuristGoldNew = true;
		}
		else if ((PuristSilverNew)&&(!ShowedPuristSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefPurist, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedPuristSilverNew = true;
		}
		else if ((PuristBronzeNew)&&(!ShowedPuristBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefPurist, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(Text);
			ShowedPuristBronzeNew = true;
		}
		

		// Applies the same run logic to levels finished without being killed. IsKilledInLevel must
		// be set for each level through SetUntouchableKilledLevel and is not cleared here.
		if (!IsKilledInLevel)
		{
			
			CurrentUntouchableLevels++;
			if (CurrentUntouchableLevels > MaxUntouchableLevels)
				MaxUntouchableLevels = CurrentUntouchableLevels;
		}
		else
		{
			CurrentUntouchableLevels = 0;
		}
		
		// The thresholds are 1, 2 and 3 after init, so three untouched levels in a row within one
		// game reach gold; silver and gold each add a LevelXP point.
		if ((MaxUntouchableLevels >= UntouchableBronze)&&(ConvertAchievementToInt(Untouchable) < ConvertAchievementToInt(EAchievementColor.EBronze)))
		{
			UntouchableBronzeNew = true;
			Untouchable = EAchievementColor.EBronze;
			Color = EAchievementColor.EBronze;
		}
		if ((MaxUntouchableLevels >= UntouchableSilver)&&(ConvertAchievementToInt(Untouchable) < ConvertAchievementToInt(EAchievementColor.ESilver)))
		{
			UntouchableSilverNew = true;
			Untouchable = EAchievementColor.ESilver;
			Color = EAchievementColor.ESilver;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((MaxUntouchableLevels >= UntouchableGold)&&(ConvertAchievementToInt(Untouchable) < ConvertAchievementToInt(EAchievementColor.EGold)))
		{
			UntouchableGoldNew = true;
			Untouchable = EAchievementColor.EGold;
			Color = EAchievementColor.EGold;
			GameManager.sharedDirector().LevelXP++;
		}
		if ((UntouchableGoldNew)&&(!ShowedUntouchableGoldNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefUntouchable, 0, EBonusType.EBonusNone, EAchievementColor.EGold);
			GameManager.sharedDirector().AddText(Text);
			ShowedUntouchableGoldNew = true;
		}
		else if ((UntouchableSilverNew)&&(!ShowedUntouchableSilverNew))
		{			
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefUntouchable, 0, EBonusType.EBonusNone, EAchievementColor.ESilver);
			GameManager.sharedDirector().AddText(Text);
			ShowedUntouchableSilverNew = true;
		}
		else if ((UntouchableBronzeNew)&&(!ShowedUntouchableBronzeNew))
		{
			TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240, ETempTextType.EAchiefUntouchable, 0, EBonusType.EBonusNone, EAchievementColor.EBronze);
			GameManager.sharedDirector().AddText(Text);
			ShowedUntouchableBronzeNew = true;
		}
		return Color;
	}
	
	/**
	 * Must be called before FinishedLevel for the level it describes.
	 */
	public void SetPuristLevel(boolean IsPure)
	{
		IsLevelPure = IsPure;
	}
	/**
	 * Must be called before FinishedLevel for the level it describes. True breaks the current
	 * untouchable run.
	 */
	public void SetUntouchableKilledLevel(boolean IsKilled)
	{
		IsKilledInLevel = IsKilled;
	}
		
	/**
	 * Leaves every rank at EGold, since the last assignment in each group wins, and raises the
	 * kill, squadron, kamikaze and tank totals to their gold thresholds. It sets no New or Showed
	 * flags, queues no popups, adds no LevelXP and saves nothing; a save call is needed to persist
	 * the result.
	 */
	public void LazyAchieverUnLockAll()
	{
		Finish = EAchievementColor.EBronze;
		Finish = EAchievementColor.ESilver;
		Finish = EAchievementColor.EGold;
		Killing = EAchievementColor.EBronze;
		Killing = EAchievementColor.ESilver;
		Killing = EAchievementColor.EGold;
		Squadron = EAchievementColor.EBronze;
		Squadron = EAchievementColor.ESilver;
		Squadron = EAchievementColor.EGold;
		// The totals take the gold values held at call time, so this must follow InitAchievement
		// or they become 0.
		CurrentKills = KillsGold;
		CurrentSquadronKills = SquadronKillsGold;
		Untouchable = EAchievementColor.EBronze;
		Untouchable = EAchievementColor.ESilver;
		Untouchable = EAchievementColor.EGold;
		CurrentKamikazeKills = KamikazeKillsGold;
		Kamikaze = EAchievementColor.EBronze;
		Kamikaze = EAchievementColor.ESilver;
		Kamikaze = EAchievementColor.EGold;
		Victory = EAchievementColor.EBronze;
		Victory = EAchievementColor.ESilver;
		Victory = EAchievementColor.EGold;
		Streak = EAchievementColor.EBronze;
		Streak = EAchievementColor.ESilver;
		Streak = EAchievementColor.EGold;
		CurrentTankKills = TankKillsGold;
		Tank = EAchievementColor.EBronze;
		Tank = EAchievementColor.ESilver;
		Tank = EAchievementColor.EGold;
		Purist = EAchievementColor.EBronze;
		Purist = EAchievementColor.ESilver;
		Purist = EAchievementColor.EGold;
	}
}
