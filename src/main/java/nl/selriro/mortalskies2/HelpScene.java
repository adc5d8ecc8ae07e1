package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

/**
 * One help page; Back returns to the menu.
 */
public class HelpScene extends CCLayer
{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new HelpScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected HelpScene()
	{
		setIsTouchEnabled(true);
		
		// help1.png (300x340) holds the page text; its art is a placeholder. It tells: fly by
		// touch/drag (the plane stays 50 px above the finger) or by tilt (Motion control); a
		// bonus fires on a double tap, or by itself with Instant bonus; pause is the top-right
		// corner; after 41 kills the wingman panel shows bottom-right, tap it to call him; an
		// extra life every 50 000 points; spend XP in Configure before a level; the Ace Fighter
		// unlocks with all achievements at silver.
		CCSprite page = CCSprite.sprite("help1.png");
		page.setPosition(160,260);
		addChild(page,1);
		
		ScreenFrame.Add(this, CGRect.make(192, 92, 59, 21), 455);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		ScreenFrame.BackToMenu(this, event);
		return true;
	}
}
