package nl.selriro.mortalskies2.Enemies;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Explosion;
import nl.selriro.mortalskies2.GameManager;
import nl.selriro.mortalskies2.TempText;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Base of every enemy, and itself the plain EZero fighter the Japanese bomber launches: it flies
 * down, drifts toward the player's x and fires like a normal RotatingEnemy.
 */
public class Enemy extends CCSprite {
	/** Zero art reused from RotatingEnemy: banking frames 0-6 (3 is level flight) and the shadow. */
	static final float[] ZERO_FRAME_X = {555, 614, 674, 734, 795, 854, 915};
	static final float ZERO_FRAME_Y = 943, ZERO_FRAME_W = 51, ZERO_FRAME_H = 42;
	static final CGRect ZERO_SHADOW = CGRect.make(705, 1, 36, 29);
	/** Sideways steering per tick toward the player's x, capped by mMaxSpeedX. */
	static final float STEER_ACCEL = 0.05f;
	/** A position change longer than this is a jump to a new path start, not flight. */
	static final float MAX_FACING_STEP = 50;

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public CCSprite mShadow, mWieken1, mWieken2, mHealthBar;
	public int mHealth;
	public int mOriginalHealth;
	public int StringID;
	public boolean mayResetKillStreak;
	protected float mSpeedX, mSpeedY;
	protected float mMaxSpeedX, mMaxSpeedY;
	protected int mWeapon;
	protected int mGunReloadTime, mRocketReloadTime, mCannonLastFiredTicks, mRocketLastFiredTicks;
	protected int mLastDamageTicks;
	protected int mHooverTicks;
	int mBankFrame;

	public Enemy()
	{
		super();
	}

