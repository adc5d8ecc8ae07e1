package nl.selriro.mortalskies2;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * First scene: loads the saved state and the sounds, starts the menu music and hands on to the
 * main menu.
 */
public class splashscreen extends CCLayer
{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new splashscreen();
		scene.addChild(layer);
		return scene;
	}
	
	protected splashscreen()
	{
		CCSprite background = CCSprite.sprite("Default.png");
		background.setPosition(160,240);
		addChild(background,0);
		
		CCSprite loadingbackground = CCSprite.sprite("loadingbackground.png");
		loadingbackground.setPosition(162,35);
		addChild(loadingbackground,0);
		
		// GameManager loads the saved progress and settings, so it must exist before the menu is
		// built. SoundManager gates the music by the loaded setting.
		GameManager.sharedDirector();
		SoundManager.sharedDirector().PlayBackGroundMusicNormal();
		
		// The zero move is a 1.5 s delay before the menu.
		CCMoveBy move = CCMoveBy.action(1.5f, CGPoint.ccp(0,0));
		CCCallFunc callback = CCCallFunc.action(this, "ShowMenu");
		runAction(CCSequence.actions(move, callback));
	}
	
	public void ShowMenu()
	{
		CCDirector.sharedDirector().replaceScene(MenuScene.scene());
	}
}
