/*
 * Drives one enemy plane of nine kinds. InitRotatingEnemy picks its sprite-sheet frames, health
 * and fire rates from the type, level and difficulty, then starts a cubic bezier flight; the
 * shadow runs the same curve shifted by (25,-25). Each flight ends in a callback named by string.
 * That callback either flags the plane for deletion or, for the boss and the escorted plane,
 * starts the next curve of a repeating loop. visitEnemy runs once per tick: it averages the turn
 * over five ticks to choose a banking frame, then calls shoot. DoDamage lowers health and handles
 * kills, including the boss's spin-out and the level-end countdown.
 */
package nl.selriro.mortalskies2;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

//=====================================================================
//
//RotatingEnemy
//
/**
Enemy plane that flies along bezier paths and shows a banking frame while turning
*/
public class RotatingEnemy extends Enemy {
	/**
	 * Shared by every instance. Each InitRotatingEnemy call overwrites it with the type's
	 * level-flight region just before init, so the 10x10 default is left only when the type
	 * matches none of the nine branches.
	 */
	static CGRect rect = CGRect.make(0, 0, 10, 10);
	/**
	 * Decides sprite region, animation frames, health, path and firing pattern. It is compared
	 * against the enum constants throughout and set to null by cleanup.
	 */
	protected ERotatingEnemyType mRotatingEnemyType;
	EPathType mPathType;
	/**
	 * Optional overlay sprite. Every use checks it for null, and InitRotatingEnemy leaves it null.
	 */
	protected CCSprite mHit;
	/**
	 * Eight frames registered under the name PlaneAnimation. Indices 0 to 6 are banking poses,
	 * with 3 as level flight; index 7 is a 2x2 region shown once the plane is flagged for
	 * deletion.
	 */
	protected CCAnimation PlaneAnimation;
	/**
	 * Index of the PlaneAnimation frame last chosen; visitEnemy compares against it so an
	 * unchanged frame is not set again.
	 */
	protected int CurrentFrame;
	/**
	 * Position seen on the previous live tick; (0,0) doubles as the not-yet-recorded marker.
	 */
	protected CGPoint PreviousPos;
	/**
	 * Rotation at the previous live tick, kept non-negative by visitEnemy and subtracted from the
	 * current rotation to get the per-tick turn.
	 */
	float PreviousAngle;
	/**
	 * Running sum of signed per-tick turns in degrees; divided by 5 and cleared every fifth tick.
	 */
	float MiddledAngleDiff;
	/**
	 * Ticks counted toward the current five-tick average, reset to 0 when it reaches 5.
	 */
	protected int MiddledAngleCount;
	/**
	 * Which of the five boss loop curves finish starts next. InitRotatingEnemy leaves it at 0, so
	 * the first callback picks curve 1.
	 */
	protected int RotBossCurrentPathNr;
	/**
	 * Current escort loop curve. It starts at 1, so finishProtectPlaneBezier moves to 2 and then
	 * cycles 2 through 9.
	 */
	int ProtectedPlaneCurrentPathNr;
	/**
	 * Countdown set to 180 when the boss dies; visitEnemy decrements it while it is above 1 and
	 * acts at 145 and at 3.
	 */
	protected int LevelFinishedTicks;
	/**
	 * Chooses the zigzag dive path, a fixed 6-tick gun reload, and shots aimed along the plane's
	 * rotation at triple speed.
	 */
	boolean DodgeBulletFighter;
	/**
	 * Added to every coordinate of every path, start point included. It must be non-null because
	 * each path branch reads it.
	 */
	CGPoint PathOffset;
	int StartAngle;
	float mSpeed;
	int mTick;
	/**
	 * Resets per-flight state, then works in this order: sets the sprite region and calls init;
	 * builds the type's animation, shadow, health and counters; places the plane and starts its
	 * first path; finally derives reload times. The type chooses among the boss loop, the escort
	 * loop, the bomber dive and the fighter paths. For fighters, DodgeBulletFighterNew wins over
	 * pathType. x is used only by the bomber and dodge paths; the other paths replace both x and y
	 * with fixed start points.
	 */
	public void InitRotatingEnemy(float x, float y,
			ERotatingEnemyType RotatingEnemyType, EPathType pathType, int StringIDNew, boolean DodgeBulletFighterNew, CGPoint PathOffsetNew) {
		// (0,0) marks the previous position as unrecorded, so visitEnemy's first live tick stores
		// the real one.
		PreviousPos = CGPoint.ccp(0, 0);
		addedToLayer = false;
		// Starts live; visitEnemy hides the plane and stops its updates once ToBeDeleted is set.
		ToBeDeleted = false;
		LevelFinishedTicks = 0;
		mTick = 0;
		mRotatingEnemyType = RotatingEnemyType;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mHit = null;
		mHealthBar = null;
		RotBossCurrentPathNr = 0;
		ProtectedPlaneCurrentPathNr = 0;
		DodgeBulletFighter = DodgeBulletFighterNew;
		PathOffset = PathOffsetNew;
		// Default for every type. Only finishBomber reads it; the bonus Spitfire and the escorted
		// plane clear it below.
		mayResetKillStreak = true;
		StringID = StringIDNew;
		// One empty animation with delay 0, filled only by the matching type branch. Its name is
		// the key later passed to setDisplayFrame.
		CCAnimation Animation = CCAnimation.animation("PlaneAnimation", 0.0f);
		// Each region equals frame 3 of the same type's animation below, so the sprite starts in
		// level flight and matches CurrentFrame = 3.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) {
			rect.set(1, 594, 82, 60);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) {
			rect.set(86, 596, 76, 52);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser) {
			rect.set(190, 659, 59, 48);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotZero) {
			rect.set(734, 943, 51, 42);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke) {
			rect.set(186, 710, 51, 42);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert) {
			rect.set(186, 757, 51, 42);
		} else if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
			rect.set(194, 374, 62, 57);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
			rect.set(593, 641, 93, 64);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			rect.set(183, 802, 58, 46);
		}
		// init must follow rect.set because it reads the static rect. The texture comes from the
		// same enemy sprite manager that the animation frames use.
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr()
				.getTexture(), rect);
		// Renders through the enemy sprite sheet's batch, which is why every frame is cut from
		// that manager's texture.
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr
				.GetEnemieSpriteMgr());
		// Every branch adds seven flight frames and then the 2x2 frame at index 7. The first
		// bomber's seven regions are identical, so its banking changes nothing visible.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) {
			PlaneAnimation = Animation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			// Registers the animation on this sprite so setDisplayFrame can look it up by name.
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			// The shadow comes from the transparent sprite manager and is placed by SetNewPosition
			// at a (25,-25) offset.
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(615, 59, 58, 43));
			// Health grows with DifficultyWeighted. At 33 the sum is 80 + 20 = 100; the next line
			// scales it to 89.9, which an int field truncates to 89.
			mHealth = (int)(80 + (GameManager.sharedDirector().DifficultyWeighted/1.65f));
			mHealth *= 0.899;
			// Per-type spawn tally; DoDamage bumps the matching Enemie5Destroyed on a kill.
			GameManager.sharedDirector().Enemie5Total++;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) {
			PlaneAnimation = Animation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(674, 60, 54, 38));
			// Same formula as the first bomber with base 85: DifficultyWeighted 33 gives 105,
			// scaled and truncated to 94.
			mHealth = (int)(85 + (GameManager.sharedDirector().DifficultyWeighted/1.65f));
			mHealth *= 0.899;
			// Counted as Enemie6; its kill increments Enemie6Destroyed.
			GameManager.sharedDirector().Enemie6Total++;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser) {
			PlaneAnimation = Animation;
			// Seven distinct regions stepping right along one sheet row, with the fourth as level
			// flight. visitEnemy shows the first and last for the sharpest turns in opposite
			// directions.
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(3, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(65, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(128, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(190, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(253, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(316, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(374, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(622, 0, 41, 34));
			// DifficultyWeighted 33 gives 65 + 20 = 85, scaled and truncated to 76.
			mHealth = (int)(65 + (GameManager.sharedDirector().DifficultyWeighted/1.65f));
			mHealth *= 0.899;
			// Counted as Enemie1 for the spawn and kill statistics.
			GameManager.sharedDirector().Enemie1Total++;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotZero) {
			PlaneAnimation = Animation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(555, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(614, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(674, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(734, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(795, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(854, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(915, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(705, 1, 36, 29));
			// Divides by 2.0 rather than 1.65, so difficulty adds less: DifficultyWeighted 40
			// gives 55 + 20 = 75, scaled to 67.
			mHealth = (int)(55 + (GameManager.sharedDirector().DifficultyWeighted/2.0f));
			mHealth *= 0.899;
			// mSpeedY also offsets the death explosion and the dropped bonus in DoDamage: 3 times
			// -3.5 puts them 10.5 units below the plane.
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			// Counted as Enemie4.
			GameManager.sharedDirector().Enemie4Total++;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke) {
			PlaneAnimation = Animation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(7, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(66, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(126, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(186, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(247, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(306, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(367, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(705, 1, 36, 29));
			// Same health rule as the Zero; only the sheet row and the tally differ.
			mHealth = (int)(55 + (GameManager.sharedDirector().DifficultyWeighted/2.0f));
			mHealth *= 0.899;
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			// Counted as Enemie2.
			GameManager.sharedDirector().Enemie2Total++;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert) {
			PlaneAnimation = Animation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(7, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(66, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(126, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(186, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(247, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(306, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(367, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(705, 1, 36, 29));
			mHealth = (int)(55 + (GameManager.sharedDirector().DifficultyWeighted/2.0f));
			mHealth *= 0.899;
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			// Counted as Enemie3, the desert variant's own tally.
			GameManager.sharedDirector().Enemie3Total++;
		}else if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
			PlaneAnimation = Animation;
			// Its shots go through AddBullit rather than AddEnemyBullit in shoot. Clearing this
			// flag keeps the type out of kill-streak resets.
			mayResetKillStreak = false;
			// Unlike the other types, these frames vary in width from 42 to 62 while keeping
			// height 57; the widest, at index 3, is the level frame.
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(37, 374, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(81, 374, 50, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(134, 374, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(194, 374, 62, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(257, 374, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(317, 374, 51, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(371, 374, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(741, 0, 44, 39));
			// A very large base: at DifficultyWeighted 0 the plane starts with 99999, scaled and
			// truncated to 89899.
			mHealth = (int)(99999 + (GameManager.sharedDirector().DifficultyWeighted/2.0f));
			mHealth *= 0.899;
			mSpeedY = -3.5f;
			// No spawn tally is kept for this type, and DoDamage's per-type kill counters skip it
			// too.
			mMaxSpeedX = 1.5f;
		}
		else if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
			PlaneAnimation = Animation;
			// Escorted plane: its loss must not reset the streak, and DoDamage awards no score for
			// it.
			mayResetKillStreak = false;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(882, 75, 66, 45));
			// Only this type gets a health bar; DoDamage rescales and recolours it, and visitEnemy
			// keeps it under the plane.
			mHealthBar =
					CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
							.GetTransparantSpriteMgr(),
							CGRect.make(616, 707, 40, 5));
			mHealthBar.setColor(ccColor3B.ccGREEN);
			mHealthBar.setOpacity(200);
			// The left-middle anchor keeps the bar's left edge fixed as DoDamage shrinks scaleX.
			mHealthBar.setAnchorPoint(0, 0.5f);
			// The only type whose health falls with difficulty: DifficultyWeighted 100 gives 900,
			// scaled to 809.
			mHealth = (int)(1000 - GameManager.sharedDirector().DifficultyWeighted);
			mHealth *= 0.899;
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			// Starts at 1, so the first finishProtectPlaneBezier moves to curve 2, the loop's
			// entry point.
			ProtectedPlaneCurrentPathNr = 1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			PlaneAnimation = Animation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(0, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(60, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(122, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(183, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(242, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(301, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(),
					CGRect.make(360, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetEnemieSpriteMgr().getTexture(), CGRect.make(0, 0, 2,
					2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
					.GetTransparantSpriteMgr(),
					CGRect.make(664, 1, 41, 31));
			// Overwritten to 0 in the path setup below, before any callback can read it.
			RotBossCurrentPathNr = 1;
			// DifficultyWeighted 50 gives 200 + 1600 = 1800, scaled and truncated to 1618.
			mHealth = (GameManager.sharedDirector().DifficultyWeighted * 4) + 1600;
			mHealth *= 0.899;
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
		} else {
			// Reached only by a type outside the nine. The check fires only when the JVM runs with
			// assertions enabled; otherwise no frames are added.
			assert false;
		}
		// Provisional placement at (x,y); every path branch below moves the plane again to its own
		// start.
		SetNewPosition(x, y);
		CCBezierConfig bezier = new CCBezierConfig();
		CCBezierConfig shadowbezier = new CCBezierConfig();
		// Shorter flights at higher levels, with a 3-second floor. Level 1 gives 2.25 + 1.75 = 4.0
		// s, Level 4 gives 3.25 s, and Level 5 or higher gives 3.0 s.
		float bezierTime = (2.25f + (2.0f - GameManager.sharedDirector().Level*0.25f));
		if (bezierTime < 3) {
			bezierTime = 3.0f;
		}
		CCBezierTo bezierForward;
		CCBezierTo shadowbezierForward;
		// The boss's entry curve starts at (320,480) before the PathOffset shift and ends at
		// (320,600). Its end callback starts the five-curve loop in finish.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			SetNewPosition(320+PathOffset.x, 480+PathOffset.y);
			bezier.controlPoint_1 = CGPoint.ccp(200+PathOffset.x, 0+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(-100+PathOffset.x, 100+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(320+PathOffset.x, 600+PathOffset.y);
			// Boss arrival resets the kill-time flag and starts the victory-rush timer, which
			// DoDamage stops when the boss dies.
			GameManager.sharedDirector().KilledTimeAdded = false;
			GameManager.sharedDirector().StartVictoryRushTimer();
			// The shadow curve is the plane's curve shifted by (25,-25), the same offset
			// SetNewPosition gives the shadow's start, so the two stay in step.
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			// Both actions share one duration, so the shadow arrives with the plane.
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			// CCCallFunc finds the callback by its name string, so renaming finish breaks the boss
			// loop.
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finish")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}
			// Reset to 0 so finish's increment selects curve 1 on the first callback.
			RotBossCurrentPathNr = 0;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
			// The escorted plane enters from y = -100 and ends at (140,160), exactly where loop
			// curve 2 begins.
			SetNewPosition(CGPoint.ccp(160+PathOffset.x, -100+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(200+PathOffset.x, 50+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(180+PathOffset.x, 40+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(140+PathOffset.x, 160+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			// One second longer than bezierTime, so 4.0 s at the 3.0 floor.
			bezierForward = CCBezierTo.action(1+bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(1+bezierTime, shadowbezier);
			// finishProtectPlaneBezier chains the next loop curve.
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}			
		}
		else if ((mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) || (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2))
		{
			// Bombers fly straight down their spawn column. Every control point shares x, so the
			// curve is a line from y = 540 to y = -100.
			SetNewPosition(CGPoint.ccp(x+PathOffset.x, 540+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(x+PathOffset.x, 350+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(x+PathOffset.x, 120+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(x+PathOffset.x, -100+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			// 1 + bezierTime seconds: 5.0 at Level 1, 4.0 from Level 5 on.
			bezierForward = CCBezierTo.action(1+bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(1+bezierTime, shadowbezier);
			// finishBomber flags the bomber for deletion and may reset the kill streak if the
			// bomber got through.
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishBomber")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}
		}
		else if (DodgeBulletFighter)
		{
			// The dodge path swings 100 units either side of the spawn column while diving from y
			// = 500 to y = -100, ending 100 left of x.
			SetNewPosition(CGPoint.ccp(x+PathOffset.x, 500+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(x-100+PathOffset.x, 300+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(100+x+PathOffset.x, 100+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(x-100+PathOffset.x, -100+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			// A fixed 4 s, independent of Level, unlike the other paths.
			bezierForward = CCBezierTo.action(1+3.0f, bezier);
			shadowbezierForward = CCBezierTo.action(1+3.0f, shadowbezier);
			// endBezierReached only flags the plane for deletion.
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "endBezierReached")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}
		} else
		{
			// Each path pair shares its coordinates; the Mir variant reflects x about 160 after
			// the offset has been added.
			if ((pathType == EPathType.EPath1) || (pathType == EPathType.EPath1Mir) )
			{
				// With a zero offset this curve starts at (320,480) and ends at (260,500).
				SetNewPosition(CGPoint.ccp(320+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(250+PathOffset.x, 0+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(-100+PathOffset.x, 100+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(260+PathOffset.x, 500+PathOffset.y);
				// Mirror rule x' = 160 - (x - 160) = 320 - x: the start 320 becomes 0, and the
				// control point -100 becomes 420.
				if (pathType == EPathType.EPath1Mir) {
					// Reads position_ back from the SetNewPosition just above, so the start is
					// mirrored while y is kept.
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					// Control points are changed in place before the shadow curve is derived, so
					// the shadow keeps its +25 x offset on the mirrored side too.
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// The EPath1 pair runs 1 + bezierTime seconds, 4.0 at the 3.0 floor.
				bezierForward = CCBezierTo.action(1+bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(1+bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath2) || (pathType == EPathType.EPath2Mir) )
			{
				// EPath2 starts at (0,480); control points at x = 600 and x = -300 pull it right
				// then left before it ends at (300,500).
				SetNewPosition(CGPoint.ccp(0+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(600+PathOffset.x, 100+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(-300+PathOffset.x, -100+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(300+PathOffset.x, 500+PathOffset.y);
				if (pathType == EPathType.EPath2Mir) {
					// Mirrored start: (0,480) becomes (320,480) with a zero offset.
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// Also 1 + bezierTime seconds.
				bezierForward = CCBezierTo.action(1+bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(1+bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath3) || (pathType == EPathType.EPath3Mir) )
			{
				// EPath3 starts at (340,400) and ends at (400,350), pulled left through control
				// points at x = -200 and x = -20.
				SetNewPosition(CGPoint.ccp(340+PathOffset.x, 400+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(-200+PathOffset.x, 400+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(-20+PathOffset.x, 200+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(400+PathOffset.x, 350+PathOffset.y);
				if (pathType == EPathType.EPath3Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// Also 1 + bezierTime seconds, the last fighter pair with the extra second.
				bezierForward = CCBezierTo.action(1+bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(1+bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath4) || (pathType == EPathType.EPath4Mir) )
			{
				// EPath4 starts at (350,480) and ends at (350,0), bulging left through two control
				// points at x = -100.
				SetNewPosition(CGPoint.ccp(350+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(-100+PathOffset.x, 400+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(-100+PathOffset.x, 100+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(350+PathOffset.x, 0+PathOffset.y);
				if (pathType == EPathType.EPath4Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(1+bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(1+bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath5) || (pathType == EPathType.EPath5Mir) )
			{
				// EPath5 runs from (370,400) to (-50,400), dipping toward y = 300 on the way.
				SetNewPosition(CGPoint.ccp(370+PathOffset.x, 400+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(250+PathOffset.x, 300+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(80+PathOffset.x, 300+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(-50+PathOffset.x, 400+PathOffset.y);
				if (pathType == EPathType.EPath5Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}				
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// The shortest fighter path: bezierTime - 1, so 3.0 s at Level 1 and 2.0 s at the
				// floor.
				bezierForward = CCBezierTo.action(bezierTime-1, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime-1, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath6) || (pathType == EPathType.EPath6Mir) )
			{
			
				// EPath6 climbs from (0,-50) to (370,400).
				SetNewPosition(CGPoint.ccp(0+PathOffset.x, -50+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(50+PathOffset.x, 250+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(150+PathOffset.x, 350+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(370+PathOffset.x, 400+PathOffset.y);
				if (pathType == EPathType.EPath6Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// Plain bezierTime, 3.0 s from Level 5 on.
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath7) || (pathType == EPathType.EPath7Mir) )
			{
				// EPath7 starts at (220,480), is pulled toward y = 0 by both control points, and
				// returns up to (100,500).
				SetNewPosition(CGPoint.ccp(220+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(400+PathOffset.x, 0+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(0+PathOffset.x, 0+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(100+PathOffset.x, 500+PathOffset.y);
				if (pathType == EPathType.EPath7Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath8) || (pathType == EPathType.EPath8Mir) )
			{
				// EPath8 goes from (0,480) to (370,-50); control points at y = -200 and y = 700
				// give it an S shape.
				SetNewPosition(CGPoint.ccp(0+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(100+PathOffset.x, -200+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(200+PathOffset.x, 700+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(370+PathOffset.x, -50+PathOffset.y);
				if (pathType == EPathType.EPath8Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath9) || (pathType == EPathType.EPath9Mir) )
			{
				// EPath9 enters at (-50,250), is pulled out toward x = 400 to 500, and leaves at
				// (-60,50) on the same side.
				SetNewPosition(CGPoint.ccp(-50+PathOffset.x, 250+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(400+PathOffset.x, 600+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(500+PathOffset.x, 250+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(-60+PathOffset.x, 50+PathOffset.y);
				if (pathType == EPathType.EPath9Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath10) || (pathType == EPathType.EPath10Mir) )
			{
				// EPath10 enters at x = 370 and also leaves at x = 370, after being pulled toward
				// negative x.
				SetNewPosition(CGPoint.ccp(370+PathOffset.x, 250+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(0+PathOffset.x, -100+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(-200+PathOffset.x, 400+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(370+PathOffset.x, 400+PathOffset.y);
				if (pathType == EPathType.EPath10Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}		
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath11) || (pathType == EPathType.EPath11Mir) )
			{
				// EPath11 crosses from (-50,200) to (370,200).
				SetNewPosition(CGPoint.ccp(-50+PathOffset.x, 200+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(100+PathOffset.x, 500+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(250+PathOffset.x, 0+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(370+PathOffset.x, 200+PathOffset.y);
				if (pathType == EPathType.EPath11Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}		
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// 0.75 s shorter than bezierTime: 2.25 s at the 3.0 floor.
				bezierForward = CCBezierTo.action(bezierTime-0.75f, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime-0.75f, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath12) || (pathType == EPathType.EPath12Mir) )
			{
				// EPath12 starts at (150,480) and exits at (370,100).
				SetNewPosition(CGPoint.ccp(150+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(50+PathOffset.x, 300+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(250+PathOffset.x, 100+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(370+PathOffset.x, 100+PathOffset.y);
				if (pathType == EPathType.EPath12Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				// Same shortened duration as EPath11.
				bezierForward = CCBezierTo.action(bezierTime-0.75f, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime-0.75f, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath13) || (pathType == EPathType.EPath13Mir) )
			{
			
				// EPath13 starts at (0,480), is pulled down toward y = 50, and ends at (370,300).
				SetNewPosition(CGPoint.ccp(0+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(100+PathOffset.x, 50+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(300+PathOffset.x, 50+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(370+PathOffset.x, 300+PathOffset.y);
				if (pathType == EPathType.EPath13Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath14) || (pathType == EPathType.EPath14Mir) )
			{
				// EPath14 goes from (100,480), bends toward x = 400, and ends at (-50,50).
				SetNewPosition(CGPoint.ccp(100+PathOffset.x, 480+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(400+PathOffset.x, 350+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(400+PathOffset.x, 200+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(-50+PathOffset.x, 50+PathOffset.y);
				if (pathType == EPathType.EPath14Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath15) || (pathType == EPathType.EPath15Mir) )
			{
				// EPath15 goes from (350,380) to (200,500), with its two control points on
				// opposite sides.
				SetNewPosition(CGPoint.ccp(350+PathOffset.x, 380+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(-200+PathOffset.x, 450+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(350+PathOffset.x, -200+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(200+PathOffset.x, 500+PathOffset.y);
				if (pathType == EPathType.EPath15Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			}
			else if ((pathType == EPathType.EPath16) || (pathType == EPathType.EPath16Mir) )
			{
				// EPath16 goes from (150,500) to (-100,-50), swinging between x = -100 and x =
				// 450.
				SetNewPosition(CGPoint.ccp(150+PathOffset.x, 500+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(-100+PathOffset.x, 300+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(450+PathOffset.x, 200+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(-100+PathOffset.x, -50+PathOffset.y);
				if (pathType == EPathType.EPath16Mir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			} 
			else if ((pathType == EPathType.ESpitFirePath) || (pathType == EPathType.ESpitFirePathMir) ) {
				// The Spitfire path starts low at (340,30) and ends at (400,80), pulled through
				// negative x.
				SetNewPosition(CGPoint.ccp(340+PathOffset.x, 30+PathOffset.y));
				bezier.controlPoint_1 = CGPoint.ccp(-20+PathOffset.x, 230+PathOffset.y);
				bezier.controlPoint_2 = CGPoint.ccp(-200+PathOffset.x, 30+PathOffset.y);
				bezier.endPosition = CGPoint.ccp(400+PathOffset.x, 80+PathOffset.y);
				if (pathType == EPathType.ESpitFirePathMir) {
					SetNewPosition(CGPoint.ccp(160-(position_.x-160), position_.y));
					bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x-160);
					bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x-160);
					bezier.endPosition.x = 160-(bezier.endPosition.x-160);
				}
				shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
						CGPoint.ccp(25, -25));
				shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
						CGPoint.ccp(25, -25));
				shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
						CGPoint.ccp(25, -25));
				bezierForward = CCBezierTo.action(bezierTime, bezier);
				shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
				this.runAction(CCSequence.actions(bezierForward,
						CCCallFunc.action(this, "endBezierReached")));
				if (mShadow != null) { 
					mShadow.runAction(shadowbezierForward);
				}
			} else
			{
				// An unlisted path type fires this only with assertions enabled; otherwise no
				// flight action runs and the plane stays at (x,y).
				assert false;
			}
		}
		if (mHit != null) {
			mHit.setVisible(false);
		}
		// Taken after all scaling, so the health-bar ratio and the kill score in DoDamage use the
		// final starting health.
		mOriginalHealth = mHealth;
		mWeapon = 1;
		// A fresh generator seeded with the clock gives 0 to 39; two planes created in the same
		// millisecond draw the same value.
		int random = new Random(System.currentTimeMillis()).nextInt(40);
		// Rocket reload in ticks: random 20 at Level 2 gives 170 - 20 + 20 = 170, before the
		// difficulty and factor adjustments below.
		mRocketReloadTime = 170-(GameManager.sharedDirector().Level*10)+random;
		// Gun reload in ticks: random 20, Level 2 and DifficultyWeighted 50 give 20 + 82 - 5 = 97,
		// then multiplied by shootEnemyFactor. shoot tests for equality, so the result must be a
		// positive tick count for any shot to fire.
		mGunReloadTime = random + (90-(GameManager.sharedDirector().Level*4))-(GameManager.sharedDirector().DifficultyWeighted/10);
		mGunReloadTime *= GameManager.sharedDirector().shootEnemyFactor;
		// Difficulty shortens the rocket reload too: DifficultyWeighted 50 takes 5 off 170, giving
		// 165 before the factor.
		mRocketReloadTime -= (GameManager.sharedDirector().DifficultyWeighted/10);
		mRocketReloadTime *= GameManager.sharedDirector().shootEnemyFactor;
		// Both counters restart, so the first gun shot comes a full reload after spawn, or half a
		// reload for the boss and the Spitfire.
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		// Starting from the current rotation makes the first tick's turn zero.
		PreviousAngle = this.getRotation();
		MiddledAngleCount = 0;
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			// The boss fires four times as often; 97 becomes 24 when the field is an int.
			mGunReloadTime /= 4;
		}
		// The Spitfire and dodge fighter get a fixed 6 ticks. Because these assignments come after
		// the scaling, level, difficulty and shootEnemyFactor do not affect them.
		if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
			mGunReloadTime = 6;
		}
		if (DodgeBulletFighter)
		{
			mGunReloadTime = 6;
		}
	}
	/**
	 * Every rotating enemy type accepts rocket hits.
	 */
	public boolean CanBeHitByRocket() {
		return true;
	}

	/**
	 * Moves the plane and keeps its companions aligned: the shadow sits 25 right and 25 below, and
	 * the overlay sits on the plane. Each path start goes through here, so the shadow's own bezier
	 * starts from the matching point.
	 */
	public void SetNewPosition(CGPoint newPos)
	{
		this.setPosition(newPos);
		if (mShadow != null) {
			mShadow.setPosition(newPos.x + 25, newPos.y - 25);
		}
		if (mHit != null) {
			mHit.setPosition(newPos);
		}
	}
	/**
	 * End callback of each escort curve. The counter goes from 1 to 2 on the first call, then 2
	 * through 9 and back to 2. Each curve starts where the previous one ended: curve 2 runs from
	 * (140,160), and curve 9 returns there. The loop therefore never jumps.
	 */
	public void finishProtectPlaneBezier()
	{
		if (ProtectedPlaneCurrentPathNr < 9)
			ProtectedPlaneCurrentPathNr++;
		else
			ProtectedPlaneCurrentPathNr = 2;
		CCBezierConfig bezier = new CCBezierConfig();
		CCBezierConfig shadowbezier = new CCBezierConfig();
		CCBezierTo bezierForward;
		CCBezierTo shadowbezierForward;
		// Loop speed without the entry path's 3-second floor: Level 1 gives 3 + 1.6 = 4.6 s, Level
		// 5 gives 3.0 s.
		float bezierTime = 3.0f+(2.0f-GameManager.sharedDirector().Level*0.4f);
		if (ProtectedPlaneCurrentPathNr == 2)
		{
			// SetNewPosition restates the point the previous curve ended at, so the shadow is
			// realigned at every segment.
			SetNewPosition(CGPoint.ccp(140+PathOffset.x, 160+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(50+PathOffset.x, 200+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(10+PathOffset.x, 150+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(100+PathOffset.x, 100+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			// Each curve re-registers this method by name as its end callback, which keeps the
			// loop running.
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}
		}
		else if (ProtectedPlaneCurrentPathNr == 3)
		{
			// Curve 3 heads right from (100,100) to (255,180).
			SetNewPosition(CGPoint.ccp(100+PathOffset.x, 100+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(175+PathOffset.x, 100+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(195+PathOffset.x, 180+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(255+PathOffset.x, 180+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}											
		}
		else if (ProtectedPlaneCurrentPathNr == 4)
		{
			// Curve 4 turns back from (255,180) to (160,65).
			SetNewPosition(CGPoint.ccp(255+PathOffset.x, 180+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(310+PathOffset.x, 140+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(270+PathOffset.x, 70+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(160+PathOffset.x, 65+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}			
		}
		else if (ProtectedPlaneCurrentPathNr == 5)
		{
			// Curve 5 climbs from (160,65) to (155,195).
			SetNewPosition(CGPoint.ccp(160+PathOffset.x, 65+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(95+PathOffset.x, 80+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(105+PathOffset.x, 130+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(155+PathOffset.x, 195+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}										
		}
		else if (ProtectedPlaneCurrentPathNr == 6)
		{
			// Curve 6 swings right and down from (155,195) to (190,90).
			SetNewPosition(CGPoint.ccp(155+PathOffset.x, 195+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(230+PathOffset.x, 210+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(260+PathOffset.x, 130+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(190+PathOffset.x, 90+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}											
		}
		else if (ProtectedPlaneCurrentPathNr == 7)
		{
			// Curve 7 runs up the left side from (190,90) to (120,275).
			SetNewPosition(CGPoint.ccp(190+PathOffset.x, 90+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(120+PathOffset.x, 40+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(50+PathOffset.x, 160+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(120+PathOffset.x, 275+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}												
		}
		else if (ProtectedPlaneCurrentPathNr == 8)
		{
			// Curve 8 sweeps right from (120,275) to (260,130).
			SetNewPosition(CGPoint.ccp(120+PathOffset.x, 275+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(170+PathOffset.x, 320+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(260+PathOffset.x, 210+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(260+PathOffset.x, 130+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}													
		}
		else if (ProtectedPlaneCurrentPathNr == 9)
		{
			// Curve 9 returns from (260,130) to (140,160), where curve 2 begins, closing the loop.
			SetNewPosition(CGPoint.ccp(260+PathOffset.x, 130+PathOffset.y));
			bezier.controlPoint_1 = CGPoint.ccp(260+PathOffset.x, 60+PathOffset.y);
			bezier.controlPoint_2 = CGPoint.ccp(180+PathOffset.x, 150+PathOffset.y);
			bezier.endPosition = CGPoint.ccp(140+PathOffset.x, 160+PathOffset.y);
			shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
					CGPoint.ccp(25, -25));
			shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
					CGPoint.ccp(25, -25));
			shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
					CGPoint.ccp(25, -25));
			bezierForward = CCBezierTo.action(bezierTime, bezier);
			shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
			this.runAction(CCSequence.actions(bezierForward,
					CCCallFunc.action(this, "finishProtectPlaneBezier")));
			if (mShadow != null) { 
				mShadow.runAction(shadowbezierForward);
			}						
		}
	}
			
	/**
	 * Called from visitEnemy after mCannonLastFiredTicks is incremented, so the counter is at
	 * least 1 here. The escorted plane never fires, and nothing fires once GameOver is set.
	 */
	public void shoot() {
		if ((!GameManager.sharedDirector().GameOver)&&
				(mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane))
		{	
			if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
			{
				// The boss fires twice per cycle along its rotation: once at half the reload, and
				// again at the full reload, when the counter resets. With reload 24 that is ticks
				// 12 and 24.
				if (mCannonLastFiredTicks == (mGunReloadTime / 2)) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x, position_.y, EBullitType.EBossBullit);
					NewBullit.SetDirection(rotation_);
					NewBullit.setVisible(false);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				}
				if (mCannonLastFiredTicks == mGunReloadTime) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x, position_.y, EBullitType.EBossBullit);
					NewBullit.SetDirection(rotation_);
					NewBullit.setVisible(false);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					mCannonLastFiredTicks = 0;
				}
			} else if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
				// The Spitfire alternates guns 12 units left and right of centre, pointing at 180
				// degrees. With the fixed reload of 6 it fires at ticks 3 and 6 of each cycle.
				if (mCannonLastFiredTicks == (mGunReloadTime / 2)) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x-12, position_.y+10, EBullitType.EBonusSpitFireBullit);
					NewBullit.SetDirection(180);
					NewBullit.setVisible(true);
					// Goes through AddBullit rather than AddEnemyBullit, unlike every other type's
					// shots.
					GameManager.sharedDirector().AddBullit(NewBullit);
				}
				if (mCannonLastFiredTicks == mGunReloadTime) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x+12, position_.y+10, EBullitType.EBonusSpitFireBullit);
					NewBullit.SetDirection(180);
					NewBullit.setVisible(true);
					GameManager.sharedDirector().AddBullit(NewBullit);
					mCannonLastFiredTicks = 0;
				}
			} else
			{
				// Other fighters fire from 5 units left at the reload tick and 5 units right at
				// twice the reload, then reset. Reload 97 gives shots at ticks 97 and 194.
				if (mCannonLastFiredTicks == mGunReloadTime) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x - 5, position_.y - 10, EBullitType.EEnemyBullit);
					// Dodge fighters aim along their current rotation at triple speed; other
					// fighters keep the direction InitBullit gives.
					if (DodgeBulletFighter)
					{
						NewBullit.SetDirection(this.getRotation());
						NewBullit.SetSpeedFactor(3);
					}
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				}
				if (mCannonLastFiredTicks == (mGunReloadTime * 2)) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x + 5, position_.y - 10,
							EBullitType.EEnemyBullit);
					if (DodgeBulletFighter)
					{
						NewBullit.SetDirection(this.getRotation());
						NewBullit.SetSpeedFactor(3);
					}
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					mCannonLastFiredTicks = 0;
				}
			}
		}
	}
	
	/**
	 * Per-tick update. It runs the boss end countdown, keeps the health bar under the plane, and
	 * hides a plane flagged for deletion. For a living plane it advances the fire and flash
	 * counters, measures the turn since the last tick, picks a banking frame every fifth tick, and
	 * finally calls shoot.
	 */
	public void visitEnemy() {
		// Reset to 0 further down on every live tick, so it only grows while the plane is dead or
		// flagged.
		mTick++;
		// Boss death sets 180. Decrementing while above 1 reaches 145 after 35 ticks, which
		// triggers the player's boss-killed handling, and 3 after 177 ticks, which finishes the
		// level; the count then rests at 1.
		if (LevelFinishedTicks > 1) {
			LevelFinishedTicks--;
			if (LevelFinishedTicks == 145) {
				GameManager.sharedDirector().PlayerPtr.DoBossKilled();
			}
		}
		// The -20 offset centres the 40-unit, left-anchored bar under the plane.
		if (mHealthBar != null) {
			mHealthBar.setPosition(position_.x-20, position_.y-2);
		}
		// Checked every tick, but the countdown passes 3 only once, so FinishLevel is called once.
		if (LevelFinishedTicks == 3) {
			ToBeDeleted = true;
			GameManager.sharedDirector().FinishLevel();
		}
		// A flagged plane is hidden and switched to the 2x2 frame 7; its counters stop and it no
		// longer shoots.
		if (ToBeDeleted) {
			this.setVisible(false);
			CurrentFrame = 7;
			this.setDisplayFrame("PlaneAnimation",CurrentFrame);
		}
		else if (mHealth > 0) {
			mCannonLastFiredTicks++;
			mRocketLastFiredTicks++;
			// DoDamage sets the flash counter to 1; counting up here to 6 restores white after
			// five ticks.
			if (mLastDamageTicks > 0) {
				mLastDamageTicks++;
			}
			MiddledAngleCount++;
			if (mLastDamageTicks == 6) {
				this.setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}
			// (0,0) is the unrecorded marker set by InitRotatingEnemy.
			if ((PreviousPos.x == 0) && (PreviousPos.y == 0))
			{
				PreviousPos = position_;
			}
			
			// Only negative angles are wrapped; values of 360 or more are left as they are.
			while (rotation_ < 0) {
				rotation_ += 360;
			}
			while (PreviousAngle < 0) {
				PreviousAngle += 360;
			}
			// Decides the turn's sign from the raw difference: a drop of less than 180 or a rise
			// of more than 180 counts as negative. From 350 to 10 the difference is -340, so the
			// turn is positive across 0; from 10 to 350 it is 340, so it is negative.
			boolean negative = false;
			if ((rotation_-PreviousAngle) < 0) {
				if ((rotation_-PreviousAngle) > -180) {
					negative = true;
				} else {
					negative = false;
				}
			} else {
				if ((rotation_-PreviousAngle) > 180) {
					negative = true;
				} else {
					negative = false;
				}
			}
			// Magnitude of the shortest turn. Going from 40 to 30 gives -10, wrapped to 350; 360 -
			// (-10) = 370, reduced to 10, then negated to -10. Going from 350 to 10 gives -340,
			// wrapped to 20, and stays +20.
			float diff = rotation_ - (PreviousAngle);
			while (diff < 0) {
				diff += 360;
			}
			if ((diff > 180) || (diff < -180)) {
				diff = 360-(rotation_ - PreviousAngle);
				while (diff > 360) {
					diff -= 360;
				}
				while (diff < -360) {
					diff += 360;
				}
			}
			if (negative) {
				diff = -diff;
			}
			
			// Adds the signed per-tick turn to the five-tick sum.
			MiddledAngleDiff += diff;
			
			// every 5 ticks pick a banking frame from the averaged turn rate
			if (MiddledAngleCount == 5) {
				// Average in degrees per tick: turns of 1, 1, 1, 1.5 and 1.5 sum to 6 and give
				// 1.2.
				MiddledAngleDiff = MiddledAngleDiff / 5;
				MiddledAngleCount = 0;
				// Bands on the average's magnitude: below 0.7 gives level frame 3, below 1.0 frame
				// 2 or 4, below 1.3 frame 1 or 5, otherwise 0 or 6. The side comes from this
				// tick's negative flag, not from the average's sign, so 1.2 with a positive last
				// turn picks frame 1.
				if (Math.abs(MiddledAngleDiff) < 0.7) {
					if (CurrentFrame != 3)
					{
						// The Spitfire and the escorted plane skip the swap here; their frame is
						// applied every tick further down, while CurrentFrame still records the
						// choice.
						if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
							this.setDisplayFrame("PlaneAnimation",3);
						}
					}
					CurrentFrame = 3;
				} else if (Math.abs(MiddledAngleDiff) < 1.0) {
					if (!negative) {
						if (CurrentFrame != 2)
						{
							if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
								this.setDisplayFrame("PlaneAnimation",2);
							}
						}
						CurrentFrame = 2;
					} else {
						if (CurrentFrame != 4)
						{
							if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
								this.setDisplayFrame("PlaneAnimation",4);
							}
						}
						CurrentFrame = 4;
					}
				} else if (Math.abs(MiddledAngleDiff) < 1.3) {
					if (!negative) {
						if (CurrentFrame != 1)
						{
							if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
								this.setDisplayFrame("PlaneAnimation",1);
							}
						}
						CurrentFrame = 1;
					} else {
						if (CurrentFrame != 5)
						{
							if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
								this.setDisplayFrame("PlaneAnimation",5);
							}
						}
						CurrentFrame = 5;
					}
				} else {
					// Sharpest band: frames 0 and 6 are the outermost banking poses.
					if (!negative) {
						if (CurrentFrame != 0)
						{
							if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
								this.setDisplayFrame("PlaneAnimation",0);
							}
						}
						CurrentFrame = 0;
					} else {
						if (CurrentFrame != 6)
						{
							if ((mRotatingEnemyType != ERotatingEnemyType.EBonusSpitfire) && (mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane)) {
								this.setDisplayFrame("PlaneAnimation",6);
							}
						}
						CurrentFrame = 6;
					}
				}
				// Clears the sum so the next five ticks start fresh.
				MiddledAngleDiff = 0;
			}
			// Stored for the next tick's turn measurement. For the two upright types it is read
			// before the reset to 0 below.
			PreviousAngle = rotation_;
			PreviousPos = position_;
			mTick = 0;
			// The Spitfire and the escorted plane stay upright: plane and shadow rotation are
			// forced to 0 every tick, and the chosen frame shows the bank. InitRotatingEnemy
			// creates a shadow for both types, which the shadow call here relies on.
			if ((mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) || (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane)) {
				this.setDisplayFrame("PlaneAnimation",CurrentFrame);
				this.setRotation(0);
				mShadow.setRotation(0);
			}
			// Shooting runs last, after the fire counters were advanced above.
			shoot();
		}
	}
	/**
	 * The boss, the bonus Spitfire and the escorted plane cannot be rammed; every other type can.
	 */
	public boolean CanBeRammed() {
		return (!((mRotatingEnemyType == ERotatingEnemyType.ERotBoss) || 
				(mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) || 
				(mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane)));
	}
	/**
	 * Applies a hit: adjusts health, score, health bar and damage tint. On death it spawns an
	 * explosion, then either clears an escort reference or awards score, statistics, bonuses and
	 * text. A dying boss instead starts its death spin and the level-end countdown.
	 */
	public void DoDamage(int damage) {
		if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire)
		{
		}
		// && binds tighter than ||, so the test reads (not boss and not escort) or damage != 1000.
		// The boss and escorted plane ignore a hit of exactly 1000; every other hit lands.
		if ((mRotatingEnemyType != ERotatingEnemyType.ERotBoss) && 
				(mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane) ||
				(damage != 1000)) {
			mHealth -= damage;
			// Five points per accepted hit, whatever its size.
			GameManager.sharedDirector().Score += 5;
			if (mHealthBar != null) {
				// Ratio of remaining to starting health: 500 of 809 gives 0.62, coloured orange.
				// Above 0.66 is green, and 0.33 or below is red.
				mHealthBar.setScaleX((float)mHealth / (float)mOriginalHealth);
				if (mHealthBar.getScaleX() > 0.66) {
					mHealthBar.setColor(ccColor3B.ccGREEN);
				} else if (mHealthBar.getScaleX() > 0.33) {
					mHealthBar.setColor(ccColor3B.ccORANGE);
				} else {
					mHealthBar.setColor(ccColor3B.ccRED);
				}

			}
			// Tints only when not already flashing; visitEnemy counts the flash and restores
			// white.
			if (mLastDamageTicks == 0) {
				this.setColor(ccColor3B.ccGRAYORANGE);
				mLastDamageTicks = 1;
			}
			// The explosion is placed three speed steps ahead of the plane.
			if (mHealth <= 0) {
				Explosion newExplosion = new Explosion(position_.x
						+ (mSpeedX * 3), position_.y + (mSpeedY * 3),
						EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(newExplosion);
				// Flagging hides the plane on the next visitEnemy; the boss branch below reverses
				// this.
				ToBeDeleted = true;
				// Losing an escorted plane gives no score; it only clears whichever of the three
				// escort references points at it.
				if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
					if (this == GameManager.sharedDirector().PlaneToProtectPtr)
					{
						GameManager.sharedDirector().PlaneToProtectPtr = null;
					}
					if (this == GameManager.sharedDirector().PlaneToProtectPtr2)
					{
						GameManager.sharedDirector().PlaneToProtectPtr2 = null;
					}
					if (this == GameManager.sharedDirector().PlaneToProtectPtr3)
					{
						GameManager.sharedDirector().PlaneToProtectPtr3 = null;
					}
				}
				else {
					// Under int division the kill bonus rounds starting health down to a multiple
					// of 10: 89 gives 80.
					GameManager.sharedDirector().Score += (mOriginalHealth / 10) * 10;
					GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
					GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
					// Only the six fighter and bomber types count toward their Destroyed tally and
					// both bonus counters; the boss and the Spitfire do not.
					if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser) {
						GameManager.sharedDirector().Enemie1Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert) {
						GameManager.sharedDirector().Enemie3Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotZero) {
						GameManager.sharedDirector().Enemie4Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke) {
						GameManager.sharedDirector().Enemie2Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) {
						GameManager.sharedDirector().Enemie5Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) {
						GameManager.sharedDirector().Enemie6Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
					}
					// Only planes spawned with a positive StringID are reported to PlaneDestroyed.
					if (StringID > 0) {
						GameManager.sharedDirector().PlaneDestroyed(StringID, position_);
					}
					// Once enough kills accumulate, a random bonus drops at the wreck and the
					// count restarts at 0.
					if (GameManager.sharedDirector().NrKillsForBonus >= GameManager.sharedDirector().NrKillsBonusRequired) {
						GameManager.sharedDirector().CreateRandomBonusWithoutConditions(CGPoint.make(position_.x, position_.y));
						GameManager.sharedDirector().NrKillsForBonus = 0;
					}
					// Floating text shows the plane's starting health.
					TempText newTempText = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
					GameManager.sharedDirector().AddText(newTempText);
					// CreateBonus gets the same ahead-of-plane point as the explosion.
					GameManager.sharedDirector().CreateBonus(CGPoint
							.ccp(position_.x + (mSpeedX * 3), position_.y + (mSpeedY * 3)));
					// Boss death keeps the sprite alive for the finale. Clearing ToBeDeleted lets
					// visitEnemy run the 180-tick countdown. The victory timer stops and its
					// KillTime is recorded, other enemies are removed, and the bezier loop is
					// stopped.
					if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
						TempText newTemp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EWellDone, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
						GameManager.sharedDirector().AddText(newTemp);
						LevelFinishedTicks = 180;
						ToBeDeleted = false;
						this.setColor(ccColor3B.ccWHITE);
						GameManager.sharedDirector().UnscheduleVictoryRushTimer();
						GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);
						GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
						GameManager.sharedDirector().BossKilled = true;
						// Stopping all actions also drops the pending finish callback, so the loop
						// cannot restart.
						this.stopAllActions();
						// The finale runs three actions in parallel for 2.1 s: two full turns, a
						// move to (160,240), and a shrink to 0.7. Only the scale action carries
						// the finishexplosion callback.
						CCIntervalAction rotby = CCRotateBy.action(2.1f, 360*2);
						CCIntervalAction Move = CCMoveTo.action(2.1f, CGPoint.ccp(160,240));
						CCIntervalAction Scale = CCScaleBy.action(2.1f, 0.7f);
						this.runAction(rotby);
						this.runAction(Move);
						this.runAction(CCSequence.actions(Scale,CCCallFunc
								.action(this, "finishexplosion")));
						if (mShadow != null) { 
							mShadow.stopAllActions();
							// Copies give the shadow its own action instances, since a cocos2d
							// action holds the node it runs on. The shadow moves to the same point
							// as the plane, losing its offset, and shrinks only to 0.99.
							CCIntervalAction shadowrotby = rotby.copy();
							CCIntervalAction shadowMove = Move.copy();
							CCIntervalAction shadowScale = CCScaleBy.action(2.1f, 0.99f);
							mShadow.runAction(shadowrotby);
							mShadow.runAction(shadowMove);
							mShadow.runAction(shadowScale);
						}
					}
				}
			}

		}
	}
	
	/**
	 * End callback of each boss curve: advances from 0 to 1 on the first call, then 1 through 5
	 * and back to 1. Unlike the escort loop, each curve starts with a jump to a new point. For
	 * example, curve 1 ends at (320,600) and curve 2 starts at (400,500).
	 */
	public void finish()
	{
		if (RotBossCurrentPathNr < 5)
		RotBossCurrentPathNr++;
		else
			RotBossCurrentPathNr = 1;
		CCBezierConfig bezier = new CCBezierConfig();
		CCBezierConfig shadowbezier = new CCBezierConfig();
		CCBezierTo bezierForward;
		CCBezierTo shadowbezierForward;
		// Same level rule as the escort loop: 4.6 s at Level 1, 3.0 s at Level 5, with no floor.
		float bezierTime = 3.0f+(2.0f-GameManager.sharedDirector().Level*0.4f);
		if (RotBossCurrentPathNr == 1)
		{
		// Curve 1 repeats the entry curve except for its first control point, at x = 250 instead
		// of 200.
		SetNewPosition(CGPoint.ccp(320+PathOffset.x, 480+PathOffset.y));
		bezier.controlPoint_1 = CGPoint.ccp(250+PathOffset.x, 0+PathOffset.y);
		bezier.controlPoint_2 = CGPoint.ccp(-100+PathOffset.x, 100+PathOffset.y);
		bezier.endPosition = CGPoint.ccp(320+PathOffset.x, 600+PathOffset.y);
		shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
				CGPoint.ccp(25, -25));
		shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
				CGPoint.ccp(25, -25));
		shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
				CGPoint.ccp(25, -25));
		bezierForward = CCBezierTo.action(bezierTime, bezier);
		shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
		// Each curve re-registers finish by name, which keeps the loop going until DoDamage stops
		// all actions.
		this.runAction(CCSequence.actions(bezierForward,
				CCCallFunc.action(this, "finish")));
		if (mShadow != null) { 
			mShadow.runAction(shadowbezierForward);
		}
		}
		else if (RotBossCurrentPathNr == 2)
		{
		// Curve 2 runs from (400,500) to (400,50), bulging left.
		SetNewPosition(CGPoint.ccp(400+PathOffset.x, 500+PathOffset.y));
		bezier.controlPoint_1 = CGPoint.ccp(-100+PathOffset.x, 400+PathOffset.y);
		bezier.controlPoint_2 = CGPoint.ccp(-100+PathOffset.x, 100+PathOffset.y);
		bezier.endPosition = CGPoint.ccp(400+PathOffset.x, 50+PathOffset.y);
		shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
				CGPoint.ccp(25, -25));
		shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
				CGPoint.ccp(25, -25));
		shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
				CGPoint.ccp(25, -25));
		bezierForward = CCBezierTo.action(bezierTime, bezier);
		shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
		this.runAction(CCSequence.actions(bezierForward,
				CCCallFunc.action(this, "finish")));
		if (mShadow != null) { 
			mShadow.runAction(shadowbezierForward);
		}					
		}
		else if (RotBossCurrentPathNr == 3)
		{
		// Curve 3 matches fighter EPath3 apart from ending at y = 380 instead of 350.
		SetNewPosition(CGPoint.ccp(340+PathOffset.x, 400+PathOffset.y));
		bezier.controlPoint_1 = CGPoint.ccp(-200+PathOffset.x, 400+PathOffset.y);
		bezier.controlPoint_2 = CGPoint.ccp(-20+PathOffset.x, 200+PathOffset.y);
		bezier.endPosition = CGPoint.ccp(400+PathOffset.x, 380+PathOffset.y);
		shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
				CGPoint.ccp(25, -25));
		shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
				CGPoint.ccp(25, -25));
		shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
				CGPoint.ccp(25, -25));
		bezierForward = CCBezierTo.action(bezierTime, bezier);
		shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
		this.runAction(CCSequence.actions(bezierForward,
				CCCallFunc.action(this, "finish")));
		if (mShadow != null) { 
			mShadow.runAction(shadowbezierForward);
		}											
		}
		else if (RotBossCurrentPathNr == 4)
		{
		// Curve 4 starts at (200,600), is pulled down toward y = -50, and returns to (110,650).
		SetNewPosition(CGPoint.ccp(200+PathOffset.x, 600+PathOffset.y));
		bezier.controlPoint_1 = CGPoint.ccp(400+PathOffset.x, -50+PathOffset.y);
		bezier.controlPoint_2 = CGPoint.ccp(0+PathOffset.x, -50+PathOffset.y);
		bezier.endPosition = CGPoint.ccp(110+PathOffset.x, 650+PathOffset.y);
		shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
				CGPoint.ccp(25, -25));
		shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
				CGPoint.ccp(25, -25));
		shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
				CGPoint.ccp(25, -25));
		bezierForward = CCBezierTo.action(bezierTime, bezier);
		shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
		this.runAction(CCSequence.actions(bezierForward,
				CCCallFunc.action(this, "finish")));
		if (mShadow != null) { 
			mShadow.runAction(shadowbezierForward);
		}											
		}
		else if (RotBossCurrentPathNr == 5)
		{
		// Curve 5 follows fighter EPath2's control points but ends higher, at (370,600).
		SetNewPosition(CGPoint.ccp(0+PathOffset.x, 480+PathOffset.y));
		bezier.controlPoint_1 = CGPoint.ccp(600+PathOffset.x, 100+PathOffset.y);
		bezier.controlPoint_2 = CGPoint.ccp(-300+PathOffset.x, -100+PathOffset.y);
		bezier.endPosition = CGPoint.ccp(370+PathOffset.x, 600+PathOffset.y);
		shadowbezier.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1,
				CGPoint.ccp(25, -25));
		shadowbezier.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2,
				CGPoint.ccp(25, -25));
		shadowbezier.endPosition = CGPoint.ccpAdd(bezier.endPosition,
				CGPoint.ccp(25, -25));
		bezierForward = CCBezierTo.action(bezierTime, bezier);
		shadowbezierForward = CCBezierTo.action(bezierTime, shadowbezier);
		this.runAction(CCSequence.actions(bezierForward,
				CCCallFunc.action(this, "finish")));
		if (mShadow != null) { 
			mShadow.runAction(shadowbezierForward);
		}					
		}
	}
	/**
	 * End callback of the fighter and dodge paths: flags the plane for deletion but ignores the
	 * boss. Unlike finishBomber it never touches the kill streak.
	 */
	public void endBezierReached() {
		if (mRotatingEnemyType != ERotatingEnemyType.ERotBoss)
		{
			ToBeDeleted = true;
		}
	}
	/**
	 * Runs when the boss's death shrink ends: a 0.7-scale explosion at the final point, then plane
	 * and shadow are hidden while visitEnemy's countdown continues toward FinishLevel.
	 */
	public void finishexplosion() {
		Explosion newExplosion = new Explosion(position_.x
				, position_.y , EExplosionType.EBig, 0);
		newExplosion.setScale(0.7f);
		GameManager.sharedDirector().AddExplosion(newExplosion);
		this.setVisible(false);
		if (mShadow != null) {
			mShadow.setVisible(false);
		}
	}
	/**
	 * End of a bomber's dive: the bomber is always flagged for deletion. One that got through
	 * alive resets the kill streak when mayResetKillStreak is set, which InitRotatingEnemy does
	 * for bombers.
	 */
	public void finishBomber() {
		ToBeDeleted = true;
		if (mHealth > 0)
		{
			if (!mayResetKillStreak)
			{
				
			}
			else
			{
				GameManager.sharedDirector().UserAchievement.ResetKillStreak();
			}
		}
	}
	/**
	 * Flags the plane for deletion with no effect on the kill streak.
	 */
	public void finishChopper() {
		ToBeDeleted = true;
	}
	/**
	 * Calls the base cleanup first, then drops the type, path type, overlay and previous-position
	 * references.
	 */
	public void cleanup()
	{
		super.cleanup();
		mRotatingEnemyType = null;
		mPathType = null;
		mHit = null;
		PreviousPos = null;
	}
}
