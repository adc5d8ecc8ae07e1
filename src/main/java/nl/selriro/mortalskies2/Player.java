package nl.selriro.mortalskies2;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.EMenuItem.MegaBomb;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * The player's plane. PlayerVisit runs once per frame: spawn fly-in, steering (tap/drag target or
 * tilt), banking frame, satellites (shadow, shield, wingmen), automatic fire, bonus timers, damage
 * tint, blinking while immune, and death/respawn. GameScene adds the plane and its satellites.
 */
public class Player extends CCSprite {

	// Tuning, in frames (60 per second) and pixels.
	static final int FLYIN_TICKS = 45;			// fly-in from y -40 at 3 px a frame, ends at y 95
	static final float FLYIN_SPEED = 3.0f;
	static final int IMMUNE_TICKS = 90;			// immunity after the fly-in, steerable and blinking
	static final int RESPAWN_TICKS = 60;		// hidden after a death before the next fly-in
	static final int MINIGUN_RELOAD = 4;		// frames between minigun shots
	static final int ROCKET_RELOAD = 40;		// frames between rockets while mRocketsLeft > 0
	static final int WINGMAN_RELOAD = 12;		// frames between wingman shots
	static final int SHIELD_TIME = 600;			// bonus durations before XPBonusTime
	static final int INVULNERABLE_TIME = 480;
	static final int WINGMAN_TIME = 900;
	static final int MINIGUN_TIME = 600;
	static final int SPEED_TIME = 600;
	static final int FIREBALL_TIME = 600;
	static final float SPEED_BONUS_FACTOR = 1.5f;
	static final int ROCKETS_PER_BONUS = 10;
	static final float MIN_X = 25, MAX_X = 295, MIN_Y = 30, MAX_Y = 480 - 63 - 30;
	static final int HIT_W = 36, HIT_H = 36;	// hit rect centred on the plane, smaller than 62x56

	// Banking frames: the chooser rows, index 4 is level flight, 0-3 bank left, 5-8 bank right.
	static final int[] FRAME_W = {33, 42, 50, 58, 62, 58, 51, 42, 33};
	static final int[] FRAME_X = {2, 37, 81, 134, 194, 257, 317, 371, 415};
	static final int[] FRAME_X5 = {452, 487, 531, 584, 644, 707, 767, 821, 865};
	static final int[] FRAME_X6 = {427, 462, 506, 559, 619, 682, 742, 796, 840};

	public CCSprite mShield;
	public CCSprite mLeftWingMan;
	public CCSprite mRightWingMan;
	public CCSprite mShadow;
	public int mHealth;
	public int mOriginalHealth;
	public int mRocketsLeft;
	public boolean mBossKilled;

	CCSpriteSheet mSheet;
	EPlaneType mPlaneType;
	CCAnimation PlaneAnimation;
	int CurrentFrame;
	float mBaseSpeed;
	float mDamageFactor;
	int mGunReload;
	int mGunLevel;
	int mTick;
	int mFireTicks;
	int mRocketTicks;
	int mWingManFireTicks;
	boolean mFireLeft;
	int mFlyInTicks;
	int mImmuneTicks;
	int mDeadTicks;
	int mLastDamageTicks;
	float mFlyOffSpeed;
	boolean mHasTarget;
	float mTargetX, mTargetY;
	float mAccelX, mAccelY;
	int mShieldTicks, mInvulnerableTicks, mWingManTicks, mMiniGunTicks, mSpeedTicks, mFireBallTicks;

	public static Player sprite(CCSpriteSheet s, CGRect r)
	{
		Player p = new Player();
		p.init(s.getTexture(), r);
		p.useSpriteSheetRender(s);
		p.mSheet = s;
		return p;
	}

