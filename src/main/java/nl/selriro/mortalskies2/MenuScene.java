/*
 * Builds and runs the game's main menu as a cocos2d layer, with every sprite drawn from one sprite
 * sheet. The five main entries form a carousel: GameManager's CurentItem holds the selected entry,
 * and handleMenuItemChange steps it and lays out three neighbouring buttons. ccTouchesEnded
 * converts each touch to GL coordinates and hit-tests fixed rectangles in turn: store, offers,
 * OpenFeint, then the bottom row. A tap in the bottom row either opens the scene for the centred
 * entry or rotates the carousel. Through the TapjoyNotifier callbacks, the Tapjoy point total that
 * is requested when a new game starts gets copied into GameManager.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EMenuItem;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Implements TapjoyNotifier so that the New Game branch can pass this layer to getTapPoints and
 * receive the answer in getUpdatePoints.
 */
public class MenuScene extends CCLayer implements TapjoyNotifier{
	
	// holds all the menu items
		CCSprite ButtonNewGame;
		CCSprite ButtonOptions;
		CCSprite ButtonHighScores;
		CCSprite ButtonAchievements;
		CCSprite ButtonHelp;

		/**
		 * Added at z 3, which is above the button backgrounds (z 2) and below the texts (z 5); it
		 * starts hidden and is hidden again on selection.
		 */
		CCSprite SelectedButton; 
		CCSprite ButtonNewGameTxt;
		CCSprite ButtonOptionsTxt;
		CCSprite ButtonHighScoresTxt;
		CCSprite ButtonAchievementsTxt; 
		CCSprite ButtonHelpTxt; 
	

