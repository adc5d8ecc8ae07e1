/*
 * Runs a multi-part boss enemy as a sprite that owns a list of BossItem parts (turrets, engines,
 * tires, mine launchers) placed at fixed pixel offsets on a region of the boss sprite sheet chosen
 * by level. InitBoss picks the region and parts, then BossStarts sets the entry position, speeds
 * and roaming bounds. visitBoss is called once per game tick: it drives the entry approach, then a
 * wandering phase with bounce bounds and level-specific attacks, recounts surviving parts and
 * engines, and once none survive plays a timed death sequence that reports to the shared
 * GameManager. SetNewPosition moves the hull, its optional shadow and every part together, so all
 * movement goes through it.
 */
package nl.selriro.mortalskies2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Mine;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBossItemType;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * InitBoss must run before any other method, because it allocates BossItemList and binds the
 * texture whose size the positioning code reads.
 */
public class Boss extends CCSprite
{
    /**
     * Optional shadow sprite; InitBoss sets it to null and every use checks for null first.
     */
    CCSprite mShadow;
    /**
     * nrEngines is the fixed engine total for the layout; nrEnginesLeft is recounted every active
     * tick from parts with Health > 0 that report IsEngine, and their ratio feeds the engine
     * sound.
     */
    int nrEnginesLeft, nrEngines;
    /**
     * Per-tick position deltas in pixels, added to the sprite position at the end of visitBoss.
     */
    float mSpeedY, mSpeedX;
    /**
     * Countdown to the end of the entry phase; it starts at 0 and goes negative on the first tick,
     * so it only reaches 0 after the arrival code resets it to 50, which makes InitDone true 50
     * ticks after the boss stops.
     */
    int InitDoneTicks;
    boolean ToBeDeleted;
    boolean AllItemsDestroyed;
    /**
     * Death-sequence clock: set to 40 when all parts are gone, then decremented each tick, with
     * events at 30, -45, -91 and -165.
     */
    int LevelFinishedTicks;
    /**
     * LastBoss decides whether this boss's death tells the player and finishes the level.
     */
    boolean IsHelicopter, IsShip, LastBoss;
    /**
     * While Active is false the boss is hidden and only counts BecomeActiveTicks down.
     */
    boolean Active;
    int BecomeActiveTicks;
    boolean InitDone;
    /**
     * Read in level 8 to pick which remaining boss to wake when one boss dies.
     */
    public boolean addedToLayer;
    int Level;
    /**
     * Bounce bounds for the wandering phase, in sprite-centre coordinates.
     */
    int MinXPos,MaxXPos,MinYPos,MaxYPos;
    /**
     * Ticks until the next random speed change during wandering.
     */
    int RandomSpeedChangedTicks;
	boolean StaticEndBoss;
    public ArrayList<BossItem> BossItemList;
    boolean isTank, isMineBomber, isJapaneseBomber;
    /**
     * Attack cycle counter for the Japanese bomber and the mine bomber; it only counts during
     * wandering.
     */
    int SpecialTicks;
    /**
     * Index into BossItemList of the mine turret that fires the current mine volley.
     */
    int CurrentMineTurretIndex;
    /**
     * Counts wandering ticks until the next purple volley.
     */
    int PurpleTicks;
    /**
     * Degrees added to each purple ring so consecutive volleys are rotated against each other.
     */
    int purpleoffset; 
    int Order;
    int VisibleOrder;
    
    /**
     * Resets all state, creates the parts for the level, binds the texture rect, then places the
     * boss through BossStarts; lastBoss is only honoured on level 8.
     */
    public void InitBoss(int aLevel, boolean lastBoss)
    {
        mShadow=null;
        BossItemList = new ArrayList<BossItem>();
        addedToLayer=false;
    	ToBeDeleted	= false;
    	Level	= aLevel;
        mSpeedY = 2;
        mSpeedX=0;
    	AllItemsDestroyed = false;
    	nrEnginesLeft = 0;
    	IsHelicopter	= false;
    	IsShip	= false;
        // Every level other than 8 always counts as the last boss, so its death finishes the
        // level.
        LastBoss= true;
        // Clears the shared flag that makes the kill-time bookkeeping in visitBoss run once per
        // fight.
        GameManager.sharedDirector().KilledTimeAdded=false;
        Active=true;
        BecomeActiveTicks=-1;
		StaticEndBoss	= false;
        isTank = false;
        isMineBomber = false;
        isJapaneseBomber = false;
        SpecialTicks = 0;
        CurrentMineTurretIndex = 0;
        if (Level==8)
        {
        	LastBoss = lastBoss;
        }
    	
        // A 1x1 placeholder rect stays in use for levels that set no region and create no parts.
        CGRect rect = CGRect.make(0, 0, 1, 1);
	
        if (Level == 1)
        {
        }
        else if ((Level == 2) || (Level == 9))
        {
            // Levels 2 and 9 use the same Heinkel hull and parts.
            rect.set(0,0,386,287);
        	CreateBossObjectsHeinkel();
            nrEnginesLeft = 4;
            nrEngines = 4;
        }
        else if (Level == 3)
        {
            rect.set(402,213,168,230);
            isTank=true;
        	CreateBossObjectsTank();
            nrEnginesLeft = 2;
            nrEngines = 2;
        }
        else if (Level == 4)
        {
        }
        else if (Level == 5)
        {
            rect.set(386,0,364,212);
        	CreateBossObjectsJapaneseBomber();
            nrEngines=6;
            nrEnginesLeft=6;
            isJapaneseBomber=true;
        }
        else if (Level == 6)
        {
            rect.set(0,350,77,192);
		CreateBossObjectsChopper();
            nrEnginesLeft = 2;
            nrEngines = 2;
		IsHelicopter = true;
        }
        else if (Level == 7)
        {
            rect.set(241,453,341,235);
		CreateBossObjectsMineBomber();
            nrEnginesLeft = 2;
            nrEngines = 2;
            isMineBomber=true;
        }
        else if (Level == 8)
        {
            // On level 8 the last boss is the Heinkel and any other boss is a Japanese bomber.
            if (LastBoss)
            {
                rect.set(0,0,386,287);
                CreateBossObjectsHeinkel();
                nrEnginesLeft = 4;
                nrEngines = 4;
            }
            else
            {
                rect.set(386,0,364,212);
        	CreateBossObjectsJapaneseBomber();
    		nrEngines=6;
                nrEnginesLeft=6;
                isJapaneseBomber=true;
            }
        }

        // Binds the boss sprite sheet texture with the chosen rect, which also fixes the content
        // size that BossStarts and SetNewPosition read.
        init(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(),rect);
        useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr());
        	
