/*
 * Runs a store screen in which the player picks one of eight items, confirms the choice in a
 * dialog and pays through a PayPal checkout. A back button and a Tapjoy offers button sit along
 * the bottom. The constructor builds three sprite sheets: one for buttons and spinning coins, one
 * for five plane animations shown in turn, and one for the dialog, the message banner and the
 * owned badges. ccTouchesEnded drives the flow: a buy touch sets StoreItemInProgress and opens the
 * dialog, and a PayPal touch arms PPTick so that visit, run on each drawn frame, later initializes
 * PayPal and starts checkout. The public PayPal result methods read StoreItemInProgress, so it
 * must stay set until one of them runs, and each of them ends by clearing it.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.tapjoy.TapjoyConnect;

import java.math.BigDecimal;

import javax.microedition.khronos.opengles.GL10;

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
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * As a CCLayer, its visit and touch callbacks are driven by the cocos2d director once the layer
 * sits in the running scene.
 */
public class InAppStoreScene extends CCLayer {
	/**
	 * Scene the back touch returns to: EPlaneConfig, EChooseLevel and EChoosePlaneScene each have
	 * their own target, and every other value goes to MenuScene.
	 */
	ENextSceneType mNextScene;
	/**
	 * Request code passed with the PayPal checkout intent to startActivityForResult.
	 */
	private static final int DESIRED_RESULT = 1;
	private int PPTick; /* Frames left before PayPal is started, -1 when idle */
	
    private static final long serialVersionUID = 9002L;
    /**
     * Builds a scene holding one store layer at z 1; NextScene is handed to the constructor and
     * decides where the back touch leads.
     */
    static public CCScene scene(ENextSceneType NextScene) {
		CCScene scene = CCScene.node();
		CCLayer layer = new InAppStoreScene( NextScene);// 1st layer
		scene.addChild(layer, 1);
		return scene;
    }
    	/**
    	 * The Owned sprites are badges that FillInOwned shows over bought items; the PayPal,
    	 * Cancel, text and ConfirmBack sprites are shown together by openConfirmDialog and hidden
    	 * by closeConfirmDialog.
    	 */
    	CCSprite ButtonError1,Plane1Sprite,Plane2Sprite,Plane3Sprite,Plane4Sprite,Plane5Sprite,ButtonError1Txt,OwnedXP10,OwnedXP20,OwnedXP40,OwnedLockPicker,OwnedMoreWings,OwnedLazyAchiever,OwnedNoAds,
	OwnedMoreDiscount,OwnedMegaDiscount,PayPalButton,CancelButton,ConfirmTxt,ForPriceTxt,ItemTxt,ConfirmBack;
	/**
	 * Item chosen for purchase, ENone when none. It is set on a buy touch, read when the dialog is
	 * filled, the payment is built and a success is applied, and reset by BuyButtonPressedDone.
	 */
	EStoreItem StoreItemInProgress;
	/**
	 * Records which of the three messages last raised the shared banner; each touch clears the
	 * raised ones before it is handled.
	 */
	boolean StoreInitMessageUp,PaypalFailMessageUp,NoNetworkMessageUp;
	/**
	 * Frame counter for the plane rotation in visit; it runs from 0 to 500 and then wraps.
	 */
	int AnimCount;
    
	
	/**
	 * Centres of the item slots in GL coordinates, origin bottom-left. Each point sets that item's
	 * coin position, owned badge position and 90 by 60 touch rectangle.
	 */
	final CGPoint MoreDiscountPoint = CGPoint.ccp(65,92);
	CGPoint MegaDiscountPoint= CGPoint.ccp(251,152);
	CGPoint LazyAchieverPoint= CGPoint.ccp(64,201);
	CGPoint MoreWingsPoint= CGPoint.ccp(64,300);
	CGPoint LockPickerPoint= CGPoint.ccp(248,300);
	CGPoint XP10Point= CGPoint.ccp(65,379);
	CGPoint XP20Point= CGPoint.ccp(156,379);
	CGPoint XP40Point= CGPoint.ccp(248,379);
	CGPoint RestorePoint= CGPoint.ccp(255,30);
	CCSprite BackButton,  BackTxt;
	
