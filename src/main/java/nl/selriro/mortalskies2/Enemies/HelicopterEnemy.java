/*
 * Runs one enemy helicopter in six kinds: large, blue and small bodies, each either flying
 * straight through or stopping to hover. InitHelicopterEnemy picks the sprite frames, shadow,
 * rotor sprites, health, speed and reload times by kind, and it must run before the first visit
 * because later calls read the shadow and rotors it creates. Each visitEnemy call advances the
 * timers, sways the large body, handles the hover pause, moves the chopper through SetNewPosition
 * and then calls shoot. SetNewPosition keeps the shadow, rotors and hit overlay attached to the
 * body. shoot fires when a counter equals exact values. DoDamage lowers health and, at zero,
 * updates score, kill statistics and bonuses in GameManager.sharedDirector(), the state shared
 * with the rest of the game.
 */
package nl.selriro.mortalskies2.Enemies;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Explosion;
import nl.selriro.mortalskies2.GameManager;
import nl.selriro.mortalskies2.RotatingEnemy;
import nl.selriro.mortalskies2.TempText;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * RotatingEnemy subclass whose six kinds form three body sizes, each with a hovering and a
 * straight-through variant; isHooverChopper separates the two behaviours.
 */
public class HelicopterEnemy extends RotatingEnemy {
	
	/**
	 * Static, so every instance shares this one object, and each InitHelicopterEnemy call
	 * overwrites it with its kind's first body frame before passing it to init.
	 */
	static CGRect rect = CGRect.make(0,0,1,1);
	/**
	 * Seven body frames, indexes 0 to 6, that visitEnemy picks by hand with setDisplayFrame to
	 * make the large kinds sway; it is only filled for ERotChopper and ERotHooverChopper, and its
	 * delay is 0 because it is never run as an action.
	 */
	CCAnimation PlaneAnimation2;
	/**
	 * True for the three hovering kinds; shoot then times shots on mHooverTicks instead of the
	 * reload counter, and visitEnemy enables the stop below height 350.
	 */
	boolean isHooverChopper;
	/**
	 * Sway counter advanced on every visit; for the large kinds visitEnemy wraps it from 71 to -1,
	 * so one sway cycle lasts 72 visits. SetNewPosition also reads it to choose the rotor offsets.
	 */
	int mTicks;
	