	public void InitPlayer(EPlaneType t)
	{
		mPlaneType = t;
		mBossKilled = false;
		mGunLevel = 1;
		mRocketsLeft = 0;
		mTick = 0;
		mFireTicks = 0;
		mRocketTicks = 0;
		mWingManFireTicks = 0;
		mFireLeft = false;
		mDeadTicks = 0;
		mLastDamageTicks = 0;
		mFlyOffSpeed = 0;
		mShieldTicks = 0;
		mInvulnerableTicks = 0;
		mWingManTicks = 0;
		mMiniGunTicks = 0;
		mSpeedTicks = 0;
		mFireBallTicks = 0;
		// Plane stats (speed px/frame, health, reload frames, damage factor): the free Plane1 is the
		// baseline; the Ace Fighter and the bought planes trade modestly between them.
		int[] xs = FRAME_X;
		int y, h;
		if (t == EPlaneType.Plane2) {
			y = 374; h = 57; mBaseSpeed = 5.5f; mOriginalHealth = 110; mGunReload = 9; mDamageFactor = 1.0f;
		} else if (t == EPlaneType.Plane3) {
			y = 435; h = 56; mBaseSpeed = 5.0f; mOriginalHealth = 130; mGunReload = 10; mDamageFactor = 1.1f;
		} else if (t == EPlaneType.Plane4) {
			y = 492; h = 56; mBaseSpeed = 6.0f; mOriginalHealth = 100; mGunReload = 8; mDamageFactor = 1.0f;
		} else if (t == EPlaneType.Plane5) {
			xs = FRAME_X5;
			y = 518; h = 58; mBaseSpeed = 4.5f; mOriginalHealth = 150; mGunReload = 10; mDamageFactor = 1.2f;
		} else if (t == EPlaneType.Plane6) {
			xs = FRAME_X6;
			y = 577; h = 56; mBaseSpeed = 5.5f; mOriginalHealth = 120; mGunReload = 9; mDamageFactor = 1.1f;
		} else {
			y = 68; h = 58; mBaseSpeed = 5.0f; mOriginalHealth = 100; mGunReload = 10; mDamageFactor = 1.0f;
		}
		mHealth = mOriginalHealth;

		PlaneAnimation = CCAnimation.animation("PlayerAnimation", 0.0f);
		for (int i = 0; i < 9; i++) {
			PlaneAnimation.addFrame(mSheet.getTexture(), CGRect.make(xs[i], y, FRAME_W[i], h));
		}
		addAnimation(PlaneAnimation);
		CurrentFrame = 4;
		setDisplayFrame("PlayerAnimation", CurrentFrame);
		setColor(ccColor3B.ccWHITE);
		setOpacity(255);

		CCSpriteSheet top = GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr();
		// The shield is the HUD shield icon stretched over the reflect band (±32 px, 16..34 px up).
		mShield = CCSprite.sprite(top, CGRect.make(342, 0, 18, 16));
		mShield.setScaleX(3.6f);
		mShield.setScaleY(1.5f);
		mShield.setVisible(false);
		// Wingmen use the Spitfire's level frame at 60%.
		mLeftWingMan = CCSprite.sprite(top, CGRect.make(194, 374, 62, 57));
		mLeftWingMan.setScale(0.6f);
		mLeftWingMan.setVisible(false);
		mRightWingMan = CCSprite.sprite(top, CGRect.make(194, 374, 62, 57));
		mRightWingMan.setScale(0.6f);
		mRightWingMan.setVisible(false);
		mShadow = CCSprite.sprite(top, CGRect.make(741, 0, 44, 39));
		StartSpawn();
	}

	/**
	 * Places the plane below the screen and starts the fly-in and the immunity that follows it.
	 */
	void StartSpawn()
	{
		setPosition(160, -40);
		mFlyInTicks = FLYIN_TICKS;
		mImmuneTicks = IMMUNE_TICKS;
		mHasTarget = false;
		mAccelX = 0;
		mAccelY = 0;
		setVisible(true);
		mShadow.setVisible(true);
		PlaceSatellites();
	}

	public boolean IsSpawning()
	{
		return mFlyInTicks > 0 || mImmuneTicks > 0 || mDeadTicks > 0 || mBossKilled
				|| GameManager.sharedDirector().GameOver;
	}

	public boolean ReadyToMove()
	{
		return mFlyInTicks == 0 && mDeadTicks == 0 && !GameManager.sharedDirector().GameOver;
	}

	/**
	 * While dead or after game over the rect lies above the screen, so no hit test or pickup
	 * matches.
	 */
	public CGRect GetHitArea()
	{
		if (mDeadTicks > 0 || GameManager.sharedDirector().GameOver) {
			return CGRect.make(position_.x - HIT_W / 2, 1000, HIT_W, HIT_H);
		}
		return CGRect.make(position_.x - HIT_W / 2, position_.y - HIT_H / 2, HIT_W, HIT_H);
	}