    	// Must follow init, because the bounds and positions it computes depend on getContentSize.
    	BossStarts();
    }
    
    

    /**
     * Three turrets at the same offsets as three of the Heinkel turrets, two of them on the same
     * baseline.
     */
    private void CreateBossObjectsSiloAlley()
    {
    	BossItem NewBossItem = new BossItem();
    	NewBossItem.InitBossItem(CGPoint.make(157,21), EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);
    	NewBossItem = new BossItem();
    	NewBossItem.InitBossItem(CGPoint.make(195,120),EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);
    	NewBossItem = new BossItem();
    	NewBossItem.InitBossItem(CGPoint.make(234,21), EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);
    }
    
    /**
     * Eight parts: two cannons, four turrets and two tires, with offsets measured from the hull's
     * bottom-left corner.
     */
    private void  CreateBossObjectsTank()
    {
         BossItem NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make( 95,107),EBossItemType.ETankCanonMedium, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(72,166),EBossItemType.ETankCanon, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(59,48),EBossItemType.ETankTurret, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(103,48),EBossItemType.ETankTurret, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(14,207),EBossItemType.ETankTurret, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(143,207),EBossItemType.ETankTurret, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(16,85),EBossItemType.ETankTireLeft, this);
        BossItemList.add(NewBossItem);

        NewBossItem = new BossItem();
        NewBossItem.InitBossItem(CGPoint.make(145,85),EBossItemType.ETankTireRight, this);
        BossItemList.add(NewBossItem);

    }
    
    /**
     * Six engines along one row at y=173 and three turrets; the engine count matches the nrEngines
     * value of 6 set in InitBoss.
     */
    private void CreateBossObjectsJapaneseBomber()
    {
    	BossItem engine1 = new BossItem();
    	engine1.InitBossItem(CGPoint.make(51, 173), EBossItemType.EJapanesEngine, this);
    	BossItemList.add(engine1);

    	BossItem engine2 = new BossItem();
    	engine2.InitBossItem(CGPoint.make(93, 173), EBossItemType.EJapanesEngine, this);
    	BossItemList.add(engine2);

    	BossItem engine3 = new BossItem();
    	engine3.InitBossItem(CGPoint.make(136, 173), EBossItemType.EJapanesEngine, this);
    	BossItemList.add(engine3);

    	BossItem engine4 = new BossItem();
    	engine4.InitBossItem(CGPoint.make(230, 173), EBossItemType.EJapanesEngine, this);
    	BossItemList.add(engine4);

    	BossItem engine5 = new BossItem();
    	engine5.InitBossItem(CGPoint.make(272, 173), EBossItemType.EJapanesEngine, this);
    	BossItemList.add(engine5);

    	BossItem engine6 = new BossItem();
    	engine6.InitBossItem(CGPoint.make(313, 173), EBossItemType.EJapanesEngine, this);
    	BossItemList.add(engine6);

    	BossItem turret1 = new BossItem();
    	turret1.InitBossItem(CGPoint.make(183, 125), EBossItemType.EJapaneseTurret, this);
    	BossItemList.add(turret1);

    	BossItem turret2 = new BossItem();
    	turret2.InitBossItem(CGPoint.make(122, 101), EBossItemType.EJapaneseTurret, this);
    	BossItemList.add(turret2);

    	BossItem turret3 = new BossItem();
    	turret3.InitBossItem(CGPoint.make(245, 101), EBossItemType.EJapaneseTurret, this);
    	BossItemList.add(turret3);
    }
    
    /**
     * Two engines first, then four mine turrets, so in this layout the mine turrets sit at list
     * indices 2 to 5, which the mine-volley search walks through.
     */
    private void CreateBossObjectsMineBomber()
    {
    	BossItem engine1 = new BossItem();
    	engine1.InitBossItem(CGPoint.make(104, 203), EBossItemType.EMineBomberEngine, this);
    	BossItemList.add(engine1);

    	BossItem engine2 = new BossItem();
    	engine2.InitBossItem(CGPoint.make(236, 203), EBossItemType.EMineBomberEngine, this);
    	BossItemList.add(engine2);

    	BossItem MineTurret1 = new BossItem();
    	MineTurret1.InitBossItem(CGPoint.make(76, 149), EBossItemType.EMineBomberMineTurret, this);
    	BossItemList.add(MineTurret1);

    	BossItem MineTurret2	= new BossItem();
    	MineTurret2.InitBossItem(CGPoint.make(140, 145), EBossItemType.EMineBomberMineTurret, this);
    	BossItemList.add(MineTurret2);

    	BossItem MineTurret3	= new BossItem();
    	MineTurret3.InitBossItem(CGPoint.make(202, 145), EBossItemType.EMineBomberMineTurret, this);
    	BossItemList.add(MineTurret3);

    	BossItem MineTurret4 = new BossItem();
    	MineTurret4.InitBossItem(CGPoint.make(266, 149), EBossItemType.EMineBomberMineTurret, this);
    	BossItemList.add(MineTurret4);
    }

    /**
     * Moves the hull centre to (x, y), offsets the shadow by a mode-specific amount, then hands
     * each part the hull's bottom-left corner; for the Heinkel (386x287) at (160,-480) the parts
     * get (-33,-623.5).
     */
    public void SetNewPosition(float x, float y)
    {
        setPosition( x, y);
        if (Level==4)
        {
        if (mShadow!=null)
            mShadow.setPosition( x+12, y-5);
        }
	else if (StaticEndBoss)
	{
        if (mShadow!=null)
            mShadow.setPosition( x+160, y);
	}
        else if (mShadow!=null)
            mShadow.setPosition( x+65, y-65);

        // Parts position themselves from the bottom-left corner, not from the centre.
        x-=getContentSize().width/2;
        y-=getContentSize().height/2;


        for (BossItem anItem : BossItemList)
        {
        	anItem.BossPositionChangedTo( x, y);
        }
    }
    
    /**
     * Same as the float overload, but the passed point is shifted in place to the bottom-left
     * corner, so callers should not reuse it afterwards.
     */
    public void SetNewPosition(CGPoint point)
    {
        setPosition(point);
        if (Level==4)
        {
        if (mShadow!=null)
            mShadow.setPosition( point.x+12, point.y-5);
        }
	else if (StaticEndBoss)
	{
        if (mShadow!=null)
            mShadow.setPosition( point.x+160, point.y);
	}
        else if (mShadow!=null)
            mShadow.setPosition( point.x+65, point.y-65);
        
        point.x-=getContentSize().width/2;
        point.y-=getContentSize().height/2;
        

        for (BossItem anItem : BossItemList)
        {
        	anItem.BossPositionChangedTo(point);
        }
    }
    
    /**
     * Sets the entry speed, start point and wander bounds: most bosses enter from below at +5 per
     * tick, the helicopter and tank from above at -4 and -2, and the static end boss from (80,680)
     * at -1.
     */
    public void BossStarts()
    {
        mSpeedY=5;
        mSpeedX=0;

        MinXPos		= (int) (getContentSize().width/2);
        MaxXPos		= (int) (activity.SUPPOSED_WIN_WIDTH - getContentSize().width/2);
	if (IsShip)
	{
            MinXPos+=70;
            MaxXPos-=70;
	}
        // Horizontal wander range of 130 to 190 for most bosses; the Japanese bomber and tank
        // replace it below.
        MinXPos=130;
        MaxXPos=190;

	if (IsHelicopter==true)
	{
            mSpeedY=-4;
	}
        if (isTank)
        {
            mSpeedY=-2;
        }

        InitDoneTicks	= 0;

        // Vertical bounds from the hull height; for the Heinkel (height 287) MinYPos is 310-143.5
        // truncated to 166 and MaxYPos is 400-143.5 truncated to 256.
        MinYPos		= (int) (310 - getContentSize().height/2);
	if (IsShip)
        {
            MinYPos		= MinYPos-70;
        }
	if (IsHelicopter==true)
	{
            MinYPos	= (int) (240 - getContentSize().height/2);
	}
        MaxYPos		= (int) (400 - getContentSize().height/2);
        InitDone	= false;

        if (isJapaneseBomber)
        {
            MinYPos=280;
            MaxYPos=320;
            MinXPos=140;
            MaxXPos=180;
        }

        if (isTank)
        {
            MinYPos=280;
            MaxYPos=320;
            MinXPos=100;
            MaxXPos=220;
        }

        // Default start below the screen; the type checks below override it, and each call also
        // moves the shadow and parts.
        SetNewPosition( 160, -480);

	if (IsHelicopter==true)
        {
            SetNewPosition( 160, 700);
        }

        if (IsShip)
        {
            SetNewPosition( 160, -700);
        }
        
        if (isTank)
        {
            SetNewPosition( 160, 700);
        }
 
	// The first random speed change comes 20 ticks after wandering starts, later ones every 80.
	RandomSpeedChangedTicks=20;
	if (StaticEndBoss)
	{
		mSpeedY=-1;
		mSpeedX=0;
		SetNewPosition( 80, 680);
	}
    }
    
    
    private void CreateBossObjectsChopper()
    {
    	BossItem engine1 = new BossItem();
    	engine1.InitBossItem(CGPoint.make(38, 66), EBossItemType.EChopperEngine, this);
    	BossItemList.add(engine1);

    	BossItem turret1 = new BossItem();
    	turret1.InitBossItem(CGPoint.make(8, 50), EBossItemType.ERocketTurret, this);
    	BossItemList.add(turret1);

    	BossItem turret2 = new BossItem();
    	turret2.InitBossItem(CGPoint.make(70, 50), EBossItemType.ERocketTurret, this);
    	BossItemList.add(turret2);
    }
    
    private void CreateBossObjectsHeinkel()
    {
		BossItem NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(105,170),EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(157,21),EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(195,150),EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(234,21),EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(285,170),EBossItemType.ELevel1Turret, this);
    	BossItemList.add(NewBossItem);
	
		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(89,220),EBossItemType.ELevel1Engine, this);
        BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(140,225),EBossItemType.ELevel1Engine, this);
    	BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(251,225),EBossItemType.ELevel1Engine, this);
    	BossItemList.add(NewBossItem);

		NewBossItem = new BossItem();
		NewBossItem.InitBossItem(CGPoint.make(303,220),EBossItemType.ELevel1Engine, this);
    	BossItemList.add(NewBossItem);
    }

    public boolean isHelicopter()
    {
	return IsHelicopter;
    }