	/**
	 * Sets up every per-instance field this class reads, by aType; x gives the horizontal start,
	 * while the start height is fixed below.
	 */
	public void InitHelicopterEnemy(float x, float y, ERotatingEnemyType aType, EPathType aPathType, int aStringID)
	{
		mRotatingEnemyType = aType;
		// This first rect for the large kinds is the fourth of the seven sway frames, the one
		// visitEnemy pairs with shadow rotation 0, which matches CurrentFrame 3 set below.
		if(mRotatingEnemyType == ERotatingEnemyType.ERotChopper || mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper)
			rect.set(341, 851, 113, 87);
		
		if(mRotatingEnemyType == ERotatingEnemyType.ERotBlueChopper || mRotatingEnemyType == ERotatingEnemyType.ERotBlueHooverChopper)
			rect.set(691, 636, 44, 111);
		
		if(mRotatingEnemyType == ERotatingEnemyType.ERotSmallChopper || mRotatingEnemyType == ERotatingEnemyType.ERotSmallHooverChopper)
			rect.set(980, 944, 32, 70);
		
		// init needs the rect chosen above, since it cuts the body sprite from that region of the
		// enemy sheet.
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
		
		PlaneAnimation2 =  CCAnimation.animation("PlaneAnimation2", 0.0f);
		// The origin marks PreviousPos as unset; visitEnemy replaces it with the current position
		// on the first live visit.
		this.PreviousPos = CGPoint.ccp(0,0);
		this.addedToLayer = false;
		this.ToBeDeleted = false;

		LevelFinishedTicks = 0;
		isHooverChopper = (mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper) || (mRotatingEnemyType == ERotatingEnemyType.ERotSmallHooverChopper) || (mRotatingEnemyType == ERotatingEnemyType.ERotBlueHooverChopper);
		// Cleared before the kind branches so that kinds building one rotor leave mWieken2 null;
		// the null checks in SetNewPosition and visitEnemy depend on this.
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mHit = null;
		
		this.RotBossCurrentPathNr = 0;
		
		// Starting at 0 means the first visit sees 1, so frame 0 first appears only after the
		// counter wraps.
		mTicks = 0;
		// While this is true, visitEnemy resets the player's kill streak if this chopper leaves
		// the screen still alive.
		this.mayResetKillStreak = true;
		// A StringID above 0 makes DoDamage report the kill through PlaneDestroyed.
		StringID = aStringID;
		
		// Large kinds get the seven-frame sway body, a wide shadow and two rotors.
		if(mRotatingEnemyType == ERotatingEnemyType.ERotChopper || mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper)
		{
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(2, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(115, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(228, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(341, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(454, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(567, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(680, 851, 113, 87));
			this.addAnimation(PlaneAnimation2);
			this.CurrentFrame = 3;
			
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(729, 58, 79, 60));
			mWieken1 = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(165, 572, 83, 83));
			mWieken2  = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(1, 395, 56, 56));
			// Each frame lasts 0.03 seconds; Wieken2Animation lists the same three frames in
			// reverse order, so the two rotors turn in opposite directions.
			CCAnimation Wieken1Animation = CCAnimation.animation("wiek1Animation", 0.03f);
			CCAnimation Wieken2Animation = CCAnimation.animation("wiek2Animation", 0.03f);
			
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			mWieken1.addAnimation(Wieken1Animation);

			Wieken2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			Wieken2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			Wieken2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			mWieken2.addAnimation(Wieken2Animation);
	
			// Example: DifficultyWeighted 100 gives 200 + 50 = 250 health; the cast drops any
			// fraction.
			mHealth = (int) (200f + GameManager.sharedDirector().DifficultyWeighted / 2f);
			// Large and blue kinds share this spawn total, and DoDamage increments the matching
			// Enemie7Destroyed.
			GameManager.sharedDirector().Enemie7Total++;

			CCAnimate Wieken1Animate = CCAnimate.action(Wieken1Animation);
			CCRepeatForever RepeatForeverAction = CCRepeatForever.action(Wieken1Animate);
			mWieken1.runAction(RepeatForeverAction);
			
        	CCAnimate Wieken2Animate = CCAnimate.action(Wieken2Animation);
        	CCRepeatForever RepeatForeverAction2 = CCRepeatForever.action(Wieken2Animate);
        	mWieken2.runAction(RepeatForeverAction2);	
        	// A negative y speed moves the chopper down the screen by one unit per visit.
        	mSpeedY = -1;
		}
		
		if(mRotatingEnemyType == ERotatingEnemyType.ERotBlueChopper || mRotatingEnemyType == ERotatingEnemyType.ERotBlueHooverChopper)
		{
			// Blue kinds have a narrow shadow and one rotor, scaled up by 1.2, with no second
			// rotor.
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(898, 0, 29, 74));
			mWieken1 = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(165, 572, 83, 83));
			mWieken2= null;
			CCAnimation Wieken1Animation = CCAnimation.animation("wiek1Animation", 0.05f);
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			mWieken1.setScale(1.2f);
			
			mWieken1.addAnimation(Wieken1Animation);
			// Example: DifficultyWeighted 90 gives 84 + 30 = 114 health.
			mHealth = (int) (84f + GameManager.sharedDirector().DifficultyWeighted / 3f);
			GameManager.sharedDirector().Enemie7Total++;
			
			CCAnimate Wieken1Animate = CCAnimate.action(Wieken1Animation);
			CCRepeatForever RepeatForeverAction = CCRepeatForever.action(Wieken1Animate);
			mWieken1.runAction(RepeatForeverAction);
			mSpeedY = -1.4f;
		}
		
		if(mRotatingEnemyType == ERotatingEnemyType.ERotSmallChopper || mRotatingEnemyType == ERotatingEnemyType.ERotSmallHooverChopper)
		{
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(862, 32, 20, 43));
			mWieken1 = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(165, 572, 83, 83));
			mWieken2= null;
			CCAnimation Wieken1Animation = CCAnimation.animation("wiek1Animation", 0.05f);
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			Wieken1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			mWieken1.setScale(0.8f);
			
