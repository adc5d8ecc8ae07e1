/*
 * Runs one damageable part of a boss sprite: its per-type frames and health, its place on the
 * moving and rotating boss, its aiming and firing at the player, and its damage, smoke and death
 * effects. InitBossItem picks frames, health and companion sprites from the part type, and the
 * owning boss then calls BossPositionChangedTo or BossScalePositionChangedTo so the part follows
 * its offset. Each tick visitBossItem turns and fires the part, and every third tick DoCollision
 * tests player bullets, which reach DoDamage. DoDamage swaps damage frames, adds smoke, score,
 * text and explosions. BossKilledAnimation then moves and scales the part, and finishitemexplosion
 * hides it. Bullets, explosions, score, smoke particles and the player position all go through the
 * shared GameManager.sharedDirector() instance. InitItemDone must be true before the part shoots,
 * takes hits or counts TickCount.
 */
package nl.selriro.mortalskies2;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBossItemType;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * A CCSprite drawn from the boss sprite sheet, whose frames are switched by index through the
 * animation registered under "BossItemAnimation".
 */
public class BossItem extends CCSprite {

	public  boolean			InitItemDone;
	/**
	 * Part kind set by InitBossItem; the tick, damage, positioning and death code all branch on
	 * it.
	 */
	EBossItemType			mType;
	/**
	 * Position relative to the boss origin before rotation and scale. It is the same CGPoint
	 * object passed to InitBossItem.
	 */
	CGPoint					mOffset;
	CCAnimation				BossItemAnimation;
	/**
	 * Damage stage currently shown, from 0 up to frameCount-1; visitBossItem returns to it after a
	 * hit flash.
	 */
	int						CurrentFrame;
	/**
	 * Index of the hit-flash frame; frames below it are damage stages, and frameCount-1 is the
	 * destroyed look.
	 */
	int						frameCount;
	/**
	 * Remaining hit points; shooting, rotating and collision only run while it is above zero.
	 * Tires use -1.
	 */
	public int				Health;
	/**
	 * Length in ticks of one firing cycle; the Shoot methods fire at fractions of it.
	 */
	int						TurretFireCount;
	boolean					addedToLayer;
	/**
	 * Tick counter for the current firing cycle, shared by whichever Shoot method this type uses.
	 */
	int						TurretFireCountTicks;
	/**
	 * Phase offset in ticks, used to delay rocket fire, time the purple burst and bound the
	 * collision window of ELevel1Turret2.
	 */
	int						StartTickCount;
	/**
	 * Set once the plane's first smoke particle is taken, so DoDamage does not take another on
	 * each hit; smoking2 does the same for the second.
	 */
	boolean					smoking;
	boolean					smoking2;
	/**
	 * Shadow sprite, created only for ELevel2Plane, kept at a fixed offset from the plane.
	 */
	public  CCSprite		mShadow;
	/**
	 * Rotor sprite, created only for EChopperEngine, drawn at the same point as this item.
	 */
	public  CCSprite		mSecondary;
	/**
	 * Counts alive ticks so DoCollision runs on every third one.
	 */
	int						CollisionCnt;
	/**
	 * Advances only after InitItemDone; drives the purple-round timing and the ELevel1Turret2 hit
	 * window.
	 */
	int						TickCount;
	/**
	 * Drives the rotor frame cycle in visitBossItem; it is reset to -1 so the next increment
	 * restarts at 0.
	 */
	int						mSecondaryTick;
	/**
	 * Counts ticks of a destroyed chopper engine; every sixth one the rotor gets an extra 5-degree
	 * turn.
	 */
	int 					RotateCount;
	/**
	 * Health at creation; damage stages, half-health fire limits, smoke thresholds and the kill
	 * score are all derived from it.
	 */
	int						OriginalHealth;
	int						ExplosionTickCount;
	int						ExplosionCount;
	/**
	 * 0 when no hit flash is showing; set to 1 by DoDamage and advanced each tick until it reaches
	 * 6 and the normal look returns.
	 */
	int						mLastDamageTicks;
	/**
	 * Smoke emitters taken from the shared pool by DoDamage; they stay null until this part is
	 * damaged enough.
	 */
	ParticleHolder			mSmokeParticle;
	ParticleHolder			mSmokeParticle2;
	ParticleHolder			mSmokeParticle3;
	/**
	 * Ticks left before the next RotateTurrets call; reset to 9 after each turn.
	 */
	int						LastRotate;
	/**
	 * Owning boss whose rotation, scale and content size place this item. visitBossItem treats
	 * null as having no parent.
	 */
	Boss					ParentBoss;
	int						SubMarineShotHealth;
	int						tickcount;
	
