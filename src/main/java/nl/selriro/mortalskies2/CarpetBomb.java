package nl.selriro.mortalskies2;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.MegaBomb;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * The CarpetBomb bonus. A line of bombs sweeps up the screen from the player; every IMPACT_TICKS
 * a row of three impacts explodes at the front and damages what lies in its band. Nothing is
 * called on removal, so the damage is done here; ToBeDeleted is set once the front passes the top.
 */
public class CarpetBomb extends CCSprite
{
	public static final float SPEED = 5f;
	public static final int IMPACT_TICKS = 8;
	public static final int DAMAGE = 150;
	public static final int BOSSITEM_DAMAGE = 80;

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public CCSprite mShadow;
	int mTicks;

	public void InitCarpetBomb(float x, float y)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		mTicks = 0;
		CCSpriteSheet sheet = GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr();
		init(sheet.getTexture(), CGRect.make(520, 650, 12, 24));
		useSpriteSheetRender(sheet);
		setPosition(x, y);
		mShadow = CCSprite.sprite(sheet, CGRect.make(540, 650, 12, 24));
		mShadow.setPosition(x + 25, y - 25);
		SoundManager.sharedDirector().PlayMegaBomb();
	}

	public void visitBomb()
	{
		mTicks++;
		setPosition(position_.x, position_.y + SPEED);
		mShadow.setPosition(position_.x + 25, position_.y - 25);
		if (mTicks % IMPACT_TICKS == 0)
		{
			for (int i = -1; i <= 1; i++)
			{
				Explosion e = new Explosion(position_.x + i * 40, position_.y, EExplosionType.EBig, 0);
				e.setScale(0.7f);
				GameManager.sharedDirector().AddExplosion(e);
			}
			MegaBomb.DamageArea(position_.x - 70, position_.y - 40, position_.x + 70, position_.y + 40, DAMAGE, BOSSITEM_DAMAGE);
		}
		if (position_.y > activity.SUPPOSED_WIN_HEIGHT)
		{
			ToBeDeleted = true;
		}
	}
}