	public void SetTargetPosition(float x, float y)
	{
		if (x == 0 && y == 0) {
			mHasTarget = false;
			return;
		}
		mTargetX = Math.max(MIN_X, Math.min(MAX_X, x));
		mTargetY = Math.max(MIN_Y, Math.min(MAX_Y, y));
		mHasTarget = true;
	}

	public void SetAccelerometer(float x, float y, float z)
	{
		mAccelX = x;
		mAccelY = y;
	}

	float GetSpeed()
	{
		float s = mBaseSpeed * (1 + GameManager.sharedDirector().XPSpeed * 0.02f);
		if (mSpeedTicks > 0) {
			s *= SPEED_BONUS_FACTOR;
		}
		return s;
	}

	float GetBonusTimeFactor()
	{
		return 1 + GameManager.sharedDirector().XPBonusTime * 0.05f;
	}

	public void PlayerVisit()
	{
		if (GameManager.sharedDirector().GameOver) {
			return;
		}
		mTick++;
		if (mLastDamageTicks > 0) {
			mLastDamageTicks++;
			if (mLastDamageTicks == 6) {
				setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}
		}
		if (mDeadTicks > 0) {
			mDeadTicks--;
			if (mDeadTicks == 0) {
				mHealth = mOriginalHealth;
				StartSpawn();
			}
			return;
		}
		UpdateBonusTimers();

		float speed = GetSpeed();
		float vx = 0, vy = 0;
		if (mBossKilled) {
			// Accelerates off the top; the hit tests skip a plane above y 480.
			if (mFlyOffSpeed < 8) {
				mFlyOffSpeed += 0.15f;
			}
			if (position_.y < 600) {
				vy = mFlyOffSpeed;
			}
		} else if (mFlyInTicks > 0) {
			mFlyInTicks--;
			vy = FLYIN_SPEED;
		} else {
			if (GameManager.sharedDirector().MotionControl) {
				// Full tilt (±0.25) gives full speed.
				vx = mAccelX / 0.25f * speed;
				vy = mAccelY / 0.25f * speed;
			} else if (mHasTarget) {
				float dx = mTargetX - position_.x;
				float dy = mTargetY - position_.y;
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				if (dist > speed) {
					vx = dx / dist * speed;
					vy = dy / dist * speed;
				} else {
					vx = dx;
					vy = dy;
				}
			}
			if (mImmuneTicks > 0) {
				mImmuneTicks--;
			}
		}
		float nx = position_.x + vx;
		float ny = position_.y + vy;
		if (!mBossKilled && mFlyInTicks == 0) {
			nx = Math.max(MIN_X, Math.min(MAX_X, nx));
			ny = Math.max(MIN_Y, Math.min(MAX_Y, ny));
		}
		setPosition(nx, ny);

		// Blinks every 4 frames while the spawn immunity lasts.
		boolean shown = mBossKilled || (mFlyInTicks == 0 && mImmuneTicks == 0) || ((mTick / 4) % 2 == 0);
		setVisible(shown);
		mShadow.setVisible(shown);
		setOpacity(mInvulnerableTicks > 0 ? 140 : 255);

		Bank(vx, speed);
		PlaceSatellites();
		Fire();
	}

	/**
	 * Steps one banking frame every second frame toward the frame that matches the horizontal
	 * speed.
	 */
	void Bank(float vx, float speed)
	{
		int wanted = 4 + Math.round(vx / speed * 4);
		wanted = Math.max(0, Math.min(8, wanted));
		if (wanted != CurrentFrame && (mTick % 2) == 0) {
			CurrentFrame += (wanted > CurrentFrame) ? 1 : -1;
			setDisplayFrame("PlayerAnimation", CurrentFrame);
		}
	}

	void PlaceSatellites()
	{
		mShadow.setPosition(position_.x + 25, position_.y - 25);
		mShield.setPosition(position_.x, position_.y + 25);
		mShield.setVisible(mShieldTicks > 0);
		mLeftWingMan.setPosition(position_.x - 50, position_.y - 15);
		mRightWingMan.setPosition(position_.x + 50, position_.y - 15);
		mLeftWingMan.setVisible(mWingManTicks > 0);
		mRightWingMan.setVisible(mWingManTicks > 0);
	}

