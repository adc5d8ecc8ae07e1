/*
 * Builds and plays short-lived pop-up sprites from one sprite sheet: score values, bonus names,
 * praise, mission hints, blood splats and achievement banners. The constructor picks an atlas
 * region, a scale, a start delay and a clamped position from the text type and its value, bonus or
 * medal colour, then leaves the sprite hidden. Each call to visitTempText counts Delay down. When
 * Delay reaches zero the sprite shows and runs an animation chosen by its type, and most of these
 * animations end by calling finishText to set ToBeDeleted. All instances share the static rect,
 * which each constructor overwrites just before init reads it.
 */
package nl.selriro.mortalskies2;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class TempText extends CCSprite {
    /**
     * Shared scratch rectangle for the atlas region. Its initial value matches what the EValue
     * branch sets for values under 75, and because it is static every construction overwrites it.
     */
    static CGRect rect = CGRect.make(487,223,31,18);

    boolean addedToLayer;
    /**
     * Set only by finishText at the end of the animation sequences; the class itself never reads
     * it.
     */
    boolean ToBeDeleted;
    /**
     * Counts the visitTempText calls made after the animation started, that is while Delay is
     * negative.
     */
    int tickCount;
    /**
     * Calls to visitTempText before the sprite appears: 2 by default, 15 for EWellDone, 40 for
     * achievements. The text shows on the call that brings it to 0.
     */
    int Delay;
    ETempTextType mType;
    EAchievementColor AchiefColor;
    /**
     * Medal sprite shown above achievement banners; stays null for other types or for a colour not
     * matched below.
     */
    CCSprite Cup;
    
    //static methods
    public static TempText sprite(CCSpriteSheet spritesheet,float Posx,float Posy,ETempTextType EType,int value,EBonusType Bonus,EAchievementColor Achief)
   {
       // cocos2d-style factory that does nothing beyond calling the constructor.
       return new TempText(spritesheet,Posx,Posy,EType,value,Bonus,Achief);
   }
    
    /**
     * Which of value and bonus is used depends on eType; achievement types also use Color. The
     * constructor ends by initialising from the sheet's texture with the chosen rect and rendering
     * through the sheet.
     */
    public TempText(CCSpriteSheet sheet,float posX,float posY,ETempTextType eType,int value,EBonusType bonus,EAchievementColor Color) {
         addedToLayer = false;
         ToBeDeleted = false;
         tickCount = 0;
         Delay = 2;
         Cup = null;
        mType = eType;
        AchiefColor = Color;
        if (mType == ETempTextType.EValue)
        {
            // Picks a region by score band, and the first threshold that value is below wins. For
            // example, value 300 fails the under-250 test and matches under-350, giving the
            // 41-wide region at 519,223. Values of 2250 and up use the last region, and negative
            // values fall into the first.
            if (value < 75)
            {
                rect.set(487,223,31,18);
            }
            else	if (value < 125)
            {
                rect.set(122,181,39,18);
            }
            else if (value < 175)
            {
                rect.set(161,181,39,18);
            }
            else if (value < 250)
            {
                rect.set(201,181,39,18);
            }
            else if (value < 350)
            {
                rect.set(519,223,41,18);
            }
            else if (value < 450)
            {
                rect.set(560,223,41,18);
            }
            else if (value < 650)
            {
                rect.set(242,181,39,18);
            }
            else if (value < 875)
            {
                rect.set(326,244,38,18);
            }
            else if (value < 1250)
            {
                rect.set(283,181,47,18);
            }
            else if (value < 1750)
            {
                rect.set(365,244,48,18);
            }
            else if (value < 2250)
            {
                rect.set(414,244,49,18);
            }
            else
            {
                rect.set(465,244,49,18);
            }
            // Score values are drawn at 60 percent size.
            scaleX_ = 0.6f;
            scaleY_ = 0.6f;
        }
        else if (mType == ETempTextType.EBonus)
        {
            if (bonus == EBonusType.EBonusBullit)
            {
                // Each bonus branch clamps posX into its own range so the label stays in a fixed
                // horizontal band. A bullet bonus at x 40 is shown at 100, and one at x 300 is
                // shown at 220.
                rect.set(123,267,99,18);
                if (posX < 100)
                {
                    posX = 100;
                }
                if (posX > 220)
                {
                    posX = 220;
                }
            }
            else if (bonus == EBonusType.EBonusInvulnarable)
            {
                rect.set(123,202,100,18);
                if (posX < 100)
                {
                    posX = 100;
                }
                if (posX > 220)
                {
                    posX = 220;
                }
            }
            else if (bonus == EBonusType.EBonusRocket)
            {
                rect.set(257,246,66,18);
                if (posX < 66)
                {
                    posX = 66;
                }
                if (posX > 254)
                {
                    posX = 254;
                }
            }
            else if (bonus == EBonusType.EBonusBomb)
            {
                rect.set(123,225,87,18);
                if (posX < 90)
                {
                    posX = 90;
                }
                if (posX > 230)
                {
                    posX = 230;
                }
            }
            else if (bonus == EBonusType.EBonusCarpetBomb)
            {
                rect.set(232,331,101,18);
                if (posX < 90)
                {
                    posX = 90;
                }
                if (posX > 230)
                {
                    posX = 230;
                }
            }
            else if (bonus == EBonusType.EBonusWingman)
            {
                rect.set(233,225,72,18);
                if (posX < 100)
                {
                    posX = 100;
                }
                if (posX > 220)
                {
                    posX = 220;
                }
            }
            else if (bonus == EBonusType.EBonusShield)
            {
                rect.set(123,246,133,18);
                if (posX < 133)
                {
                    posX = 133;
                }
                if (posX > 190)
                {
                    posX = 190;
                }
            }
            else if (bonus == EBonusType.EBonusHealth)
            {
                rect.set(227,267,53,18);
                if (posX < 55)
                {
                    posX = 55;
                }
                if (posX > 265)
                {
                    posX = 265;
                }
            }
             else if (bonus == EBonusType.EBonusMiniGun)
            {
                rect.set(420,223,65,18);
                if (posX < 55)
                {
                    posX = 55;
                }
                if (posX > 265)
                {
                    posX = 265;
                }
            }
            else if (bonus == EBonusType.EBonusSpeed)
            {
                rect.set(501,202,47,18);
                if (posX < 55)
                {
                    posX = 55;
                }
                if (posX > 265)
                {
                    posX = 265;
                }
            }
            else if (bonus == EBonusType.EBonusFireBallBullit)
            {
                rect.set(460,492,78,18);
                if (posX < 55)
                {
                    posX = 55;
                }
                if (posX > 265)
                {
                    posX = 265;
                }
            }
            else
            {
                // Any other bonus type, null included, uses this region and the 75 to 245 band.
                rect.set(230,202,76,18);
                if (posX < 75)
                {
                    posX = 75;
                }
                if (posX > 245)
                {
                    posX = 245;
                }
            }
            scaleX_ = 1.f;
            scaleY_ = 1.f;
        }
        else if (mType == ETempTextType.EWellDone)
        {
        	// The generator is seeded with the current time. nextInt(5) yields 0 to 4, and each
        	// value chooses one praise region with its posX band; 4 lands in the final else.
        	long seed = System.currentTimeMillis();
        	Random generator = new Random( seed ); 
        	int lTextVariant = generator.nextInt( 5);
            if (lTextVariant == 0)
            {
                rect.set(123,289,78,18);
                if (posX < 80)
                {
                    posX = 80;
                }
                if (posX > 240)
                {
                    posX = 240;
                }
            }
            else if (lTextVariant == 1)
            {
                rect.set(209,289,87,18);
                if (posX < 90)
                {
                    posX = 90;
                }
                if (posX > 230)
                {
                    posX = 230;
                }
            }
            else if (lTextVariant == 2)
            {
                rect.set(123,310,62,18);
                if (posX < 60)
                {
                    posX = 60;
                }
                if (posX > 260)
                {
                    posX = 260;
                }
            }
            else if (lTextVariant == 3)
            {
                rect.set(192,310,34,18);
                if (posX < 40)
                {
                    posX = 40;
                }
                if (posX > 280)
                {
                    posX = 280;
                }
            }
            else
            {
                rect.set(230,310,79,18);
                if (posX < 80)
                {
                    posX = 80;
                }
                if (posX > 240)
                {
                    posX = 240;
                }
            }
            // Moves the text 20 away from the given spot, upward when posY is under 230 and
            // downward otherwise.
            if (posY < 230)
            {
                posY += 20;
            }
            else
            {
                posY -= 20;
            }
            scaleX_ = 0.8f;
            scaleY_ = 0.8f;
            // Praise waits 15 calls before appearing instead of the default 2.
            Delay = 15;
        }
        else if (mType == ETempTextType.ETankSpotted)
        {
            rect.set(349,181,129,18);
            setScale(0.8f);
        }
        else if (mType == ETempTextType.EDodgeBullets)
        {
            rect.set(460,473,111,18);
            setScale(0.8f);
        }
        else if (mType == ETempTextType.EBloodSpatters)
        {
            // This is an image rather than text: a 115x171 region stretched to 2.8 times its width
            // and 3 times its height.
            rect.set(0,188,115,171);
            scaleX_ = 2.8f;
            scaleY_ = 3.f;
        }
        else if (mType == ETempTextType.EDogFight)
        {
            rect.set(420,201,74,19);
            setScale(0.8f);
        }
        else if (mType == ETempTextType.EGoingDn)
        {
            rect.set(482,181,95,18);
            setScale(0.8f);
        }
        else if (mType == ETempTextType.EGoingUp)
        {
            rect.set(494,202,115,18);
            setScale(0.8f);
        }
        else if (mType == ETempTextType.EGeneral1)
        {
            rect.set(338,331,143,18);
            setScale(0.9f);
        }
        else if (mType == ETempTextType.EGoodJob)
        {
            rect.set(485,331,87,18);
            setScale(0.9f);
        }
        else if (mType == ETempTextType.EAchiefFinisher || mType == ETempTextType.EAchiefKilling || mType == ETempTextType.EAchiefSquadron || mType == ETempTextType.EAchiefUntouchable || mType == ETempTextType.EAchiefKamikaze || mType == ETempTextType.EAchiefVictory || mType == ETempTextType.EAchiefStreak || mType == ETempTextType.EAchiefTankBuster || mType == ETempTextType.EAchiefPurist)
        {
            // All achievement types share this block. The type selects the banner region, then the
            // colour selects the medal.
            if (mType == ETempTextType.EAchiefFinisher)
            {
                rect.set(417,309,95,18);
            }
            else if (mType == ETempTextType.EAchiefKilling)
            {
                rect.set(287,266,123,18);
            }
            else if (mType == ETempTextType.EAchiefSquadron)
            {
                rect.set(417,266,163,19);
            }
            else if (mType == ETempTextType.EAchiefUntouchable)
            {
                rect.set(302,287,133,18);
            }
            else if (mType == ETempTextType.EAchiefKamikaze)
            {
                rect.set(518,245,73,18);
            }
            else if (mType == ETempTextType.EAchiefVictory)
            {
                rect.set(122,331,106,18);
            }
            else if (mType == ETempTextType.EAchiefStreak)
            {
                rect.set(442,287,113,18);
            }
            else if (mType == ETempTextType.EAchiefTankBuster)
            {
                rect.set(316,309,97,18);
            }
            else if (mType == ETempTextType.EAchiefPurist)
            {
                rect.set(516,309,84,18);
            }
           
            if (AchiefColor == EAchievementColor.EBronze)
            {
                // Medal regions come from the game scene's top sprite manager, not from sheet, so
                // GameScenePtr must be set when an achievement is built.
                Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),CGRect.make(498, 71, 35, 34));
            }
            else if (AchiefColor == EAchievementColor.ESilver)
            {
                Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),CGRect.make(498, 106, 35, 34));
            }
            else if (AchiefColor == EAchievementColor.EGold)
            {
                Cup = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),CGRect.make(498, 141, 35, 34));
            }
            
             // Banners start at normal size and wait 40 calls before showing.
             setScale(1.0f);
            Delay = 40;
        }
        setPosition(posX, posY);
        if (Cup != null)
        {
            // The medal sits 20 above the banner and, like the banner, stays hidden until Delay
            // reaches zero.
            Cup.setPosition(posX,posY + 20.0f);
            Cup.setVisible(false);
        }
        setVisible(false);
        // init receives the shared rect exactly as the branches above left it.
        this.init(sheet.getTexture(), rect); 
        useSpriteSheetRender(sheet);
    }

    /**
     * Invoked by name through CCCallFunc at the end of the animation sequences, so its name must
     * match the strings passed there.
     */
    public void finishText()
    {
        ToBeDeleted = true;
    }
    
    public void visitTempText()
   {
        // Delay is counted down first. With the default of 2, the first call shows nothing and the
        // second starts the animation. Later calls push Delay below zero, so this block runs only
        // once.
        Delay --;
        if (Delay == 0)
        {
            setVisible(true);
            if (mType == ETempTextType.EBloodSpatters)
            {
               // Two actions run in parallel. The splat fades in over 0.35 s and out over 0.9 s
               // before finishText, while it slides 30 down over 1 s.
               CCIntervalAction fadein = CCFadeIn.action(0.35f);
               CCIntervalAction fadeout = CCFadeOut.action(0.90f);
               CCIntervalAction FI_FO = CCSequence.actions(fadein, fadeout, CCCallFunc.action(this,"finishText"));
               runAction(FI_FO);
               CCIntervalAction blotmove = CCMoveBy.action(1.f,CGPoint.ccp(0.0f,-30.0f));
               runAction(blotmove);
            }
            else if  (mType == ETempTextType.ETankSpotted || mType == ETempTextType.EGoingDn || mType == ETempTextType.EGoingUp || mType == ETempTextType.EGeneral1 || mType == ETempTextType.EGoodJob)
            {
                // Grows to 2.5 times its size over 0.65 s and shrinks back, 1.3 s in all, then
                // calls finishText.
                CCIntervalAction scaleUp = CCScaleBy.action(0.65f,2.5f);
                runAction(CCSequence.actions(scaleUp,scaleUp.reverse(),CCCallFunc.action(this,"finishText")));
            }
            else if (mType == ETempTextType.EDodgeBullets || mType == ETempTextType.EDogFight)
            {
                CCIntervalAction scaleUp = CCScaleBy.action(0.55f,2.f);
               CCIntervalAction fadeout = CCFadeOut.action(0.5f);
               // Zero-offset moves act as pauses. PopUp grows, holds 0.5 s and shrinks, 1.6 s in
               // all, while DelayedFade waits 0.75 s and then fades over 0.5 s.
               CCMoveBy holdMove = CCMoveBy.action(0.5f,CGPoint.make(0.0f, 0.0f));
               CCMoveBy delayMove = CCMoveBy.action(0.75f,CGPoint.make(0.0f, 0.0f));
               CCSequence PopUp = CCSequence.actions(scaleUp,holdMove,scaleUp.reverse());
               CCSequence DelayedFade = CCSequence.actions(delayMove,fadeout);
                runAction(PopUp);
                runAction(DelayedFade);  
            }
            else if (mType == ETempTextType.EAchiefFinisher || mType == ETempTextType.EAchiefKilling || mType == ETempTextType.EAchiefSquadron || mType == ETempTextType.EAchiefUntouchable || mType == ETempTextType.EAchiefKamikaze || mType == ETempTextType.EAchiefVictory || mType == ETempTextType.EAchiefStreak || mType == ETempTextType.EAchiefTankBuster || mType == ETempTextType.EAchiefPurist)
            {
                CCIntervalAction scaleUp = CCScaleBy.action(0.5f,2.0f);
                // A scale by 1.0 changes nothing, so it serves as a 0.4 s hold between growing and
                // shrinking; the whole sequence takes 1.4 s.
                CCIntervalAction hold = CCScaleBy.action(0.4f,1.0f);
                runAction(CCSequence.actions(scaleUp,hold,scaleUp.reverse(),CCCallFunc.action(this,"finishText")));
                if (Cup != null)
                {
                    // The achievement sound and the medal play only when a medal sprite exists.
                    SoundManager.sharedDirector().PlayAchievementReached();
                    Cup.setVisible(true);
                    // The medal gets its own copies because a cocos2d action keeps per-target
                    // state, and the originals are already running on the banner.
                    CCIntervalAction CopyScaleUp = scaleUp.copy();
                    CCIntervalAction CopyHold = hold.copy();
                    CCSequence PopUpSeq = CCSequence.actions(CopyScaleUp,CopyHold,CopyScaleUp.reverse());
                    Cup.runAction(PopUpSeq);
                }  
            }
            else
            {
                // Covers score values, bonuses, praise and any other type: grow to 2.5 times in
                // 0.45 s, shrink back, then call finishText.
                CCIntervalAction scaleUp = CCScaleBy.action(0.45f,2.5f);
                runAction(CCSequence.actions(scaleUp,scaleUp.reverse(),CCCallFunc.action(this,"finishText")));
            }
        }
        if (Delay < 0)
        {
            // Starts on the call after the animation began, so tickCount equals the number of
            // calls since then.
            tickCount ++;
        }
    }
    
    @Override
    public void cleanup()
    {
        super.cleanup();
    	// Drops the type, colour and medal references after the base node cleanup.
    	mType = null;
        AchiefColor = null;
        Cup = null;
    }

}
