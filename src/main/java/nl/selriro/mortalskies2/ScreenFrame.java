package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * The frame that the high scores, achievements, options, help and plane configuration screens share:
 * the backgrounds dimmed, the buttons.png sheet (z 5, tag 1) with the title at the top and the Back
 * button bottom left (tapped at x < 160, y < 62).
 */
final class ScreenFrame
{
	static CCSpriteSheet Add(CCLayer layer, CGRect title, float titleY)
	{
		CCSprite background = CCSprite.sprite("Default.png");
		background.setPosition(160, 240);
		layer.addChild(background, 0);

		CCSprite loadingbackground = CCSprite.sprite("loadingbackground.png");
		loadingbackground.setPosition(162, 35);
		layer.addChild(loadingbackground, 0);

		CCColorLayer color = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		color.setPosition(0, 0);
		layer.addChild(color, 0);

		CCSpriteSheet sheet = CCSpriteSheet.spriteSheet("buttons.png", 30);
		layer.addChild(sheet, 5, 1);

		CCSprite caption = CCSprite.sprite(sheet, title);
		caption.setPosition(160, titleY);
		sheet.addChild(caption, 3);

		CCSprite backplate = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		backplate.setScale(0.9f);
		backplate.setScaleX(0.65f);
		backplate.setPosition(72, 32);
		sheet.addChild(backplate, 2);

		CCSprite back = CCSprite.sprite(sheet, CGRect.make(190, 49, 63, 21));
		back.setScale(0.8f);
		back.setPosition(72, 35);
		sheet.addChild(back, 3);
		return sheet;
	}

	/** A tap on the Back button clicks and returns to the menu; the layer then takes no more touches. */
	static void BackToMenu(CCLayer layer, MotionEvent event)
	{
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		if (location.y < 62 && location.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCDirector.sharedDirector().replaceScene(MenuScene.scene());
			layer.setIsTouchEnabled(false);
		}
	}
}