	void UpdateBonusTimers()
	{
		if (mShieldTicks > 0) mShieldTicks--;
		if (mInvulnerableTicks > 0) mInvulnerableTicks--;
		if (mWingManTicks > 0) mWingManTicks--;
		if (mSpeedTicks > 0) mSpeedTicks--;
		if (mFireBallTicks > 0) mFireBallTicks--;
		if (mMiniGunTicks > 0) {
			mMiniGunTicks--;
			if (mMiniGunTicks == 0) {
				SoundManager.sharedDirector().StopMiniGun();
			}
		}
	}

	void ClearTimedBonuses()
	{
		if (mMiniGunTicks > 0) {
			SoundManager.sharedDirector().StopMiniGun();
		}
		mShieldTicks = 0;
		mInvulnerableTicks = 0;
		mWingManTicks = 0;
		mMiniGunTicks = 0;
		mSpeedTicks = 0;
		mFireBallTicks = 0;
		mShield.setVisible(false);
		mLeftWingMan.setVisible(false);
		mRightWingMan.setVisible(false);
	}

	/**
	 * Automatic fire once the fly-in is over: guns, rockets and wingmen. Nothing fires after the
	 * boss is killed.
	 */
	void Fire()
	{
		if (mBossKilled || mFlyInTicks > 0) {
			return;
		}
		GameManager gm = GameManager.sharedDirector();
		mFireTicks++;
		int reload = (mMiniGunTicks > 0) ? MINIGUN_RELOAD : mGunReload;
		if (mFireTicks >= reload) {
			mFireTicks = 0;
			EBullitType type;
			float x = position_.x;
			if (mFireBallTicks > 0) {
				type = EBullitType.EFireBallBullit;
			} else if (mMiniGunTicks > 0) {
				type = EBullitType.EMiniGunBullit;
				mFireLeft = !mFireLeft;
				x += mFireLeft ? -6 : 6;
			} else if (mGunLevel == 3) {
				type = EBullitType.EPlayerBullit3;
			} else if (mGunLevel == 2) {
				type = EBullitType.EPlayerBullit2;
			} else {
				type = EBullitType.EPlayerBullit;
			}
			Bullit b = new Bullit();
			b.InitBullit(x, position_.y + 30, type);
			b.SetDirection(180);
			// XPBullitStrength 20 doubles the damage.
			b.mDamage = (int) (b.mDamage * mDamageFactor * (1 + gm.XPBullitStrength * 0.05f));
			gm.AddBullit(b);
		}
		if (mRocketsLeft > 0) {
			mRocketTicks++;
			if (mRocketTicks >= ROCKET_RELOAD) {
				mRocketTicks = 0;
				mRocketsLeft--;
				Rocket r = new Rocket();
				r.InitRocket(position_.x, position_.y + 20, ERocketType.EPlayerRocket);
				gm.AddBullit(r);
			}
		}
		if (mWingManTicks > 0) {
			mWingManFireTicks++;
			if (mWingManFireTicks >= WINGMAN_RELOAD) {
				mWingManFireTicks = 0;
				FireWingMan(mLeftWingMan);
				FireWingMan(mRightWingMan);
			}
		}
	}

	void FireWingMan(CCSprite w)
	{
		Bullit b = new Bullit();
		b.InitBullit(w.getPosition().x, w.getPosition().y + 20, EBullitType.EWingManBullit);
		b.SetDirection(180);
		GameManager.sharedDirector().AddBullit(b);
	}

