/*
 * Builds the plane-selection screen as a cocos2d layer and routes taps on it to the next scene.
 * The constructor reads purchase flags and the silver achievement set from GameManager once, and
 * stores two unlock flags. Those flags decide whether the Pay button and lock icons are drawn, and
 * whether ccTouchesEnded accepts a tap on a row. AddAnimatedPlanes runs last in the constructor
 * and places six looping plane sprites in rows whose heights line up with the y bands tested in
 * ccTouchesEnded. A tap on an open row writes the chosen plane to GameManager's PlaneType and
 * replaces the scene with ChooseLevelScene; Back goes to MenuScene, Pay goes to InAppStoreScene,
 * and every transition turns touch off.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;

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

public class ChoosePlaneScene extends CCLayer{
	/**
	 * Holds the scene type handed to scene(), stored as passed.
	 */
	ENextSceneType mNextScene;
    int LastMenuItem;
    /**
     * True when any one of the four purchase flags read in the constructor is set. It opens the
     * four lower rows and hides the Pay button, and it is fixed for the life of this layer.
     */
    boolean ExtraPlanesUnLocked;
    /**
     * True when every silver achievement is earned or the extra planes are unlocked, so buying any
     * extra also opens this row.
     */
    private boolean AceFighterPlaneUnLocked;
	 /**
	  * Wraps a new ChoosePlaneScene layer in a fresh CCScene, so callers can pass the result
	  * straight to CCDirector.replaceScene.
	  */
	 public static CCScene scene(ENextSceneType MyNextScene ) 
	 {  
         CCScene scene = CCScene.node();
 
         CCLayer layer = new ChoosePlaneScene(MyNextScene);
 
         // add layer as a child to scene
         scene.addChild(layer);
 
         // return the scene
         return scene;
	}
	 
	/**
	 * Children are added in drawing order: backdrop, dim layer and title at z 0, the button sheet
	 * at z 5, and the plane sheet at z 6 via AddAnimatedPlanes.
	 */
	protected ChoosePlaneScene(ENextSceneType MyNextScene)
	{ 
		mNextScene = MyNextScene;
		// Turns on the touch callbacks so ccTouchesEnded receives taps; each branch there that
		// changes scene turns this off again.
		this.setIsTouchEnabled(true);
        CCSprite background = CCSprite.sprite("Default.png");
        // Positions assume a 320 by 480 point screen, the same size as the dim layer below, so
        // 160, 240 is its centre.
        background.setPosition(CGPoint.make(160, 240)); 
        addChild(background, 0);
        CCSprite loadingbackground = CCSprite.sprite("loadingbackground.png");
        loadingbackground.setPosition(CGPoint.make(162, 35)); 
        addChild(loadingbackground, 0);
        // A black layer with alpha 167 of 255 covers the whole screen. It is added after the two
        // backdrop sprites at the same z, so it draws over them and dims them behind the menu.
        CCColorLayer colorlayer = CCColorLayer.node(ccColor4B.ccc4(00, 00, 00, 167),320,480);
        colorlayer.setPosition(CGPoint.ccp(0, 0));
        addChild(colorlayer,0);  
        CCSprite title = CCSprite.sprite("chooseplane.png");
        title.setPosition(CGPoint.make(160, 273)); 
        addChild(title, 0);
        // Owning any one of these four purchases is enough to unlock every extra plane.
        ExtraPlanesUnLocked = GameManager.sharedDirector().morewingsboughed || GameManager.sharedDirector().morediscountboughed || GameManager.sharedDirector().lazyachieverboughed || GameManager.sharedDirector().megadiscountboughed;
        // Because the extra planes imply this flag, only three states occur: only Plane1 open,
        // Plane1 and Plane2 open, or every row open.
        AceFighterPlaneUnLocked = GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver) || ExtraPlanesUnLocked;
        // Every button, lock and coin image is cut by CGRect from this one texture, with 30 as the
        // sheet's initial capacity. Tag 1 tells it apart from the plane sheet, which uses tag 2.
        CCSpriteSheet spritesheet = CCSpriteSheet.spriteSheet("buttons.png", 30);
        addChild(spritesheet, 5, 1);
        // The Pay plate, its label, the coin strip and the spinning coin exist only while the
        // extras are locked. This matches the tap branch that opens the store under the same
        // condition.
        if (!ExtraPlanesUnLocked)
        {
        	//Add Pay button
        	CCSprite sprite5 = CCSprite.sprite(spritesheet, CGRect.make(0, 47, 180, 46));  
	        // At x 250 the Pay plate sits in the right half of the bottom strip, where
	        // ccTouchesEnded sends taps with x of 160 or more to the store.
	        sprite5.setPosition(CGPoint.make(250, 32));   
	        sprite5.setScale(0.9f);
	        // setScaleX after setScale replaces only the x factor, which leaves the plate 0.7 wide
	        // and 0.9 high.
	        sprite5.setScaleX(0.7f);
	        spritesheet.addChild(sprite5, 2);
	        
	        CCSprite spritepay = CCSprite.sprite(spritesheet, CGRect.make(134, 298, 100, 22));  
	        spritepay.setPosition(CGPoint.make(250, 29));   
	        spritesheet.addChild(spritepay, 5);
	        
	        CCSprite spritecoin = CCSprite.sprite(spritesheet, CGRect.make(0, 371, 72, 13));  
	        spritecoin.setPosition(CGPoint.make(237, 42));   
	        spritesheet.addChild(spritecoin, 6);
	        
            // The sprite starts on the same rect that opens and closes the animation below, so
            // each spin ends on the picture it began with.
            CCSprite spritecoinanimation = CCSprite.sprite(spritesheet, CGRect.make(158, 359, 34, 34));  
  
            // At 0.08 seconds per frame, the seven frames make one spin of about 0.56 seconds.
            CCAnimation animation=CCAnimation.animation("CoinAnimation", 0.08f); 
            animation.addFrame(spritesheet.getTexture(), CGRect.make(158, 359, 34, 34));  
            animation.addFrame(spritesheet.getTexture(), CGRect.make(198, 359, 34, 34));  
            animation.addFrame(spritesheet.getTexture(), CGRect.make(238, 359, 34, 34)); 
            animation.addFrame(spritesheet.getTexture(), CGRect.make(158, 399, 34, 34));  
            animation.addFrame(spritesheet.getTexture(), CGRect.make(198, 399, 34, 34));  
            animation.addFrame(spritesheet.getTexture(), CGRect.make(238, 399, 34, 34));
            animation.addFrame(spritesheet.getTexture(), CGRect.make(158, 359, 34, 34));
            spritecoinanimation.setScale(0.6f);
            CCAnimate animate = CCAnimate.action(animation); 
            // A CCMoveBy of 0, 0 over 2 seconds moves nothing and acts as a pause. Each loop
            // therefore holds still for 2 seconds and then spins once, about 2.56 seconds in all.
            spritecoinanimation.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveBy.action(2.0f, CGPoint.ccp(0, 0)),animate)));
        	spritesheet.addChild(spritecoinanimation, 6);
        	// Places the coin 37 points right of the Pay label and at the label's height, reading
        	// the label position set above.
        	spritecoinanimation.setPosition(spritepay.getPosition().x + 37, spritepay.getPosition().y);
        	
	        // Scaling by 1.03 and then by its reverse returns the plate to its base scale every 1
	        // second cycle, so the pulse never builds up.
	        CCIntervalAction action = CCScaleBy.action(0.5f,1.03f);
	  	    sprite5.runAction( CCRepeatForever.action(CCSequence.actions(action, action.reverse())));
        }
        //Add Back button
        CCSprite backplate = CCSprite.sprite(spritesheet, CGRect.make(0, 47, 180, 46));
        backplate.setScale(0.9f);
        backplate.setScaleX(0.65f);
        // The Back button sits in the left half of the bottom strip, matching the x < 160 test in
        // ccTouchesEnded.
        backplate.setPosition(CGPoint.make(72, 32));  
        spritesheet.addChild(backplate,2);
  
        // The Back label is at z 3 so it draws above its plate at z 2 in the same sheet.
        CCSprite back = CCSprite.sprite(spritesheet, CGRect.make(190, 49, 63, 21));  
        back.setScale(0.8f);
        back.setPosition(CGPoint.make(70, 35));  
        spritesheet.addChild(back,3);
        
        // Add a lock icon on the Ace Fighter while it is locked
        if (!AceFighterPlaneUnLocked)
        {	
	        CCSprite lockicon = CCSprite.sprite(spritesheet, CGRect.make(235, 254, 49, 54));
	        // y 356 falls inside the 325 to 389 band that ccTouchesEnded maps to Plane2, so the
	        // lock covers the row that the same flag refuses.
	        lockicon.setPosition(CGPoint.ccp(290, 356));
	        spritesheet.addChild(lockicon, 4);
        }

        // Add lock icons for each extra plane while they are locked
        if (!ExtraPlanesUnLocked)
        {	
	        CCSprite lockicon1 = CCSprite.sprite(spritesheet, CGRect.make(235, 254, 49, 54));
	        // Each lock lands in one of the four lower touch bands: 292 in Plane6's, 228 in
	        // Plane5's, 165 in Plane3's and 100 in Plane4's. All are at x 290, clear of the plane
	        // sprites at x 75.
	        lockicon1.setPosition(CGPoint.ccp(290, 292));
	        spritesheet.addChild(lockicon1, 4);

	        CCSprite lockicon2 = CCSprite.sprite(spritesheet, CGRect.make(235, 254, 49, 54));
	        lockicon2.setPosition(CGPoint.ccp(290, 228));  
	        spritesheet.addChild(lockicon2, 4);
	
	        CCSprite lockicon3 = CCSprite.sprite(spritesheet, CGRect.make(235, 254, 49, 54));
	        lockicon3.setPosition(CGPoint.ccp(290, 165));
	        spritesheet.addChild(lockicon3, 4);
	
	        CCSprite lockicon4 = CCSprite.sprite(spritesheet, CGRect.make(235, 254, 49, 54));
	        lockicon4.setPosition(CGPoint.ccp(290, 100));
	        spritesheet.addChild(lockicon4, 4);
        }
        // Called after the button sheet exists; the plane sheet's z of 6 draws it above the button
        // sheet at z 5.
        AddAnimatedPlanes();
	}

	/**
	 * Acts only when a finger lifts, so each tap is handled once, and it returns true whether or
	 * not anything matched.
	 */
	@Override
	  public boolean ccTouchesEnded(MotionEvent event)
	  {
			boolean PushedButton = false;
		    // getX and getY are view coordinates with y growing downward; convertToGL flips them
		    // into the layer's coordinate system before any band test.
		    CGPoint currentlocation = CGPoint.ccp(event.getX(),event.getY());
		    CGPoint convertedlocation = CCDirector.sharedDirector().convertToGL(currentlocation);
		    // Touch coordinates are converted to GL space, origin bottom-left, so y < 68 is the
		    // bottom strip holding the Back button on the left half and the Pay button on the
		    // right half.
		    if (convertedlocation.y < 68 && convertedlocation.x < 160)
		    {
		    	// Back is tested first and has no unlock check, so the left half of the strip
		    	// works in every state.
		    	SoundManager.sharedDirector().PlayMenuClick();
		    	CCScene nextScene = MenuScene.scene();
		        CCDirector.sharedDirector().replaceScene(nextScene);
		        // Disabling touch after replaceScene stops further taps on this layer from
		        // starting a second transition while the swap is pending.
		        this.setIsTouchEnabled(false);
		    }
        	else if (convertedlocation.y < 68 && convertedlocation.x >= 160 && !ExtraPlanesUnLocked)
        	{
        		// When the extras are unlocked this branch can never match, and a tap in the right
        		// half of the strip also fails the row range below, so it does nothing.
        		SoundManager.sharedDirector().PlayMenuClick();
		    	// Passes this screen's own scene type to the store scene.
		    	CCScene nextScene = InAppStoreScene.scene(ENextSceneType.EChoosePlaneScene);
		        CCDirector.sharedDirector().replaceScene(nextScene);
		        this.setIsTouchEnabled(false);        		
        	}
        	else if (convertedlocation.y < 453 && convertedlocation.y > 68)
        	{
	        	// Rows are about 64 points tall from the top: 389 to 453, 325 to 389, 261 to 325,
	        	// then lower edges near 198, 133 and 68. A tap at y 300, for example, lands in the
	        	// third band and selects Plane6 only when extras are unlocked. The lower bands use
	        	// strict bounds, so a tap exactly on y 198 or 133 selects nothing, and nothing
	        	// reacts at y 453 or above.
	        	if (convertedlocation.y < 453 && convertedlocation.y >= 389)
	        	{	        		
	        		// Plane1 has no unlock condition, so its row can always be chosen.
	        		GameManager.sharedDirector().PlaneType = EPlaneType.Plane1; 	
	        		PushedButton = true; 
	        	}
	         	else if (convertedlocation.y < 389 && convertedlocation.y >= 325 )
        	    {
	    	        // A locked row leaves PushedButton false, so the tap is ignored with no sound
	    	        // and no scene change.
	    	        if (AceFighterPlaneUnLocked)
	    	        {
	    	    		GameManager.sharedDirector().PlaneType = EPlaneType.Plane2;
	    	        	PushedButton = true;
	    	        }
		    	}
	         	else if (convertedlocation.y < 325 && convertedlocation.y >= 261 )
        	    {
	    	        if (ExtraPlanesUnLocked)
	    	        {
	    	    		// From top to bottom the rows select Plane1, Plane2, Plane6, Plane5,
	    	    		// Plane3, Plane4, matching the sprite heights set at the end of
	    	    		// AddAnimatedPlanes.
	    	    		GameManager.sharedDirector().PlaneType = EPlaneType.Plane6;
	    	        	PushedButton = true;
	    	        }
		    	}  	
	         	else if (convertedlocation.y < 261 && convertedlocation.y > 198)
        	    {
	    	        if (ExtraPlanesUnLocked)
	    	        {
	    	    		GameManager.sharedDirector().PlaneType = EPlaneType.Plane5;
	    	        	PushedButton = true;
	    	        }
	    	    }
	         	else if (convertedlocation.y < 198 && convertedlocation.y > 133)
	        	{
	    	        if (ExtraPlanesUnLocked)
	    	        {
	    	    		GameManager.sharedDirector().PlaneType = EPlaneType.Plane3;
	    	        	PushedButton = true;
	    	        }
	    	    }
	         	else if (convertedlocation.y < 133 && convertedlocation.y > 68)
        	    {
	    	        if (ExtraPlanesUnLocked)
	    	        {
	    	    		GameManager.sharedDirector().PlaneType = EPlaneType.Plane4;
	    	        	PushedButton = true;
	    	        }
		    	}   
	        	
	    	    // The click sound and transition run once here, after a single band has matched.
	    	    // PlaneType stays set in the shared GameManager after this layer is replaced.
	    	    if (PushedButton)
	    	    {
		        	SoundManager.sharedDirector().PlayMenuClick();
			    	CCScene nextScene = ChooseLevelScene.scene();
			        CCDirector.sharedDirector().replaceScene(nextScene);
			        this.setIsTouchEnabled(false);
		        }
        	}
	    return true;
	}	
	/**
	 * Builds six looping plane animations from one sheet. Each has 16 frames at 0.1 seconds, a 1.6
	 * second loop, and sweeps along one row of the texture and back, so the last frame leads
	 * smoothly into the first.
	 */
	private void AddAnimatedPlanes() 
	{
    // Tag 2 and z 6 keep this sheet apart from the button sheet and draw it on top.
    CCSpriteSheet spritesheet = CCSpriteSheet.spriteSheet("transparant.png", 30);
    addChild(spritesheet, 6, 2);  

    // The rect a sprite is created with is only its starting image, shown until its repeating
    // animation changes the frame.
    CCSprite sprite2 = CCSprite.sprite(spritesheet, CGRect.make(194, 68, 62, 56));  
    CCAnimation animation2=CCAnimation.animation("PlaneAnimation",  0.1f); 
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(81, 374, 50,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(134, 374, 58,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(194, 374, 62,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(257, 374, 58,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(317, 374, 51,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(371, 374, 42,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(415, 374, 33,57));    
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(371, 374, 42,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(317, 374, 51,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(257, 374, 58,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(194, 374, 62,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(134, 374, 58,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(81, 374, 50,57));    
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(37, 374, 42,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(2, 374, 33,57));
    animation2.addFrame(spritesheet.getTexture(), CGRect.make(37, 374, 42,57));
    CCAnimate animate2 = CCAnimate.action(animation2); 
    sprite2.runAction(CCRepeatForever.action(animate2));
    spritesheet.addChild(sprite2, 2);
	
    CCSprite sprite3 = CCSprite.sprite(spritesheet, CGRect.make(194, 68, 62, 56));  
    // Uses the same frame widths as animation2, taken from a lower row and started at the narrow
    // end of the sweep.
    CCAnimation animation3=CCAnimation.animation("PlaneAnimation2",  0.1f);  
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(415, 435, 33,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(371, 435, 42,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(317, 435, 51,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(257, 435, 58,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(194, 435, 62,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(134, 435, 58,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(81, 435, 50,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(37, 435, 42,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(2, 435, 33,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(37, 435, 42,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(81, 435, 50,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(134, 435, 58,56));  
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(194, 435, 62,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(257, 435, 58,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(317, 435, 51,56));
    animation3.addFrame(spritesheet.getTexture(), CGRect.make(371, 435, 42,56));  
    CCAnimate animate3 = CCAnimate.action(animation3); 
    sprite3.runAction(CCRepeatForever.action(animate3));
    spritesheet.addChild(sprite3, 2);
    
    CCSprite sprite4 = CCSprite.sprite(spritesheet, CGRect.make(194, 68, 62, 56));  
    // Another row of the sheet, with the sweep started partway through so this plane is out of
    // step with the others.
    CCAnimation animation4=CCAnimation.animation("PlaneAnimation3",  0.1f);
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(317, 492, 51,56)); 
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(257, 492, 58,56));
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(194, 492, 62,56));
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(134, 492, 58,56));  
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(81, 492, 50,56));   
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(37, 492, 42,56));   
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(2, 492, 33,56));      
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(37, 492, 42,56));    
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(81, 492, 50,56));   
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(134, 492, 58,56));
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(194, 492, 62,56)); 
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(257, 492, 58,56)); 
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(317, 492, 51,56)); 
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(371, 492, 42,56));   
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(415, 492, 33,56)); 
    animation4.addFrame(spritesheet.getTexture(), CGRect.make(371, 492, 42,56)); 
    CCAnimate animate4 = CCAnimate.action(animation4); 
    sprite4.runAction(CCRepeatForever.action(animate4));
    spritesheet.addChild(sprite4, 2);
    
    // This sprite and the two after it share a different starting rect, in a part of the sheet to
    // the right of x 450.
    CCSprite sprite5 = CCSprite.sprite(spritesheet, CGRect.make(644, 518, 62, 58));  
    CCAnimation animation5=CCAnimation.animation("PlaneAnimation4",  0.1f);
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(767, 518, 51,58));   
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(821, 518, 42,58));
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(865, 518, 33,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(821, 518, 42,58)); 
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(767, 518, 51,58));
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(707, 518, 58,58));
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(644, 518, 62,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(584, 518, 58,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(531, 518, 50,58));   
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(487, 518, 42,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(452, 518, 33,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(487, 518, 42,58));   
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(531, 518, 50,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(584, 518, 58,58));    
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(644, 518, 62,58)); 
    animation5.addFrame(spritesheet.getTexture(), CGRect.make(707, 518, 58,58));    
    CCAnimate animate5 = CCAnimate.action(animation5); 
    sprite5.runAction(CCRepeatForever.action(animate5));
    spritesheet.addChild(sprite5, 2);
    
    CCSprite sprite1 = CCSprite.sprite(spritesheet, CGRect.make(644, 518, 62, 58));  
    CCAnimation animation1=CCAnimation.animation("PlaneAnimation5",  0.1f);
    // Although created with the same starting rect as sprite5, this sprite plays frames from the
    // row at y 68.
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(2, 68, 33,58));   
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(37, 68, 42,58)); 
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(81, 68, 50,58));    
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(134, 68, 58,58));  
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(194, 68, 62,58)); 
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(257, 68, 58,58)); 
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(317, 68, 51,58));    
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(371, 68, 42,58)); 
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(415, 68, 33,58));    
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(371, 68, 42,58));   
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(317, 68, 51,58));   
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(257, 68, 58,58));    
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(194, 68, 62,58));    
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(134, 68, 58,58));    
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(81, 68, 50,58)); 
    animation1.addFrame(spritesheet.getTexture(), CGRect.make(37, 68, 42,58));    
    CCAnimate animate1 = CCAnimate.action(animation1); 
    sprite1.runAction(CCRepeatForever.action(animate1));
    spritesheet.addChild(sprite1, 2);
    
    CCSprite sprite6 = CCSprite.sprite(spritesheet, CGRect.make(644, 518, 62, 58));  
    CCAnimation animation6=CCAnimation.animation("PlaneAnimation6",  0.1f); 
    // The frames run from the middle of the row to one end, back to the other end, and return
    // toward the middle, closing the loop on adjacent frames.
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(619, 577, 62,56)); 
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(682, 577, 58,56));
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(742, 577, 51,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(796, 577, 42,56)); 
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(840, 577, 33,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(796, 577, 42,56)); 
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(742, 577, 51,56));   
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(682, 577, 58,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(619, 577, 62,56));   
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(559, 577, 58,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(506, 577, 50,56));     
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(462, 577, 42,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(427, 577, 33,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(462, 577, 42,56)); 
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(506, 577, 50,56));    
    animation6.addFrame(spritesheet.getTexture(), CGRect.make(559, 577, 58,56));   
    CCAnimate animate6 = CCAnimate.action(animation6); 
    sprite6.runAction(CCRepeatForever.action(animate6));
    spritesheet.addChild(sprite6, 2);
    
	
    // These positions decide which plane a row's touch selects: for example,
    // sprite1 at y 423 sits in the 389 to 453 band, which sets Plane1, and sprite2 at y 359 sits
    // in the Ace Fighter band, where the lock icon at y 356 goes.
    sprite1.setPosition(CGPoint.make(75, 423));  
    sprite2.setPosition(CGPoint.make(75, 359));  
    // Row centres are 64 apart down to 231, then 62 and 65 for the last two. Each still sits
    // inside its touch band: 231 in 198 to 261, 169 in 133 to 198, and 104 in 68 to 133.
    sprite6.setPosition(CGPoint.make(75, 295));
    sprite5.setPosition(CGPoint.make(75, 231));
    sprite3.setPosition(CGPoint.make(75, 169));
    sprite4.setPosition(CGPoint.make(75, 104));
	}
}
