package nl.selriro.mortalskies2.Enemies;

import java.util.Random;

import nl.selriro.mortalskies2.GameManager;
import nl.selriro.mortalskies2.SoundManager;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Tank, electric unit, gun emplacement or soldier. It is locked to the scrolling ground, aims at
 * the player and fires while alive; a destroyed unit leaves its wreck scrolling.
 */
public class GroundEnemy extends Enemy {
	// Per kind, indexed ETank, EElectric, EGunEmplacement, ESoldier. Art on the ground sheet.
	static final CGRect[] BODY = {CGRect.make(0, 960, 40, 52), CGRect.make(150, 960, 36, 36),
		CGRect.make(264, 960, 40, 40), CGRect.make(410, 960, 12, 16)};
	static final CGRect[] WRECK = {CGRect.make(64, 960, 40, 52), CGRect.make(188, 960, 36, 36),
		CGRect.make(326, 960, 40, 40), null};
	static final CGRect[] SHADOW = {CGRect.make(106, 960, 40, 52), CGRect.make(226, 960, 36, 36),
		CGRect.make(368, 960, 40, 40), CGRect.make(424, 960, 12, 16)};
	static final CGRect[] TURRET = {CGRect.make(42, 960, 20, 40), null, CGRect.make(306, 960, 18, 34), null};
	static final EBullitType[] SHOT = {EBullitType.EEnemyRoundBullit, EBullitType.EBeam,
		EBullitType.ERoundSmallerBullit, EBullitType.EEnemyBullit};
	/** Health at DifficultyWeighted 0; DifficultyWeighted 100 doubles it. */
	static final int[] BASE_HEALTH = {120, 90, 100, 12};
	/** Fire period in ticks before level, difficulty and shootEnemyFactor. */
	static final int[] BASE_RELOAD = {110, 130, 80, 100};
	static final CGRect HEALTH_BAR = CGRect.make(616, 707, 40, 5);
	static final float SHADOW_OFFSET = 4;
	/** Turret turn per tick in degrees and barrel length for the muzzle point. */
	static final float TURRET_TURN = 2.5f;
	static final float MUZZLE = 20;
	/** Shots are fired only while the unit is within this band of y. */
	static final float FIRE_MIN_Y = 10, FIRE_MAX_Y = 470;

	public CCSprite mDestroyed;
	public CCSprite mRotating;
	EEnemyType mType;
	int mKind;

	public void InitGroundEnemy(float x, float y, EEnemyType t)
	{
		GameManager gm = GameManager.sharedDirector();
		mType = t;
		mKind = (t == EEnemyType.ETank) ? 0 : (t == EEnemyType.EElectric) ? 1 : (t == EEnemyType.EGunEmplacement) ? 2 : 3;
		addedToLayer = false;
		ToBeDeleted = false;
		mWieken1 = null;
		mWieken2 = null;
		mHealthBar = null;
		StringID = 0;
		// A soldier slipping past does not end the kill streak.
		mayResetKillStreak = (t != EEnemyType.ESoldier);
		CCSpriteSheet sheet = gm.GameScenePtr.GetGroundEnemieSpriteMgr();
		init(sheet.getTexture(), BODY[mKind]);
		useSpriteSheetRender(sheet);
		mShadow = CCSprite.sprite(sheet, SHADOW[mKind]);
		mDestroyed = null;
		if (WRECK[mKind] != null)
		{
			mDestroyed = CCSprite.sprite(sheet, WRECK[mKind]);
			mDestroyed.setVisible(false);
		}
		mRotating = null;
		if (TURRET[mKind] != null)
		{
			mRotating = CCSprite.sprite(sheet, TURRET[mKind]);
		}
		if (t != EEnemyType.ESoldier)
		{
			mHealthBar = CCSprite.sprite(sheet, HEALTH_BAR);
			mHealthBar.setColor(ccColor3B.ccGREEN);
			mHealthBar.setOpacity(200);
			mHealthBar.setAnchorPoint(0, 0.5f);
		}
		mHealth = (int)(BASE_HEALTH[mKind] * (1 + gm.DifficultyWeighted/100f));
		mOriginalHealth = mHealth;
		mWeapon = 1;
		mSpeedX = 0;
		mSpeedY = 0;
		mLastDamageTicks = 0;
		int random = new Random().nextInt(40);
		mGunReloadTime = (int)((random + BASE_RELOAD[mKind] - (gm.Level*4) - (gm.DifficultyWeighted/10)) * gm.shootEnemyFactor);
		mCannonLastFiredTicks = 0;
		if (t == EEnemyType.ETank) gm.Enemie9Total++;
		else if (t == EEnemyType.EElectric) gm.Enemie10Total++;
		else if (t == EEnemyType.EGunEmplacement) gm.Enemie11Total++;
		else gm.Enemie12Total++;
		SetNewPosition(x, y);
	}