	public void DoDamage(int d)
	{
		if (IsSpawning() || mInvulnerableTicks > 0 || mHealth <= 0) {
			return;
		}
		GameManager gm = GameManager.sharedDirector();
		// XPArmor 20 halves the damage; a hit always costs at least 1.
		int dmg = (int) (d * (1 - gm.XPArmor * 0.025f));
		if (dmg < 1 && d > 0) {
			dmg = 1;
		}
		if (mLastDamageTicks == 0) {
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}
		mHealth -= dmg;
		if (mHealth < 0) {
			mHealth = 0;
		}
		// Heavy hits (a fifth of full health or more) and death splash blood over the screen.
		if (dmg * 5 >= mOriginalHealth || mHealth == 0) {
			gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), 160, 240,
					ETempTextType.EBloodSpatters, 0, EBonusType.EBonusNone, EAchievementColor.ENone));
		}
		if (mHealth == 0) {
			Die();
		}
	}

	void Die()
	{
		GameManager gm = GameManager.sharedDirector();
		Explosion e = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
		e.setScale(1.5f);
		gm.AddExplosion(e);
		gm.AddExplosion(new Explosion(position_.x - 20, position_.y - 10, EExplosionType.EBig, 0));
		gm.AddExplosion(new Explosion(position_.x + 20, position_.y + 10, EExplosionType.EBig, 0));
		gm.UserAchievement.SetUntouchableKilledLevel(true);
		ClearTimedBonuses();
		setVisible(false);
		mShadow.setVisible(false);
		gm.Lives--;
		if (gm.Lives < 0) {
			// GameScene counts GameOverTicks down: sprite at 100, save at 80, prompt at 33.
			gm.GameOver = true;
			gm.GameOverTicks = 110;
		} else {
			mDeadTicks = RESPAWN_TICKS;
		}
	}

	/**
	 * Bullit, Health and ExtraLife act at once; the nine kinds with a HUD icon are stored for a
	 * double tap (or InstantBonus). Any pickup makes the level impure for the Purist achievement.
	 */
	public void PickUpBonus(Bonus b)
	{
		GameManager gm = GameManager.sharedDirector();
		EBonusType t = b.GetBonusType();
		if (t == EBonusType.EBonusBullit) {
			if (mGunLevel < 3) {
				mGunLevel++;
			}
			SoundManager.sharedDirector().PlayBonusGun();
		} else if (t == EBonusType.EBonusHealth) {
			mHealth = Math.min(mOriginalHealth, mHealth + mOriginalHealth / 2);
			SoundManager.sharedDirector().PlayBonusHealth();
		} else if (t == EBonusType.EBonusExtraLife) {
			gm.Lives++;
			SoundManager.sharedDirector().PlayBonusHealth();
		} else if (t != EBonusType.EBonusNone) {
			gm.SetAvailableBonus(t);
		}
		gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y + 40,
				ETempTextType.EBonus, 0, t, EAchievementColor.ENone));
		gm.UserAchievement.SetPuristLevel(false);
	}

	/**
	 * Called by GameManager.SetCurrentBonus. Durations grow with XPBonusTime (20 doubles them).
	 */
	public void ActivateBonus(EBonusType t)
	{
		GameManager gm = GameManager.sharedDirector();
		float f = GetBonusTimeFactor();
		switch (t) {
			case EBonusShield:
				mShieldTicks = (int) (SHIELD_TIME * f);
				mShield.setVisible(true);
				SoundManager.sharedDirector().PlayShield();
				break;
			case EBonusInvulnarable:
				mInvulnerableTicks = (int) (INVULNERABLE_TIME * f);
				SoundManager.sharedDirector().PlayInvincible();
				break;
			case EBonusRocket:
				mRocketsLeft = Math.min(99, mRocketsLeft + ROCKETS_PER_BONUS);
				SoundManager.sharedDirector().PlayBonusRocket();
				break;
			case EBonusWingman:
				mWingManTicks = (int) (WINGMAN_TIME * f);
				mLeftWingMan.setVisible(true);
				mRightWingMan.setVisible(true);
				SoundManager.sharedDirector().PlayWingMan();
				break;
			case EBonusMiniGun:
				mMiniGunTicks = (int) (MINIGUN_TIME * f);
				SoundManager.sharedDirector().PlayMiniGun();
				break;
			case EBonusSpeed:
				mSpeedTicks = (int) (SPEED_TIME * f);
				break;
			case EBonusFireBallBullit:
				mFireBallTicks = (int) (FIREBALL_TIME * f);
				SoundManager.sharedDirector().PlayBonusGun();
				break;
			case EBonusBomb:
				MegaBomb mb = new MegaBomb();
				mb.InitMegaBomb(position_.x, position_.y);
				gm.mBombList.add(mb);
				break;
			case EBonusCarpetBomb:
				CarpetBomb c = new CarpetBomb();
				c.InitCarpetBomb(position_.x, position_.y);
				gm.mCarpetBombList.add(c);
				break;
			default:
				break;
		}
	}

	/**
	 * The boss is dead: stop firing, stay immune and fly off the top.
	 */
	public void DoBossKilled()
	{
		mBossKilled = true;
		mHasTarget = false;
		if (mMiniGunTicks > 0) {
			SoundManager.sharedDirector().StopMiniGun();
			mMiniGunTicks = 0;
		}
	}
}
