package nl.selriro.mortalskies2.EMenuItem;

import nl.selriro.mortalskies2.Boss;
import nl.selriro.mortalskies2.BossItem;
import nl.selriro.mortalskies2.Explosion;
import nl.selriro.mortalskies2.GameManager;
import nl.selriro.mortalskies2.SoundManager;
import nl.selriro.mortalskies2.activity;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * The Bomb bonus. It drops from the player, shrinking as it falls while its shadow closes in, and
 * after FALL_TICKS sets ToBeDeleted. GameScene then calls DoBombCollision, which blasts the screen.
 */
public class MegaBomb extends CCSprite
{
	public static final int FALL_TICKS = 60;
	public static final int ENEMY_DAMAGE = 500;
	public static final int BOSSITEM_DAMAGE = 250;

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public CCSprite mShadow;
	int mTicks;

	public void InitMegaBomb(float x, float y)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		mTicks = 0;
		CCSpriteSheet sheet = GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr();
		init(sheet.getTexture(), CGRect.make(460, 650, 24, 48));
		useSpriteSheetRender(sheet);
		setPosition(x, y);
		mShadow = CCSprite.sprite(sheet, CGRect.make(490, 650, 24, 48));
		mShadow.setPosition(x + 25, y - 25);
		SoundManager.sharedDirector().PlayMegaBomb();
	}

	public void visitBomb()
	{
		mTicks++;
		float f = (float) mTicks / FALL_TICKS;
		// Scale 1 down to 0.4; the shadow offset (+25,-25) shrinks to 0 as the bomb reaches the ground.
		setScale(1f - 0.6f * f);
		mShadow.setScale(1f - 0.6f * f);
		mShadow.setPosition(position_.x + 25 * (1f - f), position_.y - 25 * (1f - f));
		if (mTicks >= FALL_TICKS)
		{
			ToBeDeleted = true;
		}
	}

	/** Called by GameScene when the shown bomb is removed. */
	public void DoBombCollision()
	{
		SoundManager.sharedDirector().PlayMegaBombExplosion();
		Explosion e = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
		e.setScale(2f);
		GameManager.sharedDirector().AddExplosion(e);
		for (int i = 0; i < 8; i++)
		{
			double a = i * Math.PI / 4;
			e = new Explosion(position_.x + 70 * (float) Math.cos(a), position_.y + 70 * (float) Math.sin(a), EExplosionType.EBig, 0);
			e.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(e);
		}
		DamageArea(-20, -20, 340, activity.SUPPOSED_WIN_HEIGHT, ENEMY_DAMAGE, BOSSITEM_DAMAGE);
		for (Bullit b : GameManager.sharedDirector().mEnemyBullitList)
		{
			b.ToBeDeleted = true;
		}
	}

	/**
	 * Damages, through their own DoDamage, every hittable enemy, ground unit and boss item whose
	 * position lies in [x0,x1) x [y0,y1). Dummies, protected planes, dead or unhittable (health
	 * 10000+) enemies and boss items not yet in place are skipped. Also used by CarpetBomb.
	 */
	public static void DamageArea(float x0, float y0, float x1, float y1, int damage, int bossItemDamage)
	{
		GameManager gm = GameManager.sharedDirector();
		// Index loops: a kill appends bonuses, texts and explosions, and may append units.
		for (int i = 0; i < gm.mEnemyList.size(); i++)
		{
			HitEnemy(gm.mEnemyList.get(i), x0, y0, x1, y1, damage);
		}
		for (int i = 0; i < gm.mGroundEnemyList.size(); i++)
		{
			HitEnemy(gm.mGroundEnemyList.get(i), x0, y0, x1, y1, damage);
		}
		for (Boss pBoss : gm.mBossList)
		{
			if (!pBoss.addedToLayer)
			{
				continue;
			}
			for (BossItem pItem : pBoss.BossItemList)
			{
				if (pItem.Health > 0 && pItem.InitItemDone && Inside(pItem.getPosition().x, pItem.getPosition().y, x0, y0, x1, y1))
				{
					pItem.DoDamage(bossItemDamage);
				}
			}
		}
	}

	static void HitEnemy(Enemy pEnemy, float x0, float y0, float x1, float y1, int damage)
	{
		GameManager gm = GameManager.sharedDirector();
		if (!pEnemy.addedToLayer || pEnemy.ToBeDeleted || pEnemy.IsDummy())
		{
			return;
		}
		if (pEnemy.mHealth <= 0 || pEnemy.mHealth >= 10000)
		{
			return;
		}
		if (pEnemy == gm.PlaneToProtectPtr || pEnemy == gm.PlaneToProtectPtr2 || pEnemy == gm.PlaneToProtectPtr3)
		{
			return;
		}
		if (Inside(pEnemy.getPosition().x, pEnemy.getPosition().y, x0, y0, x1, y1))
		{
			pEnemy.DoDamage(damage);
		}
	}

	static boolean Inside(float x, float y, float x0, float y0, float x1, float y1)
	{
		return x >= x0 && x < x1 && y >= y0 && y < y1;
	}
}