/**
 * Ends the collapse animation with three large explosions around the centre at 1.5 scale and hides
 * the hull and shadow.
 */
public void finishexplosion()
{
        Explosion explBoss;		
        explBoss= new Explosion(position_.x-10, position_.y-10, EExplosionType.EBig, 0);
        explBoss.setScale(1.5f); 
        GameManager.sharedDirector().AddExplosion(explBoss);
        explBoss= new Explosion(position_.x, position_.y+10, EExplosionType.EBig, 0);
        explBoss.setScale(1.5f); 
        GameManager.sharedDirector().AddExplosion(explBoss);
        explBoss= new Explosion(position_.x+10, position_.y-10, EExplosionType.EBig, 0);
        explBoss.setScale(1.5f); 
        GameManager.sharedDirector().AddExplosion(explBoss);

	setVisible(false);
	if (mShadow!=null)
            mShadow.setVisible(false);

}

/**
 * Called on another Boss instance from visitBoss; the boss reappears 160 ticks later.
 */
private void ActivateBoss()
{
    BecomeActiveTicks=160;
}


/**
 * Per-tick update: wakes an inactive boss, else runs entry, wandering and attacks while parts
 * survive, or the death sequence once they are gone; engine sound, movement and part updates
 * follow, and parts are visited on every tick.
 */