	/**
	 * Wraps a fresh menu layer in a scene, the form that CCDirector.replaceScene expects.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new MenuScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected MenuScene()
	{
		CCDirector.sharedDirector().winSize();
		CCSprite background;		
		background = CCSprite.sprite("Default.png");
		background.setPosition(160, 240);
		addChild(background, 0);
		
		CCSprite background1;
		background1 = CCSprite.sprite("loadingbackground.png");
		background1.setPosition(162,35);
		addChild(background1, 0);
		setIsTouchEnabled(true); 
		
		// Tag 1 is how onEnter finds this sheet again, so it must not change; every sprite below
		// is a child of it and takes its frame as a region of buttons.png.
		CCSpriteSheet Buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(Buttons, 5, 1);		
		
		
		//Next Button
		CCSprite NextArrow = CCSprite.sprite(Buttons, CGRect.make(8, 252, 53, 46));
		NextArrow.setPosition(245,40);		
		Buttons.addChild(NextArrow, 10);
			
		// Four frames at 0.15 s each, stepping 55 px right along the sheet (x 8, 63, 118, 173),
		// give a 0.6 s loop; the first frame matches the sprite's initial rect, so the loop begins
		// without a jump.
		final CCAnimation NextArrowAnim = CCAnimation.animation("NextAnimation", 0.15f); ///the same time just synced up nice.
		NextArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(8, 252, 53, 46));
		NextArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(63, 252, 53, 46));
		NextArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(118, 252, 53, 46));
		NextArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(173, 252, 53, 46));
		
		final CCAnimate NextArrowAnimate = CCAnimate.action(NextArrowAnim);
		NextArrow.runAction(CCRepeatForever.action(NextArrowAnimate)); 
		
		//Prev Button
		CCSprite PrevArrow = CCSprite.sprite(Buttons, CGRect.make(8, 252, 53, 46));
		PrevArrow.setPosition(76,40);		
		// Tag 876 lets onEnter find this arrow and mirror it, so it reuses the next-arrow frames
		// while pointing the other way.
		Buttons.addChild(PrevArrow, 10,876);
		
		
		final CCAnimation PrevArrowAnim = CCAnimation.animation("NextAnimation", 0.15f); ///the same time just synced up nice.
		PrevArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(8, 252, 53, 46));
		PrevArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(63, 252, 53, 46));
		PrevArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(118, 252, 53, 46));
		PrevArrowAnim.addFrame(Buttons.getTexture(), CGRect.make(173, 252, 53, 46));
		
		final CCAnimate PrevArrowAnimate = CCAnimate.action(PrevArrowAnim);
		PrevArrow.runAction(CCRepeatForever.action(PrevArrowAnimate)); 
		
		
		//New Game
		ButtonNewGame = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		ButtonNewGame.setPosition(160,60);		
		Buttons.addChild(ButtonNewGame, 2);
		
				
		//Options
		ButtonOptions = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		ButtonOptions.setPosition(160,60);		
		Buttons.addChild(ButtonOptions, 2);
		
		//Highscore 
		ButtonHighScores = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		ButtonHighScores.setPosition(160,60);		
		Buttons.addChild(ButtonHighScores, 2);	

	
		//Achievement
		ButtonAchievements = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		ButtonAchievements.setPosition(160,60);		
		Buttons.addChild(ButtonAchievements, 2);							

		//Help		
		ButtonHelp = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		ButtonHelp.setPosition(160,60);		
		Buttons.addChild(ButtonHelp, 2); 
		
		//the selected button
		SelectedButton = CCSprite.sprite(Buttons, CGRect.make(0, 94, 180, 46));  //180,46
		SelectedButton.setPosition(160,60);
		SelectedButton.setVisible(false); 
		Buttons.addChild(SelectedButton, 3); 

		
		
		//new game button text
		ButtonNewGameTxt = CCSprite.sprite(Buttons, CGRect.make(30, 189, 117, 21));
		// Each text sprite is a child of the sheet at z 5, so it draws over its button background,
		// and it is moved in step with that button.
		ButtonNewGameTxt.setPosition(160,60);		
		Buttons.addChild(ButtonNewGameTxt, 5); 
		
		//options button text
		ButtonOptionsTxt = CCSprite.sprite(Buttons, CGRect.make(147, 189, 97, 21));
		ButtonOptionsTxt.setPosition(160,60);		
		Buttons.addChild(ButtonOptionsTxt, 5);		
	
		//highscore button text
		ButtonHighScoresTxt = CCSprite.sprite(Buttons, CGRect.make(18, 211, 139, 21));
		ButtonHighScoresTxt.setPosition(160,60);		
		Buttons.addChild(ButtonHighScoresTxt, 5); 
		
		//Achiev
		ButtonAchievementsTxt = CCSprite.sprite(Buttons, CGRect.make(0, 232, 167, 20));
		ButtonAchievementsTxt.setPosition(160,60);		
		Buttons.addChild(ButtonAchievementsTxt, 5); 
				
		//Help text
		ButtonHelpTxt = CCSprite.sprite(Buttons, CGRect.make(192, 92, 59, 21));
		ButtonHelpTxt.setPosition(160,60);		
		Buttons.addChild(ButtonHelpTxt, 5);  
		
		
		
		// Has to run after all ten button and text fields are set, because it dereferences each of
		// them; (false, false) lays out the stored CurentItem without moving it, so the menu
		// reopens on the last entry that was selected.
		handleMenuItemChange(false,false);
		
		
		//the arrows
		PrevArrow.setScale(0.8f); 
		NextArrow.setScale(0.8f); 
		
		PrevArrow.setScaleY(0.9f); 
		NextArrow.setScaleY(0.9f); 
		
		SelectedButton.setScale(0.8f); 
		
		CCSprite OpenFeintButton = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		OpenFeintButton.setPosition(70,108);
		OpenFeintButton.setScaleX(0.7f); 
		OpenFeintButton.setScaleY(0.8f); 
		Buttons.addChild(OpenFeintButton, 2); 
		
		CCSprite OpenFeintTxt = CCSprite.sprite(Buttons, CGRect.make(6, 302, 100, 34));  //100,34
		OpenFeintTxt.setPosition(68,110);
		OpenFeintTxt.setScaleX(0.85f); 
		OpenFeintTxt.setScaleY(0.9f); 
		Buttons.addChild(OpenFeintTxt, 5); 
		
		

		//Right
		CCSprite StoreButton = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		StoreButton.setPosition(250,108);
		StoreButton.setScaleX(0.7f); 
		StoreButton.setScaleY(0.8f); 
		Buttons.addChild(StoreButton, 2); 
		

		CCSprite StoreTxt = CCSprite.sprite(Buttons, CGRect.make(134, 298, 100, 22));  //100,22
		StoreTxt.setPosition(250,110);
		Buttons.addChild(StoreTxt, 5); 

		
		CCSprite Coin = CCSprite.sprite(Buttons, CGRect.make(158, 359, 34, 34));  //34,34 
		
		// Seven frames at 0.08 s (0.56 s in total) walk a 3x2 grid with a 40 px step from (158,
		// 359) and end on the first frame again, so the coin rests on its still frame between
		// spins.
		final CCAnimation CoinAnim = CCAnimation.animation("CoinAnimation", 0.08f); 
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158, 359, 34, 34));
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158+40, 359, 34, 34));
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158+40+40, 359, 34, 34));
		
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158, 359+40, 34, 34));
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158+40, 359+40, 34, 34));
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158+40+40, 359+40, 34, 34));
		
		CoinAnim.addFrame(Buttons.getTexture(), CGRect.make(158, 359, 34, 34));		
		
		Coin.setScale(0.6f); 
		final CCAnimate Animation = CCAnimate.action(CoinAnim);  //infinite  
		
		// wait two seconds, then spin the coin once
		Coin.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveBy.action(2,CGPoint.make(0, 0)), Animation)));

		Buttons.addChild(Coin, 6); 
		// Read after StoreTxt is positioned, so the coin sits 37 px to the right of the store
		// label, at (287, 110).
		Coin.setPosition(StoreTxt.getPosition().x + 37, StoreTxt.getPosition().y);
		
		CCSprite OffersButton = CCSprite.sprite(Buttons, CGRect.make(0, 47, 180, 46));  //180,46
		OffersButton.setPosition(250,405);
		OffersButton.setScaleX(0.7f); 
		OffersButton.setScaleY(0.8f); 
		Buttons.addChild(OffersButton, 2); 
		
		
		//Offers
		CCSprite OffersTxt = CCSprite.sprite(Buttons, CGRect.make(72, 368, 84, 19));  //84,19
		OffersTxt.setPosition(261,407);
		Buttons.addChild(OffersTxt, 5); 


		CCSprite btn134 = CCSprite.sprite(Buttons, CGRect.make(238, 436, 29, 22));  //29,22
		btn134.setPosition(209,407);
		Buttons.addChild(btn134, 5);
 
		// Runs each time the menu is built; either purchase flag unlocks every achievement through
		// UserAchievement.
		if(GameManager.sharedDirector().lazyachieverboughed || GameManager.sharedDirector().megadiscountboughed){
		   GameManager.sharedDirector().UserAchievement.LazyAchieverUnLockAll();
		}
		
		// Checked only on the first build after a game returns here, and only while the total
		// score is at most 150000 and the levels played are at most 150; clearing the flag below
		// keeps later rebuilds from checking it again.
		if(GameManager.sharedDirector().AfterPlayingReturningToMenu == true && 
		   GameManager.sharedDirector().ScoreTotal <= 150000 &&
		   GameManager.sharedDirector().TotalLevelsPlayed <= 150){
			GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver);
		}
		GameManager.sharedDirector().AfterPlayingReturningToMenu = false; //we have checked it
		
		
	}
	
	
	@Override
	public void onEnter()
	{ 
		// flip the previous button sprite
		CCNode SpriteSheet = getChild(1);
		if( SpriteSheet != null ) {
			CCSprite PrevBut = (CCSprite) SpriteSheet.getChild(876);
			if(PrevBut != null) {
				PrevBut.setFlipX(true); 
			}
		}
		
		// The flip is applied before the base onEnter runs.
		super.onEnter();
	}
	
	//MenuItem
	private void handleMenuItemChange(boolean changeSelection, boolean selectRight){
		//simple to make buttons the same
		ButtonNewGame.setScaleY(0.7f);
		ButtonNewGameTxt.setScaleY(0.7f);
		ButtonOptions.setScaleY(0.7f);
		ButtonOptionsTxt.setScaleY(0.7f);
		ButtonHighScores.setScaleY(0.7f);
		ButtonHighScoresTxt.setScaleY(0.7f);
		ButtonAchievements.setScaleY(0.7f);
		ButtonAchievementsTxt.setScaleY(0.7f);
		ButtonHelp.setScaleY(0.7f); 
		ButtonHelpTxt.setScaleY(0.7f);   // make smaller
		
		ButtonNewGame.setScaleX(0.4f);
		ButtonNewGameTxt.setScaleX(0.4f);
		ButtonOptions.setScaleX(0.4f);
		ButtonOptionsTxt.setScaleX(0.4f);
		ButtonHighScores.setScaleX(0.4f);
		ButtonHighScoresTxt.setScaleX(0.4f);
		ButtonAchievements.setScaleX(0.4f);
		ButtonAchievementsTxt.setScaleX(0.4f);
		ButtonHelp.setScaleX(0.4f);
		ButtonHelpTxt.setScaleX(0.4f);  
		
		//visible off
		ButtonNewGame.setVisible(false);
		ButtonNewGameTxt.setVisible(false);
		ButtonOptions.setVisible(false);
		ButtonOptionsTxt.setVisible(false);
		ButtonHighScores.setVisible(false);
		ButtonHighScoresTxt.setVisible(false);
		ButtonAchievements.setVisible(false);
		ButtonAchievementsTxt.setVisible(false);
		ButtonHelp.setVisible(false);
		ButtonHelpTxt.setVisible(false);			
		
		// Going right follows the cycle NewGame, HighScores, Achievements, Options, Help and back
		// to NewGame; going left walks the same cycle in reverse. Any other CurentItem value is
		// left unchanged.
		if (changeSelection ){  // move it
			if(selectRight)
			{
				if(GameManager.sharedDirector().CurentItem == EMenuItem.ENewGame) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;													
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;	
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EOptions) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHelp) {
					GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;					
				}					
			}
			else //left
			{
				if(GameManager.sharedDirector().CurentItem == EMenuItem.ENewGame) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;													
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHelp) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EOptions) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements) {
					GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;	
				} else if(GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores) {
					GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;					
				}					
			}

		}

		// In each case the left and right neighbours follow the cycle above. For example, with
		// ENewGame, Help sits on the left and HighScores on the right, so a right tap brings
		// HighScores to the centre. For any value not listed here, all ten sprites stay hidden.
		switch(GameManager.sharedDirector().CurentItem) { 
			case ENewGame:

				//Left button
	        	ButtonHelp.setVisible(true);
	        	ButtonHelpTxt.setVisible(true);
	        	ButtonHelp.setOpacity(160);
				ButtonHelpTxt.setOpacity(160); 
				ButtonHelp.setPosition(35,40);
				ButtonHelpTxt.setPosition(35,42);   
				
				//Big button
	        	ButtonNewGame.setVisible(true);
	        	ButtonNewGameTxt.setVisible(true);
	        	ButtonNewGame.setOpacity(255);
				ButtonNewGameTxt.setOpacity(255);
				// setScale(0.9) then setScaleX(0.7) leaves the centred button at 0.7 wide and 0.9
				// high; the text gets 0.7 x 0.9 in the same way.
				ButtonNewGame.setScale(0.9f);
				ButtonNewGame.setScaleX(0.7f);
				ButtonNewGameTxt.setScale(0.7f); 
				ButtonNewGameTxt.setScaleY(0.9f); 
				ButtonNewGame.setPosition(162,40);
				ButtonNewGameTxt.setPosition(160,42);    
				
	        	ButtonHighScores.setVisible(true);
	        	ButtonHighScoresTxt.setVisible(true);
	        	ButtonHighScores.setOpacity(160);
				ButtonHighScoresTxt.setOpacity(160); 
				ButtonHighScores.setPosition(285,40);
				ButtonHighScoresTxt.setPosition(285,42);    					
				break; 	
				
			case EHighScores:

				//Left button
	        	ButtonNewGame.setVisible(true);
	        	ButtonNewGameTxt.setVisible(true);
	        	ButtonNewGame.setOpacity(160);
				ButtonNewGameTxt.setOpacity(160); 
				ButtonNewGame.setPosition(35,40);
				ButtonNewGameTxt.setPosition(35,42);   
				
				//Big button
	        	ButtonHighScores.setVisible(true);
	        	ButtonHighScoresTxt.setVisible(true);
	        	ButtonHighScores.setOpacity(255);
				ButtonHighScoresTxt.setOpacity(255);
				ButtonHighScores.setScale(0.9f);
				ButtonHighScores.setScaleX(0.7f);
				// The high-score label is widened to 0.8 and sits at y 41, while the other centred
				// labels use 0.7 and y 42.
				ButtonHighScoresTxt.setScale(0.8f); 
				ButtonHighScoresTxt.setScaleY(0.9f); 
				ButtonHighScores.setPosition(162,40);
				ButtonHighScoresTxt.setPosition(160,41);    
				
	        	ButtonAchievements.setVisible(true);
	        	ButtonAchievementsTxt.setVisible(true);
	        	ButtonAchievements.setOpacity(160);
				ButtonAchievementsTxt.setOpacity(160); 
				ButtonAchievements.setPosition(285,40);
				ButtonAchievementsTxt.setPosition(285,42);    					
				break;
		
		
			case EAchievements:

				//Left button
	        	ButtonHighScores.setVisible(true);
	        	ButtonHighScoresTxt.setVisible(true);
	        	ButtonHighScores.setOpacity(160);
				ButtonHighScoresTxt.setOpacity(160); 
				ButtonHighScores.setPosition(35,40);
				ButtonHighScoresTxt.setPosition(35,42);   
				
				//Big button
	        	ButtonAchievements.setVisible(true);
	        	ButtonAchievementsTxt.setVisible(true);
	        	ButtonAchievements.setOpacity(255);
				ButtonAchievementsTxt.setOpacity(255);
				ButtonAchievements.setScale(0.9f);
				ButtonAchievements.setScaleX(0.7f);
				ButtonAchievementsTxt.setScale(0.7f); 
				ButtonAchievementsTxt.setScaleY(0.9f); 
				ButtonAchievements.setPosition(162,40);
				ButtonAchievementsTxt.setPosition(160,42);    
				
	        	ButtonOptions.setVisible(true);
	        	ButtonOptionsTxt.setVisible(true);
	        	ButtonOptions.setOpacity(160);
				ButtonOptionsTxt.setOpacity(160); 
				ButtonOptions.setPosition(285,40);
				ButtonOptionsTxt.setPosition(285,42);    					
				break;		
				
			case EOptions:

				//Left button
	        	ButtonAchievements.setVisible(true);
	        	ButtonAchievementsTxt.setVisible(true);
	        	ButtonAchievements.setOpacity(160);
				ButtonAchievementsTxt.setOpacity(160); 
				ButtonAchievements.setPosition(35,40);
				ButtonAchievementsTxt.setPosition(35,42);   
				
				//Big button
	        	ButtonOptions.setVisible(true);
	        	ButtonOptionsTxt.setVisible(true);
	        	ButtonOptions.setOpacity(255);
				ButtonOptionsTxt.setOpacity(255);
				ButtonOptions.setScale(0.9f);
				ButtonOptions.setScaleX(0.7f);
				ButtonOptionsTxt.setScale(0.7f); 
				ButtonOptionsTxt.setScaleY(0.9f); 
				ButtonOptions.setPosition(162,40);
				ButtonOptionsTxt.setPosition(160,42);    
				
	        	ButtonHelp.setVisible(true);
	        	ButtonHelpTxt.setVisible(true);
	        	ButtonHelp.setOpacity(160);
				ButtonHelpTxt.setOpacity(160); 
				ButtonHelp.setPosition(285,40);
				ButtonHelpTxt.setPosition(285,42);    					
				break;			
				
			case EHelp:

				//Left button
	        	ButtonOptions.setVisible(true);
	        	ButtonOptionsTxt.setVisible(true);
	        	ButtonOptions.setOpacity(160);
				ButtonOptionsTxt.setOpacity(160); 
				ButtonOptions.setPosition(35,40);
				ButtonOptionsTxt.setPosition(35,42);   
				
				//Big button
	        	ButtonHelp.setVisible(true);
	        	ButtonHelpTxt.setVisible(true);
	        	ButtonHelp.setOpacity(255);
				ButtonHelpTxt.setOpacity(255);
				ButtonHelp.setScale(0.9f);
				ButtonHelp.setScaleX(0.7f);
				ButtonHelpTxt.setScale(0.7f); 
				ButtonHelpTxt.setScaleY(0.9f);   
				ButtonHelp.setPosition(162,40);
				ButtonHelpTxt.setPosition(160,42);    
				
	        	ButtonNewGame.setVisible(true);
	        	ButtonNewGameTxt.setVisible(true);
	        	ButtonNewGame.setOpacity(160);
				ButtonNewGameTxt.setOpacity(160); 
				ButtonNewGame.setPosition(285,40);
				ButtonNewGameTxt.setPosition(285,42);    					
				break;	
				
				
			default: 
				break;
		}

	}
	
	
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
    	// MotionEvent coordinates have their origin at the top left; convertToGL flips them to
    	// cocos2d's bottom-left origin, so the rectangles below, such as the one at y 40, lie near
    	// the bottom of the screen.
    	CGPoint location = CGPoint.ccp(event.getX(), event.getY()); 
    	CGPoint glLocation = CCDirector.sharedDirector().convertToGL(location);
    	
    	
    	//locs
    	CGPoint center =  CGPoint.make(160, 40);
    	CGPoint left =  CGPoint.ccp(50, 40);
    	CGPoint right =  CGPoint.ccp(270, 40); 
		CGPoint rocket =  CGPoint.ccp(250, 110);
		CGPoint Tapjoy = CGPoint.ccp(250,405);
		CGPoint OpenFeint = CGPoint.ccp(70,110);
    	
    	
    	// The base hit size; each rectangle below widens or narrows it with its own offsets.
    	int btsizex = 120;
    	int btsizey = 80;
 
    	
    	// The bottom row splits into three touch areas. selectRect is x 100..220, y 0..80 (centre
    	// 160,40, size 120x80). The two side rects are 20 narrower: leftRect is x 0..100 and
    	// rightRect is x 220..320. Together they span 0..320.
    	CGRect selectRect =  CGRect.make(center.x - btsizex/2,center.y - btsizey/2, btsizex, btsizey);
    	CGRect rightRect =  CGRect.make(right.x - (btsizex - 20)/2,right.y - btsizey/2, btsizex - 20, btsizey); 
    	CGRect leftRect =  CGRect.make(left.x - (btsizex - 20)/2,left.y - btsizey/2, btsizex - 20, btsizey);
    	// storeRect is x 170..370, y 80..150: x is 250-60-20, y is 110-40+10, and the size is
    	// 200x70. It begins where the bottom row ends at y 80.
    	CGRect storeRect =  CGRect.make(rocket.x - btsizex/2 - 20,rocket.y - btsizey/2 + 10, btsizex + 80, btsizey - 10);
    	// TapJoyRect covers x 170..370 and y 370..440: x is 250-60-20, y is 405-40+5, and the size
    	// is 200x70.
    	CGRect TapJoyRect =  CGRect.make(Tapjoy.x - btsizex/2 - 20,Tapjoy.y - btsizey/2 + 5, btsizex + 80, btsizey - 10);
    	// OpenFeintRect is x 0..170, y 80..160. It meets storeRect at x 170.
    	CGRect OpenFeintRect =  CGRect.make(OpenFeint.x - btsizex/2 - 10,OpenFeint.y - btsizey/2 + 10, btsizex + 50, btsizey);
    	
    
    	
    	// Tested on its own, outside the else chain below. It opens the store scene and turns
    	// touches off so that this layer ignores further taps while the scene is replaced.
    	if(CGRect.containsPoint(storeRect, glLocation)) {
    		SoundManager.sharedDirector().PlayMenuClick();    		
        	CCScene gs = InAppStoreScene.scene(ENextSceneType.EDefault);
        	CCDirector.sharedDirector().replaceScene(gs);
        	setIsTouchEnabled(false);  
        	
    	}
    	
    	
    	// Opens the Tapjoy offer wall on the director's activity; unlike the other areas, it plays
    	// no click sound.
    	if(CGRect.containsPoint(TapJoyRect, glLocation)) {
    	  		
    		TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).showOffers( 
    		CCDirector.sharedDirector().getActivity());
    	}
    	
    	 else if(CGRect.containsPoint(OpenFeintRect, glLocation)) {
	    		SoundManager.sharedDirector().PlayMenuClick();
	    		// Achievements are synced before the dashboard launches, so the sync always runs
	    		// first.
	    		GameManager.sharedDirector().Sync_OpenFeint_Achievements();
	    		GameManager.sharedDirector().LaunchOpenFeintDashBoard();
    	}
    	
    	else
    	{
    		
	    	// The bottom row is reached only when neither the offers rect nor the OpenFeint rect
	    	// contains the point.
	    	if(CGRect.containsPoint(selectRect, glLocation)) {
	    		SoundManager.sharedDirector().PlayMenuClick();
	     		
	    		SelectedButton.setVisible(false);
	    		
	    		CCScene gs;
	    		switch(GameManager.sharedDirector().CurentItem) { 
					case ENewGame:						
				    	// Requests the point total with this layer as the notifier; the answer
				    	// comes back through getUpdatePoints, and the scene is replaced either
				    	// way.
				    	TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).getTapPoints(this);
				    	
			        	gs = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			        	CCDirector.sharedDirector().replaceScene(gs);
			        	setIsTouchEnabled(false); 
						break;
						
					case EHighScores:						
			        	gs = HighScoresScene.scene(ENextSceneType.EDefault);
			        	CCDirector.sharedDirector().replaceScene(gs);
			        	setIsTouchEnabled(false); 
						break;
						
					case EAchievements:						
			        	gs = AchievementsScene.scene(ENextSceneType.EDefault);
			        	CCDirector.sharedDirector().replaceScene(gs);
			        	setIsTouchEnabled(false); 
						break; 						
						
					case EOptions:						
			        	gs = OptionsScene.scene(ENextSceneType.EDefault);
			        	CCDirector.sharedDirector().replaceScene(gs);
			        	setIsTouchEnabled(false); 
						break;
						
					case EHelp:						
			        	gs = HelpScene.scene();
			        	CCDirector.sharedDirector().replaceScene(gs);
			        	setIsTouchEnabled(false); 
						break;
																	
					default: 
						break;
	    		}

	    	}
	    	
	    	else if(CGRect.containsPoint(leftRect, glLocation)) { 
	    		SoundManager.sharedDirector().PlayMenuClick();
	    		handleMenuItemChange(true,false);  
	    	}
	    	
	    	else if(CGRect.containsPoint(rightRect, glLocation)) {
	    		SoundManager.sharedDirector().PlayMenuClick(); 
	    		handleMenuItemChange(true,true); 
	    	}	
	    	
    	}
    	// Always returns true, whichever area, if any, was hit.
    	return true; 
    }

	@Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
    	// Stores the total reported by Tapjoy in GameManager.TapJoyXP and writes it only when it
    	// differs from the stored value; currencyName is not used.
    	if(pointTotal != GameManager.sharedDirector().TapJoyXP) {
    		GameManager.sharedDirector().TapJoyXP = pointTotal;  
    	}  
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
	} 
}
