package nl.selriro.mortalskies2.Bonus;

import nl.selriro.mortalskies2.GameManager;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A bonus icon left behind by a kill. It drifts down with the scroll and bobs; it blinks before it
 * expires. GameScene adds it to TopSpriteMgr (z 1100), picks it up and removes it once ToBeDeleted.
 */
public class Bonus extends CCSprite
{
	/** Ticks a bonus stays; it blinks during the last BLINK_TICKS. */
	public static final int LIFE_TICKS = 600;
	public static final int BLINK_TICKS = 150;

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	EBonusType mType;
	int mTicks;
	float mBaseY;

	public void InitBonus(CGPoint pos, EBonusType t)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		mTicks = 0;
		mType = t;
		mBaseY = pos.y;
		// The HUD icons (y 0) are reused; Bullit, Health and ExtraLife take the free slots between them.
		CGRect rect;
		switch (t)
		{
			case EBonusInvulnarable: rect = CGRect.make(321, 0, 18, 16); break;
			case EBonusShield: rect = CGRect.make(342, 0, 18, 16); break;
			case EBonusBullit: rect = CGRect.make(361, 0, 18, 16); break;
			case EBonusBomb: rect = CGRect.make(381, 0, 18, 16); break;
			case EBonusHealth: rect = CGRect.make(401, 0, 18, 16); break;
			case EBonusRocket: rect = CGRect.make(421, 0, 18, 16); break;
			case EBonusWingman: rect = CGRect.make(440, 0, 20, 16); break;
			case EBonusMiniGun: rect = CGRect.make(461, 0, 18, 17); break;
			case EBonusCarpetBomb: rect = CGRect.make(479, 0, 18, 17); break;
			case EBonusSpeed: rect = CGRect.make(500, 0, 18, 17); break;
			case EBonusExtraLife: rect = CGRect.make(521, 0, 18, 17); break;
			case EBonusFireBallBullit: rect = CGRect.make(542, 0, 18, 17); break;
			default: rect = CGRect.make(570, 0, 18, 16); break;
		}
		CCSpriteSheet sheet = GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr();
		init(sheet.getTexture(), rect);
		useSpriteSheetRender(sheet);
		setPosition(pos.x, pos.y);
	}

	public EBonusType GetBonusType()
	{
		return mType;
	}

	public void visitBonus()
	{
		mTicks++;
		mBaseY -= GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor();
		setPosition(position_.x, mBaseY + 3f * (float) Math.sin(mTicks * 0.15f));
		if (mTicks > LIFE_TICKS - BLINK_TICKS)
		{
			setVisible((mTicks / 8) % 2 == 0);
		}
		if (mTicks >= LIFE_TICKS || mBaseY < -20)
		{
			ToBeDeleted = true;
		}
	}

	/** Called right after Player.PickUpBonus; the pickup pass never checks ToBeDeleted itself. */
	public void DoHitPlayer()
	{
		ToBeDeleted = true;
	}
}
