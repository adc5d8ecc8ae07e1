/*
 * Shows the end-of-level tally. The constructor records level completion and XP. AddScores then
 * works out the kill percentage, the kill bonus and, on level 4, the medic-plane bonus, and fills
 * every label. Each frame, visit advances a tick counter that animates the numbers phase by phase
 * before drawing. ScoreAnimationTicks is the state tying these together: it holds at -1 while the
 * MedicStep1 to MedicStep4 callback chain plays, restarts at 0 when that chain ends, and gates
 * ccTouchesEnded. A tap only stores high scores and switches scene after visit has added the
 * bonuses and XP to the GameManager totals.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class LevelFinishedScene extends CCLayer {

	/**
	 * Medic-plane overlay nodes stay null unless the constructor runs for level 4, and AddScores
	 * uses MedicPlaneSprite being non-null as the test for that case.
	 */
	CCSprite MedicPlaneSprite = null;
	CCSprite MedicPlaneText =  null;
	CCSprite MedicPlaneBox = null;
	CCLabelAtlas MedicPlaneNrPlanes = null;
	CCLabelAtlas MedicPlaneBonusPerPlane = null;
	CCLabelAtlas MedicPlaneTotalBonus = null;
	CCColorLayer MedicPlaneTransParant = null;
	/**
	 * Holds 10000 for each protected plane still present, set in AddScores, and 0 on other levels.
	 * It is added on top of mBonus in the bonus count-up and in the final score.
	 */
	int MedicBonus = 0;
	/**
	 * Cycles 0..3, and the counting sound plays when it wraps, so every fourth counting frame
	 * clicks. It is never reset between phases, so the rhythm carries across the percentage, bonus
	 * and score counts.
	 */
	int playwavticks;
	CCLabelAtlas StarsLabel;
	CCLabelAtlas ScoreLabel;
	CCLabelAtlas PercentageLabel;
	CCLabelAtlas BonusLabel;
	CCLabelAtlas XPLevelLabel;
	CCLabelAtlas XPTotalLabel;
	CCLabelAtlas Enemy1Label;
	CCLabelAtlas Enemy2Label;
	CCLabelAtlas Enemy3Label;
	CCLabelAtlas Enemy4Label;
	CCLabelAtlas Enemy5Label;
	CCLabelAtlas Enemy6Label;
	CCLabelAtlas Enemy7Label;
	CCLabelAtlas Enemy8Label;
	CCLabelAtlas Enemy9Label;
	CCLabelAtlas Enemy10Label;
	CCLabelAtlas Enemy11Label;
	CCLabelAtlas Enemy12Label;
	CCSprite TouchScreenSprite;
	/**
	 * Drives the tally animation in visit. -1 freezes it while the medic overlay plays; otherwise
	 * it climbs by one per frame up to 740 plus 40 per level XP.
	 */
	int ScoreAnimationTicks;
	/**
	 * Integer percent of spawned enemies that were destroyed, set in AddScores. It is 100 when
	 * nothing spawned.
	 */
	int KillPercentage;
	/**
	 * Kill bonus derived from KillPercentage and difficulty in AddScores, kept apart from the
	 * medic bonus.
	 */
	int mBonus;

	@Override
	public void visit(GL10 gl) {
	    // Each XP point gets a 40-tick slot in the XP transfer phase, so LevelXP (capped at 3 in
	    // the constructor) lengthens the timeline by at most 120 ticks.
	    int XPTicks = GameManager.sharedDirector().LevelXP * 40;
	    // At -1 the counter is left alone while the medic overlay runs. Otherwise it stops at 740
	    // plus XPTicks, well past the tick where totals are added, so that step fires exactly
	    // once.
	    if (ScoreAnimationTicks == -1)
	    {
	    	
	    } else if (ScoreAnimationTicks < 340 + XPTicks + 400 ) //TOTAL ANIMATION TICKS
	        ScoreAnimationTicks++;
	    // Ticks 0..20 are a lead-in with no changes. Each branch below covers one phase in order,
	    // and only one runs per frame.
	    if (ScoreAnimationTicks > 20)
	    {
	        // PERCENTAGE
	        if (ScoreAnimationTicks <= 80)
	        {
	            // The count runs from tick 27 to 80 over 53 steps; ticks 21..26 give a negative
	            // fraction that is clamped to 0. With KillPercentage 60, tick 53 shows (26/53)*60
	            // truncated to 29, and tick 80 shows the full 60.
	            float steps = 80 - 27;
	            float currentstep = (ScoreAnimationTicks - 27)/steps;
	            int currentvalue = (int)(currentstep * KillPercentage);
	            if (currentvalue < 0)
	                currentvalue = 0;
	            PercentageLabel.setString(String.format("%03d", currentvalue));
	            if (playwavticks < 3)
	                playwavticks++;
	            else
	            {
	                playwavticks = 0;
	                SoundManager.sharedDirector().PlayCounting();
	            }
	            
	        } else if (ScoreAnimationTicks <= 80 + 80) // STARS
	        {
	        	// One star per 17 percent, capped at 5: 50% gives 2, 84% gives 4, and 85% or more
	        	// gives 5.
	        	int nrofstars = KillPercentage/ 17;
		        if (nrofstars > 5)
		        {
		            nrofstars = 5;
		        }
		        // 80/6 is 13 in integer math, so stars appear at ticks 93, 106, 119, 132 and 145.
		        // The label's characters pick glyphs from stars.png starting at '0'. One or two
		        // stars use character '0', three or four use '1', and five use '2', repeated once
		        // per star shown.
		        if (ScoreAnimationTicks == 80 + 80/6)
		        {
		            if (nrofstars > 0)
		                SoundManager.sharedDirector().PlayStars();
		            if (nrofstars == 0)
		            {
		                StarsLabel.setString("");
		                // Jumping to 149 skips every remaining star tick, since the last is 145.
		                // The phase still runs on to 160 before the bonus count. Each star count
		                // takes this jump right after its last star appears, except 5, which
		                // reaches 145 on its own.
		                ScoreAnimationTicks = 80 + 80 - 80/6 + 2;
		            } else if ((nrofstars == 1) || (nrofstars == 2))
		            {
		                StarsLabel.setString("0");
		                if (nrofstars == 1)
		                    ScoreAnimationTicks = 80 + 80 - 80/6 + 2;
		            } else if ((nrofstars == 3) || (nrofstars == 4))
		            {
		                StarsLabel.setString("1");
		            }  else if (nrofstars == 5)
		            {
		                StarsLabel.setString("2");

		            } 
		        }
		        else if (ScoreAnimationTicks == 80 + ((80/6 ) * 2 ))
		        {
		            // There is no star-count check before the sound here because counts 0 and 1
		            // already jumped to 149 at tick 93, so only two or more stars reach this tick.
		            SoundManager.sharedDirector().PlayStars();
		            if (nrofstars == 2)
		            {
		                StarsLabel.setString("00");
		                ScoreAnimationTicks = 80 + 80 - 80/6 + 2;
		            } else if ((nrofstars == 3) || (nrofstars == 4))
		            {
		                StarsLabel.setString("11");
		            }  else if (nrofstars == 5)
		            {
		                StarsLabel.setString("22");

		            } 
		        } else if (ScoreAnimationTicks == 80 + ((80/6 ) * 3 ))
		        {
		            SoundManager.sharedDirector().PlayStars();
		            if ((nrofstars == 3) || (nrofstars == 4))
		            {
		                StarsLabel.setString("111");
		                if (nrofstars == 3)
		                    ScoreAnimationTicks = 80 + 80 - 80/6 + 2;
		            } else if (nrofstars == 5)
		            {
		                StarsLabel.setString("222");
		            }
		        } else if (ScoreAnimationTicks == 80 + ((80/6 ) * 4 ))
		        {
		            SoundManager.sharedDirector().PlayStars();
		            if (nrofstars == 4)
		            {
		                StarsLabel.setString("1111");
		                ScoreAnimationTicks = 80 + 80 - 80/6 + 2;
		            } else if (nrofstars == 5)
		            {
		                StarsLabel.setString("2222");
		            }
		        } else if (ScoreAnimationTicks == 80 + ((80/6 ) * 5 ))
		        {
		            SoundManager.sharedDirector().PlayStars();
		            if (nrofstars == 5)
		            {
		                StarsLabel.setString("22222");
		            }
		        }
	        }	       
	        else if ((ScoreAnimationTicks <= 80 + 80 + 80) ) // BONUS
	        {
	            // Ticks 161..240 count the kill bonus up over 80 steps, with the medic bonus
	            // already included. For example, with mBonus 4000 and MedicBonus 20000, tick 200
	            // shows 40/80*4000 + 20000 = 22000.
	            float steps = 80;
	            float currentstep = (ScoreAnimationTicks - (80 + 80))/steps;
	            int currentvalue = (int)(currentstep * mBonus);
	            currentvalue += MedicBonus;
	            BonusLabel.setString(String.format("%06d", currentvalue));
	            if (playwavticks < 3)
	                playwavticks++;
	            else
	            {
	                playwavticks = 0;
	                SoundManager.sharedDirector().PlayCounting();
	            }
	        } else  if ((ScoreAnimationTicks > 20 + 80 + 80 + 80) && (ScoreAnimationTicks <= 80 + 260) ) // BONUS to score
	        {
	            // Ticks 241..260 match no branch and act as a pause. Ticks 261..340 then move the
	            // combined bonus into the score display: the bonus label falls from
	            // MedicBonus+mBonus to 0 while the score label rises from the stored Score by the
	            // same amount. Only the labels change here; GameManager's Score is untouched.
	            float steps = 80;
	            float currentstep = (ScoreAnimationTicks - (20 + 80 + 80 + 80)) / steps;
	            int currentvaluebonus = (int) ((1.0f - currentstep) * (MedicBonus + mBonus));
	            int currentvaluescore = (int)(currentstep * (MedicBonus + mBonus));

	            String strStep = String.format("%06d", currentvaluebonus);
	            BonusLabel.setString(strStep);
	            strStep = String.format("%07d", currentvaluescore + GameManager.sharedDirector().Score);
	            ScoreLabel.setString(strStep);
	            if (playwavticks < 3)
	                playwavticks++;
	            else
	            {
	                playwavticks = 0;
	                SoundManager.sharedDirector().PlayCounting();
	            }
	        } else if ((ScoreAnimationTicks > 340) && (ScoreAnimationTicks <= XPTicks + 340) ) // XP to total score animation
	        {
	        	// For XP point i, at tick 350+(i-1)*40 (350, 390, 430) the level XP label drops by
	        	// one and the total label rises by one. This is display only; TotalXP itself is
	        	// raised at the final step.
	        	for (int i =1 ; i <= GameManager.sharedDirector().LevelXP; i++)
	        	{
	        		if (ScoreAnimationTicks == 340 + (i-1) * 40 + 10) 
	        		{
		                int totxp = GameManager.sharedDirector().GetTotalPlusBoughedXP();
		                String strStep = String.format("%02d", GameManager.sharedDirector().LevelXP-i);
		                XPLevelLabel.setString(strStep);
		                strStep = String.format("%02d", totxp + i);
		                XPTotalLabel.setString(strStep);
		                SoundManager.sharedDirector().PlayStars();

	        		}
	        	}
	        }
	        else if (ScoreAnimationTicks == 340 + XPTicks + 40) // add bonus and XP to the totals
        {
		        {
		            // Runs once, at tick 380 plus XPTicks, 40 ticks after the XP phase. This is
		            // where the stored score and XP actually change, and ccTouchesEnded waits for
		            // this same tick.
		            GameManager.sharedDirector().Score += MedicBonus;
		            GameManager.sharedDirector().Score += mBonus;
		            GameManager.sharedDirector().TotalXP += GameManager.sharedDirector().LevelXP;
		            if (GameManager.sharedDirector().LevelXP >0)
		            {
		                // save score and xp
		                GameManager.sharedDirector().SaveUserDefaults();
		            }
		            // Shown only now, so the prompt appears exactly when taps start being
		            // accepted.
		            TouchScreenSprite.setVisible(true);
                
            }   
        }
	    }
		// Labels are updated before the children are drawn, so each frame shows the values of its
		// own tick.
		super.visit(gl);
	}

	
	/**
	 * First step of a timed chain started by AddScores. It shows the dim layer, box, plane,
	 * caption and per-plane bonus, then uses a zero-distance CCMoveBy on the plane sprite purely
	 * as a 0.8 s delay before MedicStep2. CCCallFunc finds the next step by method name, so
	 * renaming any MedicStep method breaks the chain.
	 */
	public void MedicStep1()
	{
		MedicPlaneSprite.setVisible(true);
		MedicPlaneText.setVisible(true);
		MedicPlaneBox.setVisible(true);
		MedicPlaneNrPlanes.setVisible(false);
		MedicPlaneBonusPerPlane.setVisible(true);
		MedicPlaneTotalBonus.setVisible(false);
		MedicPlaneTransParant.setVisible(true);

		CCMoveBy move = CCMoveBy.action(0.80f, CGPoint.make(0, 0));
		CCCallFunc callback = CCCallFunc.action(this, "MedicStep2");
		MedicPlaneSprite.runAction(CCSequence.actions(move, callback));
	}
	/**
	 * Reveals the plane count, then waits 0.7 s before MedicStep3.
	 */
	public void MedicStep2()
	{
		MedicPlaneNrPlanes.setVisible(true);
		
		CCMoveBy move = CCMoveBy.action(0.70f, CGPoint.make(0, 0));
		CCCallFunc callback = CCCallFunc.action(this, "MedicStep3");
		MedicPlaneSprite.runAction(CCSequence.actions(move, callback));
		SoundManager.sharedDirector().PlayStars();
	}
	/**
	 * Reveals the total medic bonus, then leaves the whole overlay up for 1.4 s before MedicStep4.
	 */
	public void MedicStep3()
	{
		MedicPlaneTotalBonus.setVisible(true);
		
		CCMoveBy move = CCMoveBy.action(1.40f, CGPoint.make(0, 0));
		CCCallFunc callback = CCCallFunc.action(this, "MedicStep4");
		MedicPlaneSprite.runAction(CCSequence.actions(move, callback));
		SoundManager.sharedDirector().PlayStars();
	}
	/**
	 * Ends the chain about 3.2 s after AddScores (0.3+0.8+0.7+1.4). It hides every overlay node
	 * and sets ScoreAnimationTicks from -1 to 0, which lets visit start the tally.
	 */
	public void MedicStep4()
	{
		MedicPlaneSprite.setVisible(false);
		MedicPlaneText.setVisible(false);
		MedicPlaneBox.setVisible(false);
		MedicPlaneNrPlanes.setVisible(false);
		MedicPlaneBonusPerPlane.setVisible(false);
		MedicPlaneTotalBonus.setVisible(false);
		MedicPlaneTransParant.setVisible(false);
		
		ScoreAnimationTicks = 0;
        // Preloads the bonus label with MedicBonus so the medic part is already shown before the
        // kill bonus counts on top of it.
        BonusLabel.setString(String.format("%06d", MedicBonus));
        if (MedicBonus >0)
        {
        	SoundManager.sharedDirector().PlayStars();
        }
	}
	
	/**
	 * Called once at the end of the constructor, after LevelXP is capped, because it copies
	 * LevelXP into the XP labels. It computes the KillPercentage and mBonus that visit animates
	 * and sets the starting text of every label. On the medic level it also sets MedicBonus and
	 * starts the overlay chain.
	 */
	public void AddScores()
	{
		if (MedicPlaneSprite != null)
		{
			MedicBonus = 0;
			// A zero-distance move used as a 0.3 s delay before MedicStep1. The action runs later
			// on the scheduler, so MedicBonus and the labels set below are ready before the
			// overlay shows.
			CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.make(0, 0));
			CCCallFunc callback = CCCallFunc.action(this, "MedicStep1");
			MedicPlaneSprite.runAction(CCSequence.actions(move, callback));
			//calculate
			
			int nrplanes = 0;
			// One plane is counted for each non-null protected-plane reference, giving 0 to 3
			// planes and a medic bonus of 0 to 30000.
			if (GameManager.sharedDirector().PlaneToProtectPtr != null)
				nrplanes++;
			if (GameManager.sharedDirector().PlaneToProtectPtr2 != null)
				nrplanes++;
			if (GameManager.sharedDirector().PlaneToProtectPtr3 != null)
				nrplanes++;
			MedicBonus = nrplanes*10000;
			String strStep = String.format("%01d", nrplanes);
	        MedicPlaneNrPlanes.setString(strStep);
	        strStep = String.format("%06d", MedicBonus);
	        MedicPlaneTotalBonus.setString(strStep);
	        strStep = String.format("%06d", 10000);
	        MedicPlaneBonusPerPlane.setString(strStep);
		}
		
		String strStep = String.format("%07d", GameManager.sharedDirector().Score);
        ScoreLabel.setString(strStep);
        strStep = String.format("%02d", GameManager.sharedDirector().LevelXP);
        XPLevelLabel.setString(strStep);
        strStep = String.format("%02d", GameManager.sharedDirector().GetTotalPlusBoughedXP());
        XPTotalLabel.setString(strStep);
        int enemiesdestroyed = (GameManager.sharedDirector().Enemie1Destroyed +  GameManager.sharedDirector().Enemie2Destroyed +  GameManager.sharedDirector().Enemie3Destroyed +  GameManager.sharedDirector().Enemie4Destroyed +  GameManager.sharedDirector().Enemie5Destroyed +  
				GameManager.sharedDirector().Enemie6Destroyed +  GameManager.sharedDirector().Enemie7Destroyed +  GameManager.sharedDirector().Enemie8Destroyed +  GameManager.sharedDirector().Enemie9Destroyed + 
				GameManager.sharedDirector().Enemie10Destroyed +  GameManager.sharedDirector().Enemie11Destroyed +  GameManager.sharedDirector().Enemie12Destroyed );
        int totalenemyspawn = (GameManager.sharedDirector().Enemie1Total +  GameManager.sharedDirector().Enemie2Total +  GameManager.sharedDirector().Enemie3Total +  GameManager.sharedDirector().Enemie4Total +  GameManager.sharedDirector().Enemie5Total +  
				GameManager.sharedDirector().Enemie6Total +  GameManager.sharedDirector().Enemie7Total +  GameManager.sharedDirector().Enemie8Total +  GameManager.sharedDirector().Enemie9Total + 
				GameManager.sharedDirector().Enemie10Total +  GameManager.sharedDirector().Enemie11Total +  GameManager.sharedDirector().Enemie12Total );
        // Integer division truncates: 45 destroyed of 60 spawned gives 4500/60 = 75. With no
        // spawns the ratio is taken as 100, which also avoids dividing by zero.
        if (totalenemyspawn == 0)
        	KillPercentage = 100;
        else
        	KillPercentage = enemiesdestroyed * 100/ totalenemyspawn;
        
        // Each 10-point band above 30 adds the excess again, so higher percentages grow faster.
        // For 75: 75+45+35+25+15+5 = 200, times 10 is 2000. For 100 the sum is 380, doubled to
        // 760, giving 7600 before the difficulty factor.
        mBonus = KillPercentage;
        if (KillPercentage > 30)
        {
            mBonus += KillPercentage - 30;
        }
        if (KillPercentage > 40)
        {
            mBonus += KillPercentage - 40;
        }
        if (KillPercentage > 50)
        {
            mBonus += KillPercentage - 50;
        }
        if (KillPercentage > 60)
        {
            mBonus += KillPercentage - 60;
        }
        if (KillPercentage > 70)
        {
            mBonus += KillPercentage - 70;
        }
        if (KillPercentage > 80)
        {
            mBonus += KillPercentage - 80;
        }
        if (KillPercentage > 90)
        {
            mBonus += KillPercentage - 90;
        }
        if (KillPercentage == 100)
        {
            mBonus += mBonus;
        }
        mBonus *= 10;
        // The factor is DifficultyWeighted divided by 10, raised to at least 1 so a low value
        // cannot zero the bonus. For example, 25 gives factor 2, turning 2000 into 4000.
        int factor = GameManager.sharedDirector().DifficultyWeighted/10;
        if (factor == 0)
        	factor = 1;
        mBonus *= factor;
        
        // The percentage and bonus labels start at zero and are counted up by visit.
        strStep = String.format("%03d", 0);
        PercentageLabel.setString(strStep);        
        strStep = String.format("%05d", 0);
        BonusLabel.setString(strStep);
        // Each enemy label reads destroyed/total with three digits each, such as 007/012. These
        // labels' atlas starts at '.', so '/' and the digits both map to glyph cells.
        long destroyed = GameManager.sharedDirector().Enemie1Destroyed;
        long total = GameManager.sharedDirector().Enemie1Total;
        String strLabel = String.format("%03d", destroyed);
        String strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy1Label.setString(strLabel);
        
        
        destroyed = GameManager.sharedDirector().Enemie2Destroyed;
        total = GameManager.sharedDirector().Enemie2Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy2Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie3Destroyed;
        total = GameManager.sharedDirector().Enemie3Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy3Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie4Destroyed;
        total = GameManager.sharedDirector().Enemie4Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy4Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie5Destroyed;
        total = GameManager.sharedDirector().Enemie5Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy5Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie6Destroyed;
        total = GameManager.sharedDirector().Enemie6Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy6Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie7Destroyed;
        total = GameManager.sharedDirector().Enemie7Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy7Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie8Destroyed;
        total = GameManager.sharedDirector().Enemie8Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy8Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie9Destroyed;
        total = GameManager.sharedDirector().Enemie9Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy9Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie10Destroyed;
        total = GameManager.sharedDirector().Enemie10Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy10Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie11Destroyed;
        total = GameManager.sharedDirector().Enemie11Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy11Label.setString(strLabel);

        destroyed = GameManager.sharedDirector().Enemie12Destroyed;
        total = GameManager.sharedDirector().Enemie12Total;
        strLabel = String.format("%03d", destroyed);
        strTotal = String.format("%03d", total);
        strLabel += "/";
        strLabel += strTotal;
        Enemy12Label.setString(strLabel);
	
	}
	
	
	/**
	 * Builds the fixed layout, adds the medic overlay only on level 4, updates level progress and
	 * XP in GameManager, then calls AddScores. Z-orders put the background at 0, the touch prompt
	 * at 1 and the counters at 2001. The dim layer sits above them at 2009, and the medic sprite
	 * sheet and labels are on top at 2010.
	 */
	protected LevelFinishedScene() {
		// Sprite sheet with room for 30 sprites; the medic sprites are cut from it by rectangle
		// below.
		CCSpriteSheet spriteSheet = CCSpriteSheet.spriteSheet("medics.png", 30);
		addChild(spriteSheet, 2010);
		
 		CCSprite sprite = CCSprite.sprite("missioncompleted.png");
 		sprite.setPosition(CGPoint.ccp(160, 240));
 		addChild( sprite, 0 );
 		
 		playwavticks = 0;
 		
 		// The stars label starts empty and visit fills it star by star.
 		StarsLabel = CCLabelAtlas.label("", "stars.png", 40, 37, '0');
 		StarsLabel.setPosition(61, 81);
 		addChild(StarsLabel, 2001);
 		
 		// Labels on scorepercentage.png map characters from '0' onward to 15x17 cells.
 		ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage.png", 15, 17, '0');
 		ScoreLabel.setPosition(110, 408);
 		addChild(ScoreLabel, 2001);

 		PercentageLabel = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
 		PercentageLabel.setPosition(200, 123);
 		addChild(PercentageLabel, 2001);
 		
 		BonusLabel = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
 		BonusLabel.setPosition(110, 58);
 		addChild(BonusLabel, 2001);

 		XPLevelLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
 		XPLevelLabel.setPosition(270, 58);
 		addChild(XPLevelLabel, 2001);
 		
 		XPTotalLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
 		XPTotalLabel.setPosition(270, 408);
 		addChild(XPTotalLabel, 2001);

 		Enemy1Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy1Label.setPosition(22, 332);
 		addChild(Enemy1Label , 2001);
 		
 		Enemy2Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy2Label.setPosition(96, 332);
 		addChild(Enemy2Label , 2001);
 		
 		Enemy3Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy3Label.setPosition(170, 332);
 		addChild(Enemy3Label , 2001);

 		Enemy4Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy4Label.setPosition(245, 332);
 		addChild(Enemy4Label , 2001);

 		Enemy5Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy5Label.setPosition(22, 233);
 		addChild(Enemy5Label , 2001);
 		
 		Enemy6Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy6Label.setPosition(96, 233);
 		addChild(Enemy6Label , 2001);
 		
 		Enemy7Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy7Label.setPosition(170, 233);
 		addChild(Enemy7Label , 2001);

 		Enemy8Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy8Label.setPosition(245, 233);
 		addChild(Enemy8Label , 2001);

 		Enemy9Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy9Label.setPosition(22, 151);
 		addChild(Enemy9Label , 2001);
 		
 		Enemy10Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy10Label.setPosition(96, 151);
 		addChild(Enemy10Label , 2001);
 		
 		Enemy11Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy11Label.setPosition(170, 151);
 		addChild(Enemy11Label , 2001);

 		Enemy12Label  = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
 		Enemy12Label.setPosition(245, 151);
 		addChild(Enemy12Label , 2001);

 		// touch screen to continue
 		
 		TouchScreenSprite = CCSprite.sprite("touchbegin.png");
        TouchScreenSprite.setPosition(CGPoint.ccp(160, 30));
        TouchScreenSprite.setScale(0.8f);
        addChild( TouchScreenSprite, 1 );
        // Hidden until visit's final step, when taps start to take effect.
        TouchScreenSprite.setVisible(false);
        ScoreAnimationTicks = 0;

        
        // Level 4 holds the counter at -1, so visit animates nothing until MedicStep4 resets it.
        if (GameManager.sharedDirector().Level == 4)
        {
        	// add medic plane
     		ScoreAnimationTicks = -1;
     		// Plane, caption and box are cut from medics.png by pixel rectangle, and the box is
     		// stretched to double width.
     		MedicPlaneSprite = CCSprite.sprite(spriteSheet, CGRect.make(8, 21, 141, 83));
     		MedicPlaneSprite.setPosition(100, 246);
     		MedicPlaneText = CCSprite.sprite(spriteSheet, CGRect.make(5, 1, 139, 13));
     		MedicPlaneText.setPosition(100, 300);
     		MedicPlaneBox = CCSprite.sprite(spriteSheet, CGRect.make(0, 107, 149, 115));
     		MedicPlaneBox.setScaleX(2.0f);
     		MedicPlaneBox.setPosition(160, 253);

     		spriteSheet.addChild(MedicPlaneSprite, 2);
     		spriteSheet.addChild(MedicPlaneText, 2);
     		spriteSheet.addChild(MedicPlaneBox, 2);

     		// Black layer at alpha 167 of 255 behind the medic panel, dimming the tally labels
     		// underneath.
     		MedicPlaneTransParant = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 295, 116);
     		MedicPlaneTransParant.setPosition(12,195);
     		MedicPlaneTransParant.setVisible(false);
     		addChild(MedicPlaneTransParant, 2009);
     		
     		MedicPlaneNrPlanes = CCLabelAtlas.label("0", "scorepercentage.png", 15, 17, '0');
     		MedicPlaneNrPlanes.setPosition(265, 235);
     		addChild(MedicPlaneNrPlanes, 2010);
    
     		
     		MedicPlaneBonusPerPlane = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
     		MedicPlaneBonusPerPlane.setPosition(190, 260);
     		addChild(MedicPlaneBonusPerPlane, 2010);

     		MedicPlaneTotalBonus = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
     		MedicPlaneTotalBonus.setPosition(190, 209);
     		addChild(MedicPlaneTotalBonus, 2010);

     		
     		// Everything starts hidden, and the delayed MedicStep1 from AddScores reveals it.
     		MedicPlaneSprite.setVisible(false);
     		MedicPlaneText.setVisible(false);
    		MedicPlaneBox.setVisible(false);
    		MedicPlaneNrPlanes.setVisible(false);
    		MedicPlaneBonusPerPlane.setVisible(false);
    		MedicPlaneTotalBonus.setVisible(false);
    		MedicPlaneTransParant.setVisible(false);


        }
        // XP is granted only the first time a level above LevelFinished is completed, and never
        // for level 9. Replays only save achievements.
        if ((GameManager.sharedDirector().LevelFinished < GameManager.sharedDirector().Level) && (GameManager.sharedDirector().Level != 9))
        {
            GameManager.sharedDirector().LevelFinished = GameManager.sharedDirector().Level;
            GameManager.sharedDirector().LevelXP++;
            GameManager.sharedDirector().SaveUserDefaults();
            
        }
        else
        {
            // already finished, don't get extra XP  ( for achievements)
            
            
        	GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();

        }
        // The cap applies after any increment, bounding the XP phase in visit to 120 ticks.
        if (GameManager.sharedDirector().LevelXP  > 3)
            GameManager.sharedDirector().LevelXP  = 3;
        
        // Must come after the cap, since AddScores displays LevelXP.
        AddScores();
         
       // Taps reach ccTouchesEnded right away but are ignored until the tally ends.
       setIsTouchEnabled(true);

	}
    /** returns a Scene that contains the LevelFinishedScene */
    public static CCScene scene() {
        // Each call builds a new layer, so the constructor's GameManager updates run again.
        CCScene scene = CCScene.node();
        CCLayer layer = new LevelFinishedScene();				
        scene.addChild(layer );
        return scene;
    }
    
    

    
    @Override
    public boolean ccTouchesEnded(MotionEvent event) 
    {	  
    	// These phase lengths mirror the tick constants written directly in visit; changing one
    	// side without the other moves the tap threshold away from the tick where totals are
    	// added.
    	int PercentageTicks = 80;
    	int StarsTicks = 80;
    	int BonusTicks = 80;
    	int BonusPauseTicks = 20;
    	int BonusToScoreTicks = 80;
    	int XPToScoreTicks = GameManager.sharedDirector().LevelXP * 40;
    	
        // Taps count only from tick 380 plus 40 per level XP, the phase lengths plus 40, when the
        // bonus and XP have been added to the totals. Before that, including the -1 hold during
        // the medic overlay, taps are ignored but true is still returned.
        if (ScoreAnimationTicks >= XPToScoreTicks + (PercentageTicks + StarsTicks + BonusTicks + BonusPauseTicks + BonusToScoreTicks) + 40)
        {
        	// all is done
        	SoundManager.sharedDirector().PlayMenuClick();
        	boolean bSaveUserDef = false;
        	// Score already includes this level's bonuses, since visit added them before taps are
        	// accepted. Subtracting PreviousLevelScore leaves only what was earned in this level.
        	int LevelScore = (int)(GameManager.sharedDirector().Score-GameManager.sharedDirector().PreviousLevelScore);
        	// Only the block matching the current level can apply; each one stores a new per-level
        	// best and flags a save.
        	if ((GameManager.sharedDirector().Level == 1) && (LevelScore > GameManager.sharedDirector().ScoreLevel1))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel1 = LevelScore;
        	}
        	if ((GameManager.sharedDirector().Level == 2) && (LevelScore > GameManager.sharedDirector().ScoreLevel2))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel2 = LevelScore;
        	}
        	if ((GameManager.sharedDirector().Level == 3) && (LevelScore > GameManager.sharedDirector().ScoreLevel3))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel3 = LevelScore;
        	}
        	if ((GameManager.sharedDirector().Level == 4) && (LevelScore > GameManager.sharedDirector().ScoreLevel4))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel4 = LevelScore;
        	}
        	if ((GameManager.sharedDirector().Level == 5) && (LevelScore > GameManager.sharedDirector().ScoreLevel5))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel5 = LevelScore;
        	}
        	if ((GameManager.sharedDirector().Level == 6) && (LevelScore > GameManager.sharedDirector().ScoreLevel6))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel6 = LevelScore;
        	}
         	if ((GameManager.sharedDirector().Level == 7) && (LevelScore > GameManager.sharedDirector().ScoreLevel7))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel7 = LevelScore;
        	}
         	if ((GameManager.sharedDirector().Level == 8) && (LevelScore > GameManager.sharedDirector().ScoreLevel8))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel8 = LevelScore;
        	}
         	if ((GameManager.sharedDirector().Level == 9) && (LevelScore > GameManager.sharedDirector().ScoreLevel9))
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreLevel9 = LevelScore;
        	}

         	// The running total is also checked against the best overall score.
         	if (GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal)
        	{
        		// save new highscore
        		bSaveUserDef = true;
        		GameManager.sharedDirector().ScoreTotal = GameManager.sharedDirector().Score;
        	}

         	// open feint 
         	{
         		// The level-only score is submitted with the level number on every finish, whether
         		// or not it is a new best.
         		GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score-GameManager.sharedDirector().PreviousLevelScore, GameManager.sharedDirector().Level);
         	}
        	// Levels below 8 advance to the next level and go to LevelInfoScene, passing through
        	// the achievements screen first when there is a new achievement.
        	if (GameManager.sharedDirector().Level < 8)
        	{
        		GameManager.sharedDirector().Level++;
        		if (bSaveUserDef)
        			GameManager.sharedDirector().SaveUserDefaults();
        		
    			if (GameManager.sharedDirector().UserAchievement.HasNewAchievement()) 
    			{
    				CCScene pScene = AchievementsScene.scene(ENextSceneType.ELevelInfoScene);
    				CCDirector.sharedDirector().replaceScene(pScene);
    				// Touch is switched off on this layer once the scene switch is requested, so
    				// later taps stop reaching this handler.
    				this.setIsTouchEnabled(false);      
    			}
    			else  // don't show achiev screen
    			{
	                CCScene pScene = LevelInfoScene.scene();				
	                CCDirector.sharedDirector().replaceScene(pScene);
	                this.setIsTouchEnabled(false);        	                
    			}
        	}
        	else
        	{
        		// played all 8 basic levels, return to menu
        		GameManager.sharedDirector().AfterPlayingReturningToMenu = true;

        		// Levels 8 and 9 end here and lead to the menu. Only level 8 also submits the
        		// whole-run score, with 0 in place of a level number.
        		if (GameManager.sharedDirector().Level == 8)
        		{
        			GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score, 0);
        		}
        		if (bSaveUserDef)
        			GameManager.sharedDirector().SaveUserDefaults();

    			if (GameManager.sharedDirector().UserAchievement.HasNewAchievement()) 
    			{
    				CCScene pScene = AchievementsScene.scene(ENextSceneType.EMenuScene);
    				CCDirector.sharedDirector().replaceScene(pScene);
    				this.setIsTouchEnabled(false);                
    			}
    			else  // don't show achiev screen
    			{
    				CCScene pScene = MenuScene.scene();				
    				CCDirector.sharedDirector().replaceScene(pScene);
    				this.setIsTouchEnabled(false);        	                
    			}

        	}     	
        }

        // True is returned for every tap, including those ignored during the animation.
        return true;
    }


}
