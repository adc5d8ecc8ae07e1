/*
 * Shows the pre-level screen: a dimmed info box for the current level over the menu background,
 * plus two pulsing buttons drawn from one sprite sheet. The constructor builds everything once and
 * snapshots the player's total XP. visit then runs every frame, compares that snapshot with the XP
 * already spent in GameManager, and flashes the configure label while points remain. A touch in
 * the lower-right region opens ConfigurePlaneScene, and any other touch updates the play counters
 * and starts GameScene; both paths disable touch after replacing the scene.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class LevelInfoScene extends CCLayer 
{
	/**
	 * Frames counted since the configure label last changed colour; reset to 0 at each change.
	 */
	int count = 0;
	/**
	 * True while the configure label is white, so the next change turns it red.
	 */
	boolean whiteshown;
	/**
	 * Set once in the constructor, so visit compares live spending against the total as it was
	 * when the screen opened.
	 */
	int TotalPlusBoughedXP;
	protected LevelInfoScene() 
	{
		setIsTouchEnabled(true);
		CCSprite background = CCSprite.sprite("Default.png");
        background.setPosition( 160,240);
        addChild( background, 0);
        
        CCSprite BkGroundLoading = CCSprite.sprite("loadingbackground.png");
        BkGroundLoading.setPosition( 162,35);
        addChild( BkGroundLoading, 0);
        
        TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
        
		// Tag 1 lets visit find this sheet again with getChild(1). Z 5 keeps all buttons and info
		// text above the z-2 dimming layer that AddInfo adds.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png",30);
        addChild(ButtonMgr,5,1);
        
        //Continue button
        CCSprite ContinueButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180, 46));
        ContinueButton.setScaleX(0.65f);
		ContinueButton.setPosition( 72,37 );
		ButtonMgr.addChild(ContinueButton,2);
		
		CCSprite ContinueTxt = CCSprite.sprite(ButtonMgr, CGRect.make(9,350,99, 18));
		ContinueTxt.setScale(0.8f);
		ContinueTxt.setPosition( 70, 38 );
		ButtonMgr.addChild(ContinueTxt,3);
		
		// The sequence shrinks to 97% of the current scale over 0.5 s and then grows back, a 1 s
		// pulse. CCScaleBy is relative, so the 0.65 horizontal squash set above is kept.
		CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 0.97f);
        CCSequence ContinueButtonPulse = CCSequence.actions(ActionScaleMin, ActionScaleMin.reverse());
        // Each sprite gets its own copy because ContinueButtonPulse is already running on ContinueButton, and one
        // action instance holds a single target.
        CCSequence ContinueTxtPulse = ContinueButtonPulse.copy();
        ContinueButton.runAction(CCRepeatForever.action(ContinueButtonPulse));
        ContinueTxt.runAction(CCRepeatForever.action(ContinueTxtPulse));
        
        //Configure button
        CCSprite ConfigureButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180, 46));
        ConfigureButton.setScaleX(0.65f);
		ConfigureButton.setPosition( 248,37 );
		ButtonMgr.addChild(ConfigureButton,2);
		
		CCSprite ConfigureTxt = CCSprite.sprite(ButtonMgr, CGRect.make(173,322,112, 35));
		ConfigureTxt.setScale(0.8f);
		ConfigureTxt.setPosition( 246, 39 );
		// Tag 99 is how visit finds this label to recolour it.
		ButtonMgr.addChild(ConfigureTxt,3,99);
		
		// Copies give each configure sprite its own action instance, as with the continue text
		// above.
		CCSequence ConfigureButtonPulse = ContinueButtonPulse.copy();
	    CCSequence ConfigureTxtPulse = ContinueButtonPulse.copy();
        ConfigureButton.runAction(CCRepeatForever.action(ConfigureButtonPulse));
        ConfigureTxt.runAction(CCRepeatForever.action(ConfigureTxtPulse));
        
        AddInfo(ButtonMgr);
	}
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new LevelInfoScene();
		scene.addChild(layer);
		
		return scene;
	}
	
	public void visit(GL10 gl)
	{
		// Sums the XP spent on the four upgrades. For example, a total of 10 with 3+2+1+0 invested
		// leaves 4 to invest, so the label keeps flashing.
		int TotalInvested = 0;
		TotalInvested += GameManager.sharedDirector().XPSpeed;
		TotalInvested += GameManager.sharedDirector().XPBonusTime;
		TotalInvested += GameManager.sharedDirector().XPBullitStrength;
		TotalInvested += GameManager.sharedDirector().XPArmor;
			
		int XPleftToInvest = TotalPlusBoughedXP - TotalInvested; 
		
		//If still XPPoints left to upgrade, display some flickering text.
        if(XPleftToInvest > 0)
        {
        	// Flashing also stops once the invested total reaches ConfigurePlaneScene.MaxInvested,
        	// even if points are left.
        	if(TotalInvested < ConfigurePlaneScene.MaxInvested )
	        {   
        		count++;
		        // One colour change every 7 frames, so a full red-white cycle takes 14 frames.
		        if(count == 7)
		        {	       	
		        	CCSpriteSheet ButtonMgr = (CCSpriteSheet)getChild(1);
			        if(ButtonMgr != null)
			        {        
			        	CCSprite ConfigureTxt = (CCSprite) ButtonMgr.getChild(99);
				        if(ConfigureTxt != null)
				        {
				        	if(whiteshown)
				        	{
				        		ConfigureTxt.setColor(ccColor3B.ccRED);
				        		whiteshown = false;
				        	}
				        	else 
				        	{
				        		ConfigureTxt.setColor(ccColor3B.ccWHITE);
				        		whiteshown = true;
				        	}
				        	count = 0;
				        }
			        }
		        } 
	        }
        }
	    super.visit(gl);	
	}
	
	private void AddInfo(CCSpriteSheet sheet)
	{
		CCColorLayer layer;
		// Black at alpha 167 of 255 dims the z-0 background and stays below the z-5 sprite sheet.
		layer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), activity.SUPPOSED_WIN_WIDTH, activity.SUPPOSED_WIN_HEIGHT);
		layer.setPosition(0, 0);
		addChild(layer,2);
		
		//The level infobox
		CGRect LevelTextRect = CGRect.make(0, 0, 0, 0);
		CGRect LevelNrRect = CGRect.make(0, 0, 0, 0);
		CGRect LevelInfoTextRect = CGRect.make(0, 0, 0, 0);
		
		// Each level picks a rect in buttons.png for its title and one for its description. Any
		// level outside 1 to 8 falls through to the last branch.
		if(GameManager.sharedDirector().Level == 1)
		{
			LevelTextRect.set(2,387,66,15);
			LevelInfoTextRect.set(289, 0, 223, 98);
		}	
		else if(GameManager.sharedDirector().Level == 2)
		{
			LevelTextRect.set(70,387,66,15);
			LevelInfoTextRect.set(289, 98, 223, 50);
		}	
		else if(GameManager.sharedDirector().Level == 3)
		{
			LevelTextRect.set(2,401,66,15);
			LevelInfoTextRect.set(289, 148, 223, 51);
		}
		else if(GameManager.sharedDirector().Level == 4)
		{
			LevelInfoTextRect.set(289, 199, 223, 50);
			LevelTextRect.set(70,401,66,15);
		}
		else if(GameManager.sharedDirector().Level == 5)
		{
			LevelInfoTextRect.set(289, 249, 223, 63);
			LevelTextRect.set(2,415,66,15);
		}	
		else if(GameManager.sharedDirector().Level == 6)
		{
			LevelInfoTextRect.set(289, 312, 223, 50);
			LevelTextRect.set(70,415,66,15);
		}	
		else if(GameManager.sharedDirector().Level == 7)
		{
			// Levels 7 and 8 use a narrower 50-pixel title rect plus a separate number rect, which
			// is placed beside the title below.
			LevelInfoTextRect.set(289, 362, 223, 50);
			LevelTextRect.set(2,387,50,15);
			LevelNrRect.set(135,401,17,15);
		}	
		else if(GameManager.sharedDirector().Level == 8)
		{
			LevelInfoTextRect.set(289, 412, 223, 63);
			LevelTextRect.set(2,387,50,15);
			LevelNrRect.set(135,415,17,15);
		}
		else
		{
			LevelTextRect.set(2,336,95,15);
			LevelInfoTextRect.set(289, 475, 223, 37);
		}	
		
		CCSprite LevelTxt = CCSprite.sprite(sheet, LevelTextRect);
		// Outside levels 7 and 8, LevelNrRect stays zero-sized and this sprite is never added to
		// the sheet.
		CCSprite LevelNrTxt = CCSprite.sprite(sheet, LevelNrRect);
		CCSprite InfoBox = CCSprite.sprite(sheet,LevelInfoTextRect);
		
		InfoBox.setPosition(160,270);
		LevelTxt.setPosition(160,330);
		if(GameManager.sharedDirector().Level == 7 || GameManager.sharedDirector().Level == 8)
		{
			LevelTxt.setPosition(153,330);
			LevelNrTxt.setPosition(183,330);
			sheet.addChild(LevelNrTxt,8);
		}	
		sheet.addChild(LevelTxt,8);
		sheet.addChild(InfoBox,8);
	}
	
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		// Returning true claims the touch so that ccTouchesEnded receives it.
		return true; 
	}
		
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint loc = CGPoint.ccp(event.getX(), event.getY());
		// convertToGL moves the origin from the view's top-left to OpenGL's bottom-left, so a
		// small y means near the bottom edge where the buttons sit.
		CGPoint tLoc = CCDirector.sharedDirector().convertToGL(loc);
		
		// The lower-right region holds the configure button at x 248. Any other touch, including
		// one on the upper screen, counts as continue.
		if(tLoc.y < 150 && tLoc.x > 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene = ConfigurePlaneScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			// Turning touch off stops a second tap from replacing the scene again during the
			// transition.
			setIsTouchEnabled(false);
		}
		else
		{
			SoundManager.sharedDirector().PlayMenuClick();	
			GameManager.sharedDirector().InitGame();
			
			//Update LevelXP at 50, 100, 150 and 200 levels played.
			GameManager.sharedDirector().TotalLevelsPlayed++;
			// LevelXP rises by one only when the incremented count is exactly 50, 100, 150 or 200.
			if(GameManager.sharedDirector().TotalLevelsPlayed == 50 || GameManager.sharedDirector().TotalLevelsPlayed == 100 ||
				GameManager.sharedDirector().TotalLevelsPlayed == 150 || GameManager.sharedDirector().TotalLevelsPlayed == 200	)
			{
				GameManager.sharedDirector().LevelXP++;
			} 
			
			GameManager.sharedDirector().LevelsPlayedSinceLastReviewDenied++;

			CCScene scene = GameScene.scene();
			// Fetches the GameScene layer stored under tag 9954 and initialises it before the
			// scene is shown.
			GameScene GameScenePtr = (GameScene) scene.getChild(9954);
			GameScenePtr.InitGameScene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);
		}
		return true;
	
	}	
}
