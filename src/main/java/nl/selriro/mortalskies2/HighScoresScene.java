package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * Best score of each level (1-9) and the best whole run. Back returns to the menu.
 */
public class HighScoresScene extends CCLayer
{
	// "Level N" captions from buttons.png, as ChooseLevelScene cuts them. Rows 7 and 8 are
	// "Level " plus a separate digit (the last four values).
	static final int[][] LevelCaptions = {
		{2, 387, 66, 15}, {70, 387, 66, 15}, {2, 401, 66, 15}, {70, 401, 66, 15},
		{2, 415, 66, 15}, {70, 415, 66, 15}, {2, 387, 50, 15, 135, 401, 17, 15},
		{2, 387, 50, 15, 135, 415, 17, 15}, {2, 336, 95, 15} };
	
	/**
	 * Every value leads back to the menu.
	 */
	public static CCScene scene(ENextSceneType next)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new HighScoresScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected HighScoresScene()
	{
		setIsTouchEnabled(true);
		
		CCSpriteSheet sheet = ScreenFrame.Add(this, CGRect.make(18, 211, 139, 21), 455);
		
		GameManager gm = GameManager.sharedDirector();
		int[] scores = { gm.ScoreLevel1, gm.ScoreLevel2, gm.ScoreLevel3, gm.ScoreLevel4, gm.ScoreLevel5,
				gm.ScoreLevel6, gm.ScoreLevel7, gm.ScoreLevel8, gm.ScoreLevel9 };
		
		// Rows from y 415 down in steps of 34 (415 .. 143); caption centred at x 90, score right of it.
		int y = 415;
		for (int i = 0; i < 9; i++)
		{
			int[] r = LevelCaptions[i];
			CCSprite caption = CCSprite.sprite(sheet, CGRect.make(r[0], r[1], r[2], r[3]));
			caption.setPosition(90,y);
			sheet.addChild(caption, 8);
			if (r.length > 4)
			{
				// as ChooseLevelScene: the word 7 px left of centre, the digit 23 px right
				caption.setPosition(83,y);
				CCSprite digit = CCSprite.sprite(sheet, CGRect.make(r[4], r[5], r[6], r[7]));
				digit.setPosition(113,y);
				sheet.addChild(digit, 8);
			}
			
			// A label's position is its bottom-left corner: 7 digits of 10 px end at x 250.
			CCLabelAtlas score = CCLabelAtlas.label(String.format("%07d", scores[i]), "score_images.png", 10, 16, '.');
			score.setPosition(180, y-8);
			addChild(score, 10);
			y = y - 34;
		}
		
		// Best whole run on a highlighted plate.
		CCSprite plate = CCSprite.sprite(sheet, CGRect.make(0, 94, 180, 46));
		plate.setPosition(160,98);
		sheet.addChild(plate, 2);
		
		CCLabelAtlas total = CCLabelAtlas.label(String.format("%07d", gm.ScoreTotal), "score_images.png", 10, 16, '.');
		total.setPosition(160-total.getWidth()/2, 98-8);
		addChild(total, 10);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		ScreenFrame.BackToMenu(this, event);
		return true;
	}
}
