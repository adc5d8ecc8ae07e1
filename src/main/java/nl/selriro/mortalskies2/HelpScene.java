package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * One help page; Back returns to the menu.
 */
public class HelpScene extends CCLayer
{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node_2();
		CCLayer layer = new HelpScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected HelpScene()
	{
		setIsTouchEnabled(true);
		CCSprite background = CCSprite.sprite("Default.png");
		background.setPosition(160,240);
		addChild(background,0);
		
		CCSprite loadingbackground = CCSprite.sprite("loadingbackground.png");
		loadingbackground.setPosition(162,35);
		addChild(loadingbackground,0);
		
		CCColorLayer color = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		color.setPosition(0,0);
		addChild(color,0);
		
		// help1.png (300x340) holds the page text; its art is a placeholder. It tells: fly by
		// touch/drag (the plane stays 50 px above the finger) or by tilt (Motion control); a
		// bonus fires on a double tap, or by itself with Instant bonus; pause is the top-right
		// corner; after 41 kills the wingman panel shows bottom-right, tap it to call him; an
		// extra life every 50 000 points; spend XP in Configure before a level; the Ace Fighter
		// unlocks with all achievements at silver.
		CCSprite page = CCSprite.sprite("help1.png");
		page.setPosition(160,260);
		addChild(page,1);
		
		CCSpriteSheet sheet = CCSpriteSheet.spriteSheet("buttons.png",30);
		addChild(sheet,5,1);
		
		CCSprite title = CCSprite.sprite(sheet, CGRect.make(192, 92, 59, 21));
		title.setPosition(160,455);
		sheet.addChild(title, 8);
		
		CCSprite X3 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		X3.setScale(0.9f);
		X3.setScaleX(0.65f);
		X3.setPosition(72,32);
		sheet.addChild(X3, 2);
		
		CCSprite back = CCSprite.sprite(sheet, CGRect.make(190, 49, 63, 21));
		back.setScale(0.8f);
		back.setPosition(72,35);
		sheet.addChild(back, 3);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());  
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(location);  
		
		if(convertedLocation.y < 62 && convertedLocation.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCDirector.sharedDirector().replaceScene(MenuScene.scene());
			setIsTouchEnabled(false);
		}
		return true;
	}
}