public void visitBoss()
{
    // Inactive bosses wait out the 160-tick countdown set by ActivateBoss: the text appears at
    // tick 100, 60 ticks in, and at 0 the boss shows itself and descends at -2.
    if (Active==false)
    {
        BecomeActiveTicks--;

        if (BecomeActiveTicks==100)
        {
            TempText Text = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 230, ETempTextType.EGeneral1, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
            GameManager.sharedDirector().AddText(Text);
        }
        if (BecomeActiveTicks==0)
        {
            Active=true;
            mSpeedY=-2;
            setVisible(true);
        }
    }
    else
    {
	if (AllItemsDestroyed == false) 
	{
            // Branch for the 1x1 placeholder hull: it rises to 750 and then descends at -2 until
            // it is at or below 450 minus half its height.
            if (contentSize_.height < 50)
            {
		//reach target area
		if ((mSpeedY == 5) && (position_.y >= (750 + contentSize_.height/2)))
		{
			mSpeedY=-2;
		}
		//reach base position, so safe position
		if ((mSpeedY < 0) && ((position_.y <= (450 - contentSize_.height/2)) && (InitDone == false)))
		{
			mSpeedY = 0;
                	InitDoneTicks = 50;
		}
            }
            else
            {
                // The helicopter descends at -4 until y is at or below 50 plus half its height,
                // then climbs at 2; with height 192 it turns at 146 and stops at 354.
                if (IsHelicopter)
                {
                        //reach target area
                        if ((mSpeedY == -4) && (position_.y <= (50 + contentSize_.height/2)))
                        {
                                mSpeedY=2;
                        }
                        //reach base position, so safe position
                        if ((mSpeedY > 0) && ((position_.y >= (450 - contentSize_.height/2)) && (InitDone == false)))
                        {
                                mSpeedY = 0;
                                InitDoneTicks = 50;
                        }
                }
                else if (isTank)
                {
                    //reach target area
                    if ((mSpeedY == -2) && (position_.y <= (150 + contentSize_.height/2)))
                    {
                        mSpeedY=1;
                    }
                    //reach base position, so safe position
                    if ((mSpeedY > 0) && ((position_.y >= (450 - contentSize_.height/2)) && (InitDone == false)))
                    {
                        mSpeedY = 0;
                        InitDoneTicks = 50;
                    }
                }
                else if (StaticEndBoss)
                {
        		// Once inside 480 plus half the height, the static boss slows by 0.001 per tick
        		// and lowers the scene scroll speed by the same amount; when its speed is above
        		// -0.002 it snaps to 439 minus half the height and stops scrolling.
        		if ((mSpeedY < 0) && ((position_.y <= (480 + contentSize_.height/2)) && (InitDone == false)))
        		{
				if (mSpeedY<=-0.002)
				{
                                               GameManager.sharedDirector().GameScenePtr.LowerScrollSpeed( -0.001);
							mSpeedY+=0.001;
				}
				else
				{
					SetNewPosition( position_.x, 439 - contentSize_.height/2);
                                	mSpeedY = 0;
                                	InitDoneTicks = 50;
                                               GameManager.sharedDirector().GameScenePtr.SetScroll(false);
				}
        		}
        		// Also stops the static boss if it passes the final line before it has finished
        		// slowing down.
        		if ((mSpeedY < 0) && ((position_.y <= (439 - contentSize_.height/2)) && (InitDone == false)))
        		{
                		mSpeedY = 0;
                	InitDoneTicks = 50;
                                GameManager.sharedDirector().GameScenePtr.SetScroll(false);
        		}

                }
                else
                {
                    //reach target area
                    if ((mSpeedY == 5) && (position_.y >= (550 + contentSize_.height/2)))
                    {
                            mSpeedY=-2;
                            // On level 8 the last boss parks hidden and inactive at the top until
                            // another boss's death calls ActivateBoss on it; the check reads the
                            // level from GameManager.
                            if ((LastBoss) && (GameManager.sharedDirector().Level==8))
                            {
                                mSpeedY=0;//wait
                                setVisible(false);
                                Active=false;  
                            }
                    }
                    //reach base position, so safe position
                    if ((mSpeedY < 0) && ((position_.y <= (450 - contentSize_.height/2)) && (InitDone == false)))
                    {
                            mSpeedY = 0;
                            InitDoneTicks = 50;
                    }
                }
            }
		// At 0 the entry phase ends: the victory rush timer starts and every part is allowed to
		// act.
		InitDoneTicks--;
		if (InitDoneTicks == 0)
		{
			InitDone = true;
			GameManager.sharedDirector().StartVictoryRushTimer();
		for (BossItem anItem : BossItemList)
		{
			anItem.InitItemDone = true;
		}
		}
		// Wandering and attacks only run after entry and never for the static end boss.
		if ((InitDone == true) && (StaticEndBoss==false))
		{
                    PurpleTicks++;
			RandomSpeedChangedTicks--;
                        
			if (RandomSpeedChangedTicks==0)
			{
                                
				// nextInt(29) gives 0..28, so speedrand1 is 1..29; a draw of 10 gives a Y speed of
				// 0.11 and an X speed of -0.2, or 0.275 and -0.1 for the helicopter and tank, or
				// 0.34375 and -0.2 for a ship.
				Random rand = new Random(System.currentTimeMillis());
				int speedrand= rand.nextInt(29);
                                float speedrand1=1+speedrand;
				float speedrand2=1+speedrand;

				mSpeedY=speedrand1/100;
                                if ((IsHelicopter) || (isTank))
                                {
                                mSpeedY= speedrand1/40;
	                        mSpeedX=(speedrand2-15)/40;
                                }
                                else
                                {
                                mSpeedX=(speedrand2-15)/20;
                                }
				if (IsShip)
				{
					mSpeedY=speedrand1/32;
		       			mSpeedX=(speedrand2-15)/20;
				}
				RandomSpeedChangedTicks=80;
				if (IsHelicopter) {}
			}
			// Speed flips only when the boss is outside a bound and still heading further out, so
			// it cannot reverse again on every tick while it is outside.
			if ((position_.y < MinYPos) && (mSpeedY < 0))
                            mSpeedY=-mSpeedY;
                        
			if ((position_.y > MaxYPos) && (mSpeedY > 0))
                            mSpeedY=-mSpeedY;
                        
			if ((position_.x < MinXPos) && (mSpeedX < 0))
                            mSpeedX=-mSpeedX;

			if ((position_.x > MaxXPos) && (mSpeedX > 0))
                            mSpeedX=-mSpeedX;
			
			if (IsHelicopter)
			{
			}
                    if ((isJapaneseBomber) || (isMineBomber))
                    {
                        SpecialTicks++;
                    }

                    // The Japanese bomber launches four Zero fighters from its centre at ticks
                    // 300, 325, 350 and 375 of each cycle, then restarts the cycle.
                    if (isJapaneseBomber)
                    {
                        if ((SpecialTicks == 300) || (SpecialTicks == 300+25) || (SpecialTicks == 300+50) || (SpecialTicks == 300+75))
                        {
                            Enemy enemy1= new Enemy();
                            enemy1.InitEnemy(position_.x, position_.y+10, EEnemyType.EZero);
                            GameManager.sharedDirector().AddEnemy(enemy1);
                            // Each fighter starts at 0.6 scale and grows by 1/0.6 over 0.4 s,
                            // ending at full size.
                            enemy1.setScale(0.6f); 
CCIntervalAction scaleBy = CCScaleBy.action(0.4f, 1.0f/0.6f);
enemy1.runAction(scaleBy);
                        }
                        if (SpecialTicks==300+75) {SpecialTicks=0;}
                    }
                    if (isMineBomber)
                    {
                        // At tick 200 the code searches forward from the current index for a mine
                        // turret with health left, then once more from 0; if none is found the
                        // index ends at the list size, which makes the firing check below skip.
                        if (SpecialTicks == 200)
                        {
                            // find the next mine turret that is still alive, wrapping around once
                            boolean alive=false;
                            while (CurrentMineTurretIndex < BossItemList.size() && alive==false) 
                            {
                                BossItem aBossItem = BossItemList.get(CurrentMineTurretIndex);
                                if ((aBossItem.Health > 0) && (aBossItem.IsMineTurret()))
                                {
                                    alive=true;
                                    continue;
                                }
                                CurrentMineTurretIndex++;
                            }
                            if (alive==false)
                            {
                                CurrentMineTurretIndex=0;
                                while (CurrentMineTurretIndex < BossItemList.size() && alive==false) 
                                {
                                    BossItem aBossItem = BossItemList.get(CurrentMineTurretIndex);
                                    if ((aBossItem.Health > 0) && (aBossItem.IsMineTurret()))
                                    {
                                        alive=true;
                                        continue;
                                    }
                                    CurrentMineTurretIndex++;
                                }
                            }
                        }
                        // A live chosen turret fires five mines, one every 25 ticks from tick 200
                        // to 300.
                        if (((SpecialTicks == 200) || (SpecialTicks == 200+25) || (SpecialTicks == 200+50) || (SpecialTicks == 200+75) || (SpecialTicks == 200+100))
                                && (CurrentMineTurretIndex < BossItemList.size()))
                        {
                            BossItem aBossItem = BossItemList.get(CurrentMineTurretIndex);
                            if (aBossItem.Health > 0)
                            {
                                CGPoint   ppos;
                                ppos	= GameManager.sharedDirector().PlayerPtr.getPosition();
                                float xd = ppos.x - aBossItem.getPosition().x;
                                float yd = ppos.y - aBossItem.getPosition().y;
                                // Converts atan to degrees with 57.3 and shifts by 180 when the
                                // player is above the turret: xd=100, yd=-100 gives -45, while
                                // xd=100, yd=100 gives 45, which becomes -135.
                                float mRotation = (float) ((float)Math.atan(xd / yd) * 57.3);
                                if (yd > 0)
                                {
                                    if (mRotation<0)
                                    {
                                        mRotation+=180;
                                    }
                                    else
                                    {
                                        mRotation-=180;
                                    }
                                }
                            
                                Mine enemyBullit1 = new Mine();
                                enemyBullit1.InitMine(aBossItem.getPosition().x, aBossItem.getPosition().y-10);
                                enemyBullit1.SetDirection(mRotation);
                                GameManager.sharedDirector().AddEnemyBullit(enemyBullit1);
                                enemyBullit1.setScale(0.6f); 
CCIntervalAction scaleBy = CCScaleBy.action(0.4f, 1.0f/0.6f);
enemyBullit1.runAction(scaleBy);
                                // Replaces the aimed direction with a fan of -20, -10, 0, +10 and
                                // +20 degrees across the five mines.
                                if (SpecialTicks==200) enemyBullit1.SetDirection(mRotation-20);
                                if (SpecialTicks==200+25) enemyBullit1.SetDirection(mRotation-10);
                                if (SpecialTicks==200+50) enemyBullit1.SetDirection(mRotation);
                                if (SpecialTicks==200+75) enemyBullit1.SetDirection(mRotation+10);
                                if (SpecialTicks==200+100) enemyBullit1.SetDirection(mRotation+20);
                            }
                        }
                        // After the fifth mine the cycle restarts and the search start moves one
                        // slot on, wrapping to 0 after the last item.
                        if (SpecialTicks==200+100) 
                        {
                            SpecialTicks=0;
                            if (CurrentMineTurretIndex<BossItemList.size()-1)
                            {
                                CurrentMineTurretIndex+=1;
                            }
                            else
                            {
                                CurrentMineTurretIndex=0;
                            }
                        }
                    }
		}
		// Any part with Health > 0 keeps the boss alive; with an empty list allDestroyed stays
		// true, so such a boss starts the death sequence on its first active tick.
		nrEnginesLeft	= 0;
		boolean allDestroyed = true;
		for (BossItem anItem : BossItemList)
		{
			if (anItem.Health > 0)
                        {
                            if (anItem.IsEngine())
                                nrEnginesLeft++;
                            allDestroyed = false;
                        }
		}
		// On level 6 the helicopter dies once its engines are gone, even if rocket turrets
		// survive.
		if (GameManager.sharedDirector().Level == 6)
                {
                    if (nrEnginesLeft == 0)
                        allDestroyed = true;
                }
		if (allDestroyed)
		{
			AllItemsDestroyed = true;
			LevelFinishedTicks = 40;
		}
        
		// Fires when PurpleTicks equals 230 minus ten times the level, e.g. 210 ticks on level 2
		// or 140 on level 9.
		if ((AllItemsDestroyed == false) && (PurpleTicks == (230 - GameManager.sharedDirector().Level*10)))
		{
			ShootPurpleRounds();
			PurpleTicks = 0;
		}
	 	
	}
	else
	{

            // The guard flag is shared through GameManager, so once any boss sets it later bosses
            // skip this bookkeeping.
            if ( GameManager.sharedDirector().KilledTimeAdded==false)
            {
                if (Level==8)
                {
                    // On level 8, only the last boss left in the list records the kill; otherwise
                    // the first boss already added to the layer is woken.
                    if ( GameManager.sharedDirector().mBossList.size()==1)
                    {
                        GameManager.sharedDirector().UnscheduleVictoryRushTimer();
                	GameManager.sharedDirector().UserAchievement.SetVictoryRushTime( GameManager.sharedDirector().KillTime);
                	GameManager.sharedDirector().BossKilled = true;
                        GameManager.sharedDirector().KilledTimeAdded=true;
                        GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
                    }
                    else
                    {
                        boolean found=false;
			for (Boss aBoss : GameManager.sharedDirector().mBossList)
                        {
                            if ((aBoss.addedToLayer)&&(found==false))
                            {
                                aBoss.ActivateBoss();
                                found=true;
                            }
                        }
                    }
                }
                else
                {

			GameManager.sharedDirector().UnscheduleVictoryRushTimer();
                	GameManager.sharedDirector().UserAchievement.SetVictoryRushTime( GameManager.sharedDirector().KillTime);
                	GameManager.sharedDirector().BossKilled = true;
                                GameManager.sharedDirector().KilledTimeAdded=true;

                        GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
                }
            }
		// Ten ticks after death (40 down to 30) the plane levels start the collapse animation.
		LevelFinishedTicks--;
		if (LevelFinishedTicks == 30)
		{
			if ((GameManager.sharedDirector().Level == 2) 
				|| (GameManager.sharedDirector().Level == 5) 
				|| (GameManager.sharedDirector().Level == 7)
				|| (GameManager.sharedDirector().Level == 8)
				|| (GameManager.sharedDirector().Level == 9))
			{
			// The collapse target is a quarter of the hull height above its centre.
			CGPoint point = CGPoint.ccp(position_.x, position_.y+contentSize_.height/4);

		for (BossItem anItem : BossItemList)
		{
			//finish the boss
                        float time=1.5f;
			anItem.BossKilledAnimation( (int) contentSize_.width, (int) contentSize_.height, time, 0.2f, point);
		}
       
		CCIntervalAction boss1_moveto = CCMoveTo.action(1.5f,CGPoint.make(point.x,point.y));
		CCIntervalAction boss1_shrink = CCScaleBy.action(1.5f,0.2f);
		// Four 0.375 s rotation steps add up to the same 1.5 s as the move and the shrink.
		CCIntervalAction boss1_rotate = CCRotateBy.action(1.5f/4.0f,1);
		CCIntervalAction boss1_rotate_seq = CCSequence.actions( boss1_rotate, boss1_rotate.reverse(), boss1_rotate, boss1_rotate.reverse());
		// finishexplosion is looked up by name through CCCallFunc, so it must stay public with
		// this exact name.
		CCIntervalAction boss1_finished = CCSequence.actions( boss1_shrink, CCCallFunc.action(this, "finishexplosion"));
			
                // The move, shrink and wobble run at the same time.
                runAction( boss1_moveto);
		runAction( boss1_finished);
		runAction( boss1_rotate_seq);

		if (mShadow!=null)
		{
		CCIntervalAction shadow_moveto = boss1_moveto.copy();
		// The shadow shrinks to 10*0.2/7, about 0.286, rather than to 0.2.
		CCIntervalAction shadow_shrink = CCScaleBy.action(1.5f,10*0.2f/7f);
			mShadow.runAction( shadow_moveto);
			mShadow.runAction( shadow_shrink);
		}
			}
			// The dead tank stops moving sideways and drifts down at -1, scaled by the scroll
			// speed in the movement code below.
			if (this.isTank)
			{
				mSpeedX=0;
                	mSpeedY=-1;
			}
		}

		// From tick 29 to -89 the helicopter spins 5 degrees and loses 0.005 scale per tick, 119
		// ticks that take its scale from 1 to 0.405, and each part is moved to the scaled corner.
		if ((IsHelicopter==true) && (LevelFinishedTicks > -90) && (LevelFinishedTicks < 30))
		{
		rotation_+=5;
		this.setScale(this.getScale()-0.005f);
		if (mShadow!=null)
		{
			mShadow.setRotation( 5+this.getRotation());
			mShadow.setScale(this.getScale()-0.005f*7/10);
			mShadow.setPosition( mShadow.getPosition().x-13/24f, mShadow.getPosition().y+13/24f);
		}
		CGPoint  point=CGPoint.ccp(position_.x,position_.y);
		point.x -= (contentSize_.width*this.getScale()/2);
		point.y -= (contentSize_.height*this.getScale()/2);
	
		for (BossItem anItem : BossItemList)
		{
			anItem.BossScalePositionChangedTo( point);
		}
	}
	// At -91 the helicopter explodes, hides its hull and shadow, and blows up every part.
	if ((IsHelicopter==true) && (LevelFinishedTicks == -91))
	{
        	Explosion explBoss= new Explosion(position_.x-2, position_.y-13, EExplosionType.EBig, 0);
	        explBoss.setScale(1.5f);
        	GameManager.sharedDirector().AddExplosion(explBoss);
        	explBoss= new Explosion(position_.x+2, position_.y+12, EExplosionType.EBig, 0);
	        explBoss.setScale(1.5f); 
        	GameManager.sharedDirector().AddExplosion(explBoss);
		setVisible(false);

		if (mShadow!=null)
			mShadow.setVisible(false);
		for (BossItem anItem : BossItemList)
		{	
			anItem.finishitemexplosion();
		}
	}

			
			// At -45 the last boss notifies the player; at -165, 205 ticks after death, it flags
			// itself for deletion and ends the level.
			if ((LevelFinishedTicks == -(180/4)) && (LastBoss))
			{
				GameManager.sharedDirector().PlayerPtr.DoBossKilled();
			}
			if (LevelFinishedTicks == -165)
			{ 
				ToBeDeleted  = true;
				if (LastBoss)
				GameManager.sharedDirector().FinishLevel();
				
			}
	}

	// Layouts with no engines stop the engine sound; other non-helicopter bosses pass the running
	// fraction, e.g. 3 of 4 engines gives 0.75.
	if (nrEngines==0)
	{
		SoundManager.sharedDirector().StopEngines();
	}
        else
	if (IsHelicopter==false)
        {
		SoundManager.sharedDirector().PlayEngines(nrEnginesLeft/(float)nrEngines);
        }
	// The static end boss moves by its speed times the scene scroll factor; other bosses move only
	// while parts survive, except the dead tank.
	if (StaticEndBoss)
	{
	    SetNewPosition( position_.x, position_.y+ GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor()*mSpeedY);
	}
	else if (AllItemsDestroyed == false)
        {
	    SetNewPosition(position_.x+mSpeedX, position_.y+mSpeedY);
	}
        else
        {
            if (isTank)
            {
                SetNewPosition( position_.x, position_.y+ GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor()*mSpeedY);
            }
        }

	// After death every part is told on each tick that its parent is dead.
	if (AllItemsDestroyed ==true)
	{
		for (BossItem anItem : BossItemList)
		{
			anItem.DoParentBossKilled();
		}
	}
    }

	// Parts are visited on every tick, including while the boss is inactive.
	VisitBossItems();
 }

