/*
 * Lets the player spread XP over four plane stats held in GameManager's XPSpeed, XPBonusTime,
 * XPBullitStrength and XPArmor fields. The constructor builds one row per stat (plate, caption,
 * minus and plus buttons, two-digit label), then UpdateLabels fills the labels. Each tap changes a
 * GameManager field directly and refreshes the labels. XP left is GetTotalPlusBoughedXP minus the
 * sum of the four stats, so a refund frees a point at once. This scene calls SaveUserDefaults only
 * when leaving by Back or the store.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Spends XP on the plane: Speed, Bonus time, Bullet strength, Armor, at most 20 each and 80 in
 * all. Stat captions are cut from captions.png.
 * Tap areas (GL, 320x480, origin bottom-left), rows Speed y 315..365, Bonus time 255..305,
 * Bullet strength 195..245, Armor 135..185:
 *   x 230..270 "-" (refund 1), x >= 270 "+" (spend 1)
 *   y < 62 and x < 160: Back (saves, to LevelInfoScene)
 *   y < 62 and x >= 160: store (saves, InAppStoreScene with EPlaneConfig); hidden and off once
 *   the 10, 20 and 40 XP packs are all bought
 */
public class ConfigurePlaneScene extends CCLayer
{
	static final int MaxPerStat = 20;
	/**
	 * Four stats at MaxPerStat already sum to 80, so this limit only bites if MaxPerStat is
	 * raised.
	 */
	static final int MaxInvested = 80;