	public boolean isElectric()
	{
		return mType == EEnemyType.EElectric;
	}

	public void SetNewPosition(CGPoint p)
	{
		setPosition(p);
		if (mShadow != null)
		{
			mShadow.setPosition(p.x + SHADOW_OFFSET, p.y - SHADOW_OFFSET);
		}
		if (mDestroyed != null)
		{
			mDestroyed.setPosition(p);
		}
		if (mRotating != null)
		{
			mRotating.setPosition(p);
		}
		if (mHealthBar != null)
		{
			mHealthBar.setPosition(p.x - 20, p.y + contentSize_.height/2 + 4);
		}
	}

	/** Scrolls with the ground, alive or wrecked; only a live unit turns its turret and fires. */
	public void visitEnemy()
	{
		mSpeedY = -GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor();
		SetNewPosition(position_.x, position_.y + mSpeedY);
		if (mHealth > 0)
		{
			TickDamageTint();
			mCannonLastFiredTicks++;
			if (mRotating != null)
			{
				CGPoint ppos = GameManager.sharedDirector().PlayerPtr.getPosition();
				float diff = Bullit.DirectionTo(position_.x, position_.y, ppos.x, ppos.y) - mRotating.getRotation();
				while (diff > 180) diff -= 360;
				while (diff < -180) diff += 360;
				mRotating.setRotation(mRotating.getRotation() + Math.max(-TURRET_TURN, Math.min(TURRET_TURN, diff)));
			}
			shoot();
		}
	}

	/** One shot per reload period while on screen: along the turret, or straight at the player. */
	public void shoot()
	{
		if (mCannonLastFiredTicks < mGunReloadTime)
		{
			return;
		}
		mCannonLastFiredTicks = 0;
		GameManager gm = GameManager.sharedDirector();
		if (gm.GameOver || position_.y < FIRE_MIN_Y || position_.y > FIRE_MAX_Y)
		{
			return;
		}
		float x = position_.x;
		float y = position_.y;
		float dir;
		if (mRotating != null)
		{
			dir = mRotating.getRotation();
			x -= MUZZLE * (float) Math.sin(Math.toRadians(dir));
			y -= MUZZLE * (float) Math.cos(Math.toRadians(dir));
		}
		else
		{
			CGPoint ppos = gm.PlayerPtr.getPosition();
			dir = Bullit.DirectionTo(x, y, ppos.x, ppos.y);
		}
		Bullit b = new Bullit();
		b.InitBullit(x, y, SHOT[mKind]);
		b.SetDirection(dir);
		gm.AddEnemyBullit(b);
	}

	/** On death the unit is hidden behind its wreck; ToBeDeleted keeps further hits away. */
	public void DoDamage(int damage)
	{
		GameManager gm = GameManager.sharedDirector();
		mHealth -= damage;
		gm.Score += 5;
		if (mHealthBar != null)
		{
			mHealthBar.setScaleX((float)mHealth / (float)mOriginalHealth);
			if (mHealthBar.getScaleX() > 0.66)
			{
				mHealthBar.setColor(ccColor3B.ccGREEN);
			}
			else if (mHealthBar.getScaleX() > 0.33)
			{
				mHealthBar.setColor(ccColor3B.ccORANGE);
			}
			else
			{
				mHealthBar.setColor(ccColor3B.ccRED);
			}
		}
		if (mLastDamageTicks == 0)
		{
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}
		if (mHealth <= 0)
		{
			if (mType == EEnemyType.ETank)
			{
				gm.Enemie9Destroyed++;
				gm.UserAchievement.IncreaseTankKills();
			}
			else if (mType == EEnemyType.EElectric)
			{
				gm.Enemie10Destroyed++;
			}
			else if (mType == EEnemyType.EGunEmplacement)
			{
				gm.Enemie11Destroyed++;
			}
			else
			{
				gm.Enemie12Destroyed++;
				SoundManager.sharedDirector().PlaySoldierDied();
			}
			ScoreKill();
			setVisible(false);
			mShadow.setVisible(false);
			if (mRotating != null)
			{
				mRotating.setVisible(false);
			}
			if (mHealthBar != null)
			{
				mHealthBar.setVisible(false);
			}
			if (mDestroyed != null)
			{
				mDestroyed.setVisible(true);
			}
		}
	}
}