/**
 * Ships fire a fan of 12 purple bullets from -82 to +83 degrees in 15-degree steps; other hulls
 * taller than 100 fire a full ring of 12 bullets 30 degrees apart, rotated by purpleoffset;
 * smaller hulls fire nothing, but the offset still advances by 4.
 */
private void ShootPurpleRounds()
{
    if (StaticEndBoss==false)
    {
    if (IsShip)
    {
        Bullit enemyBullit;
        for (int i = 0; i < 12; i++)
        {
            enemyBullit	= new Bullit();
            enemyBullit.InitBullit(position_.x, position_.y, EBullitType.EEnemyPurpleBullit);
            enemyBullit.SetDirection(15*i-82);
            GameManager.sharedDirector().AddEnemyBullit(enemyBullit);
        }
	
    }
    else if (contentSize_.height > 100)
    {
        Bullit enemyBullit;
        for (int i = 0; i < 12; i++)
        {
            enemyBullit	= new Bullit();
            enemyBullit.InitBullit(position_.x, position_.y, EBullitType.EEnemyPurpleBullit);
            enemyBullit.SetDirection(30*i+purpleoffset);
            GameManager.sharedDirector().AddEnemyBullit(enemyBullit);
        }
    }
    purpleoffset+=4;
    }
}
/**
 * Empties the part list through its iterator, one element at a time.
 */
private void RemoveItems()
{
        for (Iterator<BossItem> binIterator = BossItemList.iterator(); binIterator.hasNext();) 
        {
           binIterator.next();
	    binIterator.remove();
        }
}
/**
 * Lets each part run its own per-tick update.
 */
private void VisitBossItems()
{

	for (BossItem anItem : BossItemList)
	{
		anItem.visitBossItem();
	}
    

}
/**
 * Drops the shadow reference and stops the engine sound after the sprite's own cleanup.
 */
@Override
    public void cleanup() 
    {
        super.cleanup();
        
        if (mShadow!=null)
        {
            mShadow=null;
        }
        SoundManager.sharedDirector().StopEngines();
    }


}