	CCLabelAtlas XPLeftLabel;
	/**
	 * Indexed 0..3 as Speed, Bonus time, Bullet strength, Armor, the same order as GetStat,
	 * AddToStat and the rows.
	 */
	CCLabelAtlas[] StatLabels = new CCLabelAtlas[4];
	/**
	 * Fixed at construction; when false, taps on the right of the bottom strip are ignored.
	 */
	boolean StoreShown;

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ConfigurePlaneScene();
		scene.addChild(layer);
		return scene;
	}

	protected ConfigurePlaneScene()
	{
		setIsTouchEnabled(true);

		CCSpriteSheet sheet = ScreenFrame.Add(this, CGRect.make(173, 322, 112, 35), 450);

		CCSpriteSheet captions = CCSpriteSheet.spriteSheet("captions.png", 20);
		addChild(captions, 6, 2);

		AddSprite(captions, CGRect.make(0, 288, 80, 22), 1, 120, 405, 3);
		XPLeftLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
		XPLeftLabel.setPosition(175, 397);
		addChild(XPLeftLabel, 7);

		CGRect[] names = { CGRect.make(0, 192, 64, 22), CGRect.make(0, 216, 112, 22),
				CGRect.make(0, 240, 150, 22), CGRect.make(0, 264, 64, 22) };
		for (int i = 0; i < 4; i++)
		{
			// Row centres 340, 280, 220, 160; ccTouchesEnded uses the same formula to map taps
			// back, so change both together.
			int y = 340 - i * 60;
			AddSprite(sheet, CGRect.make(0, 47, 180, 46), 1, 95, y, 2);
			AddSprite(captions, names[i], 1, 95, y, 3);
			// The plate is 180 wide, so scale 0.22 gives about 40 px centred on 250, matching the
			// minus tap zone x 230..270.
			AddSprite(sheet, CGRect.make(0, 47, 180, 46), 0.22f, 250, y, 2);
			AddSprite(captions, CGRect.make(32, 168, 24, 24), 1, 250, y, 3);
			AddSprite(sheet, CGRect.make(0, 47, 180, 46), 0.22f, 295, y, 2);
			AddSprite(captions, CGRect.make(0, 168, 24, 24), 1, 295, y, 3);

			StatLabels[i] = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
			StatLabels[i].setPosition(197, y - 8);
			addChild(StatLabels[i], 7);
		}

		GameManager gm = GameManager.sharedDirector();
		// The store stays until all three XP packs are bought.
		StoreShown = !(gm.xp10boughed && gm.xp20boughed && gm.xp40boughed);
		if (StoreShown)
		{
			CCSprite storeplate = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
			storeplate.setScale(0.9f);
			storeplate.setScaleX(0.7f);
			storeplate.setPosition(250, 32);
			sheet.addChild(storeplate, 2);

			CCSprite plus = CCSprite.sprite(sheet, CGRect.make(134, 298, 100, 22));
			plus.setPosition(240, 29);
			sheet.addChild(plus, 5);

			CCSprite coin = CCSprite.sprite(sheet, CGRect.make(158, 359, 34, 34));
			coin.setScale(0.6f);
			coin.setPosition(297, 29);
			sheet.addChild(coin, 6);
		}

		UpdateLabels();
	}

	private void AddSprite(CCSpriteSheet sheet, CGRect rect, float scalex, float x, float y, int z)
	{
		CCSprite sprite = CCSprite.sprite(sheet, rect);
		sprite.setScaleX(scalex);
		sprite.setPosition(x, y);
		sheet.addChild(sprite, z);
	}

	private int GetStat(int i)
	{
		GameManager gm = GameManager.sharedDirector();
		// Any index other than 0, 1 or 2 reads XPArmor.
		return i == 0 ? gm.XPSpeed : i == 1 ? gm.XPBonusTime : i == 2 ? gm.XPBullitStrength : gm.XPArmor;
	}

	private void AddToStat(int i, int add)
	{
		GameManager gm = GameManager.sharedDirector();
		// No limits are checked here; ccTouchesEnded enforces them before calling.
		if (i == 0)
			gm.XPSpeed += add;
		else if (i == 1)
			gm.XPBonusTime += add;
		else if (i == 2)
			gm.XPBullitStrength += add;
		else
			gm.XPArmor += add;
	}

	private int GetInvested()
	{
		return GetStat(0) + GetStat(1) + GetStat(2) + GetStat(3);
	}

	private void UpdateLabels()
	{
		// A negative difference is shown as 00 rather than with a minus sign.
		int XPLeft = GameManager.sharedDirector().GetTotalPlusBoughedXP() - GetInvested();
		XPLeftLabel.setString(String.format("%02d", XPLeft < 0 ? 0 : XPLeft));
		for (int i = 0; i < 4; i++)
			StatLabels[i].setString(String.format("%02d", GetStat(i)));
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		// Converts to GL coordinates (origin bottom-left), the space the tap areas are given in.
		CGPoint tLoc = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		// The bottom strip is tested first, so it wins over any row.
		if (tLoc.y < 62)
		{
			CCScene scene;
			if (tLoc.x < 160)
				scene = LevelInfoScene.scene();
			else if (StoreShown)
				scene = InAppStoreScene.scene(ENextSceneType.EPlaneConfig);
			else
				return true;
			SoundManager.sharedDirector().PlayMenuClick();
			// Saved before the scene is replaced so the spent XP is stored.
			GameManager.sharedDirector().SaveUserDefaults();
			CCDirector.sharedDirector().replaceScene(scene);
			// Touch is switched off so taps during the transition cannot act twice.
			setIsTouchEnabled(false);
			return true;
		}

		for (int i = 0; i < 4; i++)
		{
			int y = 340 - i * 60;
			// Row 0 (y 340) takes taps at y 315..365; taps left of x 230 fall through to the final
			// return.
			if (tLoc.y >= y - 25 && tLoc.y < y + 25 && tLoc.x >= 230)
			{
				int invested = GetInvested();
				if (tLoc.x >= 270)
				{
					// spend 1 while XP is left, under 80 in all and under 20 on this stat
					if (GameManager.sharedDirector().GetTotalPlusBoughedXP() - invested > 0 && invested < MaxInvested && GetStat(i) < MaxPerStat)
						AddToStat(i, 1);
					else
						return true;
				}
				else if (GetStat(i) > 0)
					AddToStat(i, -1);
				else
					return true;
				// The click plays only after a change; a refused spend or refund returns silently.
				SoundManager.sharedDirector().PlayMenuClick();
				UpdateLabels();
				return true;
			}
		}
		return true;
	}
}
