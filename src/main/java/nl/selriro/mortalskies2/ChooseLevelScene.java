/*
 * Builds the level-selection menu and turns touches on it into scene changes. The constructor lays
 * out nine level rows, each a plate with its label images, on one sprite sheet, along with a back
 * button, a hidden highlight plate and lock icons on rows the player has not reached; while
 * LevelFinished is below 7 and no purchase flag is set it also adds a pulsing shop button with a
 * looping coin. Row i (1 to 8) counts as open when GameManager's LevelFinished is at least i - 1
 * or LockPickerEnabled is true; row 9 has no such test. ccTouchesBegan and ccTouchesMoved only
 * move and show the highlight. ccTouchesEnded stores the chosen level on GameManager and replaces
 * the scene with LevelInfoScene, or leaves for ChoosePlaneScene or InAppStoreScene from the bottom
 * strip.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class ChooseLevelScene extends CCLayer
{
	/**
	 * Highlight plate drawn over whichever open row is under the finger; the three touch handlers
	 * reposition it but never hide it again.
	 */
	CCSprite SelectedButton;
	/**
	 * True when any of GameManager's three purchase flags is set. It is read once in the
	 * constructor and then reused by every touch handler, so it opens all rows and removes the
	 * lock icons and shop button for this instance.
	 */
	boolean LockPickerEnabled;
	
	
	/**
	 * Wraps a newly built layer in its own CCScene, so LevelFinished and the purchase flags are
	 * read again each time the menu is entered.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ChooseLevelScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected ChooseLevelScene()
	{
		// Touch input must be on for the ccTouches callbacks below to be called at all.
		setIsTouchEnabled(true);
		CCSprite background = CCSprite.sprite("Default.png");
		background.setPosition(160,240);
		addChild(background,0);
		
		CCSprite loadingbackground = CCSprite.sprite("loadingbackground.png");
		loadingbackground.setPosition(162,35);
		addChild(loadingbackground,0);
		
		// A translucent black layer (alpha 167 of 255) over the two backgrounds dims them behind
		// the buttons; all three share z 0, so the order of these addChild calls decides which
		// draws on top.
		CCColorLayer color = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), activity.SUPPOSED_WIN_WIDTH, activity.SUPPOSED_WIN_HEIGHT);
		color.setPosition(0,0);
		addChild(color,0);

		LockPickerEnabled = (GameManager.sharedDirector().lockpickerboughed || GameManager.sharedDirector().morediscountboughed || GameManager.sharedDirector().megadiscountboughed);
		
		// Every button image below is cut from this one texture by a CGRect, so any change to
		// buttons.png must keep these rectangles in step. The sheet sits at z 5 with tag 1.
		CCSpriteSheet sheet = CCSpriteSheet.spriteSheet("buttons.png",30);
		addChild(sheet,5,1);
		
		// addbutton
		if(GameManager.sharedDirector().LevelFinished < 7 && !LockPickerEnabled)
		{
			// This plate is the button that ccTouchesEnded maps to the store (y below 62, x from
			// 160). setScale(0.9) sets both axes and setScaleX then overrides x, leaving 0.7 by
			// 0.9.
			CCSprite X3 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
			X3.setPosition(250,32);
			X3.setScale(0.9f);
			X3.setScaleX(0.7f);
			sheet.addChild(X3, 2);
			
			CCSprite plusucker = CCSprite.sprite(sheet, CGRect.make(134, 298, 100, 22));
			plusucker.setPosition(250,29);
			sheet.addChild(plusucker, 5);
			
			CCSprite coint = CCSprite.sprite(sheet, CGRect.make(0, 371, 72, 13));
			coint.setPosition(237,42);
			sheet.addChild(coint, 6);
			
			// CoinAnimationGo starts on the first animation frame so the resting coin matches the
			// frame the loop returns to.
			CCSprite CoinAnimationGo = CCSprite.sprite(sheet, CGRect.make(158, 359, 34, 34));
			CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.08f);
	        CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(158, 359, 34, 34));
	        CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(198, 359, 34, 34));
	        CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(238, 359, 34, 34));
	        CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(158, 399, 34, 34));
	        CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(198, 399, 34, 34));
	        CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(238, 399, 34, 34));
			// The last frame repeats the first, so after the seven frames (7 × 0.08 = 0.56 s) the
			// coin comes back to its resting image.
			CoinAnimation.addFrame(sheet.getTexture(), CGRect.make(158, 359, 34, 34));
			CoinAnimationGo.setScale(0.6f);
	        CCAnimate animate = CCAnimate.action(CoinAnimation);
			CGPoint moveby = CGPoint.make(0,0);
			// A move by (0,0) over 2 seconds changes nothing on screen and serves only as a pause,
			// so each cycle is 2 s still, then the 0.56 s spin, repeated forever.
			CCMoveBy move = CCMoveBy.action(2, moveby);
			CCSequence sequence = CCSequence.actions(move, animate);
			CCRepeatForever AnimationReCoinforever = CCRepeatForever.action(sequence);
			CoinAnimationGo.runAction(AnimationReCoinforever);
			sheet.addChild(CoinAnimationGo, 6);
			// The coin is placed relative to the overlay image: 250 + 37 = 287 on x and the same y
			// of 29, so moving that image means moving this offset with it.
			CoinAnimationGo.setPosition(plusucker.getPosition().x + 37, plusucker.getPosition().y);
			
			// CCScaleBy multiplies the current scale by 1.03 and its reverse divides it back, so
			// the button pulses around its 0.7 × 0.9 scale instead of jumping to 1.03.
			CCIntervalAction scalefirst = CCScaleBy.action(0.5f, 1.03f);
			CCIntervalAction autobuttonscaleback = scalefirst.reverse();
			CCSequence autobuttonscale = CCSequence.actions(scalefirst, autobuttonscaleback);
			CCRepeatForever Autobuttonreforeverscale = CCRepeatForever.action(autobuttonscale);
			X3.runAction(Autobuttonreforeverscale);
		}
		
		// buttonplate is reused. It holds row 1's plate here, row 9's plate later, and then the back-button
		// plate. Each sprite stays in the sheet once added. Rows 2 to 8 keep their own variables
		// because the lock icons read their y positions.
		CCSprite buttonplate = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		// Row plates sit 45 units apart, from y 445 for row 1 down to 85 for row 9, at z 2; the
		// touch handlers' y bands and the label loop below assume this spacing.
		buttonplate.setPosition(163,445);
		sheet.addChild(buttonplate, 2);
		buttonplate.setScaleX(1.2f);
		buttonplate.setScaleY(1);
		
		CCSprite buttonlevel2 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel2.setPosition(163,400);
		sheet.addChild(buttonlevel2, 2);
		buttonlevel2.setScaleX(1.2f);
		buttonlevel2.setScaleY(1);
		
		CCSprite buttonlevel3 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel3.setPosition(163,355);
		sheet.addChild(buttonlevel3, 2);
		buttonlevel3.setScaleX(1.2f);
		buttonlevel3.setScaleY(1);
		
		CCSprite buttonlevel4 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel4.setPosition(163,310);
		sheet.addChild(buttonlevel4, 2);
		buttonlevel4.setScaleX(1.2f);
		buttonlevel4.setScaleY(1);
		
		CCSprite buttonlevel5 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel5.setPosition(163,265);
		sheet.addChild(buttonlevel5, 2);
		buttonlevel5.setScaleX(1.2f);
		buttonlevel5.setScaleY(1);
		
		CCSprite buttonlevel6 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel6.setPosition(163,220);
		sheet.addChild(buttonlevel6, 2);
		buttonlevel6.setScaleX(1.2f);
		buttonlevel6.setScaleY(1);
		
		CCSprite buttonlevel7 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel7.setPosition(163,175);
		sheet.addChild(buttonlevel7, 2);
		buttonlevel7.setScaleX(1.2f);
		buttonlevel7.setScaleY(1);
		
		CCSprite buttonlevel8 = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonlevel8.setPosition(163,130);
		sheet.addChild(buttonlevel8, 2);
		buttonlevel8.setScaleX(1.2f);
		buttonlevel8.setScaleY(1);
		
		buttonplate = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonplate.setPosition(163,85);
		sheet.addChild(buttonplate, 2);
		buttonplate.setScaleX(1.2f);
		buttonplate.setScaleY(1);
		
		// The selected look comes from the rect at y 94 of the sheet. At z 3 it covers the plate
		// beneath it but stays under the labels at z 8. Its starting y of 160 matches no row, but
		// every handler sets a row position before making it visible.
		SelectedButton = CCSprite.sprite(sheet, CGRect.make(0, 94, 180, 46));
		SelectedButton.setPosition(163,160);
		sheet.addChild(SelectedButton, 3);
		SelectedButton.setScaleX(1.2f);
		SelectedButton.setScaleY(1);
		SelectedButton.setVisible(false);
		
		// rowy follows the plate centres, 445, 400, … 85, for i = 1 to 9. For i = 3, rowy is 355:
		// the button image goes at 364 and the title at 350.
		int rowy = 445;
		for(int i = 1; i < 10; i++)
		{
			CGRect button = CGRect.make(0, 0, 0, 0);
			CGRect levelnr = CGRect.make(0, 0, 0, 0);
			CGRect buttontitel = CGRect.make(0, 0, 0, 0);
			
			// Each row picks two or three source rectangles from the sheet. Rows 7 and 8 share the
			// same narrower button image and differ only by their levelnr piece.
			if(i == 1)
			{
				button.set(2, 387, 66, 15);
				buttontitel.set(322, 0, 158, 13);
			}
			else if(i == 2)
			{
				button.set(70, 387, 66, 15);
				buttontitel.set(368, 98, 66, 13);
			}
			else if(i == 3)
			{
				button.set(2, 401, 66, 15);
				buttontitel.set(358, 148, 86, 13);
			}
			else if(i == 4)
			{
				buttontitel.set(337, 199, 128, 13);
				button.set(70, 401, 66, 15);
			}
			else if(i == 5)
			{
				buttontitel.set(324, 249, 154, 13);
				button.set(2, 415, 66, 15);
			}
			else if(i == 6)
			{
				buttontitel.set(347, 312, 108, 13);
				button.set(70, 415, 66, 15);
			}
			else if(i == 7)
			{
				buttontitel.set(334, 362, 135, 13);
				button.set(2, 387, 50, 15);
				levelnr.set(135, 401, 17, 15);
			}
			else if(i == 8)
			{
				buttontitel.set(356, 412, 90, 13);
				button.set(2, 387, 50, 15);
				levelnr.set(135, 415, 17, 15);
			}
			else
			{
				button.set(2, 336, 95, 15);
				buttontitel.set(353, 475, 96, 13);
			}
			
			CCSprite levelbutton = CCSprite.sprite(sheet, button);
			CCSprite levelbuttonnr = CCSprite.sprite(sheet, levelnr);
			CCSprite levelbuttontitel = CCSprite.sprite(sheet, buttontitel);
			// Both images are centred near x 160 while the plates sit at 163, so the labels fall
			// slightly left of the plate centre.
			levelbutton.setPosition(160,rowy + 9);
			levelbuttontitel.setPosition(160,rowy - 5);
			
			// For rows 7 and 8 the label is built from two pieces: a narrower button image shifted
			// left to 153 and a second image at 183. Other rows create the levelbuttonnr sprite from
			// an empty rect but never add it.
			if(i == 8 || i == 7)
			{		
				levelbutton.setPosition(153,rowy + 9);
				levelbuttonnr.setPosition(183,rowy + 9);
				sheet.addChild(levelbuttonnr, 8);
			}
			sheet.addChild(levelbutton, 8);
			sheet.addChild(levelbuttontitel, 8);
			
			rowy = rowy - 45;
		}
		
		// The back-button plate is scaled 0.65 by 0.9 and sits at x 72, inside the left half that
		// ccTouchesEnded treats as "back" for any touch below y 62.
		buttonplate = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		buttonplate.setScale(0.9f);
		buttonplate.setScaleX(0.65f);
		buttonplate.setPosition(72,32);
		sheet.addChild(buttonplate, 2);
		
		// The back label sits at z 3, above its plate at z 2.
		CCSprite back = CCSprite.sprite(sheet, CGRect.make(190, 49, 63, 21));
		back.setScale(0.8f);
		back.setPosition(72,35);
		sheet.addChild(back, 3);
		
		// lock icons on the level rows that are not yet reachable
		if(GameManager.sharedDirector().LevelFinished < 1 && !LockPickerEnabled)
		{
			// Row k + 1 (k = 1 to 7) gets a lock at x 265 while LevelFinished is below k. For
			// example, with LevelFinished = 3 the tests for 4, 5, 6 and 7 pass, so rows 5 to 8
			// show locks. This matches the unlock test in the touch handlers. Rows 1 and 9 never
			// get a lock.
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel2.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
		
		if(GameManager.sharedDirector().LevelFinished < 2 && !LockPickerEnabled)
		{
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel3.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
		
		if(GameManager.sharedDirector().LevelFinished < 3 && !LockPickerEnabled)
		{
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel4.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
		
		if(GameManager.sharedDirector().LevelFinished < 4 && !LockPickerEnabled)
		{
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel5.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
		
		if(GameManager.sharedDirector().LevelFinished < 5 && !LockPickerEnabled)
		{
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel6.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
		
		if(GameManager.sharedDirector().LevelFinished < 6 && !LockPickerEnabled)
		{
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel7.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
		
		if(GameManager.sharedDirector().LevelFinished < 7 && !LockPickerEnabled)
		{
			CCSprite lockpick = CCSprite.sprite(sheet, CGRect.make(235, 254, 49, 54));
			lockpick.setScale(0.75f);
			lockpick.setPosition(265,buttonlevel8.getPosition().y);
			sheet.addChild(lockpick, 10);
		}
	}
	
	@Override  
	public boolean ccTouchesBegan(MotionEvent event)   
	{  
		// Android reports touches with y growing downward; convertToGL flips that into cocos2d's
		// bottom-up coordinates, which the row thresholds below are written in.
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());  
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(location);  
		
		// Each band spans 22 units either side of a plate centre. A touch at y 390 fails > 423 and
		// passes >= 378, so the highlight moves to y 400 if row 2 is open.
		if(convertedLocation.y > 423)
		{
			if(GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,445);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 378)
		{
			if(GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,400);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 333)
		{
			if(GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,355);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 288)
		{
			if(GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,310);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 243)
		{
			if(GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,265);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 198)
		{
			if(GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,220);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 153)
		{
			if(GameManager.sharedDirector().LevelFinished >= 6 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,175);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 108)
		{
			if(GameManager.sharedDirector().LevelFinished >= 7 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,130);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y > 63 && convertedLocation.y < 108)
		{
			// Touches at or below y 63 match no branch here and leave the highlight as it was, as
			// do touches on a locked row.
			SelectedButton.setPosition(163,85);
			SelectedButton.setVisible(true);
		}
		
		// Returning true reports the event as handled to the touch dispatcher.
		return true;  
	}  

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());  
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(location);  
		
		// Uses the same bands and unlock tests as ccTouchesBegan, so dragging across rows moves
		// the highlight to each open row passed over. Dragging onto a locked row leaves it on the
		// last open one.
		if(convertedLocation.y >= 423)
		{
			if(GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,445);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 378)
		{
			if(GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,400);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 333)
		{
			if(GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,355);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 288)
		{
			if(GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,310);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 243)
		{
			if(GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,265);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 198)
		{
			if(GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,220);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 153)
		{
			if(GameManager.sharedDirector().LevelFinished >= 6 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,175);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y >= 108)
		{
			if(GameManager.sharedDirector().LevelFinished >= 7 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,130);
				SelectedButton.setVisible(true);
			}
		}
		else if(convertedLocation.y > 63 && convertedLocation.y < 108)
		{
			SelectedButton.setPosition(163,85);
			SelectedButton.setVisible(true);
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());  
		CGPoint convertedLocation = CCDirector.sharedDirector().convertToGL(location);  
		
		// The bottom strip is tested before the rows, so any release below y 62 is a back or shop
		// tap, split at x 160. A release between 62 and 63 falls through every branch and does
		// nothing.
		if(convertedLocation.y < 62 && convertedLocation.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene xscene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(xscene);
			// Switching off touch input right after replaceScene stops this layer from acting on
			// further touches while the scene changes.
			setIsTouchEnabled(false);
		}
		else if(convertedLocation.y < 62 && convertedLocation.x >= 160)
		{
			// Uses the same condition as the constructor's shop button, so the right half of the
			// strip only reacts while that button is drawn.
			if(GameManager.sharedDirector().LevelFinished < 7 && !LockPickerEnabled)
			{
				SoundManager.sharedDirector().PlayMenuClick();
				// The store receives EChooseLevel while the back path passes EDefault to the plane
				// scene.
				CCScene xscene = InAppStoreScene.scene(ENextSceneType.EChooseLevel);
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 423)
		{
			// A release on an open row commits the choice. The level number is passed on only
			// through GameManager's Level field, since LevelInfoScene.scene() takes no argument,
			// and it is assigned before InitNewGame is called. A release on a locked row changes
			// nothing.
			if(GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,445);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 1;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 378)
		{
			if(GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,400);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 2;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 333)
		{
			if(GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,355);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 3;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 288)
		{
			if(GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,310);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 4;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 243)
		{
			if(GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,265);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 5;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 198)
		{
			if(GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,220);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 6;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 153)
		{
			if(GameManager.sharedDirector().LevelFinished >= 6 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,175);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 7;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 108)
		{
			if(GameManager.sharedDirector().LevelFinished >= 7 || LockPickerEnabled)
			{
				SelectedButton.setPosition(163,130);
				SelectedButton.setVisible(true);
				GameManager.sharedDirector().Level = 8;
				SoundManager.sharedDirector().PlayMenuClick();
				GameManager.sharedDirector().InitNewGame();
				CCScene xscene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(xscene);
				setIsTouchEnabled(false);
			}
		}
		else if(convertedLocation.y > 63 && convertedLocation.y < 108)
		{
			// Level 9 is committed with no LevelFinished or LockPickerEnabled test, matching the
			// missing lock icon on its row.
			SelectedButton.setPosition(163,85);
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level = 9;
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().InitNewGame();
			CCScene xscene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(xscene);
			setIsTouchEnabled(false);
		}
		
		// Returns true for every release, including ones that matched no button.
		return true;
	}
}