	public void InitEnemy(float x, float y, EEnemyType type)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mHealthBar = null;
		mayResetKillStreak = true;
		StringID = 0;
		GameManager gm = GameManager.sharedDirector();
		CCSpriteSheet sheet = gm.GameScenePtr.GetEnemieSpriteMgr();
		init(sheet.getTexture(), CGRect.make(ZERO_FRAME_X[3], ZERO_FRAME_Y, ZERO_FRAME_W, ZERO_FRAME_H));
		useSpriteSheetRender(sheet);
		CCAnimation anim = CCAnimation.animation("PlaneAnimation", 0.0f);
		for (int i = 0; i < ZERO_FRAME_X.length; i++)
		{
			anim.addFrame(sheet.getTexture(), CGRect.make(ZERO_FRAME_X[i], ZERO_FRAME_Y, ZERO_FRAME_W, ZERO_FRAME_H));
		}
		addAnimation(anim);
		mBankFrame = 3;
		mShadow = CCSprite.sprite(gm.GameScenePtr.GetTransparantSpriteMgr(), ZERO_SHADOW);
		// Stats of the ERotZero (RotatingEnemy)
		mHealth = (int)(55 + (gm.DifficultyWeighted/2.0f));
		mHealth *= 0.899;
		mSpeedX = 0;
		mSpeedY = -3.5f;
		mMaxSpeedX = 1.5f;
		mMaxSpeedY = mSpeedY;
		mOriginalHealth = mHealth;
		mWeapon = 1;
		int random = new Random().nextInt(40);
		mRocketReloadTime = 170-(gm.Level*10)+random;
		mGunReloadTime = random + (90-(gm.Level*4))-(gm.DifficultyWeighted/10);
		mGunReloadTime *= gm.shootEnemyFactor;
		mRocketReloadTime -= (gm.DifficultyWeighted/10);
		mRocketReloadTime *= gm.shootEnemyFactor;
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		mLastDamageTicks = 0;
		gm.Enemie4Total++;
		SetNewPosition(x, y);
	}

	public void SetNewPosition(float x, float y)
	{
		SetNewPosition(CGPoint.ccp(x, y));
	}

	public void SetNewPosition(CGPoint p)
	{
		setPosition(p);
		if (mShadow != null)
		{
			mShadow.setPosition(p.x + 25, p.y - 25);
		}
		if (mHealthBar != null)
		{
			mHealthBar.setPosition(p.x - 20, p.y - 2);
		}
	}

	/**
	 * Actions (CCBezierTo) and SetNewPosition both land here, so a live non-helicopter turns with
	 * its flight, which RotatingEnemy's banking frames and aimed shots read from rotation_.
	 */
	public void setPosition(CGPoint p)
	{
		FaceMotion(p.x, p.y);
		super.setPosition(p);
	}

	public void setPosition(float x, float y)
	{
		FaceMotion(x, y);
		super.setPosition(x, y);
	}

	/** Rotation atan2(-dx,-dy) in degrees: 0 faces down, as the bullit directions. */
	void FaceMotion(float x, float y)
	{
		if (mHealth <= 0 || isHelicopter())
		{
			return;
		}
		float dx = x - position_.x;
		float dy = y - position_.y;
		float d2 = dx*dx + dy*dy;
		if (d2 < 0.0001f || d2 > MAX_FACING_STEP*MAX_FACING_STEP)
		{
			return;
		}
		float angle = Bullit.DirectionTo(position_.x, position_.y, x, y);
		setRotation(angle);
		if (mShadow != null)
		{
			mShadow.setRotation(angle);
		}
	}

	public void visitEnemy()
	{
		if (ToBeDeleted || mHealth <= 0)
		{
			return;
		}
		mCannonLastFiredTicks++;
		TickDamageTint();
		float dx = GameManager.sharedDirector().PlayerPtr.getPosition().x - position_.x;
		if (dx > mMaxSpeedX)
		{
			mSpeedX = Math.min(mSpeedX + STEER_ACCEL, mMaxSpeedX);
		}
		else if (dx < -mMaxSpeedX)
		{
			mSpeedX = Math.max(mSpeedX - STEER_ACCEL, -mMaxSpeedX);
		}
		// Drifting right shows frames 4-6, left 2-0, as RotatingEnemy banks.
		int frame = 3 + Math.round(mSpeedX / mMaxSpeedX * 3);
		if (frame != mBankFrame)
		{
			mBankFrame = frame;
			setDisplayFrame("PlaneAnimation", frame);
		}
		SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
		shoot();
	}

	/** The damage tint: DoDamage sets 1, at 6 the colour is reset. */
	protected void TickDamageTint()
	{
		if (mLastDamageTicks > 0)
		{
			mLastDamageTicks++;
		}
		if (mLastDamageTicks == 6)
		{
			setColor(ccColor3B.ccWHITE);
			mLastDamageTicks = 0;
		}
	}

	/** Left and right guns in turn, one shot per reload period, as RotatingEnemy's normal planes. */
	public void shoot()
	{
		if (GameManager.sharedDirector().GameOver)
		{
			return;
		}
		if (mCannonLastFiredTicks == mGunReloadTime)
		{
			Bullit b = new Bullit();
			b.InitBullit(position_.x - 5, position_.y - 10, EBullitType.EEnemyBullit);
			GameManager.sharedDirector().AddEnemyBullit(b);
		}
		if (mCannonLastFiredTicks == (mGunReloadTime * 2))
		{
			Bullit b = new Bullit();
			b.InitBullit(position_.x + 5, position_.y - 10, EBullitType.EEnemyBullit);
			GameManager.sharedDirector().AddEnemyBullit(b);
			mCannonLastFiredTicks = 0;
		}
	}

	public void DoDamage(int damage)
	{
		mHealth -= damage;
		GameManager.sharedDirector().Score += 5;
		if (mLastDamageTicks == 0)
		{
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}
		if (mHealth <= 0)
		{
			GameManager.sharedDirector().Enemie4Destroyed++;
			ScoreKill();
		}
	}

	/**
	 * Kill bookkeeping shared with GroundEnemy (the caller counts its own EnemieNDestroyed):
	 * explosion, ToBeDeleted, score, achievements, bonus counters, string, text and bonus drop.
	 */
	protected void ScoreKill()
	{
		GameManager gm = GameManager.sharedDirector();
		gm.AddExplosion(new Explosion(position_.x + (mSpeedX * 3), position_.y + (mSpeedY * 3), EExplosionType.EBig, 0));
		ToBeDeleted = true;
		gm.Score += (mOriginalHealth / 10) * 10;
		gm.UserAchievement.IncreaseCurrentKills();
		gm.UserAchievement.IncreaseKillStreak();
		gm.NrKillsForBonus++;
		gm.NrKillsForBonusSpitFire++;
		if (StringID > 0)
		{
			gm.PlaneDestroyed(StringID, position_);
		}
		if (gm.NrKillsForBonus >= gm.NrKillsBonusRequired)
		{
			gm.CreateRandomBonusWithoutConditions(CGPoint.make(position_.x, position_.y));
			gm.NrKillsForBonus = 0;
		}
		gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone));
		gm.CreateBonus(CGPoint.ccp(position_.x + (mSpeedX * 3), position_.y + (mSpeedY * 3)));
	}

	public boolean IsDummy()
	{
		return false;
	}

	public boolean isHelicopter()
	{
		return false;
	}

	public boolean CanBeRammed()
	{
		return true;
	}

	public boolean CanBeHitByRocket()
	{
		return true;
	}
}
