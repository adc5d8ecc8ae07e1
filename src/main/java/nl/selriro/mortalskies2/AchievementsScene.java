package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * The nine achievement categories, each with its cup (none, bronze, silver, gold); a cup earned
 * in this game blinks. Rows from y 410 down in steps of 40 (Finisher at 410 ... Purist at 90).
 * Tap areas (GL, 320x480, origin bottom-left): any tap leaves; the Back button is drawn at
 * x 0..160, y 0..62. ELevelInfoScene goes on to LevelInfoScene, any other value to MenuScene.
 */
public class AchievementsScene extends CCLayer
{
	ENextSceneType mNextScene;
	CCSprite[] NewCups = new CCSprite[9];
	int BlinkCount = 0;

	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new AchievementsScene(NextScene);
		scene.addChild(layer);
		return scene;
	}

	protected AchievementsScene(ENextSceneType NextScene)
	{
		mNextScene = NextScene;
		setIsTouchEnabled(true);

		CCSpriteSheet sheet = ScreenFrame.Add(this, CGRect.make(0, 232, 167, 20), 452);

		// Names and cups are the rects TempText cuts from transparant.png; own sheet, as
		// GameScenePtr is absent outside play.
		CCSpriteSheet achsheet = CCSpriteSheet.spriteSheet("transparant.png", 30);
		addChild(achsheet, 6, 2);

		MSAchievement a = GameManager.sharedDirector().UserAchievement;
		AddRow(achsheet, 0, CGRect.make(417, 309, 95, 18), a.Finish, a.FinishBronzeNew || a.FinishSilverNew || a.FinishGoldNew);
		AddRow(achsheet, 1, CGRect.make(287, 266, 123, 18), a.Killing, a.KillingBronzeNew || a.KillingSilverNew || a.KillingGoldNew);
		AddRow(achsheet, 2, CGRect.make(417, 266, 163, 19), a.Squadron, a.SquadronBronzeNew || a.SquadronSilverNew || a.SquadronGoldNew);
		AddRow(achsheet, 3, CGRect.make(302, 287, 133, 18), a.Untouchable, a.UntouchableBronzeNew || a.UntouchableSilverNew || a.UntouchableGoldNew);
		AddRow(achsheet, 4, CGRect.make(518, 245, 73, 18), a.Kamikaze, a.KamikazeBronzeNew || a.KamikazeSilverNew || a.KamikazeGoldNew);
		AddRow(achsheet, 5, CGRect.make(122, 331, 106, 18), a.Victory, a.VictoryBronzeNew || a.VictorySilverNew || a.VictoryGoldNew);
		AddRow(achsheet, 6, CGRect.make(442, 287, 113, 18), a.Streak, a.StreakBronzeNew || a.StreakSilverNew || a.StreakGoldNew);
		AddRow(achsheet, 7, CGRect.make(316, 309, 97, 18), a.Tank, a.TankBronzeNew || a.TankSilverNew || a.TankGoldNew);
		AddRow(achsheet, 8, CGRect.make(516, 309, 84, 18), a.Purist, a.PuristBronzeNew || a.PuristSilverNew || a.PuristGoldNew);
	}

	/**
	 * One row: the name on the left, the cup of the tier on the right (no cup for ENone). A cup
	 * of a tier earned in this game is kept in NewCups to blink.
	 */
	private void AddRow(CCSpriteSheet sheet, int row, CGRect namerect, EAchievementColor tier, boolean isnew)
	{
		int y = 410 - row * 40;
		CCSprite name = CCSprite.sprite(sheet, namerect);
		name.setPosition(125, y);
		sheet.addChild(name, 2);

		CGRect cuprect;
		if (tier == EAchievementColor.EBronze)
			cuprect = CGRect.make(498, 71, 35, 34);
		else if (tier == EAchievementColor.ESilver)
			cuprect = CGRect.make(498, 106, 35, 34);
		else if (tier == EAchievementColor.EGold)
			cuprect = CGRect.make(498, 141, 35, 34);
		else
			return;

		CCSprite cup = CCSprite.sprite(sheet, cuprect);
		cup.setPosition(265, y);
		sheet.addChild(cup, 2);
		if (isnew)
			NewCups[row] = cup;
	}

	/**
	 * Runs every frame: new cups switch between shown and hidden every 15th visit.
	 */
	public void visit(GL10 gl)
	{
		BlinkCount++;
		if (BlinkCount == 15)
		{
			BlinkCount = 0;
			for (int i = 0; i < 9; i++)
			{
				if (NewCups[i] != null)
					NewCups[i].setVisible(!NewCups[i].getVisible());
			}
		}
		super.visit(gl);
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		SoundManager.sharedDirector().PlayMenuClick();
		// Shown once: otherwise the flags stay set and every later level of this game opens
		// this screen again. AfterPlayingReturningToMenu is left for MenuScene.
		GameManager.sharedDirector().UserAchievement.ResetNewAchievementsBooleans();

		CCScene scene;
		if (mNextScene == ENextSceneType.ELevelInfoScene)
			scene = LevelInfoScene.scene();
		else
			scene = MenuScene.scene();
		CCDirector.sharedDirector().replaceScene(scene);
		setIsTouchEnabled(false);
		return true;
	}
}
