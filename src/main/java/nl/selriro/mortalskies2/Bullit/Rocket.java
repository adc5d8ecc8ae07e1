package nl.selriro.mortalskies2.Bullit;

import nl.selriro.mortalskies2.Boss;
import nl.selriro.mortalskies2.BossItem;
import nl.selriro.mortalskies2.GameManager;
import nl.selriro.mortalskies2.SoundManager;
import nl.selriro.mortalskies2.activity;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A rocket with a smoke trail. Enemy rockets fly straight and can be shot down; the player's
 * rockets home on the nearest enemy, ground unit or boss part that takes rockets.
 */
public class Rocket extends Bullit {
	static final CGRect ENEMY_ROCKET_ART = CGRect.make(746, 246, 8, 24);
	static final CGRect PLAYER_ROCKET_ART = CGRect.make(756, 246, 8, 24);
	static final CGRect ROCKET_SHADOW = CGRect.make(766, 246, 8, 24);
	static final float ENEMY_ROCKET_SPEED = 3.5f, PLAYER_ROCKET_SPEED = 6;
	static final int ENEMY_ROCKET_DAMAGE = 20, PLAYER_ROCKET_DAMAGE = 60;
	/** Player bullit damage that an enemy rocket survives before it explodes. */
	static final int ENEMY_ROCKET_HEALTH = 10;
	/** Largest turn per tick of a homing rocket, in degrees. */
	static final float HOMING_TURN = 5;

	ERocketType mRocketType;

	public Rocket()
	{
		super();
	}

	public void InitRocket(float x, float y, ERocketType t)
	{
		mRocketType = t;
		mType = null;
		if (t == ERocketType.EPlayerRocket)
		{
			// 5 % more per XP point in bullit strength, as the player's guns.
			int damage = (int)(PLAYER_ROCKET_DAMAGE * (1 + GameManager.sharedDirector().XPBullitStrength * 0.05f));
			Setup(x, y, PLAYER_ROCKET_ART, PLAYER_ROCKET_SPEED, damage, ROCKET_SHADOW, 180);
		}
		else
		{
			Setup(x, y, ENEMY_ROCKET_ART, ENEMY_ROCKET_SPEED, ENEMY_ROCKET_DAMAGE, ROCKET_SHADOW, 0);
			CanBeDestroyed = true;
			mHealth = ENEMY_ROCKET_HEALTH;
		}
		// GameScene removes the trail from its layer with the rocket but never adds it, so it is
		// (re)attached here; cleanup() hides it again, which frees it for getFreeSmokeParticle.
		mSmokeParticle = GameManager.sharedDirector().getFreeSmokeParticle();
		GameManager.sharedDirector().GameScenePtr.addChild(mSmokeParticle, 99);
		SetNewPosition(x, y);
		SoundManager.sharedDirector().PlayRocket();
	}

	public void visitBullit()
	{
		if (mRocketType == ERocketType.EPlayerRocket)
		{
			CGPoint target = FindTarget();
			if (target != null)
			{
				float diff = DirectionTo(position_.x, position_.y, target.x, target.y) - mDirection;
				while (diff > 180) diff -= 360;
				while (diff < -180) diff += 360;
				SetDirection(mDirection + Math.max(-HOMING_TURN, Math.min(HOMING_TURN, diff)));
			}
		}
		super.visitBullit();
	}

	/** The nearest live target on screen that rockets may hit, or null. */
	CGPoint FindTarget()
	{
		GameManager gm = GameManager.sharedDirector();
		CGPoint best = null;
		float bestDist = Float.MAX_VALUE;
		for (Enemy e : gm.mEnemyList)
		{
			if (e.addedToLayer && !e.ToBeDeleted && !e.IsDummy() && e.mHealth > 0 && e.mHealth < 10000
					&& e.CanBeHitByRocket() && e != gm.PlaneToProtectPtr && e != gm.PlaneToProtectPtr2
					&& e != gm.PlaneToProtectPtr3)
			{
				CGPoint p = e.getPosition();
				float d = Distance2(p);
				if (p.y < activity.SUPPOSED_WIN_HEIGHT && d < bestDist) { best = p; bestDist = d; }
			}
		}
		for (GroundEnemy g : gm.mGroundEnemyList)
		{
			if (g.addedToLayer && !g.ToBeDeleted && g.mHealth > 0 && g.CanBeHitByRocket())
			{
				CGPoint p = g.getPosition();
				float d = Distance2(p);
				if (p.y < activity.SUPPOSED_WIN_HEIGHT && d < bestDist) { best = p; bestDist = d; }
			}
		}
		for (Boss b : gm.mBossList)
		{
			if (!b.addedToLayer)
			{
				continue;
			}
			for (BossItem item : b.BossItemList)
			{
				if (item.InitItemDone && item.Health > 0 && item.getVisible() && item.IsRocketTarget())
				{
					CGPoint p = item.getPosition();
					float d = Distance2(p);
					if (p.y < activity.SUPPOSED_WIN_HEIGHT && d < bestDist) { best = p; bestDist = d; }
				}
			}
		}
		return best;
	}

	float Distance2(CGPoint p)
	{
		float dx = p.x - position_.x;
		float dy = p.y - position_.y;
		return dx*dx + dy*dy;
	}

	/** Runs when GameScene removes the rocket: hides the trail so it counts as free again. */
	public void cleanup()
	{
		super.cleanup();
		if (mSmokeParticle != null)
		{
			mSmokeParticle.setVisible(false);
		}
	}
}