	//-------------------------------------------------------------------------------------------------------------
	//---------------------------------------------INIT STUFF------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------
	public void InitBossItem(CGPoint NewLocation, EBossItemType NewType, Boss NewParentBoss)
	{
		// Resets all per-item state so one call fully sets up the sprite. InitItemDone starts
		// false here, which keeps collisions, shooting and TickCount idle until it is set true.
		InitItemDone = false;
		addedToLayer = false;
		CurrentFrame = 0;
		RotateCount = 0;
		CollisionCnt = 0;
		TickCount = 0;
		mSmokeParticle = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		LastRotate = 0;
		mSecondaryTick = 0;
		TurretFireCountTicks = 0;
		StartTickCount = 0;
		mSecondary = null;
		// Seeded with the clock so items made in the same millisecond share a sequence. The cycle
		// is 250 minus 10 per level, plus 0–49; on level 3 it is 220 to 269 ticks.
		Random myRandom = new Random(System.currentTimeMillis());
		TurretFireCount = 250 - (GameManager.sharedDirector().Level * 10) + myRandom.nextInt(50);
		
		mType = NewType;
		frameCount = 3;
		smoking = false;
		smoking2 = false;
		// The new location is both the first on-screen position and the stored offset that later
		// moves add to the boss position.
		mOffset = NewLocation;
		mShadow = null;
		ExplosionTickCount = 0;
		ExplosionCount = 0;
		mLastDamageTicks = 0;
		ParentBoss = NewParentBoss;
		
		// Placeholder source region. Each typed branch replaces it with its first frame; the types
		// with no image data keep this 1×1 region.
		CGRect rect = CGRect.make(0, 0, 1, 1); 
		// Frames are chosen by index with setDisplayFrame, so the order of the addFrame calls
		// below defines each damage stage and the flash frame. Only the tires play it as a timed
		// animation, at 0.1 s per frame.
		BossItemAnimation = CCAnimation.animation("BossItemAnimation", 0.1f);

		//--------------------------------------------------------------
		//------------- Image Data for Boss 1 --------------------------
		//--------------------------------------------------------------   
		if (mType == EBossItemType.ELevel1Turret)
		{
			// With DifficultyWeighted at 50 this gives 300 + 100 = 400; on level 8 the next line
			// cuts it to 280.
			Health = (300 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(124f, 308f, 22f, 31f);
			// Four frames with frameCount 3: indices 0–2 are the intact, damaged and destroyed
			// stages, and index 3 is the hit flash.
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(124f, 308f, 22f, 31f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(147f, 308f, 22f, 31f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(169f, 308f, 22f, 31f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(192f, 308f, 22f, 31f));
	    	frameCount = 3;
		}
		else if (mType == EBossItemType.EJapaneseTurret)
		{
			Health = (300 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(509f, 754f, 19f, 27f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(509f, 754f, 19f, 27f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(528f, 754f, 19f, 27f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(547f, 754f, 19f, 27f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(566f, 754f, 19f, 27f));
	    	frameCount = 3;
		}
		else if (mType == EBossItemType.EChopperTurret)
		{
			Health = (300 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			// Scaled without the level-8 cut; with DifficultyWeighted at 50, 400 becomes 359 after
			// truncation.
			Health = (int)(Health * 0.899);

			OriginalHealth = Health;
			rect.set(276f, 447f, 19f, 25f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(276f, 447f, 19f, 25f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(295f, 447f, 19f, 25f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(314f, 447f, 19f, 25f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(332f, 447f, 19f, 25f));
	    	frameCount = 3;
		}
		else if (mType == EBossItemType.ETwinTurret)
		{
			Health = (300 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(535f, 438f, 21f, 31f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(535f, 438f, 21f, 31f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(558f, 438f, 21f, 31f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(581f, 438f, 21f, 31f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(604f, 438f, 21f, 31f));
	    	frameCount = 3;
		}
		else if (mType == EBossItemType.EShipTurret)
		{
			// no image data for this type
		}
		else if (mType == EBossItemType.ERocketTurret)
		{
			Health  = (500 + (2 * GameManager.sharedDirector().DifficultyWeighted));
			// With DifficultyWeighted at 50, 600 becomes 479.
			Health = (int)(Health * 0.799);
			OriginalHealth = Health;
			rect.set(195f, 529f, 33f, 33f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(195f, 529f, 33f, 33f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(195f, 564f, 33f, 33f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(195f, 599f, 33f, 33f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(195f, 634f, 33f, 33f));
	    	frameCount = 3;
		}
		else if (mType == EBossItemType.ELevel1Turret2)
		{
			// no image data for this type
		}
		else if (mType == EBossItemType.ESubMarine)
		{
			// no image data for this type
		}   
		else if (mType == EBossItemType.EChopperEngine)
		{	
			// No level-8 reduction here; with DifficultyWeighted at 50 this is 750 + 150 = 900.
			Health = 750 + (3 * GameManager.sharedDirector().DifficultyWeighted);
			OriginalHealth = Health;
			rect.set(247f, 348f, 32f, 32f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 348f, 32f, 32f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(282f, 348f, 32f, 32f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(317f, 348f, 32f, 32f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(352f, 348f, 32f, 32f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 383f, 32f, 32f));
	    	// Five frames with frameCount 4: stages 0–3, flash at index 4.
	    	frameCount = 4;
	    	// The rotor spins 30 degrees every 0.02 s. Its four frames are picked by index in visitBossItem
	    	// and DoDamage, so all four must stay.
	    	mSecondary = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr(), CGRect.make(0f, 550f, 186f, 186f));
	    	// A zero delay is enough because these frames are only ever set by index, never
	    	// played.
	    	CCAnimation SecondaryAnimation = CCAnimation.animation("SecondaryAnimation", 0.0f);
	    	SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0f, 550f, 186f, 186f));
			SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0f, 550f, 186f, 186f));
			SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0f, 550f, 186f, 186f));
	    	SecondaryAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0f, 550f, 186f, 186f));
	    	mSecondary.addAnimation(SecondaryAnimation);
	    	CCRotateBy mAction = CCRotateBy.action(0.02f, 30);
	    	mSecondary.runAction(CCRepeatForever.action(mAction));
	    	
		}   
		else if (mType == EBossItemType.ELevel1Engine)
		{
			Health = (350 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(0f, 290f, 25f, 56f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0f, 290f, 25f, 56f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(25f, 290f, 25f, 56f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(49f, 290f, 25f, 56f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(74f, 290f, 25f, 56f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(98f, 290f, 25f, 56f));
	    	frameCount = 4;
		}   
		else if (mType == EBossItemType.EJapanesEngine)
		{
			Health = (350 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(218f, 290f, 22f, 54f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(218f, 290f, 22f, 54f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(239f, 290f, 22f, 54f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(260f, 290f, 22f, 54f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(281f, 290f, 22f, 54f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(302f, 290f, 22f, 54f));
	    	frameCount = 4;
		} 
		else if (mType == EBossItemType.ETwinEngine)
		{
			Health = (350 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(400f, 438f, 25f, 48f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(400f, 438f, 25f, 48f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(427f, 438f, 25f, 48f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(454f, 438f, 25f, 48f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(481f, 438f, 25f, 48f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(508f, 438f, 25f, 48f));
	    	frameCount = 4;
		} 
		else if (mType == EBossItemType.ELevel2Plane)
		{
			// The plane body has one frame and shows hits by tinting through setColor, so
			// frameCount is never used as a frame index for it.
			Health = (1400 + ( 4 * GameManager.sharedDirector().DifficultyWeighted));
			OriginalHealth = Health;
			rect.set(0f, 347f, 230f, 158f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(0f, 347f, 230f, 158f));
			// The shadow is created and placed here but not added to any node in this method.
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr(), CGRect.make(230f, 291f, 166f, 111f));	
	    	frameCount = 1;
		} 
		else if (mType == EBossItemType.EMineBomberEngine)
		{
			Health = (350 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(373f, 693f, 24f, 47f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(373f, 693f, 24f, 47f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(398f, 693f, 24f, 47f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(423f, 693f, 24f, 47f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(448f, 693f, 24f, 47f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(473f, 693f, 24f, 47f));
	    	frameCount = 4;
		}
		else if (mType == EBossItemType.EMineBomberMineTurret)
		{
			Health = (350 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(241f, 693f, 25f, 27f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(241f, 693f, 25f, 27f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(267f, 693f, 25f, 27f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(293f, 693f, 25f, 27f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(319f, 693f, 25f, 27f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(345f, 693f, 25f, 27f));
	    	frameCount = 4;
		}
		else if (mType == EBossItemType.ETankTurret)
		{	Health = (350 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(247f, 419f, 26f, 28f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 419f, 26f, 28f));
			// All five frames use the same region, so stage changes and the hit flash leave the
			// look unchanged.
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 419f, 26f, 28f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 419f, 26f, 28f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 419f, 26f, 28f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(247f, 419f, 26f, 28f));
	    	frameCount = 4;
		} 
		else if (mType == EBossItemType.ETankCanon)
		{	Health = (750 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(173f, 348f, 61f, 89f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(173f, 348f, 61f, 89f));
			// Four frames with frameCount 3, the same layout as the turrets; the medium cannon
			// below reuses them.
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(572f, 351f, 61f, 89f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(633f, 351f, 61f, 89f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(173f, 438f, 61f, 89f));
	    	frameCount = 3;
		}
		else if (mType == EBossItemType.ETankCanonMedium)
		{	Health = (550 + ( 2 * GameManager.sharedDirector().DifficultyWeighted));
			if (GameManager.sharedDirector().Level == 8){ Health = (int)(Health * 0.7);}
			OriginalHealth = Health;
			rect.set(173f, 348f, 61f, 89f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(173f, 348f, 61f, 89f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(572f, 351f, 61f, 89f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(633f, 351f, 61f, 89f));
	    	BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(173f, 438f, 61f, 89f));
	    	frameCount = 3;
	    	// The 0.6 scale matches ShootTankCanon, where this type uses a 27-pixel muzzle
	    	// distance instead of 45 (45 × 0.6 = 27).
	    	setScale(0.6f);
		}
		else if (mType == EBossItemType.ETankTireLeft)
		{
			// With Health at -1, DoCollision and every Shoot method do nothing; visitBossItem also
			// skips tires that have a parent.
			Health = -1;
			OriginalHealth = Health;
			rect.set(571f, 214f, 21f, 131f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(571f, 214f, 21f, 131f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(613f, 214f, 21f, 131f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(655f, 214f, 21f, 131f));
	    	frameCount = 3;
	    	// Loops the three tread frames at 0.1 s each, one cycle every 0.3 s, until
	    	// DoParentBossKilled stops it.
	    	CCAnimate mAnimate = CCAnimate.action(BossItemAnimation);
	    	runAction(CCRepeatForever.action(mAnimate));
		}
		else if (mType == EBossItemType.ETankTireRight)
		{
			Health = -1;
			OriginalHealth = Health;
			rect.set(593f, 214f, 19f, 131f);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(593f, 214f, 19f, 131f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(635f, 214f, 19f, 131f));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(677f, 214f, 19f, 131f));
	    	frameCount = 3;
	    	CCAnimate mAnimate = CCAnimate.action(BossItemAnimation);
	    	runAction(CCRepeatForever.action(mAnimate));
		}
		else
		{
			assert(false);
		}

    	// The sprite is initialised with the first frame's region, so its content size, which
    	// DoCollision uses as the hit box, is that frame's size.
    	init(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr());
		// Registers the frames under "BossItemAnimation". Every setDisplayFrame call in this class
		// looks them up by that name, so this must run before any hit or stage change.
		addAnimation(BossItemAnimation);
    	setPosition(NewLocation);
    	
    	if (mShadow != null)
    	{
    		// The shadow starts 25 pixels right and down; BossPositionChangedTo later places it 50
    		// pixels off instead.
    		mShadow.setPosition(NewLocation.x + 25f, NewLocation.y - 25f);
    	}
    	if (mSecondary != null)
    	{
    		mSecondary.setPosition(NewLocation);
    	}
	}
	
	
	/**
	 * Replaces the random cycle length; it must be called after InitBossItem, which overwrites
	 * TurretFireCount.
	 */
	public void SetTurretFireCount(int tfc)
	{
		TurretFireCount = tfc;
	}
	
	/**
	 * Must follow InitBossItem, which resets StartTickCount to 0.
	 */
	public void SetStartTickCount(int TC)
	{
		StartTickCount = TC;
	}

	
	/**
	 * Places the item, its rotor and first smoke emitter for a boss that is both rotated and
	 * scaled, and copies the boss scale to them. The shadow and the other emitters are not touched
	 * here.
	 */
	public void BossScalePositionChangedTo(CGPoint NewBossPos)
	{
		CGPoint RotatePoint = CGPoint.ccp(0,0);

		// A boss rotation within ±0.1 degrees counts as unrotated, so the offset is only scaled.
		if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1)
		{
			RotatePoint.x = (mOffset.x * ParentBoss.getScale() );
			RotatePoint.y = (mOffset.y * ParentBoss.getScale() );
		}
		else
		{
			CGPoint pOrigin = CGPoint.ccp(ParentBoss.getContentSize().width/2f, ParentBoss.getContentSize().height/2f );

			// The cocos2d rotation in degrees is negated and turned into radians, and the offset
			// is rotated about the centre of the boss content. For a 200×100 boss at 90 degrees,
			// offset (150,50) around centre (100,50) becomes (100,0).
			float Radians = (float) (((-ParentBoss.getRotation())/180.0) * 3.1415);
			RotatePoint.x = (float) (pOrigin.x + (Math.cos(Radians) * (mOffset.x-pOrigin.x) - Math.sin(Radians)*(mOffset.y-pOrigin.y) ));
			RotatePoint.y = (float) (pOrigin.y + (Math.sin(Radians) * (mOffset.x-pOrigin.x) + Math.cos(Radians)*(mOffset.y-pOrigin.y) ));
		
			// The scale is applied after rotation, so the rotated offset grows or shrinks with the
			// boss.
			RotatePoint.x *= ParentBoss.getScale();
			RotatePoint.y *= ParentBoss.getScale();
		}

		setPosition(NewBossPos.x+RotatePoint.x, NewBossPos.y+RotatePoint.y);
		setScale(ParentBoss.getScale());
	
		
		if (mSecondary != null)
		{
			mSecondary.setPosition(NewBossPos.x+RotatePoint.x, NewBossPos.y+RotatePoint.y);
			mSecondary.setScale(ParentBoss.getScale());
		}
		if (mSmokeParticle != null)
    	{		
			mSmokeParticle.setPosition(NewBossPos.x+RotatePoint.x, NewBossPos.y+RotatePoint.y);
			mSmokeParticle.setScale(ParentBoss.getScale());
    	}    
	}
	
	
	/**
	 * Moves the item and its companion sprites and emitters after the boss moves, using the
	 * rotated offset but no scaling.
	 */
	public void BossPositionChangedTo(CGPoint NewBossPos)
	{
		// A destroyed plane is left alone so the move and scale actions started by
		// BossKilledAnimation are not overwritten each tick.
		if (Health > 0 || mType != EBossItemType.ELevel2Plane)
		{
			CGPoint RotatePoint = CGPoint.ccp(0,0);

			if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1)
			{
				RotatePoint.x = (mOffset.x);
				RotatePoint.y = (mOffset.y);
			}
			else
			{
				CGPoint pOrigin = CGPoint.ccp(ParentBoss.getContentSize().width/2f, ParentBoss.getContentSize().height/2f );

				float Radians = (float) (((-ParentBoss.getRotation())/180.0) * 3.1415);
				RotatePoint.x = (float) (pOrigin.x + (Math.cos(Radians) * (mOffset.x-pOrigin.x) - Math.sin(Radians)*(mOffset.y-pOrigin.y) ));
				RotatePoint.y = (float) (pOrigin.y + (Math.sin(Radians) * (mOffset.x-pOrigin.x) + Math.cos(Radians)*(mOffset.y-pOrigin.y) ));
			}
			setPosition(NewBossPos.x + RotatePoint.x, NewBossPos.y + RotatePoint.y);
			if (mShadow != null)
	    	{
				// The shadow uses the unrotated offset plus a fixed 50-pixel shift and takes the
				// boss rotation as its own.
				mShadow.setPosition(NewBossPos.x + mOffset.x + 50f, NewBossPos.y + mOffset.y - 50f);
				mShadow.setRotation(ParentBoss.getRotation());
	    	}	
			
			if (mSecondary != null)
			{
				mSecondary.setPosition(NewBossPos.x + RotatePoint.x, NewBossPos.y + RotatePoint.y);
			}
			if (mSmokeParticle != null)
	    	{
				// Turret smoke sits 20 pixels above the unrotated offset, and the plane's two
				// emitters sit 45 pixels to either side and 50 up. Other parts emit from the
				// rotated point.
				if (mType == EBossItemType.ELevel1Turret || mType == EBossItemType.ETwinTurret || mType == EBossItemType.EJapaneseTurret)
		    	{
					mSmokeParticle.setPosition(NewBossPos.x + mOffset.x, NewBossPos.y+mOffset.y + 20);
		    	}
				else if (mType == EBossItemType.ELevel2Plane)
		    	{
					mSmokeParticle.setPosition(NewBossPos.x+mOffset.x - 45, NewBossPos.y+mOffset.y + 50);
		    	}
				else
				{
					mSmokeParticle.setPosition(NewBossPos.x+RotatePoint.x, NewBossPos.y+RotatePoint.y);
				}
	    	}
			if (mSmokeParticle2 != null)
	    	{
				if (mType == EBossItemType.ELevel2Plane)
		    	{
					mSmokeParticle2.setPosition(NewBossPos.x+mOffset.x + 45, NewBossPos.y+mOffset.y + 50);
		    	}	
	    	}
			if (mSmokeParticle3 != null)
	    	{
				// The third emitter follows the unrotated offset with no extra shift.
				mSmokeParticle3.setPosition(NewBossPos.x+mOffset.x, NewBossPos.y+mOffset.y);	
	    	}
		}
	}
	
	
	/**
	 * Same placement as the CGPoint overload, taking the boss position as separate coordinates.
	 */
	public void BossPositionChangedTo(float x, float y)
	{
		if (Health > 0 || mType != EBossItemType.ELevel2Plane)
		{
			CGPoint RotatePoint = CGPoint.ccp(0,0);

			if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1)
			{
				RotatePoint.x = (mOffset.x);
				RotatePoint.y = (mOffset.y);
			}
			else
			{
				CGPoint pOrigin = CGPoint.ccp(ParentBoss.getContentSize().width/2f, ParentBoss.getContentSize().height/2f );

				float Radians = (float) (((-ParentBoss.getRotation())/180.0) * 3.1415);
				RotatePoint.x = (float) (pOrigin.x + (Math.cos(Radians) * (mOffset.x-pOrigin.x) - Math.sin(Radians)*(mOffset.y-pOrigin.y) ));
				RotatePoint.y = (float) (pOrigin.y + (Math.sin(Radians) * (mOffset.x-pOrigin.x) + Math.cos(Radians)*(mOffset.y-pOrigin.y) ));
			}
			setPosition(x+RotatePoint.x, y+RotatePoint.y);
			if (mShadow != null)
	    	{
				mShadow.setPosition(x+mOffset.x + 50f, y+mOffset.y - 50f);
				mShadow.setRotation(ParentBoss.getRotation());
	    	}	
			
			if (mSecondary != null)
			{
				mSecondary.setPosition(x+RotatePoint.x, y+RotatePoint.y);
			}
			if (mSmokeParticle != null)
	    	{
				if (mType == EBossItemType.ELevel1Turret || mType == EBossItemType.ETwinTurret || mType == EBossItemType.EJapaneseTurret)
		    	{
					mSmokeParticle.setPosition(x + mOffset.x, y+mOffset.y + 20);
		    	}
				else if (mType == EBossItemType.ELevel2Plane)
		    	{
					mSmokeParticle.setPosition(x+mOffset.x - 45, y+mOffset.y + 50);
		    	}
				else
				{
					mSmokeParticle.setPosition(x+RotatePoint.x, y+RotatePoint.y);
				}
	    	}
			if (mSmokeParticle2 != null)
	    	{
				if (mType == EBossItemType.ELevel2Plane)
		    	{
					mSmokeParticle2.setPosition(x+mOffset.x + 45, y+mOffset.y + 50);
		    	}	
	    	}
			if (mSmokeParticle3 != null)
	    	{
				mSmokeParticle3.setPosition(x+mOffset.x, y+mOffset.y);	
	    	}
		}
	}

	/**
	 * Freezes the tire tread loop started in InitBossItem; other types are unaffected.
	 */
	public void DoParentBossKilled()
	{
		if(mType == EBossItemType.ETankTireLeft || mType == EBossItemType.ETankTireRight)
		{
			stopAllActions();
		}
	}
	
	//-------------------------------------------------------------------------------------------------------------
	//--------------------------------------------VISIT---------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------
	public void visitBossItem()
	{		
		// Tires are only updated here when they have no parent boss.
		if( (mType != EBossItemType.ETankTireLeft && mType != EBossItemType.ETankTireRight) || ParentBoss == null )
		{
			// Advances even while InitItemDone is false, unlike TickCount.
			mSecondaryTick++;
			if (InitItemDone)
			{
				TickCount++;
			}
			if (Health <= 0)
			{
				if (mType == EBossItemType.EChopperEngine && mSecondary != null)
				{
					// A destroyed chopper engine's rotor turns 5 degrees every sixth tick, the
					// other way when the offset lies right of x = 100.
					RotateCount++;
					if (RotateCount == 6)
					{
						float rotateBy = 5; 
						if (mOffset.x > 100){rotateBy = rotateBy * -1;} 
						mSecondary.setRotation(rotateBy + mSecondary.getRotation());
						RotateCount = 0;
					}
				}
			}
			// Once DoDamage sets this to 1, the flash lasts five ticks: the counter goes 2, 3, 4,
			// 5 and at 6 the normal look is restored.
			if (mLastDamageTicks > 0)
			{
				mLastDamageTicks++;
			}
			if (mLastDamageTicks == 6)
			{
				if (mType == EBossItemType.ELevel2Plane)
				{
					setColor(ccColor3B.ccWHITE);
				}
				else
				{
					// Returns to the current damage stage rather than frame 0, so a hit flash does
					// not erase earlier damage.
					setDisplayFrame("BossItemAnimation",CurrentFrame);
				}			
				mLastDamageTicks = 0;
			}
			
			if (Health > 0)
			{//ROTATE EVERY NINTH TICK ONLY
				// Starting from 0, the first alive tick turns the part at once; after that it
				// turns once every 9 ticks, by 2.5 degrees, or 7.5 for the rocket turret.
				LastRotate = LastRotate - 1;
				if (mType == EBossItemType.ELevel1Turret || mType == EBossItemType.ETwinTurret || mType == EBossItemType.EShipTurret || mType == EBossItemType.EChopperTurret|| mType == EBossItemType.ETankTurret || mType == EBossItemType.EJapaneseTurret)
				{ 
					if (LastRotate <=0)
					{
						RotateTurrets();		
						LastRotate = 9;
					}
					ShootTurrets();
				}
				else if (mType == EBossItemType.ETankCanon || mType == EBossItemType.ETankCanonMedium)
				{ 
					if (LastRotate <=0)
					{
						RotateTurrets();		
						LastRotate = 9;
					}			
					ShootTankCanon();
				}
				else if (mType == EBossItemType.ERocketTurret)
				{ 
					if (LastRotate <=0)
					{
						RotateTurrets();		
						LastRotate = 9;
					}			
					ShootTurrets();
				}
				else if (mType == EBossItemType.ELevel2Plane)
				{
					ShootPlaneTurrets();
					// Fires the burst when TickCount reaches StartTickCount, then moves TickCount
					// back 600 ticks. With StartTickCount 100 it becomes -500 and climbs back to
					// 100 after 600 more ticks.
					if (TickCount == StartTickCount)
					{
						ShootPurpleRounds();
						TickCount = StartTickCount - 600;
					}
				}
				else if (mType == EBossItemType.EChopperEngine)
				{
					if (mSecondary != null)
					{
						// The rotor frame cycle slows as the engine loses health in sevenths.
						// Undamaged (mFrame 0) it switches at ticks 0, 2 and 4. With 3/7 of health
						// gone (mFrame 3) it switches at ticks 0, 5 and 10.
						int FrameHealth = OriginalHealth / 7;
						int mFrame = (OriginalHealth - Health) / FrameHealth;
						
						if (mSecondaryTick == 0)
						{
							mSecondary.setDisplayFrame("SecondaryAnimation",0);
						}
						else if (mSecondaryTick == (mFrame+2))
						{
							mSecondary.setDisplayFrame("SecondaryAnimation",1);
						}
						else if (	( mSecondaryTick == (mFrame+2) * 2) )
						{
							mSecondary.setDisplayFrame("SecondaryAnimation",2);
							// Setting -1 makes the increment at the top of the next call restart
							// the cycle at 0.
							mSecondaryTick = -1;
						}
					}
				}
				CollisionCnt++;
				// Bullet checks run on every third alive tick, and only while the sprite is
				// visible.
				if (CollisionCnt == 3)
				{
					if (visible_)
					{
					// && binds tighter than ||: any type but ELevel1Turret2 is checked, while
					// ELevel1Turret2 is only hittable when TickCount is strictly between
					// StartTickCount + 78 and StartTickCount + 153.
					if (mType != EBossItemType.ELevel1Turret2 || mType == EBossItemType.ELevel1Turret2 && TickCount > StartTickCount + 78 && TickCount < StartTickCount + 153 )
					{
						DoCollision();
					}
					}
					CollisionCnt = 0;
				}
			}
		}
	}
		
	public void CheckForBonus()
	{
		
	}
	
	
	/**
	 * True for the five engine types and the plane body.
	 */
	public boolean IsEngine()
	{
		return (mType == EBossItemType.ELevel1Engine || mType == EBossItemType.ETwinEngine
				|| mType == EBossItemType.ELevel2Plane || mType == EBossItemType.EChopperEngine
				|| mType == EBossItemType.EJapanesEngine || mType == EBossItemType.EMineBomberEngine);
	}
	public boolean IsMineTurret()
	{
		return (mType == EBossItemType.EMineBomberMineTurret);
	}
	
	
	/**
	 * Starts the death move-and-shrink of this part and its companions. The plane branch ignores
	 * width, height and bosspos and moves 30 pixels up from where it is. The listed turret and
	 * engine types converge toward bosspos. Other types get no actions, and finishitemexplosion is
	 * not scheduled for them.
	 */
	public void BossKilledAnimation(int width, int height, float time, float Scale, CGPoint bosspos)
	{
		if (mType == EBossItemType.ELevel2Plane)
		{
			float XPos = this.position_.x;
			float YPos = this.position_.y+30;
			CCIntervalAction mMoveTo =CCMoveTo.action(time, CGPoint.ccp(XPos, YPos));
			CCIntervalAction mScaleBy =CCScaleBy.action(time, Scale);
			CCCallFunc mCallFunc =CCCallFunc.action(this, "finishitemexplosion");
			// The scale and the callback are sequenced, so finishitemexplosion runs only after the
			// scale ends; the move runs alongside it for the same time.
			CCSequence mSequence = CCSequence.actions(mScaleBy,mCallFunc); 
			this.runAction(mMoveTo);
			this.runAction(mSequence);
			if (mShadow != null)
	    	{	
				// Actions keep per-target state, so the shadow gets its own copy rather than
				// sharing the instance already run on this sprite.
				CCIntervalAction mMoveTo3 = mMoveTo.copy();
				// The shadow shrinks by Scale × 10/7; for Scale 0.2 that is about 0.286.
				CCIntervalAction mScaleBy3 =CCScaleBy.action(time, (float) (Scale* 10.0/7.0));
				mShadow.runAction(mMoveTo3);
				mShadow.runAction(mScaleBy3);
	    	}
			if (mSmokeParticle != null)
	    	{
				CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(XPos-10, YPos+10));
				CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
				mSmokeParticle.runAction(mMoveTo2);
				mSmokeParticle.runAction(mScaleBy2);
	    	}
			if (mSmokeParticle2 != null)
	    	{
				CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(XPos+10, YPos+10));
				CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
				mSmokeParticle2.runAction(mMoveTo2);
				mSmokeParticle2.runAction(mScaleBy2);
	    	}
			if (mSmokeParticle3 != null)
	    	{
				CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(XPos, YPos));
				CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
				mSmokeParticle3.runAction(mMoveTo2);
				mSmokeParticle3.runAction(mScaleBy2);
	    	}
		}
		else if (mType == EBossItemType.ELevel1Turret || mType == EBossItemType.ETwinTurret 
				|| mType == EBossItemType.ELevel1Engine || mType == EBossItemType.ETwinEngine
				|| mType == EBossItemType.EChopperEngine || mType == EBossItemType.EJapanesEngine
				|| mType == EBossItemType.EMineBomberEngine || mType == EBossItemType.EMineBomberMineTurret
				|| mType == EBossItemType.EJapaneseTurret)
		{
			// Moves the part toward where its offset lands on the shrinking boss. With bosspos
			// (160,240), offset (50,30), width 100, height 80 and Scale 0.5, the target is (160 +
			// 0, 240 − 5) = (160, 235). Integer width/2 and height/2 drop odd halves.
			CCIntervalAction mMoveTo =CCMoveTo.action(time, CGPoint.ccp(bosspos.x + ((mOffset.x-width/2)*Scale), bosspos.y + ((mOffset.y-height/2)*Scale))	);
			CCIntervalAction mScaleBy =CCScaleBy.action(time, Scale);
			CCCallFunc mCallFunc =CCCallFunc.action(this, "finishitemexplosion");
			CCSequence mSequence = CCSequence.actions(mScaleBy,mCallFunc); 
			this.runAction(mMoveTo);
			this.runAction(mSequence);
			if (mSecondary != null)
			{
				mSecondary.runAction(mMoveTo.copy());
				mSecondary.runAction(mScaleBy.copy());
			}
			if (mShadow != null)
	    	{	
				// The shadow converges on the boss position itself, not the part's offset.
				CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(bosspos.x, bosspos.y));
				CCIntervalAction mScaleBy2 =CCScaleBy.action(time, (float) (Scale* 10.0/7.0));
				mShadow.runAction(mMoveTo2);
				mShadow.runAction(mScaleBy2);
	    	}
			if (mSmokeParticle != null)
	    	{
				if (mType == EBossItemType.ELevel2Plane)
		    	{
					CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(bosspos.x + ((mOffset.x-45-width/2)*Scale), bosspos.y + ((mOffset.y+50-height/2)*Scale))	);
					CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
					mSmokeParticle.runAction(mMoveTo2);
					mSmokeParticle.runAction(mScaleBy2);
		    	}
				else
		    	{
					CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(bosspos.x + ((mOffset.x-width/2)*Scale), bosspos.y + ((mOffset.y-height/2)*Scale))	);
					CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
					mSmokeParticle.runAction(mMoveTo2);
					mSmokeParticle.runAction(mScaleBy2);
		    	}
	    	}
			if (mSmokeParticle2 != null)
	    	{
				if (mType == EBossItemType.ELevel2Plane)
		    	{
					CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(bosspos.x + ((mOffset.x+45-width/2)*Scale), bosspos.y + ((mOffset.y+50-height/2)*Scale))	);
					CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
					mSmokeParticle2.runAction(mMoveTo2);
					mSmokeParticle2.runAction(mScaleBy2);
		    	}	
			}
			if (mSmokeParticle3 != null)
	    	{
				CCIntervalAction mMoveTo2 =CCMoveTo.action(time, CGPoint.ccp(bosspos.x + ((mOffset.x-width/2)*Scale), bosspos.y + ((mOffset.y-height/2)*Scale))	);
				CCIntervalAction mScaleBy2 =CCScaleBy.action(time, Scale);
				mSmokeParticle3.runAction(mMoveTo2);
				mSmokeParticle3.runAction(mScaleBy2);
	    	}
		}
	}
	
	/**
	 * True for every type except ESubMarine.
	 */
	public boolean IsRocketTarget()
	{
		return (mType != EBossItemType.ESubMarine);
	}
	
	//-------------------------------------------------------------------------------------------------------------
	//-------------------------------------------COLLISION DETECTION--------------------------------------------
	//-------------------------------------------------------------------------------------------------------------
	public void DoCollision()
	{
		// Health is tested again for each bullet, so once one kills the item the further
		// overlapping bullets in this pass pass by and do not repeat the kill.
		if (Health > 0 && InitItemDone)
		{
			// Walks the global player-bullet list; bullets not yet added to a layer are skipped.
			for(Bullit PlayerBullit : GameManager.sharedDirector().mBullitList )
			{
				if  (PlayerBullit.addedToLayer == true && Health > 0)
				{							
					if (mType == EBossItemType.ELevel2Plane)
					{
						// The plane uses a narrower box: 34 pixels either side of centre, from its
						// centre up to half its height minus 10. For the 158-pixel-tall frame that
						// is y from centre to centre + 69.
						if (PlayerBullit.getPosition().y >= this.position_.y &&
								PlayerBullit.getPosition().y <= this.position_.y + (contentSize_.height/2f)-10 &&
								PlayerBullit.getPosition().x >= this.position_.x - 34 &&
								PlayerBullit.getPosition().x <= this.position_.x + 34)
						{
							DoDamage(PlayerBullit.mDamage);
							PlayerBullit.DoHitEnemy();
						}	
						
					}
					else
					{
						// Other parts use their full content box centred on their position.
						if (PlayerBullit.getPosition().y >= this.position_.y - (contentSize_.height/2f) &&
								PlayerBullit.getPosition().y <= this.position_.y + (contentSize_.height/2f) &&
								PlayerBullit.getPosition().x >= this.position_.x - (contentSize_.width/2f) &&
								PlayerBullit.getPosition().x <= this.position_.x + (contentSize_.width/2f))
						{
							DoDamage(PlayerBullit.mDamage);
							PlayerBullit.DoHitEnemy();
						}			
					}	
						
						
					
				}
			}
		}
	}
	
	/**
	 * Invoked by CCCallFunc through its name string in BossKilledAnimation, so the method name
	 * must match that string.
	 */
	public void finishitemexplosion()
	{
		if (mType == EBossItemType.ELevel2Plane)
		{
			// The plane gets three 1.5×-scaled explosions spread around its centre; other parts
			// get one at their position.
			Explosion NewExplosion2 = new Explosion(position_.x-10, position_.y-10, EExplosionType.EBig, 0);
			NewExplosion2.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExplosion2);
			
			Explosion NewExplosion3 = new Explosion(position_.x, position_.y+10, EExplosionType.EBig, 0);
			NewExplosion3.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExplosion3);
			
			Explosion NewExplosion4 = new Explosion(position_.x+10, position_.y-10, EExplosionType.EBig, 0);
			NewExplosion4.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExplosion4);
		}
		else
		{
			Explosion NewExplosion2 = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
			NewExplosion2.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExplosion2);
		}
		// The part and all its companions are hidden, not removed; their references stay set until
		// cleanup.
		setVisible(false);
		if (mShadow != null)
		{
			mShadow.setVisible(false);
		}
		if (mSecondary != null)
		{
			mSecondary.setVisible(false);
		}
		if (mSmokeParticle != null)
		{
			mSmokeParticle.setVisible(false);
		}
		if (mSmokeParticle2 != null)
		{
			mSmokeParticle2.setVisible(false);
		}
		if (mSmokeParticle3 != null)
		{
			mSmokeParticle3.setVisible(false);
		}
	}
	/**
	 * Applies one bullet's damage, then updates the look and, on a kill, awards score and spawns
	 * effects.
	 */
	public void DoDamage(int damage)
	{	
		Health -= damage;
		// Each hit adds 5 to the score, whatever the damage.
		GameManager.sharedDirector().Score += 5;
		// A hit during an existing flash does not restart it, so the flash ends five ticks after
		// the first of those hits.
		if (mLastDamageTicks == 0)
		{
			if (mType == EBossItemType.ELevel2Plane)
			{
				setColor(ccColor3B.ccGRAYORANGE);
			}
			else
			{
				// frameCount indexes the flash frame that follows the damage stages.
				setDisplayFrame("BossItemAnimation",frameCount);
			}			
			mLastDamageTicks = 1;
		}
		if (mType == EBossItemType.ELevel1Turret2)
		{
			if (Health <= 0)
			{
				setDisplayFrame("BossItemAnimation",14);
				// The kill award rounds OriginalHealth down to a multiple of 10; 437 gives 430.
				GameManager.sharedDirector().Score += (OriginalHealth/10)*10;
				Explosion NewExplosion = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(NewExplosion);
				
				TempText NewBossPartExplodeText = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, OriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewBossPartExplodeText);
			}
		}
		else if (mType == EBossItemType.ELevel2Plane)
		{
			// With OriginalHealth 1600 the first emitter comes below 800 and the second below 400;
			// the flags stop repeat takes from the pool.
			if(Health < OriginalHealth/2 && !smoking)
			{	
				mSmokeParticle = GameManager.sharedDirector().getFreeSmokeParticle();
				smoking = true;
			}
			if(Health < OriginalHealth/4 && !smoking2)
			{	
				mSmokeParticle2 = GameManager.sharedDirector().getFreeSmokeParticle();
				smoking2 = true;
			}
			if (Health <= 0)
			{
				GameManager.sharedDirector().Score += (OriginalHealth/10)*10;
				Explosion NewExplosion = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(NewExplosion);
				
				TempText NewBossPartExplodeText = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, OriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewBossPartExplodeText);
				// Only Scale, time and the callback matter for the plane; the size and position
				// arguments are ignored by its branch.
				BossKilledAnimation(10, 10, 1.5f, 0.2f,CGPoint.make(0, 0));
			}
		}
		else 
		{
			if (Health > 0)
			{
				// Stages start once a full stage of health is gone. With frameCount 3 and
				// OriginalHealth 400, FrameHealth is 200; any Health from 1 to 200 gives (400 −
				// Health) / 200 = 1, so stage 1.
				if(Health <= OriginalHealth-(OriginalHealth/(frameCount-1)))
				{	
					int FrameHealth = OriginalHealth / (frameCount-1);
					int mFrame = (OriginalHealth - Health) / FrameHealth;
					
					// The explosion fires only when the stage changes, not on every hit within a
					// stage.
					if (CurrentFrame != mFrame)
					{
						Explosion NewExplosion = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
						GameManager.sharedDirector().AddExplosion(NewExplosion);
						CurrentFrame = mFrame;
						setDisplayFrame("BossItemAnimation",CurrentFrame);
					}
				}
			}
			if (Health <= 0)
			{
				// Other destroyed parts snap back to upright; tank cannons keep their last aim.
				if (mType != EBossItemType.ETankCanon && mType != EBossItemType.ETankCanonMedium){rotation_ = 0;}
				if (mType == EBossItemType.EChopperEngine && mSecondary != null)
				{
					mSecondary.setDisplayFrame("SecondaryAnimation",3);
				}
				// Guarded so the destroyed frame and smoke are set up only once per item, even if
				// damage continues past zero.
				if (CurrentFrame != (frameCount-1))
				{
					CurrentFrame = frameCount-1;
					setDisplayFrame("BossItemAnimation",CurrentFrame);
					if (mType == EBossItemType.ELevel1Engine || mType == EBossItemType.ETwinEngine || mType == EBossItemType.EChopperEngine || mType == EBossItemType.EJapanesEngine|| mType == EBossItemType.ETankCanon || mType == EBossItemType.ETankCanonMedium || mType == EBossItemType.EMineBomberEngine)
					{
						mSmokeParticle = GameManager.sharedDirector().getFreeSmokeParticle();
						if ((mType == EBossItemType.ETankCanon || mType == EBossItemType.ETankCanonMedium || mType == EBossItemType.EChopperEngine))
						{
							// Cannons and the chopper engine emit at 45 degrees; the listed
							// engines emit at 270. Both vary by 5.
							mSmokeParticle.emitter.setAngle(45);
							mSmokeParticle.emitter.setAngleVar(5);
						}
						else
						{
							mSmokeParticle.emitter.setAngle(270);
							mSmokeParticle.emitter.setAngleVar(5);
						}
					}
				}
				// Adds the rounded kill award on top of the 5 points per hit.
				GameManager.sharedDirector().Score += (OriginalHealth/10)*10;
				
				TempText NewBossPartExplodeText = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, OriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewBossPartExplodeText);
				
				Explosion NewExplosion = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(NewExplosion);
			}
		}
	}
	
	
	/**
	 * Twelve purple bullets at 30-degree steps, 0 through 330, cover a full circle.
	 */
	public void ShootPurpleRounds()
	{
		if (Health > 0 && InitItemDone)
		{
			for (int i=0;i<12;i++)
			{
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x, position_.y, EBullitType.EEnemyPurpleBullit);
				NewEnemyBullit.SetDirection(30*i);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
			}
		}
	}
	
	
	/**
	 * Splits one cycle of TurretFireCount ticks into four shots. With a cycle of 240, aimed shots
	 * leave at ticks 60, 120 and 180 from the left, lower centre and right, and a fixed-direction
	 * shot at 240 resets the cycle.
	 */
	public void ShootPlaneTurrets()
	{
		if (Health > 0 && InitItemDone)
		{
			TurretFireCountTicks++;
			if (TurretFireCountTicks == TurretFireCount /4)
			{
				CGPoint ppos = GameManager.sharedDirector().PlayerPtr.getPosition();
				float xd = ppos.x - position_.x;
				float yd = ppos.y - position_.y;
				// Aims at the player in degrees (57.3 per radian). A player straight below (xd 0,
				// yd negative) gives 0. When the player is above, the 180-degree flip gives the
				// other half of the circle, so straight above gives -180. A yd of 0 makes xd/yd
				// infinite and atan returns about ±90.
				float mRotate = (float) Math.atan(xd/yd);
				mRotate *= 57.3f;
				if (yd > 0)
				{
					if (mRotate < 0){mRotate += 180;}else{mRotate -= 180;}
				}
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x-40, position_.y + 0, EBullitType.EEnemyRoundBullit);
				NewEnemyBullit.SetDirection(mRotate);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
			}
			else if (TurretFireCountTicks == (TurretFireCount*2) /4)
			{
				CGPoint ppos = GameManager.sharedDirector().PlayerPtr.getPosition();
				float xd = ppos.x - position_.x;
				float yd = ppos.y - position_.y;
				float mRotate = (float) Math.atan(xd/yd);
				mRotate *= 57.3f;
				if (yd > 0)
				{
					if (mRotate < 0){mRotate += 180;}else{mRotate -= 180;}
				}
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x, position_.y - 20, EBullitType.EEnemyRoundBullit);
				NewEnemyBullit.SetDirection(mRotate);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
			}
			else if (TurretFireCountTicks == (TurretFireCount*3) /4)
			{
				CGPoint ppos = GameManager.sharedDirector().PlayerPtr.getPosition();
				float xd = ppos.x - position_.x;
				float yd = ppos.y - position_.y;
				float mRotate = (float) Math.atan(xd/yd);
				mRotate *= 57.3f;
				if (yd > 0)
				{
					if (mRotate < 0){mRotate += 180;}else{mRotate -= 180;}
				}
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x+40, position_.y, EBullitType.EEnemyRoundBullit);
				NewEnemyBullit.SetDirection(mRotate);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
			}
			else if (TurretFireCountTicks == TurretFireCount)
			{
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x, position_.y + 50, EBullitType.EEnemyRoundBullit);
				// Fixed heading of 180, the same as a player straight above gives in the aiming
				// math, from 50 pixels above centre.
				NewEnemyBullit.SetDirection(180);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
				TurretFireCountTicks = 0;
			}
		}
	}
	
	/**
	 * Fires two shells side by side at half and at the end of each cycle, along the cannon's own
	 * rotation.
	 */
	public void ShootTankCanon()
	{
		if (Health > 0 && InitItemDone)
		{
			TurretFireCountTicks++;
			
			if (TurretFireCountTicks == (TurretFireCount/2) || TurretFireCountTicks == TurretFireCount )
			{
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x, position_.y, EBullitType.ERoundSmallerBullit);
				NewEnemyBullit.SetDirection(rotation_);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
				
				// Builds a muzzle point 45 pixels (27 for the medium cannon) along the barrel,
				// then spreads the pair sideways by that distance / 3.5. At rotation 0, xmov
				// becomes 0 and ymov −45, so the shells appear at (x ± 12.86, y − 45).
				float xmov = (float) -Math.cos(rotation_ / 57.3);
				float ymov = (float) -Math.sin(rotation_ / 57.3);
				float mDiv = 45;
				if (mType == EBossItemType.ETankCanonMedium){mDiv = 27;}
				float ymov2 = ymov * mDiv;
				float xmov2 = xmov * mDiv;
				// The swap puts the sine term on x and the cosine term on y, which gives the
				// offset the same zero-degrees-points-down sense as the aiming math.
				xmov = ymov2;
				ymov = xmov2;
				float mDiv2 = 3.5f;
				NewEnemyBullit.SetNewPosition(position_.x+xmov-(ymov/mDiv2), position_.y+ymov+(xmov/mDiv2));
				
				Bullit NewEnemyBullit2 = new Bullit();
				NewEnemyBullit2.InitBullit(position_.x, position_.y, EBullitType.ERoundSmallerBullit);
				NewEnemyBullit2.SetDirection(rotation_);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit2);
				NewEnemyBullit2.SetNewPosition(position_.x+xmov+(ymov/mDiv2), position_.y+ymov-(xmov/mDiv2));
						
			}
			// Resets after the full-cycle shot, so the half-cycle shot repeats every
			// TurretFireCount ticks.
			if (TurretFireCountTicks == TurretFireCount)
			{
				TurretFireCountTicks = 0;
			}
		}
	}
	
	
	/**
	 * Fires a pair 4 pixels apart, spread 15 degrees either side of mRotate, but only while
	 * visible.
	 */
	public void ShootTurrets2(float mRotate)
	{
		if (Health > 0 && InitItemDone)
		{
			if (visible_ == true)
			{
				Bullit NewEnemyBullit = new Bullit();
				NewEnemyBullit.InitBullit(position_.x+4, position_.y, EBullitType.EEnemyRoundBullit);
				NewEnemyBullit.SetDirection(mRotate-15);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
				Bullit NewEnemyBullit2 = new Bullit();
				NewEnemyBullit2.InitBullit(position_.x-4, position_.y, EBullitType.EEnemyRoundBullit);
				NewEnemyBullit2.SetDirection(mRotate+15);
				GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit2);
			}
		}
	}
	
	
	/**
	 * Advances this item's cycle and fires when it hits set fractions; below half health the first
	 * shot of each cycle is dropped, halving the fire rate.
	 */
	public void ShootTurrets()
	{
		if (Health > 0 && InitItemDone)
		{
			TurretFireCountTicks++;
			
			if (mType == EBossItemType.ERocketTurret)
			{
				// Rocket timing is shifted by StartTickCount. With a cycle of 200 and a start of
				// 40, rockets leave at ticks 190 and 240. The reset to 40 then keeps the period at
				// 200 ticks, with the first rocket 150 ticks later.
				if (TurretFireCountTicks == (TurretFireCount*3) /4 + StartTickCount)
				{
					if (Health > OriginalHealth/2)
					{
						Rocket NewRocket = new Rocket();
						NewRocket.InitRocket(position_.x,position_.y-10, ERocketType.EEnemyRocket);
						NewRocket.SetDirection(rotation_);
						GameManager.sharedDirector().AddEnemyBullit(NewRocket);
					}
				}
				else if (TurretFireCountTicks == (TurretFireCount) + StartTickCount)
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x,position_.y-10, ERocketType.EEnemyRocket);
					NewRocket.SetDirection(rotation_);
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);
					TurretFireCountTicks = StartTickCount;
				}
			}
			else
			{
				// Other turrets fire from 4 pixels left of centre at half-cycle and 4 pixels right
				// at the end of the cycle.
				if (TurretFireCountTicks == TurretFireCount/2)
				{
					if (Health > OriginalHealth/2)
					{
						Bullit NewEnemyBullit = new Bullit();
						NewEnemyBullit.InitBullit(position_.x-4, position_.y, EBullitType.ERoundSmallerBullit);
						NewEnemyBullit.SetDirection(rotation_);
						GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
					}
				}
				else if (TurretFireCountTicks == TurretFireCount)
				{
					Bullit NewEnemyBullit = new Bullit();
					NewEnemyBullit.InitBullit(position_.x+4, position_.y, EBullitType.ERoundSmallerBullit);
					NewEnemyBullit.SetDirection(rotation_);
					GameManager.sharedDirector().AddEnemyBullit(NewEnemyBullit);
					TurretFireCountTicks = 0;
				}
			}
		}
	}
	
	
	/**
	 * Turns the part a fixed step toward the player each call, using the same aiming math as
	 * ShootPlaneTurrets.
	 */
	public void RotateTurrets()
	{
		if (Health > 0)
		{
			CGPoint ppos = GameManager.sharedDirector().PlayerPtr.getPosition();
			float xd = ppos.x - position_.x;
			float yd = ppos.y - position_.y;
			float mRotate = (float) Math.atan(xd/yd);
			mRotate *= 57.3f;
			if (yd > 0)
			{
				if (mRotate < 0){mRotate += 180;}else{mRotate -= 180;}
			}
		
			// The difference and the current rotation are folded into ±360 before the turn
			// direction is chosen.
			float mDiff = mRotate - rotation_;
			
			while ( mDiff > 360)
			{
				mDiff -= 360;	
			}
			while ( mDiff < -360)
			{
				mDiff += 360;	
			}
			while ( rotation_ > 360)
			{
				rotation_ -= 360;	
			}
			while ( rotation_ < -360)
			{
				rotation_ += 360;	
			}
			
			// A difference strictly between 0 and 180 turns positive, anything else turns
			// negative. Rotation 10 with the player at 40 gives a difference of 30, so the new
			// rotation is 12.5 (17.5 for the rocket turret).
			if (mDiff > 0 && mDiff < 180)
			{
				rotation_+= 2.5;
				if (mType == EBossItemType.ERocketTurret)
				{
					rotation_+= 5;
				}
			}
			else
			{
				rotation_-= 2.5;
				if (mType == EBossItemType.ERocketTurret)
				{
					rotation_-= 5;
				}
			}
		}
	}
	/**
	 * After the framework cleanup, the references to the boss, offset, companion sprites and smoke
	 * emitters are dropped. Positioning and visit methods dereference ParentBoss, mOffset and
	 * mType, so they must not be called on this item afterwards.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
		mType = null;
		mShadow = null;
		mSecondary = null;
		mOffset = null;
		mSmokeParticle = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		ParentBoss = null;
	}
}