	protected InAppStoreScene(ENextSceneType NextScene) {
		
		mNextScene = NextScene;
		PPTick = -1;
		// Registers this instance on the shared GameManager, giving other code a reference to this
		// layer.
		GameManager.sharedDirector().AppStoreScenePtr = this;
		
		// Starts with no purchase pending and every banner flag clear; the banner sprites
		// themselves are hidden later, inside InitPlanes_Owned.
		StoreItemInProgress = EStoreItem.ENone;
		StoreInitMessageUp = false;
		PaypalFailMessageUp = false;
		NoNetworkMessageUp = false;
		AnimCount = 0;
		
		
		// Background art at z 0, centred at 160, 240, the centre the other positions in this layer
		// are laid out around.
		CCSprite background = CCSprite.sprite("Default.png");
		background.setPosition(160, 240);
		addChild(background,0);
		
		CCSprite BkGroundLoading = CCSprite.sprite("loadingbackground.png");
		BkGroundLoading.setPosition(162, 35);
		addChild(BkGroundLoading,0);
				
						
		
		// Enables touch input so that ccTouchesEnded receives touches.
		setIsTouchEnabled(true);		
		
		// Black overlay with alpha 167 of 255, about 65 percent, that darkens the background; the
		// store art is added after it at the same z, so it draws on top.
		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167),activity.SUPPOSED_WIN_WIDTH, activity.SUPPOSED_WIN_HEIGHT);
        TransParant1.setPosition( 0, 0 );
		addChild( TransParant1,1 );
        
		CCSprite appstore = CCSprite.sprite("store.png");
		appstore.setPosition(160, 240);
		addChild(appstore,1);
		// Buttons sheet with capacity 30, added at z 7 with tag 1. openConfirmDialog and
		// closeConfirmDialog find it by that tag to hide or show all its children, including the
		// coins and the bottom buttons.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(ButtonMgr, 7,1);
		
		InitAnimatedCoins(ButtonMgr); /* Init to get the sprites */
		
		// Must run before the FillInOwned call below, because it creates the badge sprites that
		// method toggles.
		InitPlanes_Owned();  /* load second sprite sheet */
		

		BackButton = CCSprite.sprite(ButtonMgr,
						 CGRect.make(0, 47, 180, 46));
		
		// setScaleX after setScale overrides only the x factor, leaving 0.65 by 0.8, so the 180 by
		// 46 region draws at about 117 by 37.
		BackButton.setScale(0.8f);
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72+0, 27);
		ButtonMgr.addChild(BackButton,2);
		
		BackTxt = CCSprite.sprite(ButtonMgr,
		 CGRect.make(190, 49, 63, 21));
		
		BackTxt.setScale(0.8f);
		BackTxt.setPosition(65+5, 31);
		ButtonMgr.addChild(BackTxt,3);
		
		/* Init Tapjoy button */
		CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr,
				 CGRect.make(0, 47, 180, 46));
		
		// At x 250 this button lies inside the bottom-right strip, x 160 to 320 and y 0 to 60,
		// which ccTouchesEnded maps to the offer wall.
		TapjoyButton.setPosition(250, 27);
		TapjoyButton.setScaleX(0.70f);
		TapjoyButton.setScaleY(0.8f);
		ButtonMgr.addChild(TapjoyButton,2);
		
		CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr,
		 CGRect.make(72, 368, 84, 19));
		TapjoyButtonTxt.setPosition(251+10, 29);
		ButtonMgr.addChild(TapjoyButtonTxt,5);
		CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr,
				  CGRect.make(238, 436, 29, 22));
				
		TapjoyButtonGetTxt.setPosition(201+8, 29);
		
		ButtonMgr.addChild(TapjoyButtonGetTxt,5);
		
		// Shows the owned badge on each item whose GameManager flag is already set.
		FillInOwned();

		
	}
	
	
	/**
	 * Adds eight coin sprites to the sheet, one beside each item slot; each loops a 7-frame spin
	 * of 0.1 s per frame, about 0.7 s, between two idle waits. Each coin has its own base value,
	 * which Duration += 1.5 * (Duration - 0.6) stretches into the wait before the spin, and the
	 * wait after is 2 minus that. Every coin therefore repeats on a 2.7 s period but spins at a
	 * different moment. For count 1, 0.73 becomes 0.925 before and 1.075 after; for count 7, 1.15
	 * becomes 1.975 before and 0.025 after.
	 */
	private void InitAnimatedCoins(CCSpriteSheet sheet)
	{
		
		for (int count = 0; count < 8; count++)
		{
		CCSprite spinCoin = CCSprite.sprite(sheet,
												 CGRect.make(158, 359, 34, 34));


		// Each coin gets a new animation and its own CCAnimate; the last frame repeats the first,
		// so the coin comes to rest on its starting face.
		CCAnimation animation = CCAnimation.animation("CoinAnimation", 0.100f);

		// Add Frames:
		animation.addFrame( sheet.getTexture(), CGRect.make(158, 359, 34, 34)	);
		animation.addFrame( sheet.getTexture(), CGRect.make(198, 359, 34, 34)	);
		animation.addFrame( sheet.getTexture(), CGRect.make(238, 359, 34, 34)	);
		animation.addFrame( sheet.getTexture(), CGRect.make(158, 399, 34, 34)	);
		animation.addFrame( sheet.getTexture(), CGRect.make(198, 399, 34, 34)	);
		animation.addFrame( sheet.getTexture(), CGRect.make(238, 399, 34, 34)	);
		animation.addFrame( sheet.getTexture(), CGRect.make(158, 359, 34, 34)	);
		
		float Duration = 2.0f;

			// The offsets place each coin to the right of, and slightly below, its slot centre.
			if (count==0)
			{
				spinCoin.setPosition(XP10Point.x+34,XP10Point.y-9);
				Duration=0.6f;
			}
			else
				if (count==1)
				{
					spinCoin.setPosition(XP20Point.x+44,XP20Point.y-9);
					Duration=0.73f;
				}
				else
					if (count==2)
					{
						spinCoin.setPosition(XP40Point.x+54,XP40Point.y-9);
						Duration=0.83f;
					}
					else	
					if (count==3)
					{
						spinCoin.setPosition(MoreWingsPoint.x+37,MoreWingsPoint.y-12);
						Duration=0.68f;
					}
					else	
					if (count==4)
					{
						spinCoin.setPosition(LazyAchieverPoint.x+48,LazyAchieverPoint.y-11);
						Duration=0.92f;
					}					
					else	
					if (count==5)
					{
						spinCoin.setPosition(LockPickerPoint.x+34,LockPickerPoint.y-12);
						Duration=0.92f;
					}					
					else	
					if (count==6)
					{
						spinCoin.setPosition(MoreDiscountPoint.x+46,MoreDiscountPoint.y-12);
						Duration=0.92f;
					}						
					else	
					if (count==7)
					{
						spinCoin.setPosition(MegaDiscountPoint.x+53,MegaDiscountPoint.y-11);
						Duration=1.15f;
					}	
					
						
		Duration+=1.5f*(Duration-0.6f);
		float PauseBefore = Duration;

		// the pauses before and after the spin add up to 2 seconds
		Duration = 2.0f - Duration;
		
		CCAnimate action = CCAnimate.action(animation);

		// A CCMoveBy with a zero offset only waits, which gives the timed pauses around the spin
		// inside the repeating sequence.
		spinCoin.runAction(
											  CCRepeatForever.action(CCSequence.actions(
																										  CCMoveBy.action(PauseBefore,CGPoint.ccp(0, 0)),
																										  action,
																										  CCMoveBy.action(Duration, CGPoint.ccp(0, 0))
																										  	)
																								 ));
		
		sheet.addChild(spinCoin ,2);
		
		}
		
	}
	
	/**
	 * Shows the confirmation sprites for StoreItemInProgress and hides the button sheet; with
	 * ENone it does nothing. The price region starts at a default and is replaced only for the two
	 * discounts, LazyAchiever, XP20 and XP40, so XP10, LockPicker and MoreWings keep the default.
	 * The item label region is set for each of the eight items.
	 */
	private void openConfirmDialog()
	{
		if (StoreItemInProgress!=EStoreItem.ENone)
		{
			// Hiding tag 1 removes the back button, the Tapjoy button and the coins while the
			// dialog is up; ccTouchesEnded also skips those areas because PayPalButton is visible.
			CCNode ButtonMgr =   getChild(1);
			ButtonMgr.setVisible(false);
			
			ConfirmBack.setVisible(true);
			
			PayPalButton.setVisible(true);
			CancelButton.setVisible(true);
			ForPriceTxt.setVisible(true);
			ConfirmTxt.setVisible(true);
			ItemTxt.setVisible(true);
			
			// Resets the default region first, because the sprite keeps whatever region the
			// previous opening gave it.
			ForPriceTxt.setTextureRect(3, 121, 99, 15, false);
			
			if (StoreItemInProgress==EStoreItem.EMegaDiscount)
			{
				ForPriceTxt.setTextureRect(357, 121, 99, 15, false);
			}
			if ((StoreItemInProgress==EStoreItem.EMoreDiscount) || (StoreItemInProgress==EStoreItem.EXP40))
			{
				ForPriceTxt.setTextureRect(201, 121, 99, 15, false);
			}
			if ((StoreItemInProgress==EStoreItem.ELazyAchiever) || (StoreItemInProgress==EStoreItem.EXP20))
			{
				ForPriceTxt.setTextureRect(103, 121, 99, 15, false);
			}
			

			if (StoreItemInProgress==EStoreItem.EXP10)		
			{
				ItemTxt.setTextureRect(448, 100, 39, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.EXP20)
			{
				ItemTxt.setTextureRect(173, 43, 39, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.EXP40)
			{
				ItemTxt.setTextureRect(211, 43, 39, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.EMoreWings)
			{
				ItemTxt.setTextureRect(3, 100, 80, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.ELockPicker)
			{
				ItemTxt.setTextureRect(84, 100, 74, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.ELazyAchiever)
			{
				ItemTxt.setTextureRect(156, 100, 91, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.EMoreDiscount)
			{
				ItemTxt.setTextureRect(249, 100, 98, 17, false);				
			}
			if (StoreItemInProgress==EStoreItem.EMegaDiscount)
			{
				ItemTxt.setTextureRect(347, 100, 99, 17, false);				
			}
		
		}

	}
	/**
	 * Reverse of openConfirmDialog: shows the button sheet again and hides the dialog sprites.
	 * StoreItemInProgress is left as it is, for the caller to keep or clear.
	 */
	private void closeConfirmDialog()
	{
		CCNode ButtonMgr =   getChild(1);
		ButtonMgr.setVisible(true);
		
		ConfirmBack.setVisible(false);		
		PayPalButton.setVisible(false);
		CancelButton.setVisible(false);
		ForPriceTxt.setVisible(false);
		ConfirmTxt.setVisible(false);
		ItemTxt.setVisible(false);

	}
	
	
	/**
	 * The three messages share one banner sprite pair, so each Remove method hides the banner
	 * whatever it currently shows and clears only its own flag.
	 */
	private void RemoveNetworkMessage() {
		NoNetworkMessageUp = false;
		ButtonError1.setVisible(false);
		ButtonError1Txt.setVisible(false);
	}
	
	/**
	 * Swaps in this message's text region and shows the banner, which stays up until the next
	 * touch.
	 */
	private void NetworkMessage() {
		NoNetworkMessageUp = true;
		ButtonError1.setVisible(true);
		ButtonError1Txt.setTextureRect(173, 61, 140, 30, false);
		ButtonError1Txt.setVisible(true);
		
	}
	private void RemovePaypalFailedMessage() {
		PaypalFailMessageUp = false;
		ButtonError1.setVisible(false);
		ButtonError1Txt.setVisible(false);
		
	}
		 
	/**
	 * Besides the banner, shows the PayPal error text as a long Android toast on the application
	 * context.
	 */
	private void PaypalFailedMessage(String message) {
		PaypalFailMessageUp = true;
		ButtonError1.setVisible(true);
		ButtonError1Txt.setTextureRect(271, 6, 148, 19, false);
		ButtonError1Txt.setVisible(true);
		Toast.makeText(CCDirector.sharedDirector().getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();		
			
	}
	private void RemoveInitStoreMessage() {
		StoreInitMessageUp = false;
		ButtonError1.setVisible(false);
		ButtonError1Txt.setVisible(false);
	}
	/**
	 * Shown while PayPal setup is pending; InitPayPal or the next touch takes it down.
	 */
	private void InitStoreMessage() {
		StoreInitMessageUp = true;
		ButtonError1.setVisible(true);
		ButtonError1Txt.setTextureRect(155, 0, 112, 30, false);
		ButtonError1Txt.setVisible(true);
		
	}
	/**
	 * Creates the plane and dialog sheets and every sprite that the dialog, banner, badges and
	 * plane rotation use, all hidden at first. The plane sheet gets tag 2 and the dialog sheet tag
	 * 3, both at z 6, below the buttons sheet at z 7.
	 */
	private void InitPlanes_Owned()
	{
		CCSpriteSheet PlaneMgrSheet = CCSpriteSheet.spriteSheet("transparant.png", 30);
		addChild(PlaneMgrSheet,6,2);
				
		CCSpriteSheet PayPalMgrSheet = CCSpriteSheet.spriteSheet("paypal.png", 30);
		addChild(PayPalMgrSheet, 6,3);
		
		
		ButtonError1 = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(316, 53, 194, 40));
		
		ButtonError1Txt = CCSprite.sprite(PayPalMgrSheet,
		 CGRect.make(173, 61, 140, 30));
		
		PayPalMgrSheet.addChild(ButtonError1,6);
		PayPalMgrSheet.addChild(ButtonError1Txt,7);
		ButtonError1.setPosition(160, 240);
		ButtonError1Txt.setPosition(160, 240);
		
		// Scales to 1.1 over 0.5 s and back, repeated forever, so the banner pulses once per
		// second.
		CCIntervalAction scaleup = CCScaleBy.action(0.5f, 1.1f);		
		CCSequence sequence = CCSequence.actions(scaleup,scaleup.reverse());
		// The second sprite gets a copy because one action instance drives only one target at a
		// time.
		CCSequence sequenceCopy = sequence.copy();
	
		
		ButtonError1.runAction(CCRepeatForever.action(sequence));
		ButtonError1Txt.runAction(CCRepeatForever.action(sequenceCopy));
		
		// Clears the three flags and hides the banner, so the screen opens without a message.
		RemoveNetworkMessage();
		RemovePaypalFailedMessage();
		RemoveInitStoreMessage();
		
		PayPalButton = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(10, 5, 141, 33));
		PayPalButton.setScale(0.9f);
		
		CancelButton = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(301, 118, 55, 18));
		
		
		ForPriceTxt = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(3, 121,99, 15));
		ConfirmTxt = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(0, 42, 173, 45));
		ItemTxt = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(3, 100, 80, 17));				
		ConfirmBack = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(272, 28, 40, 32));
		// Stretches the 40 by 32 region to about 360 by 224 as the backdrop behind the dialog
		// texts and buttons.
		ConfirmBack.setScaleX(9f);
		ConfirmBack.setScaleY(7.0f);
		
		PayPalMgrSheet.addChild(ConfirmBack,6);
		PayPalMgrSheet.addChild(ConfirmTxt,7);
		PayPalMgrSheet.addChild(ItemTxt,7);
		PayPalMgrSheet.addChild(ForPriceTxt,7);
		PayPalMgrSheet.addChild(PayPalButton,7);
		PayPalMgrSheet.addChild(CancelButton,7);
		ConfirmBack.setPosition(160, 240);
		ConfirmTxt.setPosition(160, 300);
		ItemTxt.setPosition(160, 260);
		ForPriceTxt.setPosition(160, 230);
		// Places PayPal at 80, 170 and Cancel at 240, 170; ccTouchesEnded tests 160 by 60 boxes
		// around these points, and the two boxes meet at x 160.
		PayPalButton.setPosition(160-80, 240-70);
		CancelButton.setPosition(160+80, 240-70);
		ConfirmBack.setVisible(false);	
		PayPalButton.setVisible(false);
		CancelButton.setVisible(false);
		ForPriceTxt.setVisible(false);
		ConfirmTxt.setVisible(false);
		ItemTxt.setVisible(false);

		// All badges use one region and sit at z 3 on their item slot; FillInOwned toggles them
		// from the GameManager flags.
		OwnedXP10 = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedXP10 = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedXP20 = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedXP40 = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedLockPicker = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		OwnedMoreWings = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedLazyAchiever = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedNoAds = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedMoreDiscount = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedMegaDiscount = CCSprite.sprite(PayPalMgrSheet,
				 CGRect.make(437, 3, 58, 49));
		
		OwnedXP10.setVisible(false);
		OwnedXP20.setVisible(false);
		OwnedXP40.setVisible(false);
		OwnedLockPicker.setVisible(false);
		OwnedMoreWings.setVisible(false);
		OwnedLazyAchiever.setVisible(false);
		OwnedNoAds.setVisible(false);
		OwnedMoreDiscount.setVisible(false);
		OwnedMegaDiscount.setVisible(false);
		
		PayPalMgrSheet.addChild(OwnedXP10,3);
		PayPalMgrSheet.addChild(OwnedXP20,3);
		PayPalMgrSheet.addChild(OwnedXP40,3);
		PayPalMgrSheet.addChild(OwnedLockPicker,3);
		PayPalMgrSheet.addChild(OwnedMoreWings,3);
		PayPalMgrSheet.addChild(OwnedLazyAchiever,3);
		PayPalMgrSheet.addChild(OwnedNoAds,3);
		PayPalMgrSheet.addChild(OwnedMoreDiscount,3);
		PayPalMgrSheet.addChild(OwnedMegaDiscount,3);
		
		OwnedXP10.setPosition(XP10Point);
		OwnedXP20.setPosition(XP20Point);
		OwnedXP40.setPosition(XP40Point);
		OwnedLockPicker.setPosition(LockPickerPoint);
		OwnedMoreWings.setPosition(MoreWingsPoint);	
		OwnedLazyAchiever.setPosition(LazyAchieverPoint);	
		OwnedMoreDiscount.setPosition(MoreDiscountPoint);
		OwnedMegaDiscount.setPosition(MegaDiscountPoint);
		
	    // Each plane loops 16 frames of 0.1 s, 1.6 s per loop. Frame widths go from 33 up to 62,
	    // down to 33, up to 62 and down to 42, so wrapping back to the 33-pixel first frame
	    // continues the sweep.
	    Plane1Sprite = CCSprite.sprite(PlaneMgrSheet, CGRect.make(194, 68, 62, 56));
	    CCAnimation animation = CCAnimation.animation("PlaneAnimation", 0.100f);
				
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(2, 374, 33, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(37, 374, 42, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(81, 374, 50, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(134, 374, 58, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(194, 374, 62, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(257, 374, 58, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(317, 374, 51, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(371, 374, 42, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(415, 374, 33, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(371, 374, 42, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(317, 374, 51, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(257, 374, 58, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(194, 374, 62, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(134, 374, 58, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(81, 374, 50, 57)	);
		animation.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(37, 374, 42, 57)	);
		
		CCAnimate action = CCAnimate.action(animation);
		Plane1Sprite.runAction(CCRepeatForever.action(action));
		PlaneMgrSheet.addChild(Plane1Sprite ,2);

		
		
	    Plane2Sprite = CCSprite.sprite(PlaneMgrSheet, CGRect.make(194, 68, 62, 56));
	    CCAnimation animation2 = CCAnimation.animation("PlaneAnimation2", 0.100f);
				
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(2, 435, 33, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(37, 435, 42, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(81, 435, 50, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(134, 435, 58, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(194, 435, 62, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(257, 435, 58, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(317, 435, 51, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(371, 435, 42, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(415, 435, 33, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(371, 435, 42, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(317, 435, 51, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(257, 435, 58, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(194, 435, 62, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(134, 435, 58, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(81, 435, 50, 56)	);
		animation2.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(37, 435, 42, 56)   );
		
		CCAnimate action2 = CCAnimate.action(animation2);
		Plane2Sprite.runAction(CCRepeatForever.action(action2));
		PlaneMgrSheet.addChild(Plane2Sprite ,2);
		
				
		
	    Plane3Sprite = CCSprite.sprite(PlaneMgrSheet, CGRect.make(194, 68, 62, 56));
	    CCAnimation animation3 = CCAnimation.animation("PlaneAnimation3", 0.100f);
				
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(2, 492, 33, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(37, 492, 42, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(81, 492, 50, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(134, 492, 58, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(194, 492, 62, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(257, 492, 58, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(317, 492, 51, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(371, 492, 42, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(415, 492, 33, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(371, 492, 42, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(317, 492, 51, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(257, 492, 58, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(194, 492, 62, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(134, 492, 58, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(81, 492, 50, 56)	 );
		animation3.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(37, 492, 42, 56)     );
		
		CCAnimate action3 = CCAnimate.action(animation3);
		Plane3Sprite.runAction(CCRepeatForever.action(action3));
		PlaneMgrSheet.addChild(Plane3Sprite ,2);
		
	    // Planes 4 and 5 take their frames from further right on the sheet; like the others, each
	    // starts on its 62-pixel-wide frame.
	    Plane4Sprite = CCSprite.sprite(PlaneMgrSheet, CGRect.make(644, 518, 62, 58));
	    CCAnimation animation4 = CCAnimation.animation("PlaneAnimation4", 0.100f);
				
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(452, 518, 33, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(487, 518, 42, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(531, 518, 50, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(584, 518, 58, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(644, 518, 62, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(707, 518, 58, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(767, 518, 51, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(821, 518, 42, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(865, 518, 33, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(821, 518, 42, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(767, 518, 51, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(707, 518, 58, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(644, 518, 62, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(584, 518, 58, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(531, 518, 50, 58)	);
		animation4.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(487, 518, 42, 58)  );
		
		CCAnimate action4 = CCAnimate.action(animation4);
		Plane4Sprite.runAction(CCRepeatForever.action(action4));
		PlaneMgrSheet.addChild(Plane4Sprite ,2);
		
		
	    Plane5Sprite = CCSprite.sprite(PlaneMgrSheet, CGRect.make(619, 577, 62, 56));
	    CCAnimation animation5 = CCAnimation.animation("PlaneAnimation5", 0.100f);
				
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(427, 577, 33, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(462, 577, 42, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(506, 577, 50, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(559, 577, 58, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(619, 577, 62, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(682, 577, 58, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(742, 577, 51, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(796, 577, 42, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(840, 577, 33, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(796, 577, 42, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(742, 577, 51, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(682, 577, 58, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(619, 577, 62, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(559, 577, 58, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(506, 577, 50, 56)	);
		animation5.addFrame( PlaneMgrSheet.getTexture(), CGRect.make(462, 577, 42, 56)  );
		
		CCAnimate action5 = CCAnimate.action(animation5);
		Plane5Sprite.runAction(CCRepeatForever.action(action5));
		PlaneMgrSheet.addChild(Plane5Sprite ,2);
		
		// All five planes share one spot at 132, 298 and start hidden; visit shows one of them at
		// a time.
		Plane1Sprite.setPosition(132, 238+60);
		Plane2Sprite.setPosition(132, 238+60);
		Plane3Sprite.setPosition(132, 238+60);
		Plane4Sprite.setPosition(132, 238+60);
		Plane5Sprite.setPosition(132, 238+60);
		
		Plane1Sprite.setVisible(false);
		Plane2Sprite.setVisible(false);
		Plane3Sprite.setVisible(false);
		Plane4Sprite.setVisible(false);
		Plane5Sprite.setVisible(false);
		
	}
	/**
	 * Reads each GameManager purchase flag and shows or hides that item's badge. It runs at
	 * construction and again whenever a purchase attempt ends.
	 */
	private void FillInOwned()
	{
		OwnedXP10.setVisible(GameManager.sharedDirector().xp10boughed);
		OwnedXP20.setVisible(GameManager.sharedDirector().xp20boughed);
		OwnedXP40.setVisible(GameManager.sharedDirector().xp40boughed);
		OwnedLockPicker.setVisible(GameManager.sharedDirector().lockpickerboughed);
		OwnedMoreWings.setVisible(GameManager.sharedDirector().morewingsboughed);
		OwnedLazyAchiever.setVisible(GameManager.sharedDirector().lazyachieverboughed);
		
		OwnedMoreDiscount.setVisible(GameManager.sharedDirector().morediscountboughed);
		OwnedMegaDiscount.setVisible(GameManager.sharedDirector().megadiscountboughed);
	}
	
	/**
	 * Runs on each drawn frame before the children draw. It first counts PPTick down: after
	 * StartInitPaypalTImer sets it to 6, the sixth frame brings it to 0, which resets it to -1 and
	 * then runs InitPayPal and SetupPayPalPayment in that order, because checkout needs the PayPal
	 * instance. While PPTick is idle at -1, the check leaves it untouched.
	 */
	public void visit(GL10 gl)
	{
		if (PPTick >= 0)
			PPTick--;
		if (PPTick == 0)
		{
			PPTick = -1;
			InitPayPal();
			SetupPayPalPayment();	
		}
		
		// Plane rotation: plane 1 appears at count 0, plane 2 at 100, and so on up to plane 5 at
		// 400. Counts in between change nothing, so each plane stays up for 100 frames.
		if (AnimCount==0)
		{
		Plane1Sprite.setVisible(true);
		Plane2Sprite.setVisible(false);
		Plane3Sprite.setVisible(false);
		Plane4Sprite.setVisible(false);
		Plane5Sprite.setVisible(false);
		}
		else if (AnimCount==100)
		{
		Plane1Sprite.setVisible(false);
		Plane2Sprite.setVisible(true);
		Plane3Sprite.setVisible(false);
		Plane4Sprite.setVisible(false);
		Plane5Sprite.setVisible(false);			
		}
		else if (AnimCount==200)
		{
		Plane1Sprite.setVisible(false);
		Plane2Sprite.setVisible(false);
		Plane3Sprite.setVisible(true);
		Plane4Sprite.setVisible(false);
		Plane5Sprite.setVisible(false);			
		}		
		else if (AnimCount==300)
		{
		Plane1Sprite.setVisible(false);
		Plane2Sprite.setVisible(false);
		Plane3Sprite.setVisible(false);
		Plane4Sprite.setVisible(true);
		Plane5Sprite.setVisible(false);			
		}
		else if (AnimCount==400)
		{
		Plane1Sprite.setVisible(false);
		Plane2Sprite.setVisible(false);
		Plane3Sprite.setVisible(false);
		Plane4Sprite.setVisible(false);
		Plane5Sprite.setVisible(true);			
		}
		// At 500 the counter is set to -1, and the increment below makes it 0, so the next frame
		// shows plane 1 again; plane 5 therefore stays up for 101 frames.
		if (AnimCount>=500)
			AnimCount=-1;
		
		++AnimCount;
		super.visit(gl);
	}
	

	
	
	/**
	 * Raises the init banner and arms the countdown, so the banner is drawn for several frames
	 * before PayPal setup and checkout run from visit.
	 */
	private void StartInitPaypalTImer(){
		InitStoreMessage();
		/* PayPal is started from visit() once this tick count has run down */
		PPTick = 1+5;
	}

	/**
	 * Initializes the PayPal library with the application context only when no instance exists
	 * yet, so later calls skip it. The banner comes down either way.
	 */
	private void InitPayPal() {
		if(PayPal.getInstance() == null){
			PayPal.initWithAppID(CCDirector.theApp.getApplicationContext(), "YOUR_PAYPAL_APP_ID", 1);
		}
		RemoveInitStoreMessage();
			
	}
	

	/**
	 * Handles every touch release and always returns true. Any raised banner is cleared first.
	 * While the dialog is up, only the PayPal and Cancel boxes react; otherwise the bottom-left
	 * strip goes back, the item rectangles open a purchase, and the bottom-right strip shows
	 * Tapjoy offers.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint touch = CGPoint.ccp(event.getX(), event.getY());
		// convertToGL flips the view's y axis, so the tests below use the layout's bottom-left
		// origin.
		CGPoint glPoint = CCDirector.sharedDirector().convertToGL(touch);
		
		
		if (NoNetworkMessageUp)
			RemoveNetworkMessage();
		if (PaypalFailMessageUp)
			RemovePaypalFailedMessage();
		if (StoreInitMessageUp)
			RemoveInitStoreMessage();
		
		// PayPalButton's visibility stands for the dialog being open.
		if (PayPalButton.getVisible())
		{
			// Each box is 160 by 60 around its button. PayPal is tested first, so a touch at
			// exactly x 160 counts as PayPal, and a touch outside both boxes leaves the dialog
			// open.
			if ( (((glPoint.x)>=(PayPalButton.getPosition().x-80)) && ((glPoint.x)<=(PayPalButton.getPosition().x+80))) && (((glPoint.y)>=(PayPalButton.getPosition().y-30)) && ((glPoint.y)<=(PayPalButton.getPosition().y+30)))  )
			{
				closeConfirmDialog();
				// StoreItemInProgress stays set here, because it is read when the checkout is
				// built and again when a result arrives.
				StartInitPaypalTImer();
			}
			else
			if ( (((glPoint.x)>=(CancelButton.getPosition().x-80)) && ((glPoint.x)<=(CancelButton.getPosition().x+80))) && (((glPoint.y)>=(CancelButton.getPosition().y-30)) && ((glPoint.y)<=(CancelButton.getPosition().y+30)))  )
			{
				closeConfirmDialog();
				// Clears the pending item and refreshes the badges without any payment.
				BuyButtonPressedDone();
			}
		}
		else
		{
			// The bottom-left strip, y below 60 and x below 160, is the back button area.
			if ((glPoint.y<60) && glPoint.x<160)
			{
				SoundManager.sharedDirector().PlayMenuClick();
				if (mNextScene==ENextSceneType.EPlaneConfig)
				{				
					CCScene scene = ConfigurePlaneScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);							
					// Disabling touches stops this layer from handling further touches while its
					// scene is being replaced.
					setIsTouchEnabled(false);
				}
				else
					if (mNextScene==ENextSceneType.EChooseLevel)
					{
						CCScene scene = ChooseLevelScene.scene();
						CCDirector.sharedDirector().replaceScene(scene);							
						setIsTouchEnabled(false);
					}
					else
						if (mNextScene==ENextSceneType.EChoosePlaneScene)
						{
							CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
							CCDirector.sharedDirector().replaceScene(scene);							
							setIsTouchEnabled(false);
						}
						else
						{
							CCScene scene = MenuScene.scene();
							CCDirector.sharedDirector().replaceScene(scene);							
							setIsTouchEnabled(false);
						}
			}
			else
			{

				// Each rectangle is 90 by 60, centred on its slot point; for XP10 at 65, 379 that
				// is x 20 to 110 and y 349 to 409. The if-else chain takes the first rectangle
				// that matches.
				CGRect Rect = CGRect.make(MoreDiscountPoint.x-45,MoreDiscountPoint.y-30,90,60);
				CGRect Rect1 = CGRect.make(MegaDiscountPoint.x-45,MegaDiscountPoint.y-30,90,60);
				CGRect Rect2 = CGRect.make(LazyAchieverPoint.x-45,LazyAchieverPoint.y-30,90,60);
				CGRect Rect3= CGRect.make(MoreWingsPoint.x-45,MoreWingsPoint.y-30,90,60);

				CGRect Rect4= CGRect.make(LockPickerPoint.x-45,LockPickerPoint.y-30,90,60);

				CGRect Rect5= CGRect.make(XP10Point.x-45,XP10Point.y-30,90,60);
				CGRect Rect6= CGRect.make(XP20Point.x-45,XP20Point.y-30,90,60);
				CGRect Rect7= CGRect.make(XP40Point.x-45,XP40Point.y-30,90,60);

				// Bottom-right strip, x 160 to 320 and y 0 to 60, around the Tapjoy button.
				CGRect Rect8= CGRect.make(160,0,160,60);
				
				
				if (CGRect.containsPoint(Rect,glPoint))
				{
					// In this branch the network is checked before ownership, so an already bought
					// MoreDiscount still raises the network message when offline.
					if (BuyButtonPressedPrepare(MoreDiscountPoint))
					{
						if (!GameManager.sharedDirector().morediscountboughed)
						{
							SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.EMoreDiscount;
							openConfirmDialog();
						}
					}
				}
				else
				if (CGRect.containsPoint(Rect1,glPoint))
				{
					// An owned item ignores the touch; otherwise, with no network, the banner
					// appears instead of the dialog.
					if (!GameManager.sharedDirector().megadiscountboughed)
					{
					if (BuyButtonPressedPrepare(MegaDiscountPoint))
					{
						SoundManager.sharedDirector().PlayMenuClick();
						StoreItemInProgress = EStoreItem.EMegaDiscount;
						openConfirmDialog();						
					}
					}
				}	
				else
					if (CGRect.containsPoint(Rect2,glPoint))
					{
						if (!GameManager.sharedDirector().lazyachieverboughed)
						{
						if (BuyButtonPressedPrepare(LazyAchieverPoint))
						{
							SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.ELazyAchiever;
							openConfirmDialog();						
						}
						}
					}	
					else
						if (CGRect.containsPoint(Rect3,glPoint))
						{
							if (!GameManager.sharedDirector().morewingsboughed)
							{
							if (BuyButtonPressedPrepare(MoreWingsPoint))
							{
								SoundManager.sharedDirector().PlayMenuClick();
								StoreItemInProgress = EStoreItem.EMoreWings;
								openConfirmDialog();						
							}
							}
						}	
						else
							if (CGRect.containsPoint(Rect4,glPoint))
							{
								if (!GameManager.sharedDirector().lockpickerboughed)
								{
								if (BuyButtonPressedPrepare(LockPickerPoint))
								{
									SoundManager.sharedDirector().PlayMenuClick();
									StoreItemInProgress = EStoreItem.ELockPicker;
									openConfirmDialog();						
								}
								}
							}
							else
								if (CGRect.containsPoint(Rect5,glPoint))
								{
									if (!GameManager.sharedDirector().xp10boughed)
									{
									if (BuyButtonPressedPrepare(XP10Point))
									{
										SoundManager.sharedDirector().PlayMenuClick();
										StoreItemInProgress = EStoreItem.EXP10;
										openConfirmDialog();						
									}
									}
								}	
								else
									if (CGRect.containsPoint(Rect6,glPoint))
									{
										if (!GameManager.sharedDirector().xp20boughed)
										{
										if (BuyButtonPressedPrepare(XP20Point))
										{
											SoundManager.sharedDirector().PlayMenuClick();
											StoreItemInProgress = EStoreItem.EXP20;
											openConfirmDialog();						
										}
										}
									}	
									else
										if (CGRect.containsPoint(Rect7,glPoint))
										{
											if (!GameManager.sharedDirector().xp40boughed)
											{
											if (BuyButtonPressedPrepare(XP40Point))
											{
												SoundManager.sharedDirector().PlayMenuClick();
												StoreItemInProgress = EStoreItem.EXP40;
												openConfirmDialog();						
											}
											}
										}	
										else
											if (CGRect.containsPoint(Rect8,glPoint))
											{
												// Opens the Tapjoy offer wall for the current
												// activity.
												TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).showOffers(CCDirector.sharedDirector().getActivity());
											}
			}

		}
		return true;
	}
	/**
	 * Returns true when a network connection is reported; otherwise it raises the network banner
	 * and returns false, so the caller does not open the dialog.
	 */
	private boolean BuyButtonPressedPrepare(CGPoint ButtonLoc)
	{
		if (NetWorkAvailable())
			return true;
		else
			NetworkMessage();
		return false;
	}
	/**
	 * Shared end of every purchase path (cancel, failure and success): it clears the pending item
	 * and refreshes the badges from GameManager.
	 */
	private void BuyButtonPressedDone()
	{
		StoreItemInProgress = EStoreItem.ENone;
		FillInOwned();
	}
	private boolean NetWorkAvailable() {
		// Uses OpenFeint's connectivity check as the store's network test.
		return OpenFeint.isNetworkConnected();
		
		
	}


	/**
	 * Builds a USD payment for StoreItemInProgress and starts the PayPal checkout; with ENone it
	 * does nothing. Each subtotal is built from a decimal string, so a value such as 0.99 is exact
	 * in BigDecimal, which a double literal would not give. InitPayPal must run first, because
	 * PayPal.getInstance() is dereferenced at the end.
	 */
	private void SetupPayPalPayment() {
		
		if (StoreItemInProgress!=EStoreItem.ENone)
		{
			PayPalPayment newPayment = new PayPalPayment();

			// Set the currency type.
			newPayment.setCurrencyType("USD");

			// Set the merchant name shown to the buyer
			newPayment.setMerchantName("Mortal Skies");

			// Set the recipient for the payment (can be an email or a phone number)
			newPayment.setRecipient("merchant@store.example");
			if (StoreItemInProgress==EStoreItem.EXP10)
			{
				newPayment.setDescription("10 XP");
				// The payment amount
				BigDecimal x = new BigDecimal("0.99");   
				newPayment.setSubtotal(x);				
			}	
			else
			if (StoreItemInProgress==EStoreItem.EXP20)
			{
				newPayment.setDescription("20 XP");
				// The payment amount
				BigDecimal x = new BigDecimal("1.99");   
				newPayment.setSubtotal(x);				
			}
			else
			if (StoreItemInProgress==EStoreItem.EXP40)
			{
				newPayment.setDescription("40 XP");
				// The payment amount
				BigDecimal x = new BigDecimal("2.99");    	
				newPayment.setSubtotal(x);				
			}
			else
			if (StoreItemInProgress==EStoreItem.ELockPicker)			
			{
				newPayment.setDescription("LockPicker");
				// The payment amount
				BigDecimal x = new BigDecimal("0.99");   
				newPayment.setSubtotal(x);				
			}
			else
			if (StoreItemInProgress==EStoreItem.EMoreWings)
			{
				newPayment.setDescription("More Wings");
				// The payment amount
				BigDecimal x = new BigDecimal("0.99");   
				newPayment.setSubtotal(x);				
			}			
			else
			if (StoreItemInProgress==EStoreItem.ELazyAchiever)
			{
				newPayment.setDescription("Lazy Achiever");
				// The payment amount
				BigDecimal x = new BigDecimal("1.99");   
				newPayment.setSubtotal(x);				
			}
			else
			if (StoreItemInProgress==EStoreItem.EMoreDiscount)
			{
				newPayment.setDescription("More Discount");
				// The payment amount
				BigDecimal x = new BigDecimal("2.99");   
				newPayment.setSubtotal(x);				
			}			
			else
			if (StoreItemInProgress==EStoreItem.EMegaDiscount)
			{
				newPayment.setDescription("Mega Discount");
				// The payment amount
				BigDecimal x = new BigDecimal("3.99");   
				newPayment.setSubtotal(x);				
			}
			
			// Start the PayPal checkout; the delegate reports the outcome.
			PayPalDelegate delegate = new PayPalDelegate();		
	
			// checkout returns an intent for the PayPal screen, which is started from the
			// application activity with request code DESIRED_RESULT.
			CCDirector.theApp.startActivityForResult(PayPal.getInstance().checkout(newPayment, CCDirector.theApp.getApplicationContext(), delegate), DESIRED_RESULT);
		}
		
	}
	/**
	 * Failure result: ends the purchase without setting any flag, then shows errorMessage in a
	 * toast alongside the banner.
	 */
	public void PayPalFailed(String paymentStatus,String correlationID,String transactionID,String errorID,String errorMessage)
	{
		BuyButtonPressedDone();
		PaypalFailedMessage(errorMessage);
	}
	/**
	 * Cancel result: ends the purchase with no flag change and no message.
	 */
	public void PayPalCanceled(String paymentStatus)
	{
		BuyButtonPressedDone();
	}	
	/**
	 * Sets the GameManager flag for the pending item before BuyButtonPressedDone clears it, so
	 * FillInOwned shows the new badge; the user defaults are then saved so the purchase persists.
	 * With ENone, no flag changes.
	 */
	public void PayPalSucceeded(String transactionID,String paymentStatus)
	{
	
		if (StoreItemInProgress==EStoreItem.EXP10)
		{
			GameManager.sharedDirector().xp10boughed = true;
		}
		else
		if (StoreItemInProgress==EStoreItem.EXP20)
		{
			GameManager.sharedDirector().xp20boughed = true;
		}
		else
		if (StoreItemInProgress==EStoreItem.EXP40)
		{
			GameManager.sharedDirector().xp40boughed = true;
		}
		else
		if (StoreItemInProgress==EStoreItem.ELockPicker)			
		{
		GameManager.sharedDirector().lockpickerboughed = true;
		}
		else
		if (StoreItemInProgress==EStoreItem.EMoreWings)			
		{
			GameManager.sharedDirector().morewingsboughed = true;
		}			
		else
		if (StoreItemInProgress==EStoreItem.ELazyAchiever)		
		{
			GameManager.sharedDirector().lazyachieverboughed = true;
		}
		else
		if (StoreItemInProgress==EStoreItem.EMoreDiscount)		
		{
		GameManager.sharedDirector().morediscountboughed = true;
		}			
		else
		if (StoreItemInProgress==EStoreItem.EMegaDiscount)		
		{
		GameManager.sharedDirector().megadiscountboughed = true;   
		}	
		BuyButtonPressedDone();
		GameManager.sharedDirector().SaveUserDefaults();
	}
}