			mWieken1.addAnimation(Wieken1Animation);
			mHealth = (int) (84f + GameManager.sharedDirector().DifficultyWeighted / 3f);
			// Small kinds are counted apart from the other four, matching Enemie8Destroyed in
			// DoDamage.
			GameManager.sharedDirector().Enemie8Total++;
			
			CCAnimate Wieken1Animate = CCAnimate.action(Wieken1Animation);
			CCRepeatForever RepeatForeverAction = CCRepeatForever.action(Wieken1Animate);
			mWieken1.runAction(RepeatForeverAction);
			// This is the fastest descent of the three sizes, against -1.4 for blue and -1 for
			// large.
			mSpeedY = -1.8f;
		}
		
		// Keeps the negative descent speed; when a hover ends, visitEnemy sets mSpeedY to
		// -mMaxSpeedY, which makes the chopper climb at the rate it came down.
		this.mMaxSpeedY = this.mSpeedY;
		// DoDamage reads this for the kill score and the value text after mHealth has already
		// dropped.
		this.mOriginalHealth = mHealth;
		this.mWeapon = 1;
		
		// The seed comes from the clock, so choppers created in the same millisecond draw the same
		// randomTicks (0..39).
		Random random = new Random(System.currentTimeMillis());
		int randomTicks = random.nextInt(40);
		// Example: Level 2, DifficultyWeighted 100, shootEnemyFactor 1 and randomTicks 20 give rocketReloadBase 174, a
		// rocket reload of 164 and a gun reload of 102. shoot fires only when the tick counter
		// equals these values, and that counter first reaches 1, so they must be at least 1 for
		// the non-hovering types to fire.
		int rocketReloadBase =170 - (GameManager.sharedDirector().Level * 8 ) + randomTicks;
		// Only the small straight-through kind reads mGunReloadTime; the large and blue
		// straight-through kinds use mRocketReloadTime.
		mGunReloadTime = (int) (((100+randomTicks) - (GameManager.sharedDirector().Level * 4)  - (GameManager.sharedDirector().DifficultyWeighted / 10)) * GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int) ((rocketReloadBase - (GameManager.sharedDirector().DifficultyWeighted / 10)) * GameManager.sharedDirector().shootEnemyFactor);
		// shoot tests the reload times for equality, so this counter must start at 0 for the first
		// shot to come after one full reload.
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		
		// The chopper starts at height 540 and, with its negative speed, comes down from there.
		SetNewPosition(x, 540);
	}
	

	/**
	 * A fixed answer: every helicopter kind can be rammed.
	 */
	public boolean CanBeRammed()
	{
		return true;
	}
	
	public boolean CanBeHitByRocket()
	{
		return true;
	}
		
	/**
	 * Moves the body and then each attached sprite: the shadow sits 25 units right and 25 units
	 * below, the rotors take the sway offset for mTicks, and the hit overlay takes the same point.
	 */
	public void SetNewPosition(CGPoint newPos)
	{
		this.setPosition(newPos);
		if(mShadow != null)
			mShadow.setPosition(newPos.x+25,newPos.y-25);
				
		// Rotor offsets follow the body's sway cycle (12 steps of 6 ticks)
		if((mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotChopper ) && mWieken1 != null && mWieken2 != null)
		{
			if(mTicks >= 0 && mTicks < 6)
			{
				// Step 0, for mTicks 0 to 5; the two rotors' offsets mirror each other around hubs
				// at (x-52, y-12) and (x+52, y-12).
				mWieken1.setPosition(newPos.x-52+2, newPos.y-12+6);
				mWieken2.setPosition(newPos.x+52-2, newPos.y-12-6);
			}
			else if(mTicks >= 6 && mTicks < 6*2)
			{
				mWieken1.setPosition(newPos.x-52+1, newPos.y-12+4);
				mWieken2.setPosition(newPos.x+52-1, newPos.y-12-4);
			}
			else if(mTicks >= 6*2 && mTicks < 6*3)
			{
				mWieken1.setPosition(newPos.x-52+2, newPos.y-12+2);
				mWieken2.setPosition(newPos.x+52-2, newPos.y-12-2);
			}
			else if(mTicks >= 6*3 && mTicks < 6*4)
			{
				mWieken1.setPosition(newPos.x-52+0, newPos.y-12+0);
				mWieken2.setPosition(newPos.x+52+0, newPos.y-12+0);
			}
			else if(mTicks >= 6*4 && mTicks < 6*5)
			{
				mWieken1.setPosition(newPos.x-52+1, newPos.y-12-2);
				mWieken2.setPosition(newPos.x+52-1, newPos.y-12+2);
			}
			else if(mTicks >= 6*5 && mTicks < 6*6)
			{
				mWieken1.setPosition(newPos.x-52+1, newPos.y-12-4);
				mWieken2.setPosition(newPos.x+52-1, newPos.y-12+4);
			}
			else if(mTicks >= 6*6 && mTicks < 6*7)
			{
				mWieken1.setPosition(newPos.x-52+2, newPos.y-12-6);
				mWieken2.setPosition(newPos.x+52-2, newPos.y-12+6);
			}
			else if(mTicks >= 6*7 && mTicks < 6*8)
			{
				mWieken1.setPosition(newPos.x-52+1, newPos.y-12-4);
				mWieken2.setPosition(newPos.x+52-1, newPos.y-12+4);
			}
			else if(mTicks >= 6*8 && mTicks < 6*9)
			{
				mWieken1.setPosition(newPos.x-52+1, newPos.y-12-2);
				mWieken2.setPosition(newPos.x+52-1, newPos.y-12+2);
			}
			else if(mTicks >= 6*9 && mTicks < 6*10)
			{
				mWieken1.setPosition(newPos.x-52+0, newPos.y-12+0);
				mWieken2.setPosition(newPos.x+52+0, newPos.y-12+0);
			}
			else if(mTicks >= 6*10 && mTicks < 6*11)
			{
				mWieken1.setPosition(newPos.x-52+1, newPos.y-12+2);
				mWieken2.setPosition(newPos.x+52-1, newPos.y-12-2);
			}
			else if(mTicks >= 6*11 && mTicks < 6*12)
			{
				mWieken1.setPosition(newPos.x-52+2, newPos.y-12+4);
				mWieken2.setPosition(newPos.x+52-2, newPos.y-12-4);
			}
		}
		
		if((mRotatingEnemyType == ERotatingEnemyType.ERotBlueHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotBlueChopper) && mWieken1 != null)
		{
			// Blue kinds have a single rotor centred on the body, 5 units lower.
			mWieken1.setPosition(newPos.x,newPos.y-5);
		}
		
		if((mRotatingEnemyType == ERotatingEnemyType.ERotSmallHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotSmallChopper) && mWieken1 != null)
		{
			mWieken1.setPosition(newPos.x,newPos.y-1);
		}
		
		if(mHit != null)
			mHit.setPosition(newPos);
	}
	
	/**
	 * Same placement as the CGPoint overload but takes coordinates; InitHelicopterEnemy and
	 * visitEnemy move the chopper through this one.
	 */
	public void SetNewPosition(float x, float y)
	{
		this.setPosition(x, y);
		if(mShadow != null)
			mShadow.setPosition(x+25,y-25);
		
		// Example: at (200, 400) with mTicks 36 (step 6), rotor one goes to (200-52+2, 400-12-6) =
		// (150, 382) and rotor two to (250, 394), the opposite vertical tilt to step 0.
		if((mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotChopper ) && mWieken1 != null && mWieken2 != null)
		{
			if(mTicks >= 0 && mTicks < 6)
			{
				mWieken1.setPosition(x-52+2, y-12+6);
				mWieken2.setPosition(x+52-2, y-12-6);
			}
			else if(mTicks >= 6 && mTicks < 6*2)
			{
				mWieken1.setPosition(x-52+1, y-12+4);
				mWieken2.setPosition(x+52-1, y-12-4);
			}
			else if(mTicks >= 6*2 && mTicks < 6*3)
			{
				mWieken1.setPosition(x-52+2, y-12+2);
				mWieken2.setPosition(x+52-2, y-12-2);
			}
			else if(mTicks >= 6*3 && mTicks < 6*4)
			{
				mWieken1.setPosition(x-52+0, y-12+0);
				mWieken2.setPosition(x+52+0, y-12+0);
			}
			else if(mTicks >= 6*4 && mTicks < 6*5)
			{
				mWieken1.setPosition(x-52+1, y-12-2);
				mWieken2.setPosition(x+52-1, y-12+2);
			}
			else if(mTicks >= 6*5 && mTicks < 6*6)
			{
				mWieken1.setPosition(x-52+1, y-12-4);
				mWieken2.setPosition(x+52-1, y-12+4);
			}
			else if(mTicks >= 6*6 && mTicks < 6*7)
			{
				mWieken1.setPosition(x-52+2, y-12-6);
				mWieken2.setPosition(x+52-2, y-12+6);
			}
			else if(mTicks >= 6*7 && mTicks < 6*8)
			{
				mWieken1.setPosition(x-52+1, y-12-4);
				mWieken2.setPosition(x+52-1, y-12+4);
			}
			else if(mTicks >= 6*8 && mTicks < 6*9)
			{
				mWieken1.setPosition(x-52+1, y-12-2);
				mWieken2.setPosition(x+52-1, y-12+2);
			}
			else if(mTicks >= 6*9 && mTicks < 6*10)
			{
				mWieken1.setPosition(x-52+0, y-12+0);
				mWieken2.setPosition(x+52+0, y-12+0);
			}
			else if(mTicks >= 6*10 && mTicks < 6*11)
			{
				mWieken1.setPosition(x-52+1, y-12+2);
				mWieken2.setPosition(x+52-1, y-12-2);
			}
			else if(mTicks >= 6*11 && mTicks < 6*12)
			{
				mWieken1.setPosition(x-52+2, y-12+4);
				mWieken2.setPosition(x+52-2, y-12-4);
			}
		}
		
		if((mRotatingEnemyType == ERotatingEnemyType.ERotBlueHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotBlueChopper) && mWieken1 != null)
		{
			mWieken1.setPosition(x,y-5);
		}
		
		if((mRotatingEnemyType == ERotatingEnemyType.ERotSmallHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotSmallChopper) && mWieken1 != null)
		{
			mWieken1.setPosition(+x,y-1);
		}
		
		if(mHit != null)
			mHit.setPosition(x, y);
	}	
	
	
	/**
	 * Applies one hit: each call scores 5 points, a hit while no tint is showing tints the body,
	 * and a call that leaves mHealth at or below 0 runs the kill sequence.
	 */
	public void DoDamage(int damageCount)
	{
		mHealth -= damageCount;
		GameManager.sharedDirector().Score += 5;
		// 0 means no tint is showing; setting 1 lets visitEnemy count it up and restore white at
		// 6, so the tint lasts five visits, and hits during it do not restart it.
		if(mLastDamageTicks == 0)
		{
            this.setColor(ccColor3B.ccGRAYORANGE);
    		mLastDamageTicks = 1;
		}
		
		if(mHealth <= 0)
		{
			// Integer division rounds the kill bonus down to tens: an original health of 117 adds
			// 110, and 250 adds 250.
			GameManager.sharedDirector().Score += ((mOriginalHealth / 10) * 10);

			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			// The explosion is placed three visits ahead along the current velocity, for example 3
			// units below a large chopper moving at -1.
			Explosion NewExp = new Explosion(this.position_.x+mSpeedX*3,this.position_.y+mSpeedY*3, EExplosionType.EBig, 0);
			NewExp.setScale(2f);
			GameManager.sharedDirector().AddExplosion(NewExp);
			ToBeDeleted = true;
			// Small kinds add to Enemie8Destroyed, while large and blue kinds add to
			// Enemie7Destroyed, mirroring the spawn totals in InitHelicopterEnemy; every branch
			// also advances both bonus counters.
			if(mRotatingEnemyType != ERotatingEnemyType.ERotBlueHooverChopper && mRotatingEnemyType != ERotatingEnemyType.ERotBlueChopper)
			{
				if(mRotatingEnemyType != ERotatingEnemyType.ERotSmallHooverChopper && mRotatingEnemyType != ERotatingEnemyType.ERotSmallChopper)
				{
					GameManager.sharedDirector().Enemie7Destroyed++;
					GameManager.sharedDirector().NrKillsForBonus++;
					GameManager.sharedDirector().NrKillsForBonusSpitFire++;
				}
				else
				{
					GameManager.sharedDirector().Enemie8Destroyed++;
					GameManager.sharedDirector().NrKillsForBonus++;
					GameManager.sharedDirector().NrKillsForBonusSpitFire++;				
				}
			}
			else
			{	
				GameManager.sharedDirector().Enemie7Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			}

			// Once NrKillsBonusRequired kills have been counted, a random bonus drops at the wreck
			// and the count restarts from 0.
			if(GameManager.sharedDirector().NrKillsForBonus >= GameManager.sharedDirector().NrKillsBonusRequired)
			{
				GameManager.sharedDirector().CreateRandomBonusWithoutConditions(CGPoint.make(this.position_.x, this.position_.y));
				GameManager.sharedDirector().NrKillsForBonus = 0;
			}
			
			if(this.StringID > 0)
			{
				GameManager.sharedDirector().PlaneDestroyed(this.StringID, this.position_);
			}

			// The floating text shows mOriginalHealth as its value.
			TempText NewTempText = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),this.position_.x,this.position_.y, ETempTextType.EValue, this.mOriginalHealth,EBonusType.EBonusNone, EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTempText);
			// CreateBonus is called at the explosion point on every kill, separately from the
			// counted bonus above.
			GameManager.sharedDirector().CreateBonus(CGPoint.ccp(this.position_.x+mSpeedX*3, this.position_.y+mSpeedY*3));
		}
	}

	/**
	 * Called once per live visit from visitEnemy. Hovering kinds fire on fixed mHooverTicks
	 * values, which only advance while hovering; the other kinds fire at their reload time and
	 * again at twice it, then reset the counter.
	 */
	public void shoot()
	{
        if(isHooverChopper == true)
        {
        	if(mRotatingEnemyType == ERotatingEnemyType.ERotBlueHooverChopper || mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper)
        	{
        		// Three rockets per 210-visit hover, 65 visits apart, each aimed along the
        		// shadow's rotation.
        		if(mHooverTicks == 20 || mHooverTicks == 85 || mHooverTicks == 150)
				{
        			Rocket NewRocket = new Rocket();
        			NewRocket.InitRocket(position_.x,position_.y-20, ERocketType.EEnemyRocket);
        			NewRocket.SetDirection(mShadow.getRotation());
        			GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				}
        	}
        	
        	if(mRotatingEnemyType == ERotatingEnemyType.ERotSmallHooverChopper)
        	{
        		// The small hovering kind fires a bullet pair, 15 units either side of centre, at
        		// six hover ticks, which makes 12 bullets per hover.
        		if(mHooverTicks == 20 || mHooverTicks == 30 || mHooverTicks == 85 || mHooverTicks == 95 || mHooverTicks == 150 || mHooverTicks == 160)
				{
        			Bullit NewBullit = new Bullit();
        			NewBullit.InitBullit(position_.x+15, position_.y-10, EBullitType.EEnemyBullit);
        			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				
        			Bullit NewBullit2 = new Bullit();
        			NewBullit2.InitBullit(position_.x-15, position_.y-10, EBullitType.EEnemyBullit);
        			GameManager.sharedDirector().AddEnemyBullit(NewBullit2);
				}     			
        	}
        }
        else
        {
        	if(mRotatingEnemyType == ERotatingEnemyType.ERotChopper)
        	{
        		// Example with a rocket reload of 164: the rocket fires at counter 164 and the
        		// cannon at 328; the counter then returns to 0, so the next rocket comes 164
        		// visits later.
        		if(mCannonLastFiredTicks == mRocketReloadTime)
        		{
        			Rocket NewRocket = new Rocket();
        			NewRocket.InitRocket(position_.x,position_.y-20, ERocketType.EEnemyRocket);
        			NewRocket.SetDirection(mShadow.getRotation());
        			GameManager.sharedDirector().AddEnemyBullit(NewRocket);
        		}
        		if(mCannonLastFiredTicks == mRocketReloadTime * 2)
        		{
        			float px = 0;
        			
        			// Shifts the muzzle against the body's tilt: a rotation of -7 gives px 5, 4.7
        			// gives -3, 2.3 gives -1, and anything from -1 to 1 gives 0.
        			if(mShadow.getRotation() < -5) 
        				px = 5;
        			else if(mShadow.getRotation() < -3) 
        				px = 3;
        			else if(mShadow.getRotation() < -1) 
        				px = 1;
        			else if(mShadow.getRotation() > 5) 
        				px = -5;
        			else if(mShadow.getRotation() > 3) 
        				px = -3;
        			else if(mShadow.getRotation() > 1) 
        				px = -1;
        			else
        				px = 0;

            		// The bullet starts 40 units below the body and flies along the shadow's
            		// rotation.
            		Bullit NewBullit = new Bullit();
            		NewBullit.InitBullit(px + position_.x,position_.y-40, EBullitType.EEnemyBullit);
            		NewBullit.SetDirection(mShadow.getRotation());
            		GameManager.sharedDirector().AddEnemyBullit(NewBullit);
        			mCannonLastFiredTicks = 0;
        		}
        	}
        	
        	// The blue kind fires two rockets per cycle, where the large kind fires a rocket and
        	// then a bullet.
        	if(mRotatingEnemyType == ERotatingEnemyType.ERotBlueChopper)
        	{
        		if(mCannonLastFiredTicks == mRocketReloadTime)
        		{
        			Rocket NewRocket = new Rocket();
        			NewRocket.InitRocket(position_.x,position_.y-20, ERocketType.EEnemyRocket);
        			NewRocket.SetDirection(mShadow.getRotation());
        			GameManager.sharedDirector().AddEnemyBullit(NewRocket);

        		}
        		if(mCannonLastFiredTicks == mRocketReloadTime * 2)
        		{
        			Rocket NewRocket = new Rocket();
        			NewRocket.InitRocket(position_.x,position_.y-20, ERocketType.EEnemyRocket);
        			NewRocket.SetDirection(mShadow.getRotation());
        			GameManager.sharedDirector().AddEnemyBullit(NewRocket);
        			mCannonLastFiredTicks = 0;
        		}
        	}
        	
        	// The small kind alternates sides: the left bullet fires at the gun reload and the
        	// right one at twice it, then the counter resets.
        	if(mRotatingEnemyType == ERotatingEnemyType.ERotSmallChopper)
        	{
        		if(mCannonLastFiredTicks == mGunReloadTime)
        		{
        			Bullit NewBullit = new Bullit();
        			NewBullit.InitBullit(position_.x-15, position_.y-10, EBullitType.EEnemyBullit);
        			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
        		}
        		if(mCannonLastFiredTicks == mGunReloadTime * 2)
        		{
        			Bullit NewBullit2 = new Bullit();
        			NewBullit2.InitBullit(position_.x+15, position_.y-10, EBullitType.EEnemyBullit);
        			GameManager.sharedDirector().AddEnemyBullit(NewBullit2);
        			mCannonLastFiredTicks = 0;
        		}
        	}
   		
        }
        	
	}
	
	/**
	 * One update step: while the chopper is alive it advances the timers and sway, moves and
	 * fires; the check for leaving the play area at the end runs even after death.
	 */
	public void visitEnemy() 
	{
		// Incremented before any test, so the frame checks below see the new value.
		mTicks++;
		if(mHealth > 0)
		{
			mCannonLastFiredTicks += 1;
			mRocketLastFiredTicks += 1;
			
			// This counter, started at 1 by DoDamage, runs up to 6; there the colour returns to
			// white and the counter returns to 0, which allows the next tint.
			if(mLastDamageTicks > 0)
				mLastDamageTicks++;
			this.MiddledAngleCount++;
			if (mLastDamageTicks == 6)
			{
				this.setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}
		
			// Fills PreviousPos on the first live visit, using the origin as the unset marker.
			if(this.PreviousPos.x == 0  && this.PreviousPos.y == 0)
				this.PreviousPos = this.position_;

			// Every 6 visits the body moves one frame, 0 through 6 and back down to 1, while the
			// shadow rotation swings from 7 to -7 degrees and back in steps of about 2.35.
			if(mRotatingEnemyType == ERotatingEnemyType.ERotChopper || mRotatingEnemyType == ERotatingEnemyType.ERotHooverChopper)
			{
				if(mTicks == 0) 
				{
					this.setDisplayFrame("PlaneAnimation2",0);
					if(mShadow!=null) mShadow.setRotation(7f);
				
				} 
				else if(mTicks == 6 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",1);
					if(mShadow!=null) mShadow.setRotation(4.7f);
				}
				else if(mTicks == 6*2 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",2);
					if(mShadow!=null) mShadow.setRotation(2.3f);
				}
				else if(mTicks == 6*3 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",3);
					if(mShadow!=null) mShadow.setRotation(0f);
				}
				else if(mTicks == 6*4 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",4);
					if(mShadow!=null) mShadow.setRotation(-2.3f);
				}
				else if(mTicks == 6*5 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",5);
					if(mShadow!=null) mShadow.setRotation(-4.7f);
				}
				else if(mTicks == 6*6 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",6);
					if(mShadow!=null) mShadow.setRotation(-7);
				}
				else if(mTicks == 6*7 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",5);
					if(mShadow!=null) mShadow.setRotation(-4.7f);
				}
				else if(mTicks == 6*8 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",4);
					if(mShadow!=null) mShadow.setRotation(-2.3f);
				}
				else if(mTicks == 6*9 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",3);
					if(mShadow!=null) mShadow.setRotation(0f);
				}
				else if(mTicks == 6*10 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",2);
					if(mShadow!=null) mShadow.setRotation(2.3f);
				}
				else if(mTicks == 6*11 ) 
				{
					this.setDisplayFrame("PlaneAnimation2",1);
					if(mShadow!=null) mShadow.setRotation(4.7f);
				}
				else if(mTicks == 6*12-1) 
				{
					// At 71 the counter is set to -1, so the next visit's increment lands on 0 and
					// shows frame 0, which gives a cycle of 72 visits.
					mTicks = -1;
				}

			}
			
			// Hovering kinds stop once below height 350, count 210 visits there, then reverse to
			// climb at the speed they came down.
			if(this.isHooverChopper == true)
			{
				// The test uses the position before this visit's move, so the chopper stops on the
				// first visit that finds it below 350, up to one speed step under that line.
				if(position_.y < 350)
				{
					mSpeedY = 0;
					mHooverTicks++;
				}
				if(mHooverTicks == 210)
				{
					mHooverTicks = 0;
					// mMaxSpeedY is negative, so this gives a positive speed: -1 becomes 1 for the
					// large kinds.
					mSpeedY = -mMaxSpeedY;
				}
			}
		
			// Moving before shoot means new shots start from the updated position.
			this.SetNewPosition(position_.x,position_.y+mSpeedY);
			shoot();
		}

		// The chopper is removed when it drops below -100, or rises above 490 while climbing; the
		// climb condition stops a chopper that starts at 540 and descends from being removed on
		// its first visits.
		if(position_.y < -100 || (position_.y > 490 && mSpeedY > 0))
		{
			ToBeDeleted = true;
			// An escape breaks the kill streak only while the chopper is alive and
			// mayResetKillStreak allows it.
			if(mHealth > 0 && mayResetKillStreak == true)
			{
				GameManager.sharedDirector().UserAchievement.ResetKillStreak();
			}
		}	
	}
	
	/**
	 * A fixed answer: every kind in this class is a helicopter.
	 */
	public boolean isHelicopter()
	{
		return true;
	}
	
	public void cleanup()
	{
		super.cleanup();
	}
}
