package nl.selriro.mortalskies2.Bullit;

import nl.selriro.mortalskies2.Explosion;
import nl.selriro.mortalskies2.GameManager;
import nl.selriro.mortalskies2.ParticleHolder;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * A shot of the player or an enemy. It flies along its direction (degrees, 0 down, 180 up,
 * velocity speed*(-sin d, -cos d)) and turns its sprite to match; the art points down.
 */
public class Bullit extends CCSprite {
	/** Speed in px per tick, damage and art per EBullitType, in declaration order. */
	static final float[] SPEED = {4, 4.5f, 10, 2.5f, 3, 3.5f, 9, 9, 9, 11, 7, 9, 7};
	static final int[] DAMAGE = {8, 12, 10, 10, 10, 8, 10, 14, 18, 8, 25, 8, 12};
	static final CGRect[] ART = {
		CGRect.make(620, 250, 4, 10),	// EEnemyBullit
		CGRect.make(626, 250, 8, 14),	// EBossBullit
		CGRect.make(636, 250, 4, 12),	// EBonusSpitFireBullit
		CGRect.make(642, 250, 10, 10),	// EEnemyPurpleBullit
		CGRect.make(654, 250, 10, 10),	// EEnemyRoundBullit
		CGRect.make(666, 250, 7, 7),	// ERoundSmallerBullit
		CGRect.make(676, 250, 4, 12),	// EPlayerBullit
		CGRect.make(682, 250, 6, 14),	// EPlayerBullit2
		CGRect.make(690, 250, 8, 16),	// EPlayerBullit3
		CGRect.make(700, 250, 3, 10),	// EMiniGunBullit
		CGRect.make(706, 250, 14, 18),	// EFireBallBullit
		CGRect.make(722, 250, 4, 10),	// EWingManBullit
		CGRect.make(728, 246, 6, 26)};	// EBeam
	/** Cannon shells throw a shadow; the other shots fly too low or too fast for one. */
	static final CGRect SHELL_SHADOW = CGRect.make(736, 250, 8, 8);
	static final float SHADOW_OFFSET = 10;
	/** Distance behind the centre where the smoke trail sits. */
	static final float SMOKE_OFFSET = 12;

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public boolean ToBeReflected;
	public boolean CanBeDestroyed;
	public CCSprite mShadow;
	public ParticleHolder mSmokeParticle;
	public int mDamage;
	protected EBullitType mType;
	protected float mDirection;
	protected float mSpeed;
	protected int mHealth;

	public Bullit()
	{
		super();
	}

	public void InitBullit(float x, float y, EBullitType t)
	{
		mType = t;
		int i = t.ordinal();
		boolean player = (t == EBullitType.EPlayerBullit || t == EBullitType.EPlayerBullit2 || t == EBullitType.EPlayerBullit3
				|| t == EBullitType.EMiniGunBullit || t == EBullitType.EFireBallBullit || t == EBullitType.EWingManBullit);
		boolean shell = (t == EBullitType.EBossBullit || t == EBullitType.EEnemyRoundBullit || t == EBullitType.ERoundSmallerBullit);
		// Shots of the player's side fly up unless told otherwise, enemy shots down. Player
		// scales its own plane's shots by XPBullitStrength.
		float dir = (player || t == EBullitType.EBonusSpitFireBullit) ? 180 : 0;
		Setup(x, y, ART[i], SPEED[i], DAMAGE[i], shell ? SHELL_SHADOW : null, dir);
	}

	/** Common set-up of bullits, rockets and mines on the bullit sheet. */
	protected void Setup(float x, float y, CGRect art, float speed, int damage, CGRect shadow, float dir)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		ToBeReflected = false;
		CanBeDestroyed = false;
		mSmokeParticle = null;
		mSpeed = speed;
		mDamage = damage;
		mHealth = 1;
		CCSpriteSheet sheet = GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr();
		init(sheet.getTexture(), art);
		useSpriteSheetRender(sheet);
		mShadow = (shadow == null) ? null : CCSprite.sprite(sheet, shadow);
		SetDirection(dir);
		SetNewPosition(x, y);
	}

	/** Direction in degrees from one point toward another: atan2(-dx, -dy). */
	public static float DirectionTo(float fromX, float fromY, float toX, float toY)
	{
		return (float) Math.toDegrees(Math.atan2(-(toX - fromX), -(toY - fromY)));
	}

	public void SetDirection(float deg)
	{
		mDirection = deg;
		setRotation(deg);
		if (mShadow != null)
		{
			mShadow.setRotation(deg);
		}
	}

	public void SetSpeedFactor(float f)
	{
		mSpeed *= f;
	}

	public void SetNewPosition(float x, float y)
	{
		setPosition(x, y);
		if (mShadow != null)
		{
			mShadow.setPosition(x + SHADOW_OFFSET, y - SHADOW_OFFSET);
		}
		if (mSmokeParticle != null)
		{
			double rad = Math.toRadians(mDirection);
			mSmokeParticle.setPosition(x + SMOKE_OFFSET * (float) Math.sin(rad), y + SMOKE_OFFSET * (float) Math.cos(rad));
		}
	}

	/** One step along the stored direction; a bullit hidden at its launch shows from here on. */
	public void visitBullit()
	{
		double rad = Math.toRadians(mDirection);
		setRotation(mDirection);
		if (mShadow != null)
		{
			mShadow.setRotation(mDirection);
		}
		SetNewPosition(position_.x - mSpeed * (float) Math.sin(rad), position_.y - mSpeed * (float) Math.cos(rad));
		if (!visible_)
		{
			setVisible(true);
		}
	}

	public void DoHitEnemy()
	{
		ToBeDeleted = true;
	}

	/** A destroyable shot (rocket, mine) shot down by the player explodes. */
	public void DoDamage(int dmg)
	{
		mHealth -= dmg;
		if (mHealth <= 0)
		{
			Explosion e = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
			e.setScale(0.7f);
			GameManager.sharedDirector().AddExplosion(e);
			ToBeDeleted = true;
		}
	}

	/** The shield turns the shot back; GameScene then moves it to the player's list. */
	public void ReflectOnShield()
	{
		ToBeReflected = true;
		SetDirection(mDirection + 180);
	}

	public boolean isBeam()
	{
		return mType == EBullitType.EBeam;
	}
}
