/*
 * Runs one level of a vertical-scrolling shooter as a cocos2d color layer. The constructor and
 * InitTiles build the HUD, the five-tile scrolling background and three sprite sheets, and
 * InitGameScene attaches the player; InitGameScene must run before the first frame. Game objects
 * are created elsewhere and placed in GameManager's shared lists. On each visit frame, any entry
 * whose addedToLayer flag is false is attached to a sprite sheet, then advanced; collisions are
 * tested on every second frame, and entries flagged ToBeDeleted or out of bounds are detached and
 * dropped. visit also drives timed sequences from counters: level end, game over, end-boss music,
 * and on-screen texts keyed to scroll distance. Touch callbacks steer the player, open and answer
 * the pause menu and fire bonuses, and the accelerometer callback filters tilt for motion control.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.EMenuItem.MegaBomb;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.actions.interval.CCMoveTo;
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

/**
 * The constructor registers the layer as GameManager.GameScenePtr and cleanup clears it, so other
 * classes reach the sprite sheets through that pointer only while the scene is alive.
 */
public class GameScene extends CCColorLayer {

	
	int kTagTileMap = 1 ;
	
	static int kTagGameSceneLayer = 99;
	/**
	 * Set by InitGameScene, not the constructor. visit, the touch callbacks and, through
	 * PlayerPtr, UpdateHealth and UpdateScore all dereference it, so InitGameScene must run before
	 * the first frame or touch.
	 */
	Player mPlayer;
	/**
	 * Tilt calibration offsets, subtracted from the scaled accelerometer readings in
	 * ccAccelerometerChanged; they are GameManager's CalX and CalY divided by 100, so CalY 15
	 * gives 0.15.
	 */
	float UserAccelValX, UserAccelValY;
	/**
	 * Sheet on "transparant.png" that holds the HUD, the player and almost every game object;
	 * every getter except GetBossSpriteMgr returns it, so those sprites share one texture and one
	 * batch.
	 */
	CCSpriteSheet TopSpriteMgr;
	/**
	 * Holds the five background tiles cut from "enemies.png"; it sits on the layer at z 2, under
	 * the boss sheet (z 4) and TopSpriteMgr (z 10).
	 */
	CCSpriteSheet BackGroundSpriteMgr;
	CCSpriteSheet BossSpriteMgr;
	
	/**
	 * References to particle systems held by GameManager; onEnter makes them children of this
	 * layer at z 99, above all three sprite sheets, and hides them.
	 */
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	ParticleHolder mSmokeParticle5;
	ParticleHolder mSmokeParticle6;
	
	/**
	 * Kills needed in GameManager.NrKillsForBonusSpitFire before the wingman tab slides in; also
	 * the divisor of the tab's progress cover in CheckRightBottomBonus.
	 */
	int NrKillsSpitfireBonusRequired = 41;
	
	/**
	 * Stacked 320x128 background tiles; five of them span 640 units, so the 480-unit-high view
	 * stays covered while they shift down by up to 127.
	 */
	CCSprite BackGround11;
	CCSprite BackGround22;
	CCSprite BackGround33;
	CCSprite BackGround44;
	CCSprite BackGround55;
	CCSprite BackGround66;
	
	
	/**
	 * HUD pieces: the top bar, a 1-unit-wide strip whose width UpdateHealth scales to show lost
	 * health, the wingman tab with its shrinking cover, and the stored-bonus icon whose texture
	 * rect UpdateScore swaps.
	 */
	CCSprite BkScore;
	CCSprite HealthBlack;
	CCSprite RightBottomBonus;
	CCSprite RightBottomBonusBlack;
	CCSprite AvailableBonus;
	
	/**
	 * True while the wingman tab is shown. CheckRightBottomBonus flips it only when the kill
	 * threshold is crossed, so each slide action starts once. ccTouchesEnded starts the spitfire
	 * bonus only while it is true.
	 */
	boolean RightBottomBonusActive = false;
	/**
	 * Set to 1 in InitTiles and returned by GetScrollSpeedFactor; no other write to it appears
	 * here.
	 */
	float ScrollSpeedFactor;
	
	/**
	 * Bitmap-font counters drawn from "score_images.png" with 10x16 glyphs mapped from the '.'
	 * character onward; UpdateScore rewrites them with zero-padded digits.
	 */
	CCLabelAtlas ScoreLabel;
	CCLabelAtlas RocketLabel;
	CCLabelAtlas LivesleftLabel;
		
	int xBon = 20;
	/**
	 * Previous low-pass filter outputs, kept across accelerometer callbacks; X and Y are stored
	 * after clamping to plus or minus 0.25.
	 */
	float prevX =0.0f; float prevY = 0.0f; float prevZ = 0.0f;
	
	/**
	 * Child tags for the pause menu's Resume and Exit sprites, so ccTouchesEnded can look them up
	 * on TopSpriteMgr and remove them.
	 */
	int ResumeTag = 10132;
	int ExitTag = 10133;
	int GameOverTag = 10134;
	
	/**
	 * Logical screen size in points; bounds checks, hit-area cutoffs and the pause corner are all
	 * measured against these.
	 */
	int DrawHeight = 480; //the available space
	int DrawWidth = 320;
	
	/**
	 * BkGroundPos counts scroll distance: it starts at DrawHeight (480) and grows by ScrollSpeed
	 * each frame, is passed to CreateEnemies and triggers the level texts. BackGroundScrollPos11
	 * is the tiles' pixel offset, stepping 0, -1 ... -127 and wrapping back to 0.
	 */
	float BkGroundPos, BackGroundScrollPos11;
	/**
	 * Added to BkGroundPos each frame; starts at 1, and only LowerScrollSpeed changes it here.
	 */
	float ScrollSpeed;
	
	/**
	 * Ticks value of the last tap that went through the double-tap bonus check in ccTouchesBegan;
	 * starts at 0.
	 */
	int LastTouchTick;
	
	
	/**
	 * Values last written to the HUD; UpdateScore touches a label or icon only when the live
	 * GameManager value differs from these. The numbers start at 0, and the constructor sets
	 * bonusonscreen to EBonusNone.
	 */
	long scoreonscreen;
	int livesleftonscreen;
	int rocketsleftonscreen;
	int enemiesleftonscreen;
	EBonusType bonusonscreen;
	
	/**
	 * Frames since the last collision pass; visit runs DoCollision when it reaches 2 and resets
	 * it, so collisions are tested on every second frame.
	 */
	int CollisionCnt;
	/**
	 * Frames the stored bonus has waited in InstantBonus mode; it is reset only after it reaches
	 * 30 and the bonus fires.
	 */
	int InstantBonusDelay;
	
	
    /**
     * Constructor of GameScene
     * 
     * @see GameScene#scene
     */
    protected GameScene(ccColor4B color)
    {
        super(color);
        
		
		// Created and attached first because every HUD sprite below is cut from this sheet; 200 is
		// the sheet's initial child capacity.
		TopSpriteMgr = CCSpriteSheet.spriteSheet("transparant.png", 200);
		this.addChild(TopSpriteMgr, 10);
		

		// Calibration is scaled by 1/100 before use as an offset; for example, CalX 20 shifts
		// every horizontal drag value by 0.2.
		UserAccelValX  = (float) GameManager.sharedDirector().CalX / 100;
		UserAccelValY  = (float) GameManager.sharedDirector().CalY / 100;
		CollisionCnt = 0;
		InstantBonusDelay = 0;
		// The scroll distance starts at the screen height, so the first CreateEnemies call in
		// visit receives 480.
		BkGroundPos = DrawHeight;
		BackGroundScrollPos11 = 0.0f;
		ScrollSpeed = 1.0f;
		bonusonscreen = EBonusType.EBonusNone;
		DoScroll = true;
		Ticks = 0;
		// The pause flag lives in the SoundManager singleton and would otherwise carry over from
		// an earlier game. PausedTimer -1 keeps visit's pause countdown idle.
		SoundManager.sharedDirector().UserPaused = false;
		PausedTimer = -1;
		RightBottomBonusActive = false;
		
		
		// The top bar is centred at y 448, so its 63-unit height reaches 479.5, just under the top
		// edge. The hex z values here are 1000, 1001 and 999 in decimal.
		BkScore = CCSprite.sprite(TopSpriteMgr, CGRect.make(0,0,320,63));
		BkScore.setPosition(160,448);
		TopSpriteMgr.addChild(BkScore,0x3e8);
		
		// Anchored at its top-right corner at x 56, so when UpdateHealth scales its width the
		// black strip grows leftward from that fixed edge.
		HealthBlack = CCSprite.sprite(TopSpriteMgr, CGRect.make(283,14,1,14));
		HealthBlack.setAnchorPoint(CGPoint.ccp(1.0f, 1.0f));
		HealthBlack.setPosition(56,462);
		TopSpriteMgr.addChild(HealthBlack, 0x3e9);
		
		//slides into view at the right bottom of the screen when the wingman bonus is ready
		RightBottomBonus = CCSprite.sprite(TopSpriteMgr, CGRect.make(957,0,67,41));
		RightBottomBonus.setAnchorPoint(CGPoint.ccp(1.0f, 0.0f));
		// Starts at y -17 on a bottom anchor, partly below the screen; CheckRightBottomBonus
		// slides it to y 0 when the bonus is ready and back to -17 when it is not.
		RightBottomBonus.setPosition(DrawWidth,-17);
		TopSpriteMgr.addChild(RightBottomBonus,0x3e7);
		
		CCSprite WingMan = CCSprite.sprite(TopSpriteMgr, CGRect.make(971,48,53,15));
		WingMan.setPosition(288,8);
		TopSpriteMgr.addChild(WingMan,0x3e7);
		
		// Anchored at its right-middle point at x 313, so the width scale set in
		// CheckRightBottomBonus shrinks it toward that edge as kills build up; at scale 0 it
		// vanishes.
		RightBottomBonusBlack = CCSprite.sprite(TopSpriteMgr, CGRect.make(973,64,49,9));
		RightBottomBonusBlack.setAnchorPoint(CGPoint.ccp(1.0f, 0.5f));
		RightBottomBonusBlack.setPosition(313,9);
		TopSpriteMgr.addChild(RightBottomBonusBlack,0x3e7);
		
		
		// Starts with the same rect UpdateScore uses for EBonusNone, matching bonusonscreen, so
		// the icon needs no change until a bonus is stored.
		AvailableBonus = CCSprite.sprite(TopSpriteMgr, CGRect.make(570,0,18,16));
		AvailableBonus.setPosition(217,462);
		TopSpriteMgr.addChild(AvailableBonus, 0x3e9);
		
			
		// Placed by its own width so the right edge sits at x 197 and the top 10 units under the
		// screen top. The initial "0000000" gives the width of the seven digits UpdateScore
		// writes. z 2001 on the layer puts all three labels above the sprite sheets.
		ScoreLabel = CCLabelAtlas.label("0000000","score_images.png", 10, 16, '.');
		ScoreLabel.setPosition(199-ScoreLabel.getWidth()-2, DrawHeight-ScoreLabel.getHeight()-10);  
		this.addChild(ScoreLabel,0x7d1);

		// Two-digit rocket counter with its right edge at x 114; UpdateScore writes it with %02d,
		// so the width measured here stays valid.
		RocketLabel = CCLabelAtlas.label("00","score_images.png", 10, 16, '.');
		RocketLabel.setPosition(116-RocketLabel.getWidth()-2, DrawHeight-RocketLabel.getHeight()-11);  
		this.addChild(RocketLabel,0x7d1);
		
		LivesleftLabel = CCLabelAtlas.label("0","score_images.png", 10, 16, '.');
		LivesleftLabel.setPosition(256, 452); 
		this.addChild(LivesleftLabel,0x7d1);
		
		// Shows the lives at once. livesleftonscreen stays 0, so UpdateScore rewrites this label
		// on the first frame unless lives are 0.
		LivesleftLabel.setString(String.valueOf(GameManager.sharedDirector().Lives));
		
		// Bosses get their own sheet on "bosses.png". Its z of 4 puts them above the background
		// sheet (2) and below TopSpriteMgr (10), so everything on TopSpriteMgr draws over bosses.
		BossSpriteMgr = CCSpriteSheet.spriteSheet("bosses.png", 50);
		this.addChild(BossSpriteMgr, 4);
		BackGroundSpriteMgr = CCSpriteSheet.spriteSheet("enemies.png", 100);
		this.addChild(BackGroundSpriteMgr, 2);		
		
		// Needs BackGroundSpriteMgr, which is created just above.
		InitTiles();

		// Tilt input is only enabled with motion control on. Touch is always enabled because it
		// also serves the pause menu, bonuses and scene exits.
		this.setIsAccelerometerEnabled(GameManager.sharedDirector().MotionControl);
        this.setIsTouchEnabled(true);
		

        // Published last, after every sheet exists; cleanup resets it to null.
        GameManager.sharedDirector().GameScenePtr = this;
    }

    /**
     * Get scene with a GameScene layer as its sole child
     * 
     * @return the game scene
     */
    public static CCScene scene()
    {
        // Wraps a new GameScene in a fresh CCScene at z 1 with tag 9954; the layer color is black
        // with alpha 0xa7, 167 of 255.
        CCScene scene = CCScene.node();
        CCLayer layer = new GameScene(ccColor4B.ccc4(0x0, 0x0, 0x0, 0x0a7));
        scene.addChild(layer, 1, 9954);
        
        return scene;
    }

	boolean DoScroll;
	
	/**
	 * Stores the flag in DoScroll; the constructor starts it at true.
	 */
	public void SetScroll(boolean aDoScroll)
	{
		DoScroll = aDoScroll;
	}
    
	/**
	 * Adds byScroll to ScrollSpeed, so the caller's sign decides whether scrolling slows or speeds
	 * up. Steps that are not whole numbers make BkGroundPos miss the exact values compared in
	 * visit and UpdateBackGroundPos.
	 */
	public void LowerScrollSpeed(double byScroll)
	{
		this.ScrollSpeed += byScroll;
	}
	
    public void InitGameScene()
    {    	
    	// Builds the player from a fixed rect of TopSpriteMgr and the chosen plane type. It is
    	// published as GameManager.PlayerPtr, which DoCollision, UpdateHealth, UpdateScore and the
    	// accelerometer callback read.
    	mPlayer = Player.sprite(TopSpriteMgr, CGRect.make(194,68,62,56));   	
    	mPlayer.InitPlayer(GameManager.sharedDirector().PlaneType);
    	GameManager.sharedDirector().PlayerPtr = mPlayer;
        AddPlayerSprite();
    }
    
    private void InitTiles()
    {
    	// Clears the escort pointers left by an earlier level, so collision code skips no enemy
    	// until level 4 creates new escorts in visit.
    	GameManager.sharedDirector().PlaneToProtectPtr = null;
    	GameManager.sharedDirector().PlaneToProtectPtr2 = null;
    	GameManager.sharedDirector().PlaneToProtectPtr3 = null;
    	
    	// Each level group uses one column of "enemies.png" (x 0 or 321) with rect y starting at
    	// 896 (512+384) or at 384 and stepping down by 128 per tile. Tile 55 repeats tile 11's
    	// rect. Levels outside 1 to 3, 5 to 7 and 9, such as 4 and 8, take the last branch.
    	if (GameManager.sharedDirector().Level == 1 || GameManager.sharedDirector().Level == 5 || GameManager.sharedDirector().Level == 9)
    	{
        	BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,512+384 - 0,320,128));
        	BackGround11.setAnchorPoint(0.0f, 0.0f);
        	BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,512+384 - 128,320,128));
        	BackGround22.setAnchorPoint(0.0f, 0.0f);
        	BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,512+384 - 256,320,128));
        	BackGround33.setAnchorPoint(0.0f, 0.0f);
        	BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,512+384 - 384,320,128));
        	BackGround44.setAnchorPoint(0.0f, 0.0f);
        	BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,512+384 - 0,320,128));
        	BackGround55.setAnchorPoint(0.0f, 0.0f);
    	}
    	else if (GameManager.sharedDirector().Level == 2 || GameManager.sharedDirector().Level == 6 )
    	{
        	BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,512+384 - 0,320,128));
        	BackGround11.setAnchorPoint(0.0f, 0.0f);
        	BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,512+384 - 128,320,128));
        	BackGround22.setAnchorPoint(0.0f, 0.0f);
        	BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,512+384 - 256,320,128));
        	BackGround33.setAnchorPoint(0.0f, 0.0f);
        	BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,512+384 - 384,320,128));
        	BackGround44.setAnchorPoint(0.0f, 0.0f);
        	
        	BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,512+384 - 0,320,128));
        	BackGround55.setAnchorPoint(0.0f, 0.0f);
    	}
    	else if (GameManager.sharedDirector().Level == 3 || GameManager.sharedDirector().Level == 7)
    	{
        	BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,0+384 - 0,320,128));
        	BackGround11.setAnchorPoint(0.0f, 0.0f);
        	BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,0+384 - 128,320,128));
        	BackGround22.setAnchorPoint(0.0f, 0.0f);
        	BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,0+384 - 256,320,128));
        	BackGround33.setAnchorPoint(0.0f, 0.0f);
        	BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,0+384 - 384,320,128));
        	BackGround44.setAnchorPoint(0.0f, 0.0f);
        	
        	BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0,0+384 - 0,320,128));
        	BackGround55.setAnchorPoint(0.0f, 0.0f);
    	}
    	else
    	{
        	BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,0+384 - 0,320,128));
        	BackGround11.setAnchorPoint(0.0f, 0.0f);
        	BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,0+384 - 128,320,128));
        	BackGround22.setAnchorPoint(0.0f, 0.0f);
        	BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,0+384 - 256,320,128));
        	BackGround33.setAnchorPoint(0.0f, 0.0f);
        	BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,0+384 - 384,320,128));
        	BackGround44.setAnchorPoint(0.0f, 0.0f);
        	BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321,0+384 - 0,320,128));
        	BackGround55.setAnchorPoint(0.0f, 0.0f);
    	}
		// All tiles go in at z 0 on the background sheet; only their positions, set each frame in
		// UpdateBackGroundPos, arrange them.
		BackGroundSpriteMgr.addChild(BackGround11, 0);
		BackGroundSpriteMgr.addChild(BackGround22, 0);
		BackGroundSpriteMgr.addChild(BackGround33, 0);
		BackGroundSpriteMgr.addChild(BackGround44, 0);
		BackGroundSpriteMgr.addChild(BackGround55, 0);
		
		ScrollSpeedFactor = 1.0f;
		
		// Starts the level track; visit later switches to end-boss music or normal music at set
		// points.
		SoundManager.sharedDirector().PlayBackGroundMusicLevel();

    }
    
    private void AddPlayerSprite()
    {
    	// Player at z 1000, with the shield and both wingmen at 1001 above it. The optional shadow
    	// at 300 sits under air enemies (500) and bullets (600), which later update methods add to
    	// the same sheet.
    	TopSpriteMgr.addChild(mPlayer,1000);
    	TopSpriteMgr.addChild(mPlayer.mShield,1001);
    	TopSpriteMgr.addChild(mPlayer.mLeftWingMan,1001);
    	TopSpriteMgr.addChild(mPlayer.mRightWingMan,1001);
    	if (mPlayer.mShadow != null)
    	{
    		TopSpriteMgr.addChild(mPlayer.mShadow,300);
    	}
    }
    
	public void tickVictoryTime(float dt)
	{
		// Has the (float dt) shape that cocos2d schedule callbacks take; each call adds 30 to
		// GameManager.KillTime.
		GameManager.sharedDirector().KillTime += 30;
	}
	
	
    @Override
    public void onEnter()
    {

    	super.onEnter();
    	// The six particle systems come from GameManager and become children of this layer, not of
    	// a sprite sheet; bullet smoke particles are likewise removed through the layer's own
    	// removeChild.
    	mSmokeParticle1 = GameManager.sharedDirector().mSmokeParticle1;
    	mSmokeParticle2 = GameManager.sharedDirector().mSmokeParticle2;
    	mSmokeParticle3 = GameManager.sharedDirector().mSmokeParticle3;  
		mSmokeParticle4 = GameManager.sharedDirector().mSmokeParticle4;
		mSmokeParticle5 = GameManager.sharedDirector().mSmokeParticle5;  
		mSmokeParticle6 = GameManager.sharedDirector().mSmokeParticle6;  
		addChild(mSmokeParticle1,99);
		addChild(mSmokeParticle2,99);
		addChild(mSmokeParticle3,99);
		addChild(mSmokeParticle4,99);
		addChild(mSmokeParticle5,99);
		addChild(mSmokeParticle6,99);
		// Added hidden, so nothing shows until other code makes them visible.
		mSmokeParticle1.setVisible(false);
		mSmokeParticle2.setVisible(false);
		mSmokeParticle3.setVisible(false);
		mSmokeParticle4.setVisible(false);
		mSmokeParticle5.setVisible(false);
		mSmokeParticle6.setVisible(false);
    }
    
    @Override
    public void onExit()
    {
    	// Runs before super.onExit, while this layer and its sheets are still attached.
    	GameManager.sharedDirector().ClearAllLists();
    	super.onExit();
    }
    
	/**
	 * Frame counter, advanced at the end of each full visit; ccTouchesBegan uses it as the clock
	 * for the double-tap window.
	 */
	int Ticks;
	/**
	 * -1 while running. onPause sets it to 2, and visit counts it down so two more full frames
	 * render the pause menu before the director pauses at 0.
	 */
	int PausedTimer;
	
	@Override
	public void visit(GL10 gl)
    {
		// Once the countdown has reached 0 while paused, the frame only draws and changes no game
		// state.
		if (SoundManager.sharedDirector().UserPaused && PausedTimer == 0)
		{
			super.visit(gl);
			return;
		}

		// Example after onPause: the next frame takes 2 to 1 and runs normally. The one after
		// takes 1 to 0, calls pause, and still finishes its update and draw, so the Resume and
		// Exit sprites are on screen when the director stops.
		if (SoundManager.sharedDirector().UserPaused)
		{
			if (PausedTimer > 0)
			{
				PausedTimer--;
			}
			if (PausedTimer == 0)
			{
				CCDirector.sharedDirector().pause();
			}
		}
		
		
		// At level end the gameplay block below is skipped, but enemies, the background and the
		// health strip still update after it.
		if (GameManager.sharedDirector().IsLevelFinished)
		{
			if (GameManager.sharedDirector().Level == 8)
			{
				// GameFinishedTicks 0 marks the first finished frame of level 8. The music
				// switches, the completion image starts a 5-second slide from y -200 to y 240, and
				// the counter is set to 260.
				if (GameManager.sharedDirector().GameFinishedTicks == 0)
				{
					if (GameManager.sharedDirector().BackGroundMusicSound)
					{
						SoundManager.sharedDirector().PlayBackGroundMusicNormal();
					}
		    		GameManager.sharedDirector().GameFinishedTicks = 260;
	        		CCSprite GameCompleted = CCSprite.sprite("gamecompleted.png");
	        		GameCompleted.setPosition(160,-200);
	        		this.addChild(GameCompleted, 0xbb8);
	        		CCMoveTo to = CCMoveTo.action(5f, CGPoint.ccp(160,160+80));
	        		GameCompleted.runAction(to);
				}
				else if (GameManager.sharedDirector().GameFinishedTicks > 1)
				{
					// Counts down to 1 and stays there. It never returns to 0, so the setup above
					// runs only once.
					GameManager.sharedDirector().GameFinishedTicks--;
				}
				// True on the frame the counter goes from 3 to 2, which is 258 frames after setup,
				// so the tap prompt is added once.
				if (GameManager.sharedDirector().GameFinishedTicks == 2)
				{
	        		CCSprite TapPrompt = CCSprite.sprite(TopSpriteMgr,CGRect.make(0,341,233,38));
	        		TapPrompt.setPosition(160,35);
	        		TopSpriteMgr.addChild(TapPrompt, 0xbb8);
				}
			
				
				// GameFinishedClicked is set in ccTouchesEnded only while GameFinishedTicks is 1,
				// so the final scene change waits for a tap after the prompt.
				if (GameManager.sharedDirector().GameFinishedClicked)
				{
					GameManager.sharedDirector().UserAchievement.FinishedLevel();
					GameManager.sharedDirector().UserAchievement.FinishedGame(GameManager.sharedDirector().Difficulty);

					SoundManager.sharedDirector().StopEngines();
			        SoundManager.sharedDirector().StopHelicopter();
			        SoundManager.sharedDirector().StopMiniGun();
			        SoundManager.sharedDirector().StopElectricWave();

					// Cancels the repeating wingman-ready sound set up by CheckRightBottomBonus
					// before leaving the scene.
					unschedule("PlayWingManReadyInterval");
			                
					CCScene scene = LevelFinishedScene.scene();
			        CCDirector.sharedDirector().replaceScene(scene);
			        this.setIsTouchEnabled(false);

				}
			}
			else
			{
				// Every other level moves to LevelFinishedScene on its first finished frame, with
				// no tap needed.
				if (GameManager.sharedDirector().BackGroundMusicSound)
				{
					SoundManager.sharedDirector().PlayBackGroundMusicNormal();
				}
				GameManager.sharedDirector().UserAchievement.FinishedLevel();
				SoundManager.sharedDirector().StopEngines();
		        SoundManager.sharedDirector().StopHelicopter();
		        SoundManager.sharedDirector().StopMiniGun();
		        SoundManager.sharedDirector().StopElectricWave();				

				unschedule("PlayWingManReadyInterval");
	                
				CCScene scene = LevelFinishedScene.scene();
		        CCDirector.sharedDirector().replaceScene(scene);
		        this.setIsTouchEnabled(false);

			}
		}
		else
		{
			
	    	// GameOverTicks drops by one per frame to 0. The checks below fire once each as it
	    	// passes: 100 shows the game-over text, 80 saves achievements, and 33 adds the tap
	    	// prompt. ccTouchesEnded accepts the leaving tap once it is below 50.
	    	if (GameManager.sharedDirector().GameOverTicks > 0)
	    	{
	    		GameManager.sharedDirector().GameOverTicks--;
	    	}
	    	
	    	// The end-boss cues fire only at exact TickTillEndBoss values, and only while no
	    	// game-over countdown is running.
	    	if (GameManager.sharedDirector().TickTillEndBoss == 140 && GameManager.sharedDirector().GameOverTicks == 0)
	    	{
				if (GameManager.sharedDirector().BackGroundMusicSound)
				{
					SoundManager.sharedDirector().PlayBackGroundMusicEndBoss();
				}
	    	}
	    	
	    	// At 53, levels 1 and 4 show a hint text at screen centre (160, 240); the other level
	    	// branches do nothing.
	    	if (GameManager.sharedDirector().TickTillEndBoss == 53 && GameManager.sharedDirector().GameOverTicks == 0)
	    	{
	    		if (GameManager.sharedDirector().Level == 1)
	    		{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							240.0f,
							ETempTextType.EDodgeBullets,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
	    		}
				else if (GameManager.sharedDirector().Level == 2 ||
						GameManager.sharedDirector().Level == 3 )
				{
					
				}
				else if (GameManager.sharedDirector().Level == 4 )
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							240.0f,
							ETempTextType.EDogFight,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
				else if (GameManager.sharedDirector().Level == 5 )
				{

				}
				else if (GameManager.sharedDirector().Level == 6 )
				{

				}
				else if (GameManager.sharedDirector().Level == 7 )
				{

				}
				else if (GameManager.sharedDirector().Level == 8 )
				{

					
				}
	    	}
	
	    	
	    	// The wingman-ready repeats stop here, so that sound does not go on over the game-over
	    	// screen.
	    	if (GameManager.sharedDirector().GameOverTicks == 100)
	    	{
	    		unschedule("PlayWingManReadyInterval");
	    		CCSprite GameOverText = CCSprite.sprite(TopSpriteMgr,CGRect.make(810,861,123,70));
	    		GameOverText.setPosition(160,250);
	    		TopSpriteMgr.addChild(GameOverText, 0xbb8);
	    		SoundManager.sharedDirector().PlayGameOver();
	    	}
	    	if (GameManager.sharedDirector().GameOverTicks == 80)
	    	{
	    		GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
	    	}
	    	
	    	if (GameManager.sharedDirector().GameOverTicks == 33)
	    	{
	    		CCSprite TapPrompt = CCSprite.sprite(TopSpriteMgr,CGRect.make(520,861,278,47));
	    		TapPrompt.setPosition(160,35);
	    		TapPrompt.setScale(0.7f);
	    		TopSpriteMgr.addChild(TapPrompt, 0xbb8);
	    	}


			// Within a frame the order is: HUD, bosses, bonuses, bombs, reflected bullets,
			// bullets, loop sounds, texts, explosions, the wingman tab, then the player. The
			// collision pass comes after all of these have moved.
			UpdateScore(); //handles score,rockets,lives and bonuses			
			if (!GameManager.sharedDirector().GameOver)
			{
				// After game over, bosses are neither visited nor removed.
				UpdateBoss(); //updates and moves bosses
			}
			
	        UpdateBonus(); //handles bonuses
			UpdateBomb(); //handles megabombs and carpetbombs
			ReflectBullits(); //moves reflected enemy bullits to the player bullit list
			
	        UpdateBullits(); //handles and moves bullit objects
			UpdateMisc(); //updates misc specials, like playing helicopter sounds etc
			UpdateText(); //handles temp text objects
			UpdateExplosions();
			CheckRightBottomBonus();
			//the UpdateEnemies will add all the prev created enemies!
			mPlayer.PlayerVisit();
			// Level 4's three escort planes are created when the scroll distance is exactly 490,
			// which at speed 1 is the eleventh frame (480 + 10). They share EPath1 and differ only
			// by offset. Storing them in the PlaneToProtectPtr slots makes player bullets and
			// ramming skip them, and lets enemy bullets hit them.
			if (GameManager.sharedDirector().Level == 4)
			{
				if (BkGroundPos == (DrawHeight+10))
				{
					RotatingEnemy pProtectPlane1 = new RotatingEnemy();
		    		pProtectPlane1.InitRotatingEnemy(0, -100, ERotatingEnemyType.ERotProtectPlane,
		    				EPathType.EPath1, 0, false, CGPoint.make(0.0f, 20.0f));
		    		GameManager.sharedDirector().AddEnemy(pProtectPlane1);  					
		    		GameManager.sharedDirector().PlaneToProtectPtr = pProtectPlane1;
		    		
					RotatingEnemy pProtectPlane2 = new RotatingEnemy();
					pProtectPlane2.InitRotatingEnemy(0, -100, ERotatingEnemyType.ERotProtectPlane,
							EPathType.EPath1, 0, false, CGPoint.make(-60.0f, -35.0f));
		    		GameManager.sharedDirector().AddEnemy(pProtectPlane2);  					
		    		GameManager.sharedDirector().PlaneToProtectPtr2 = pProtectPlane2;

					RotatingEnemy pProtectPlane3 = new RotatingEnemy();
					pProtectPlane3.InitRotatingEnemy(0, -100, ERotatingEnemyType.ERotProtectPlane,
							EPathType.EPath1, 0, false, CGPoint.make(50.0f, -50.0f));
		    		GameManager.sharedDirector().AddEnemy(pProtectPlane3);  					
		    		GameManager.sharedDirector().PlaneToProtectPtr3 = pProtectPlane3;
				}
			}
			
			CollisionCnt++;
			if (CollisionCnt == 2)
			{
				DoCollision();
				// Runs only on collision frames, right after DoCollision.
				GameManager.sharedDirector().HandlePlaneStrings();	
				CollisionCnt = 0;
			}
			//instant bonus stuff
			if (GameManager.sharedDirector().InstantBonus)
			{
				// In InstantBonus mode a stored bonus becomes current on its own after 30 frames,
				// instead of by double tap. Example: a bonus first seen on some frame fires on the
				// 30th frame that still sees a bonus stored.
				if (GameManager.sharedDirector().GetAvailableBonus() != EBonusType.EBonusNone)
				{
					this.InstantBonusDelay++;
					if (InstantBonusDelay == 30)
					{

						GameManager.sharedDirector().SetCurrentBonus(GameManager.sharedDirector().GetAvailableBonus());
						GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusNone);
						InstantBonusDelay = 0;
					}
				}
			}
			
			if (!GameManager.sharedDirector().GameOver)
			{
				// Receives the scroll distance truncated to int; never called after game over.
				GameManager.sharedDirector().CreateEnemies((int) BkGroundPos);
			}
		}
		
		// These three run on every frame that is not draw-only, level-end frames included, so the
		// background and enemies keep moving behind the end screens.
		UpdateEnemies(); //handles enemies and moves them
		UpdateBackGroundPos(); //update the background sprites

		UpdateHealth(); //update the health stuff
		// Not reached on the draw-only paused frames that return early, so Ticks stands still
		// while paused.
		Ticks++;
        super.visit(gl);
        
    }
	
	private void UpdateBackGroundPos()
	{
		// Tiles move down one unit per frame whatever ScrollSpeed is; only BkGroundPos uses the
		// speed.
		BackGroundScrollPos11-=1;
		// After 128 frames the bottom tile is fully below the screen, so the offset wraps to 0 and
		// each tile takes the rect of the one above. Tiles 11 and 55 start with the same rect A
		// and the others hold B, C and D. One wrap gives B, C, D, A, B from bottom to top, so the
		// strip cycles four images and the top tile always repeats the bottom one.
		if (BackGroundScrollPos11 == -128)
		{
			BackGroundScrollPos11 = 0.0f;
			
			if (BackGround11 != null)
			{
			
				BackGround11.setTextureRect(BackGround22.getTextureRect());
				BackGround22.setTextureRect(BackGround33.getTextureRect());
				BackGround33.setTextureRect(BackGround44.getTextureRect());
				BackGround44.setTextureRect(BackGround55.getTextureRect());
				BackGround55.setTextureRect(BackGround11.getTextureRect());
			}
		}
		BkGroundPos += ScrollSpeed;
		
		// The bottom tile sits at the offset and each next one 128 higher, so the five cover y
		// from the offset up to offset + 640.
		BackGround11.setPosition(0,BackGroundScrollPos11);
		BackGround22.setPosition(0,BackGroundScrollPos11+128);
		BackGround33.setPosition(0,BackGroundScrollPos11+128+128);		
		BackGround44.setPosition(0,BackGroundScrollPos11+128+128+128);		
		BackGround55.setPosition(0,BackGroundScrollPos11+128+128+128+128);		

		// The texts below appear only when BkGroundPos equals these exact values, so they rely on
		// it stepping by whole numbers. At speed 1, 2955 is reached on the 2475th frame after the
		// start at 480.
		if (GameManager.sharedDirector().Level == 1)
		{
			if (BkGroundPos == 2955 ||
				BkGroundPos == 6045)
			{
				// ETankSpotted at y 260 comes 75 units of scroll before the EGoingDn text at y 230
				// (2955 then 3030, and 6045 then 6120); EGoingUp follows later.
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						260.0f,
						ETempTextType.ETankSpotted,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
			}
			if (BkGroundPos == 3030 ||
				BkGroundPos == 6120)
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingDn,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
			if (BkGroundPos == 4465 ||
					BkGroundPos == 7975)
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingUp,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
		}
		
		// Level 2 shows only a going-down and a going-up text, with no tank warning.
		if (GameManager.sharedDirector().Level == 2)
		{
			if (BkGroundPos == 2820 )
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingDn,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
			if (BkGroundPos == 8035 )
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingUp,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
		}

		if (GameManager.sharedDirector().Level == 3)
		{
			if (BkGroundPos == 2825 ||
					BkGroundPos == 6165)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							260.0f,
							ETempTextType.ETankSpotted,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
				}
				if (BkGroundPos == 2900 ||
					BkGroundPos == 6240)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							230.0f,
							ETempTextType.EGoingDn,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
				if (BkGroundPos == 4745 ||
						BkGroundPos == 7935)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							230.0f,
							ETempTextType.EGoingUp,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
		}
		
		// Level 4 also shows only a going-down and a going-up text, both in the second half of the
		// level.
		if (GameManager.sharedDirector().Level == 4)
		{
			if (BkGroundPos == 6120 )
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingDn,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
			if (BkGroundPos == 7995 )
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingUp,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
		}		
		
		// Level 6 uses level 1's distances except for the second EGoingUp, at 8055 instead of
		// 7975.
		if (GameManager.sharedDirector().Level == 6)
		{
			if (BkGroundPos == 2955 ||
				BkGroundPos == 6045)
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						260.0f,
						ETempTextType.ETankSpotted,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
			}
			if (BkGroundPos == 3030 ||
				BkGroundPos == 6120)
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingDn,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
			if (BkGroundPos == 4465 ||
				BkGroundPos == 8055)
			{
				TempText pText = new TempText(
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						160.0f,
						230.0f,
						ETempTextType.EGoingUp,
						0,
						EBonusType.EBonusNone,
						EAchievementColor.ENone
				);	    		
				GameManager.sharedDirector().AddText(pText);
				
			}
		}

		// Level 8 keeps the 75-unit gap between tank warning and going-down text; levels 5 and 7
		// show no texts.
		if (GameManager.sharedDirector().Level == 8)
		{
			if (BkGroundPos == 2955 
					|| BkGroundPos == 6105)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							260.0f,
							ETempTextType.ETankSpotted,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
				}
				if (BkGroundPos == 3030 
					|| BkGroundPos == 6180)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							230.0f,
							ETempTextType.EGoingDn,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
				if (BkGroundPos == 4455 
					|| BkGroundPos == 7975)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							230.0f,
							ETempTextType.EGoingUp,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
		}
		
		// Level 9 keeps the same 75-unit gap at its own distances.
		if (GameManager.sharedDirector().Level == 9)
		{
			if (BkGroundPos == 2935 
					|| BkGroundPos == 6095)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							260.0f,
							ETempTextType.ETankSpotted,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
				}
				if (BkGroundPos == 3010 
					|| BkGroundPos == 6170)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							230.0f,
							ETempTextType.EGoingDn,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
				if (BkGroundPos == 4465 
					|| BkGroundPos == 7975)
				{
					TempText pText = new TempText(
							GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
							160.0f,
							230.0f,
							ETempTextType.EGoingUp,
							0,
							EBonusType.EBonusNone,
							EAchievementColor.ENone
					);	    		
					GameManager.sharedDirector().AddText(pText);
					
				}
		}
	}
	
	/**
	 * Recomputes each frame whether a helicopter or a live electric ground enemy is on screen, and
	 * calls the matching Play or Stop sound method every frame either way.
	 */
	public void UpdateMisc()
	{
		//update misc specials
    	
    	boolean HelicopterOnScreen = false;
    	//check regular enemies
    	for (Enemy pEnemy : GameManager.sharedDirector().mEnemyList)
    	{
    		// Entries not yet attached by UpdateEnemies are ignored.
    		if (pEnemy.addedToLayer == false)
    		{
    			continue;
    		}
    		if (pEnemy.isHelicopter())
    		{
    			// An enemy helicopter counts once its y is below 490, within 10 units above the
    			// top edge.
    			if (pEnemy.getPosition().y < DrawHeight+10)
    			{
    				HelicopterOnScreen = true;
    			}
    		}
    	}//end of for enemyList
    	
    	int nrBosses = GameManager.sharedDirector().mBossList.size();
    	
    	// Bosses are scanned only when no enemy helicopter was found; any attached helicopter boss
    	// counts, whatever its position.
    	if (HelicopterOnScreen == false)
    	{
	    	//check bosses for helicopters
	    	if (nrBosses > 0)
	    	{
		    	for (Boss pBoss : GameManager.sharedDirector().mBossList)
		    	{
		    		if (pBoss.addedToLayer == false)
		    		{
		    			continue;
		    		}
		    		if (pBoss.isHelicopter())
		    		{
			    		HelicopterOnScreen = true;
		    		}
		    	}//end of for bosslist    		
	    	}
    	}
    	
    	
    	boolean ElectricOnScreen = false;
    	//check ground enemies
    	for (GroundEnemy pGroundEnemy : GameManager.sharedDirector().mGroundEnemyList)
    	{
    		if (pGroundEnemy.addedToLayer == false)
    		{
    			continue;
    		}
    		
    		if (pGroundEnemy.isElectric())
    		{
    			if (pGroundEnemy.mHealth > 0)
    			{
	    			// Electric ground enemies count only while alive and strictly between y 10 and
	    			// 470.
	    			if (pGroundEnemy.getPosition().y < DrawHeight-10)
	    			{
	    				if (pGroundEnemy.getPosition().y >10)
	    				{
	    					ElectricOnScreen = true;
	    				}
	    			}
    			}
    		}
    	}//end of for ground enemys
    	

    	if (ElectricOnScreen == true)
    	{
        	SoundManager.sharedDirector().PlayElectricWave();
    	}
    	else
    	{
    		SoundManager.sharedDirector().StopElectricWave();	
    	}
    
    	if (HelicopterOnScreen == true)
    	{
        	SoundManager.sharedDirector().PlayHelicopter();
    	}
    	else
    	{
    		SoundManager.sharedDirector().StopHelicopter();	
    	}
	}

	public void ReflectBullits()
	{
		// Moves every enemy bullet whose ToBeReflected flag is set into the player bullet list.
		// The iterator's own remove lets the list change during the loop. The bullet stays
		// attached with addedToLayer still true, so UpdateBullits does not add it again, and from
		// then on DoCollision treats it as a player shot.
		Iterator<Bullit> bullitEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
		Bullit pBullitObject;

		while (bullitEnumerator.hasNext())
		{
			
			pBullitObject = bullitEnumerator.next();	//bullit
			if (pBullitObject.ToBeReflected == true)
			{
				bullitEnumerator.remove();
				GameManager.sharedDirector().mBullitList.add(pBullitObject);
			}
		}		
	}
	
	/**
	 * Tests, in order: player bullets against air enemies, ground enemies and destroyable enemy
	 * bullets; enemy bullets against shield, player and escorts; enemy bodies against the player;
	 * and bonuses against the player. All tests use axis-aligned boxes built from positions and
	 * sizes.
	 */
	private void DoCollision()
	{
		//check user bullits against enemies, ground enemies and destroyable enemy bullits
		
		int nrEnemies,nrGroundEnemies,nrBullits;
		Enemy pEnemy;
		boolean Dummy;
		Bullit pBullit;
		Bullit pEnemyBullit;
		
		Iterator<Bullit> bullitEnumerator = GameManager.sharedDirector().mBullitList.iterator();
		boolean isDone;
		
		while (bullitEnumerator.hasNext()) //check user bullits
		{
			pBullit = bullitEnumerator.next();
			if (pBullit.addedToLayer == false)
			{
				continue;
			}
			
			// isDone ends all three inner loops, so each bullet damages at most one target per
			// pass, with air enemies tried first.
			isDone = false;
			
			nrEnemies = GameManager.sharedDirector().mEnemyList.size();
			nrGroundEnemies = GameManager.sharedDirector().mGroundEnemyList.size();
			nrBullits = GameManager.sharedDirector().mEnemyBullitList.size();
			
			//check regular enemies ------------------------------------------------------------------------------
			for (int x = 0; x < nrEnemies && !isDone; x++)
			{
				pEnemy = GameManager.sharedDirector().mEnemyList.get(x);

				Dummy = pEnemy.IsDummy();
				if (pEnemy.addedToLayer == false)
				{
					continue;
				}
				
				if (pEnemy.ToBeDeleted == true)
				{
					continue;
				}
				if (Dummy == true)
				{
					continue;
				}
				// Health at or below 0 or at 10000 and above is excluded, the same filter the
				// ramming check uses.
				if (pEnemy.mHealth <= 0 || pEnemy.mHealth >= 10000)
				{
					continue;
				}
				// The level 4 escort planes cannot be hit by the player's own bullets.
				if (pEnemy == GameManager.sharedDirector().PlaneToProtectPtr)
				{
					continue;
				}
				if (pEnemy == GameManager.sharedDirector().PlaneToProtectPtr2)
				{
					continue;
				}
				if (pEnemy == GameManager.sharedDirector().PlaneToProtectPtr3)
				{
					continue;
				}
				
				
				// Enemies not yet below the top edge (y at least 480) cannot be hit.
				if (pEnemy.getPosition().y >= DrawHeight)
				{
					continue;					
				}
				// A hit needs the bullet's position inside the enemy's box centred on its
				// position. Example: an enemy at (100, 300) sized 40x30 covers x 80 to 120 and y
				// 285 to 315.
				if (pBullit.getPosition().y >= pEnemy.getPosition().y - (pEnemy.getContentSize().height/2))
				{
					if (pBullit.getPosition().y <= pEnemy.getPosition().y + (pEnemy.getContentSize().height/2))
					{
						if (pBullit.getPosition().x >= pEnemy.getPosition().x - (pEnemy.getContentSize().width/2))
						{
							if (pBullit.getPosition().x <= pEnemy.getPosition().x + (pEnemy.getContentSize().width/2))
							{								
					    		pEnemy.DoDamage(pBullit.mDamage);
					    		pBullit.DoHitEnemy();
					    		isDone = true;
							}
						}
					}
				}
			}//end for regular enemies ------------------------------------------------------------------------------
			
			
			for (int x = 0; x < nrGroundEnemies && !isDone; x++)
			{
				// Ground enemies go into the Enemy variable, which compiles only because
				// GroundEnemy is assignable to Enemy. Unlike air enemies, they are not filtered by
				// health or escort slot.
				pEnemy = GameManager.sharedDirector().mGroundEnemyList.get(x);
				Dummy = pEnemy.IsDummy();
				if (pEnemy.addedToLayer == false)
				{
					continue;
				}
				
				if (pEnemy.ToBeDeleted == true)
				{
					continue;
				}
				if (Dummy == true)
				{
					continue;
				}
				
				if (pEnemy.getPosition().y >= DrawHeight)
				{
					continue;					
				}
				if (pBullit.getPosition().y >= pEnemy.getPosition().y - (pEnemy.getContentSize().height/2))
				{
					if (pBullit.getPosition().y <= pEnemy.getPosition().y + (pEnemy.getContentSize().height/2))
					{
						if (pBullit.getPosition().x >= pEnemy.getPosition().x - (pEnemy.getContentSize().width/2))
						{
							if (pBullit.getPosition().x <= pEnemy.getPosition().x + (pEnemy.getContentSize().width/2))
							{								
					    		pEnemy.DoDamage(pBullit.mDamage);
					    		pBullit.DoHitEnemy();
					    		isDone = true;
							}
						}
					}
				}
			}//end for ground enemy ------------------------------------------------------------------------------

            //check enemy bullits ------------------------------------------------
			for (int x = 0; x < nrBullits && !isDone; x++) //bullits
			{
				pEnemyBullit = GameManager.sharedDirector().mEnemyBullitList.get(x);
				if (pEnemyBullit.addedToLayer == false)
				{
					continue;
				}
				if (pEnemyBullit.ToBeDeleted == true)
				{
					continue;
				}
				if (pEnemyBullit.CanBeDestroyed == false)
				{
					continue;
				}
								
				if (pEnemyBullit.getPosition().y >= DrawHeight )
				{
					continue;					
				}
				// Enemy bullets get a larger box, 5 units more above and below and 3 more at each
				// side, and only those with CanBeDestroyed can be shot.
				if (pBullit.getPosition().y >= pEnemyBullit.getPosition().y - (pEnemyBullit.getContentSize().height/2) -5)
				{
					if (pBullit.getPosition().y <= pEnemyBullit.getPosition().y + (pEnemyBullit.getContentSize().height/2) +5)
					{
						if (pBullit.getPosition().x >= pEnemyBullit.getPosition().x - (pEnemyBullit.getContentSize().width/2) -3)
						{
							if (pBullit.getPosition().x <= pEnemyBullit.getPosition().x + (pEnemyBullit.getContentSize().width/2) +3)
							{								
					    		pEnemyBullit.DoDamage(pBullit.mDamage);
					    		pBullit.DoHitEnemy();
					    		isDone = true;
							}
						}
					}
				}
			}//end for enemy bullits ------------------------------------------------
            
		}//end for bullits ---------------------------------------------------------------------------------------
		
		
		// Read once; it stops enemy-bullet damage and ramming damage to the player, but not
		// ramming damage to enemies.
		boolean Spawning = GameManager.sharedDirector().PlayerPtr.IsSpawning();
		
		int pW,pH;
		// PlaneRect.origin is the hit area's minimum corner, unlike the centred boxes used for
		// enemies; pW and pH are truncated to ints.
		CGRect PlaneRect = GameManager.sharedDirector().PlayerPtr.GetHitArea();
		pH = (int) PlaneRect.size.height;
		pW = (int) PlaneRect.size.width;
		
		CGPoint LocPlayer = GameManager.sharedDirector().PlayerPtr.getPosition();

		
		if (Spawning == false)
		{
			//do damage
			for (Bullit pBullitObject : GameManager.sharedDirector().mEnemyBullitList)
			{
				if (pBullitObject.addedToLayer == false)
				{
					continue;
				}
				
				// While the player's hit area starts at or above the top edge, bullets cannot
				// reach it, but escorts are still checked below.
				if (PlaneRect.origin.y < DrawHeight)
				{
					// With the shield visible, a bullet inside the band x px-32 to px+32 and y
					// py+16 to py+34 around the player's position is reflected. Any bullet outside
					// that band falls through to the normal hit-area test. Example: with the
					// player at (160, 100), a bullet at (170, 120) is reflected, while one at
					// (170, 90) is tested against PlaneRect.
					if (GameManager.sharedDirector().PlayerPtr.mShield.getVisible()) //check shield
					{
						if (pBullitObject.getPosition().y >= LocPlayer.y + 16 )
						{
							if (pBullitObject.getPosition().y <= LocPlayer.y + 34 )
							{
								if (pBullitObject.getPosition().x >= LocPlayer.x - 32)
								{
									if (pBullitObject.getPosition().x <= LocPlayer.x + 32)
									{
						    			pBullitObject.ReflectOnShield();
									}
									else if (pBullitObject.getPosition().y >= PlaneRect.origin.y) //check Player
									{
										if (pBullitObject.getPosition().y <= PlaneRect.origin.y + pH)
										{
											if (pBullitObject.getPosition().x >= PlaneRect.origin.x)
											{
												if (pBullitObject.getPosition().x <= PlaneRect.origin.x + pW)
												{
													GameManager.sharedDirector().PlayerPtr.DoDamage(pBullitObject.mDamage);
													pBullitObject.DoHitEnemy();
												}
											}
										}
									}
								}							
								else if (pBullitObject.getPosition().y >= PlaneRect.origin.y) //check Player
								{
									if (pBullitObject.getPosition().y <= PlaneRect.origin.y + pH)
									{
										if (pBullitObject.getPosition().x >= PlaneRect.origin.x)
										{
											if (pBullitObject.getPosition().x <= PlaneRect.origin.x + pW)
											{
												GameManager.sharedDirector().PlayerPtr.DoDamage(pBullitObject.mDamage);
												pBullitObject.DoHitEnemy();
											}
										}
									}
								}								
							}							
							else if (pBullitObject.getPosition().y >= PlaneRect.origin.y) //check Player
							{
								if (pBullitObject.getPosition().y <= PlaneRect.origin.y + pH)
								{
									if (pBullitObject.getPosition().x >= PlaneRect.origin.x)
									{
										if (pBullitObject.getPosition().x <= PlaneRect.origin.x + pW)
										{
											GameManager.sharedDirector().PlayerPtr.DoDamage(pBullitObject.mDamage);
											pBullitObject.DoHitEnemy();
										}
									}
								}
							}							
						}						
						else if (pBullitObject.getPosition().y >= PlaneRect.origin.y) //check Player
						{
							if (pBullitObject.getPosition().y <= PlaneRect.origin.y + pH)
							{
								if (pBullitObject.getPosition().x >= PlaneRect.origin.x)
								{
									if (pBullitObject.getPosition().x <= PlaneRect.origin.x + pW)
									{
										GameManager.sharedDirector().PlayerPtr.DoDamage(pBullitObject.mDamage);
										pBullitObject.DoHitEnemy();
									}
								}
							}
						}						
					}
					else if (pBullitObject.getPosition().y >= PlaneRect.origin.y) //check Player
					{
						if (pBullitObject.getPosition().y <= PlaneRect.origin.y + pH)
						{
							if (pBullitObject.getPosition().x >= PlaneRect.origin.x)
							{
								if (pBullitObject.getPosition().x <= PlaneRect.origin.x + pW)
								{
									GameManager.sharedDirector().PlayerPtr.DoDamage(pBullitObject.mDamage);
									pBullitObject.DoHitEnemy();
								}
							}
						}
					}
				}
				
				// Escorts use a fixed box of 30 units each side and 40 above and below their
				// position. No check stops a bullet here, so one bullet can hit the player and an
				// escort in the same pass.
				if (GameManager.sharedDirector().PlaneToProtectPtr != null) //check protected plane
				{
					if (pBullitObject.getPosition().y >= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().y - 40)
					{
		    			if (pBullitObject.getPosition().y <= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().y + 40)
		    			{
			    			if (pBullitObject.getPosition().x >= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().x - 30)
			    			{
				    			if (pBullitObject.getPosition().x <= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().x + 30)
				    			{
				    				GameManager.sharedDirector().PlaneToProtectPtr.DoDamage(pBullitObject.mDamage);
				    				pBullitObject.DoHitEnemy();
				    			}
			    			}
		    			}
					}
				}
				
				if (GameManager.sharedDirector().PlaneToProtectPtr2 != null) //check protected plane
				{
					if (pBullitObject.getPosition().y >= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().y - 40)
					{
		    			if (pBullitObject.getPosition().y <= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().y + 40)
		    			{
			    			if (pBullitObject.getPosition().x >= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().x - 30)
			    			{
				    			if (pBullitObject.getPosition().x <= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().x + 30)
				    			{
				    				GameManager.sharedDirector().PlaneToProtectPtr2.DoDamage(pBullitObject.mDamage);
				    				pBullitObject.DoHitEnemy();
				    			}
			    			}
		    			}
					}
				}
				
				if (GameManager.sharedDirector().PlaneToProtectPtr3 != null) //check protected plane
				{
					if (pBullitObject.getPosition().y >= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().y - 40)
					{
		    			if (pBullitObject.getPosition().y <= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().y + 40)
		    			{
			    			if (pBullitObject.getPosition().x >= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().x - 30)
			    			{
				    			if (pBullitObject.getPosition().x <= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().x + 30)
				    			{
				    				GameManager.sharedDirector().PlaneToProtectPtr3.DoDamage(pBullitObject.mDamage);
				    				pBullitObject.DoHitEnemy();
				    			}
			    			}
		    			}
					}
				}

			}//end of for enemy bullits
			
		}
		
		
		// Body contact needs the boxes to overlap on both axes: enemy top at or above player
		// bottom, enemy bottom at or below player top, and the same for x.
		for (Enemy pEnemyObject : GameManager.sharedDirector().mEnemyList)
		{
			if (pEnemyObject.addedToLayer == false)
			{
				continue;
			}
			
			if (pEnemyObject.ToBeDeleted == true)
			{
				continue;
			}
			
			if (pEnemyObject == GameManager.sharedDirector().PlaneToProtectPtr)
			{
				continue;
			}
			if (pEnemyObject == GameManager.sharedDirector().PlaneToProtectPtr2)
			{
				continue;
			}
			if (pEnemyObject == GameManager.sharedDirector().PlaneToProtectPtr3)
			{
				continue;
			}

			if (pEnemyObject.mHealth <= 0 ||
				pEnemyObject.mHealth >= 10000)
			{
				continue;
			}
			
			// No contact while the player's hit area or the enemy is at or above the top edge.
			if (PlaneRect.origin.y >= DrawHeight)
			{
				continue;					
			}

			
			if (pEnemyObject.getPosition().y >= DrawHeight)
			{
				continue;					
			}
			
			if (pEnemyObject.getPosition().y + (pEnemyObject.getContentSize().height/2) >= PlaneRect.origin.y)
			{
				if (pEnemyObject.getPosition().y - (pEnemyObject.getContentSize().height/2) <= PlaneRect.origin.y + pH)
				{
					if (pEnemyObject.getPosition().x + (pEnemyObject.getContentSize().width/2)>= PlaneRect.origin.x)
					{
						if (pEnemyObject.getPosition().x - (pEnemyObject.getContentSize().width/2)<= PlaneRect.origin.x + pW)
						{								
							// A ram costs the player a sixth of the enemy's original health and,
							// if the enemy CanBeRammed, costs the enemy a quarter. Example: an
							// enemy with 120 original health deals 20 and takes 30. This repeats
							// on every collision pass while the boxes still overlap.
							if (Spawning == false)
							{
					    		GameManager.sharedDirector().PlayerPtr.DoDamage(pEnemyObject.mOriginalHealth / 6);
							}
							if (pEnemyObject.CanBeRammed())
							{
					    		pEnemyObject.DoDamage(pEnemyObject.mOriginalHealth / 4);
					    		if (pEnemyObject.mHealth <= 0)
					    		{
					    			// A ram that brings the enemy's health to 0 or below counts as
					    			// a kamikaze kill.
					    			GameManager.sharedDirector().UserAchievement.IncreaseKamikazeKills();
					    		}
							}
						}
					}
				}
			}
		}
		
		//bonusses check
		int NrBon = GameManager.sharedDirector().mBonusList.size();
		Bonus pBonusObject;
		for (int qB = 0; qB < NrBon; qB++)
		{
			pBonusObject = GameManager.sharedDirector().mBonusList.get(qB);
			if (pBonusObject.addedToLayer == false)
			{
				continue;
			}
			
			// Bonuses have a 60x60 pickup box centred on their position; unattached ones cannot be
			// picked up.
			if (pBonusObject.getPosition().y+30 >= PlaneRect.origin.y)
			{
				if (pBonusObject.getPosition().y-30 <= PlaneRect.origin.y + pH )
				{
					if (pBonusObject.getPosition().x+30 >= PlaneRect.origin.x)
					{
						if (pBonusObject.getPosition().x-30 <= PlaneRect.origin.x + pW )
						{
				    		GameManager.sharedDirector().PlayerPtr.PickUpBonus(pBonusObject);
				    		pBonusObject.DoHitPlayer();
				    		continue;
						}
					}
				}
			}
		}	
	}

	public void UpdateHealth()
	{	
		// The black width is the share of health lost out of 36, after truncating the share kept.
		// Example: 75 of 100 health gives (int)(0.75*36) = 27, so 36 - 27 = 9 units are black.
		// Full health gives 0, and zero health gives 36.
		float PlayerHealth = GameManager.sharedDirector().PlayerPtr.mHealth;
		float HealthFraction = PlayerHealth / (float) GameManager.sharedDirector().PlayerPtr.mOriginalHealth;
		
		int BLACKSIZE = (int) (HealthFraction*36.0);
    	BLACKSIZE = 36 - BLACKSIZE;
    	// The strip's rect is 1 unit wide, so the X scale equals its width in units.
    	HealthBlack.setScaleX(BLACKSIZE);
		
	}
	

	
	/**
	 * Only resumes sounds; ccTouchesEnded resumes the director separately, right after calling
	 * this.
	 */
	public void onResume()
	{
		SoundManager.sharedDirector().ResumeAllSounds();
	}
	
	/**
	 * The UserPaused check makes a second pause tap do nothing. The Resume and Exit sprites are
	 * tagged for later removal: they go at y 180 and 140 once the game-over countdown is below
	 * 102, and at y 280 and 200 otherwise. Then all sounds pause and visit's two-frame countdown
	 * is armed.
	 */
	public void onPause()
	{
		if (SoundManager.sharedDirector().UserPaused == false)
		{
			SoundManager.sharedDirector().UserPaused = true;
			if (GameManager.sharedDirector().GameOver && GameManager.sharedDirector().GameOverTicks < 102)
			{
				CCSprite Resume = CCSprite.sprite(TopSpriteMgr,CGRect.make(481,373,91,19));
				CCSprite Exit = CCSprite.sprite(TopSpriteMgr,CGRect.make(457,395,153,19));
				Resume.setPosition(160,180);
				Exit.setPosition(160,140);
				TopSpriteMgr.addChild(Resume,9000,ResumeTag);
				TopSpriteMgr.addChild(Exit,9000,ExitTag);
			}
			else
			{
				CCSprite Resume = CCSprite.sprite(TopSpriteMgr,CGRect.make(481,373,91,19));
				CCSprite Exit = CCSprite.sprite(TopSpriteMgr,CGRect.make(457,395,153,19));
				Resume.setPosition(160,280);
				Exit.setPosition(160,200);
				TopSpriteMgr.addChild(Resume,9000,ResumeTag);
				TopSpriteMgr.addChild(Exit,9000,ExitTag);
			}
			SoundManager.sharedDirector().PauseAllSounds();
			PausedTimer = 2;
		}
	}

    @Override
    public boolean ccTouchesBegan(MotionEvent event)
    {
        CGPoint location = CGPoint.ccp(event.getX(), event.getY());
        // Converts from the view's top-left origin to GL points with a bottom-left origin,
        // matching sprite positions.
        location = CCDirector.sharedDirector().convertToGL(location);
        
        boolean Spawning = mPlayer.IsSpawning();
        boolean CanMove = mPlayer.ReadyToMove();
        
        
        // The pause corner is the 60x60 square at the top right, with x at least 260 and y at
        // least 420.
        if (location.x >= (DrawWidth - (2*30)) &&
        	location.y >= (DrawHeight - (2*30))
        	)
        {
        	onPause();
        }
        else
        {
        
	        // Bonus taps count only while the player is not spawning or is already ready to move.
	        if (Spawning == false || CanMove == true)
	        {
	    		if (GameManager.sharedDirector().GetAvailableBonus() != EBonusType.EBonusNone)
	    		{
		    		if (GameManager.sharedDirector().InstantBonus == false)
		    		{
		    			//a second tap within 30 ticks activates the available bonus
		    			if (LastTouchTick > (Ticks - 30))
		    			{
							// Taps at Ticks 100 and 120 activate the bonus (100 > 90); taps at 100
							// and 135 do not. Before Ticks reaches 30, a single tap passes,
							// because LastTouchTick starts at 0.
							GameManager.sharedDirector().SetCurrentBonus(GameManager.sharedDirector().GetAvailableBonus());
							GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusNone);
		    			}
		    			// Every tap that gets this far restarts the window, whether or not it
		    			// fired the bonus.
		    			LastTouchTick = Ticks;
		    		}
	    		}
	        }
        }
      return true;  	
    }

    
    @Override
    public boolean ccTouchesMoved(MotionEvent event)
    {
        CGPoint location = CGPoint.ccp(event.getX(), event.getY());
        location = CCDirector.sharedDirector().convertToGL(location);
        
        boolean Spawning = mPlayer.IsSpawning();
        boolean CanMove = mPlayer.ReadyToMove();
        
        // Dragging steers only with motion control off and aims 50 units above the finger;
        // steering stops once mBossKilled is set.
        if (Spawning == false || CanMove == true)
        {
        	if (mPlayer.mBossKilled == false)
        	{
        		if (GameManager.sharedDirector().MotionControl == false)
        		{
                	mPlayer.SetTargetPosition(location.x, location.y+50);
                }
            }
        }
        return true;
    }
	

    @Override
    public boolean ccTouchesEnded(MotionEvent event)
    {
        CGPoint location = CGPoint.ccp(event.getX(), event.getY());
        location = CCDirector.sharedDirector().convertToGL(location);

        // While paused, a tap is read as a menu choice by its y alone; taps outside both bands
        // leave the game paused.
        if (SoundManager.sharedDirector().UserPaused == true)
        {
        	// Game-over layout: resume for y 160 to 220 and exit for 100 to 160, around the
        	// sprites onPause placed at 180 and 140.
        	if (GameManager.sharedDirector().GameOver &&
            		GameManager.sharedDirector().GameOverTicks < 100)
            
        	{
	        	if (location.y > 160 && location.y < 220)  //resume
	        	{
					// PausedTimer back to -1 and UserPaused false, so the next visit runs a full
					// frame; the menu sprites are hidden, then removed by tag.
					PausedTimer = -1;
	        		SoundManager.sharedDirector().UserPaused = false;
	        		TopSpriteMgr.getChild(ResumeTag).setVisible(false);
	        		TopSpriteMgr.getChild(ExitTag).setVisible(false);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
	    			mPlayer.SetTargetPosition(0,0);
		        	onResume();
		        	// The director, which visit paused, is resumed last.
		        	CCDirector.sharedDirector().resume();
	        	}
	        	else if (location.y > 100 && location.y < 160) //exit
	        	{
					PausedTimer = -1;
	        		SoundManager.sharedDirector().UserPaused = false;
	        		TopSpriteMgr.getChild(ResumeTag).setVisible(false);
	        		TopSpriteMgr.getChild(ExitTag).setVisible(false);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
		        	onResume();
		        	CCDirector.sharedDirector().resume();
		        	// Exit saves achievements, restores menu music if enabled, stops the loop
		        	// sounds and the wingman timer, then replaces this scene with the menu.
		        	GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
		        	
					if (GameManager.sharedDirector().BackGroundMusicSound)
					{
						SoundManager.sharedDirector().PlayBackGroundMusicNormal();
					}		        	       			        	
			    	SoundManager.sharedDirector().StopEngines();
			        SoundManager.sharedDirector().StopHelicopter();
			        SoundManager.sharedDirector().StopMiniGun();
			        SoundManager.sharedDirector().StopElectricWave();
		        	SoundManager.sharedDirector().PlayMenuClick();
					unschedule("PlayWingManReadyInterval");          	
					
					CCScene scene = MenuScene.scene();
			        CCDirector.sharedDirector().replaceScene(scene);
			        this.setIsTouchEnabled(false);
	        	}
        	}
        	else
        	{
	        	// Normal layout: resume for y 240 to 320 and exit for 160 to 240, around the
	        	// sprites at 280 and 200.
	        	if (location.y > 240 && location.y < 320)  //resume
	        	{
					PausedTimer = -1;
	        		SoundManager.sharedDirector().UserPaused = false;
	        		
	        		TopSpriteMgr.getChild(ResumeTag).setVisible(false);
	        		TopSpriteMgr.getChild(ExitTag).setVisible(false);
	        		
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
		        	onResume();
	    			mPlayer.SetTargetPosition(0,0);
		        	CCDirector.sharedDirector().resume();
	        	}
	        	else if (location.y > 160 && location.y < 240) //exit
	        	{
	        		SoundManager.sharedDirector().UserPaused = false;
	        		
	        		TopSpriteMgr.getChild(ResumeTag).setVisible(false);
	        		TopSpriteMgr.getChild(ExitTag).setVisible(false);
	        		
					PausedTimer = -1;
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
		        	onResume();
		        	CCDirector.sharedDirector().resume();
		        	GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
		        	
					if (GameManager.sharedDirector().BackGroundMusicSound)
					{
						SoundManager.sharedDirector().PlayBackGroundMusicNormal();
					}		        	       			        	
			    	SoundManager.sharedDirector().StopEngines();
			        SoundManager.sharedDirector().StopHelicopter();
			        SoundManager.sharedDirector().StopMiniGun();
			        SoundManager.sharedDirector().StopElectricWave();
		        	SoundManager.sharedDirector().PlayMenuClick();
					unschedule("PlayWingManReadyInterval");          	
					
					CCScene scene = MenuScene.scene();
			        CCDirector.sharedDirector().replaceScene(scene);
					
			        this.setIsTouchEnabled(false);
					
	        	}
        	}
        }
        else
        {
        	// Outside pause, a tap after the game-over countdown falls below 50 leaves the game:
        	// scores are submitted, XP is settled and saved if needed, and the next scene is
        	// chosen.
        	if (GameManager.sharedDirector().GameOver && GameManager.sharedDirector().GameOverTicks < 50)
        	{
				if (GameManager.sharedDirector().BackGroundMusicSound)
				{
					SoundManager.sharedDirector().PlayBackGroundMusicNormal();
				}		        	       			        	
		    	SoundManager.sharedDirector().StopEngines();
		        SoundManager.sharedDirector().StopHelicopter();
		        SoundManager.sharedDirector().StopMiniGun();
		        SoundManager.sharedDirector().StopElectricWave();
	        	SoundManager.sharedDirector().PlayMenuClick();
				unschedule("PlayWingManReadyInterval");
				
				
				// The total score is submitted with 0, and this level's gain (Score minus
				// PreviousLevelScore) with the level number; either call returning true causes a
				// save below.
				boolean BestUserScore = GameManager.sharedDirector().SendOpenFeintHighScore(
						GameManager.sharedDirector().Score, 0);		
				
		        boolean BestLevelScore = GameManager.sharedDirector().SendOpenFeintHighScore(
		        		GameManager.sharedDirector().Score - GameManager.sharedDirector().PreviousLevelScore,
		        		GameManager.sharedDirector().Level);
		        
		        boolean SaveUserDefaults = false;
		        if (BestUserScore || BestLevelScore)
		        {
		        	SaveUserDefaults = true;
		        }

		        // Level XP is capped at 3 before it is added to TotalXP. Example: LevelXP 5 adds
		        // 3, while 0 adds nothing and forces no save.
		        if (GameManager.sharedDirector().LevelXP > 0)
				{
					if (GameManager.sharedDirector().LevelXP > 3)
					{
						GameManager.sharedDirector().LevelXP = 3;
					}
					
					GameManager.sharedDirector().TotalXP += GameManager.sharedDirector().LevelXP;
					GameManager.sharedDirector().LevelXP = 0;	
					SaveUserDefaults = true;
				}
				
		        if (SaveUserDefaults == true)
		        {
		        	GameManager.sharedDirector().SaveUserDefaults();
		        }
		        

        		//show new achievements first, otherwise return to menu
        		GameManager.sharedDirector().AfterPlayingReturningToMenu = true;
        		if (GameManager.sharedDirector().UserAchievement.HasNewAchievement())
        		{
                    // The achievements scene is told to continue to the menu through
                    // ENextSceneType.EMenuScene.
                    CCScene scene = AchievementsScene.scene(ENextSceneType.EMenuScene);
                    CCDirector.sharedDirector().replaceScene(scene);
                    this.setIsTouchEnabled(false);
        		}
        		else
        		{
					CCScene scene = MenuScene.scene();
			        CCDirector.sharedDirector().replaceScene(scene);
			        this.setIsTouchEnabled(false);
        		}
        	}
        	else
        	{
				// During play, a tap sets the move target at the finger itself, without the
				// 50-unit offset used while dragging, unless it lands on the wingman tab.
				if (GameManager.sharedDirector().GameOver == false)
				{
					boolean Spawning = mPlayer.IsSpawning();
					boolean CanMove = mPlayer.ReadyToMove();
					
					
					if (Spawning == false || CanMove == true)
					{
						if (mPlayer.mBossKilled == false)
						{
							// The wingman tab area is x above 250 and y below 50, and it responds
							// only while RightBottomBonusActive is true.
							if (RightBottomBonusActive == true && location.x > 250.0f && location.y < 50.0f)
							{
								InitFirstSpitFireBonus();
							}
							else if (GameManager.sharedDirector().MotionControl == false)
							{
								mPlayer.SetTargetPosition(location.x, location.y);
							}
						}
					}
				}
        	}
			
			// Checked on any tap outside pause; at level 8, once the finish countdown has reached
			// 1, the tap marks the game finished for visit to act on.
			if (GameManager.sharedDirector().Level == 8)
			{
				if (GameManager.sharedDirector().GameFinishedTicks == 1)
				{
					GameManager.sharedDirector().GameFinishedClicked = true;
				}
			}        	
        	
        }
        return true;
	}
    
       
    /**
     * Every getter here except GetBossSpriteMgr returns TopSpriteMgr, so bullets, enemies, ground
     * enemies and texts share one sheet.
     */
    public CCSpriteSheet GetBullitSpriteMgr()
	{
		return TopSpriteMgr;
	}
	
    public CCSpriteSheet GetEnemieSpriteMgr()
	{
		return TopSpriteMgr;
	}	
    
    public CCSpriteSheet GetTransparantSpriteMgr()
	{
		return TopSpriteMgr;
	}
    
    public CCSpriteSheet GetTopSpriteMgr()
	{
		return TopSpriteMgr;
	}     
    
    /**
     * Only bosses and their items use the separate boss sheet.
     */
    public CCSpriteSheet GetBossSpriteMgr()
	{
		return BossSpriteMgr;
	}	  
    
    public CCSpriteSheet GetGroundEnemieSpriteMgr()
	{
		return TopSpriteMgr;
	}	

    private void UpdateScore()
    {
    	// The icon rect changes only when the stored bonus differs from the cached one; a bonus
    	// type not listed still updates the cache but keeps the previous icon.
    	if (bonusonscreen != GameManager.sharedDirector().GetAvailableBonus())
    	{
    		bonusonscreen = GameManager.sharedDirector().GetAvailableBonus();
    		switch (bonusonscreen)
    		{
    			case EBonusInvulnarable:
    				AvailableBonus.setTextureRect(CGRect.make(321,0,18,16));
    				break;
    			case EBonusRocket:
    				AvailableBonus.setTextureRect(CGRect.make(421,0,18,16));
    				break;
    			case EBonusWingman:
    				AvailableBonus.setTextureRect(CGRect.make(440,0,20,16));
    				break;
    			case EBonusShield:
    				AvailableBonus.setTextureRect(CGRect.make(342,0,18,16));
    				break;
    			case EBonusMiniGun:
    				AvailableBonus.setTextureRect(CGRect.make(461,0,18,17));
    				break;
    			case EBonusSpeed:
    				AvailableBonus.setTextureRect(CGRect.make(500,0,18,17));
    				break;
    			case EBonusFireBallBullit:
    				AvailableBonus.setTextureRect(CGRect.make(542,0,18,17));
    				break;
    			case EBonusBomb:
    				AvailableBonus.setTextureRect(CGRect.make(381,0,18,16));
    				break;
    			case EBonusCarpetBomb:
    				AvailableBonus.setTextureRect(CGRect.make(479,0,18,17));
    				break;
    			case EBonusNone:
    				AvailableBonus.setTextureRect(CGRect.make(570,0,18,16));
    				break;   				
    			default:
    				break;
    		}
    	}
        // Extra lives come at each multiple of 50000 up to 400000, one per call, and
        // ExtraPointLivesGiven makes each threshold fire once. This block runs only when the score
        // changes, so a jump from 40000 to 110000 grants one life now and the second at the next
        // score change.
        if (scoreonscreen != GameManager.sharedDirector().Score)
        {
            //check extra lives
            if ((GameManager.sharedDirector().ExtraPointLivesGiven == 0 &&
                 GameManager.sharedDirector().Score >= 50000) ||
                (GameManager.sharedDirector().ExtraPointLivesGiven == 1 &&
                 GameManager.sharedDirector().Score >= 100000) ||
                (GameManager.sharedDirector().ExtraPointLivesGiven == 2 &&
                 GameManager.sharedDirector().Score >= 150000) ||
                (GameManager.sharedDirector().ExtraPointLivesGiven == 3 &&
                 GameManager.sharedDirector().Score >= 200000) ||
                (GameManager.sharedDirector().ExtraPointLivesGiven == 4 &&
                 GameManager.sharedDirector().Score >= 250000) ||
                (GameManager.sharedDirector().ExtraPointLivesGiven == 5 &&
                 GameManager.sharedDirector().Score >= 300000) ||
                 (GameManager.sharedDirector().ExtraPointLivesGiven == 6 &&
                 GameManager.sharedDirector().Score >= 350000) ||
                 (GameManager.sharedDirector().ExtraPointLivesGiven == 7 &&
                 GameManager.sharedDirector().Score >= 400000))                
            {
                // The extra life is dropped as a pickup at screen centre (160, 240), not added to
                // Lives directly.
                GameManager.sharedDirector().ExtraPointLivesGiven++;
                Bonus pBonus = new Bonus();
                pBonus.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
                GameManager.sharedDirector().AddBonus(pBonus);
                SoundManager.sharedDirector().PlayBonusHealth();
                
                // After the increment, XP is granted only for the listed count and score pairs,
                // and only while Score is above ScoreTotal. Example: reaching 100000 after the
                // 50000 life makes the count 2, which is not listed; count 1 with at least 100000
                // happens only when the first life is granted at 100000 or more.
                if (GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal)
                {
	                if ((GameManager.sharedDirector().ExtraPointLivesGiven == 1 &&
	                        GameManager.sharedDirector().Score >= 100000) ||
	                       (GameManager.sharedDirector().ExtraPointLivesGiven == 3 &&
	                        GameManager.sharedDirector().Score >= 200000) ||
	                        (GameManager.sharedDirector().ExtraPointLivesGiven == 5 &&
	                         GameManager.sharedDirector().Score >= 300000) ||
	                         (GameManager.sharedDirector().ExtraPointLivesGiven == 7 &&
	                         GameManager.sharedDirector().Score >= 400000) )                
	                {
	                	GameManager.sharedDirector().LevelXP++;
	                }
                }
            }
            
            // Seven digits with leading zeros, matching the width measured in the constructor;
            // larger scores print more digits.
            ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().Score));
            scoreonscreen = GameManager.sharedDirector().Score;
  		}
        
        // Negative lives are never shown; the label keeps its last value.
        if (livesleftonscreen != GameManager.sharedDirector().Lives &&
        	GameManager.sharedDirector().Lives >= 0)
        {
        	
            LivesleftLabel.setString(String.format("%01d",GameManager.sharedDirector().Lives));
        	
            livesleftonscreen = GameManager.sharedDirector().Lives;
        }
        
        if (rocketsleftonscreen != GameManager.sharedDirector().PlayerPtr.mRocketsLeft)
        {
            RocketLabel.setString(String.format("%02d",GameManager.sharedDirector().PlayerPtr.mRocketsLeft));
            rocketsleftonscreen = GameManager.sharedDirector().PlayerPtr.mRocketsLeft;
        }
        
	}
    
    private void UpdateEnemies()
    {
    	Enemy pEnemy;
    	GroundEnemy pGroundEnemy;
    	Iterator<Enemy> enemieEnumerator;
    	Iterator<GroundEnemy> groundEnemieEnumerator;

    		// While playing, unattached enemies are added to TopSpriteMgr before their first visit
    		// and then flagged. After game over, unattached ones are skipped and never appear,
    		// while attached ones keep moving.
    		if (GameManager.sharedDirector().GameOver == false)
    		{
    			enemieEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
    		    while (enemieEnumerator.hasNext())
    		    {
    		        pEnemy = enemieEnumerator.next();
    				if (pEnemy.addedToLayer == false)
    				{
    					// Dummy enemies go low at z 50 with extra parts at 3, under ground enemies
    					// (200) and shadows (300). Other air enemies sit at 500 with extra parts
    					// at 510; health bars go at 520 for both.
    					if (pEnemy.IsDummy())
    					{
						
							TopSpriteMgr.addChild(pEnemy,50);
							if (pEnemy.mWieken1 != null)
							{
			    				TopSpriteMgr.addChild(pEnemy.mWieken1,3);
			    			}
			    			if (pEnemy.mWieken2 != null)
							{
			    				TopSpriteMgr.addChild(pEnemy.mWieken2,3);
			    			}
						}
    					else
    					{
    						TopSpriteMgr.addChild(pEnemy,500);
    						if (pEnemy.mWieken1 != null)
    						{
    		    				TopSpriteMgr.addChild(pEnemy.mWieken1,510);
    		    			}
    		    			if (pEnemy.mWieken2 != null)
    						{
    		    				TopSpriteMgr.addChild(pEnemy.mWieken2,510);
    		    			}
    					}
    		    		if (pEnemy.mShadow != null)
    			    	{
    			    		TopSpriteMgr.addChild(pEnemy.mShadow,300);
    			    	}
    		    		
    		    		if (pEnemy.mHealthBar != null)
	    		    	{
	    		    		TopSpriteMgr.addChild(pEnemy.mHealthBar,520);
	    		    	}
    					

        		    	pEnemy.addedToLayer = true;
    				}
    		        pEnemy.visitEnemy();
    		    }
    		    
    			groundEnemieEnumerator = GameManager.sharedDirector().mGroundEnemyList.iterator();
    		    while (groundEnemieEnumerator.hasNext())
    		    {
    		        pGroundEnemy = groundEnemieEnumerator.next();
    				
    				if (pGroundEnemy.addedToLayer == false)
    				{
    		    		// Ground enemy z order: shadow 180, body and destroyed sprite 200,
    		    		// rotating part 210, health bar 220, all under air enemies.
    		    		TopSpriteMgr.addChild(pGroundEnemy,200);
    		    		if (pGroundEnemy.mShadow != null)
    		    		{
    		    			TopSpriteMgr.addChild(pGroundEnemy.mShadow,180);
    		    		}
    		    		if (pGroundEnemy.mDestroyed != null)
    		    		{
    		    			TopSpriteMgr.addChild(pGroundEnemy.mDestroyed, 200);
    		    		}
						if (pGroundEnemy.mRotating != null)
						{
		    				TopSpriteMgr.addChild(pGroundEnemy.mRotating, 210);
		    			}
						
						if (pGroundEnemy.mHealthBar != null)
	    		    	{
	    		    		TopSpriteMgr.addChild(pGroundEnemy.mHealthBar, 220);
	    		    	}
						
        		    	pGroundEnemy.addedToLayer = true;
    				}
    		        pGroundEnemy.visitEnemy();
    		        
    		    } 
    		    
    		}
    		else
    		{
    			//keep updating and drawing the enemies
    			enemieEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
    		    while (enemieEnumerator.hasNext())
    		    {
    		        pEnemy = enemieEnumerator.next();
    				if (pEnemy.addedToLayer == false)
    				{
    					continue;
    				}
        		    pEnemy.visitEnemy();
    		    }
    		    
    			groundEnemieEnumerator = GameManager.sharedDirector().mGroundEnemyList.iterator();
    		    while (groundEnemieEnumerator.hasNext())
    		    {
    		        pGroundEnemy = groundEnemieEnumerator.next();
    				if (pGroundEnemy.addedToLayer == false)
    				{
    					continue;
    				}
        		    pGroundEnemy.visitEnemy();
    		    }    			
    		}
        
    	// Removal runs after the visits, so an object flagged during its visit is detached before
    	// this frame is drawn.
    	RemoveOffScreenEnemies();
    }
    
    private void UpdateBonus()
    {
    	Bonus pBonus;
    	Iterator<Bonus> bonusEnumerator;

    	bonusEnumerator = GameManager.sharedDirector().mBonusList.iterator();
	    while (bonusEnumerator.hasNext())
	    {
	        pBonus = bonusEnumerator.next();
	        if (pBonus.addedToLayer == false)
	        {
	        	// z 1100 puts bonuses above the player (1000), texts (1003) and explosions (1050).
	        	TopSpriteMgr.addChild(pBonus,0x44c);
	        	pBonus.addedToLayer = true;
	        }
	        pBonus.visitBonus();
	    }
	    RemoveOffScreenBonusses();
	    
    }

    
    private void UpdateBullits()
    {
            
    	Bullit pBullitObject;
        Iterator<Bullit> bullitEnumerator = GameManager.sharedDirector().mBullitList.iterator();
        while (bullitEnumerator.hasNext())
        {
            pBullitObject = bullitEnumerator.next();
			if (pBullitObject.addedToLayer == false)
			{
				// Player bullets go at z 600 with shadows at 450; reflected enemy bullets keep the
				// z they were first added with.
				TopSpriteMgr.addChild(pBullitObject,600);
				pBullitObject.addedToLayer = true;
				if (pBullitObject.mShadow != null)
				{
					TopSpriteMgr.addChild(pBullitObject.mShadow,450);
				}
			}
			pBullitObject.visitBullit();
        }
        
        
        Iterator<Bullit> enemyBullitEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
        while (enemyBullitEnumerator.hasNext())
        {
            pBullitObject = enemyBullitEnumerator.next();
            if (pBullitObject.addedToLayer == false)
            {
				// Beams go at z 250, under air enemies; other enemy bullets go at 600 like player
				// shots; every enemy bullet shadow goes at 45.
				if (pBullitObject.isBeam())
				{
					TopSpriteMgr.addChild(pBullitObject,250);
				}
				else
				{
					TopSpriteMgr.addChild(pBullitObject,600);
				}
				if (pBullitObject.mShadow != null)
				{
					if (pBullitObject.isBeam())
					{
						TopSpriteMgr.addChild(pBullitObject.mShadow,45);
					}
					else
					{
						TopSpriteMgr.addChild(pBullitObject.mShadow,45);
					}
				}				
				pBullitObject.addedToLayer = true;
            }
            pBullitObject.visitBullit();
        }
        	
        	
        RemoveOffScreenBullits();
    }
    
    private void UpdateBoss()
    {
    	Boss pBossEnemy;
    	BossItem pBossItem;
    	Iterator<Boss> bossEnumerator = GameManager.sharedDirector().mBossList.iterator();
        while (bossEnumerator.hasNext())
        {
            pBossEnemy = bossEnumerator.next();
            if (pBossEnemy.addedToLayer == false)
            {
				// When a boss is first seen, it and every item in its BossItemList at that moment
				// are attached: shadows at 1, boss at 2, items at 3, secondary parts at 4.
				BossSpriteMgr.addChild(pBossEnemy,2);
				if (pBossEnemy.mShadow != null)
				{
					BossSpriteMgr.addChild(pBossEnemy.mShadow,1);
				}
				pBossEnemy.addedToLayer = true;
	        	Iterator<BossItem> bossitemEnumerator = pBossEnemy.BossItemList.iterator();
				while (bossitemEnumerator.hasNext())
				{
					pBossItem = bossitemEnumerator.next();
					BossSpriteMgr.addChild(pBossItem,3);
					if (pBossItem.mShadow != null)
					{
						BossSpriteMgr.addChild(pBossItem.mShadow,1);
					}
					if (pBossItem.mSecondary != null)
					{
						BossSpriteMgr.addChild(pBossItem.mSecondary,4);
					}
	            }
            }
            
            pBossEnemy.visitBoss();
        }  	
        
        RemoveOffscreenBoss();   	
    }
    
    private void RemoveOffscreenBoss()
    {
    	Boss pBossEnemy;
    	BossItem pBossItem;
    	
    	Iterator<Boss> bossEnumerator;
        Iterator<BossItem> bossitemEnumerator;
        
		bossEnumerator = GameManager.sharedDirector().mBossList.iterator();
        while (bossEnumerator.hasNext())
        {
            pBossEnemy = bossEnumerator.next();
			// Only attached bosses are removed. Each item's shadow and secondary part are detached
			// before the item itself, then the boss shadow and the boss, and the boss leaves the
			// list through the iterator.
			if (pBossEnemy.addedToLayer == true && pBossEnemy.ToBeDeleted == true)
			{
				bossitemEnumerator = pBossEnemy.BossItemList.iterator();
				while (bossitemEnumerator.hasNext())
				{
					pBossItem = bossitemEnumerator.next();
					if (pBossItem.mShadow != null)
					{
						BossSpriteMgr.removeChild(pBossItem.mShadow, true);
					}
					if (pBossItem.mSecondary != null)
					{
						BossSpriteMgr.removeChild(pBossItem.mSecondary, true);
					}
					BossSpriteMgr.removeChild(pBossItem, true);
	            }
				if (pBossEnemy.mShadow != null)
				{
					BossSpriteMgr.removeChild(pBossEnemy.mShadow, true);
				}	            
				BossSpriteMgr.removeChild(pBossEnemy, true);
                bossEnumerator.remove();				
			}
        }  	
    	
    }
    
    
    private void UpdateBomb()
    {
    	MegaBomb pBomb;
        Iterator<MegaBomb> bombEnumerator = GameManager.sharedDirector().mBombList.iterator();
        while (bombEnumerator.hasNext())
        {
        	pBomb = bombEnumerator.next();
			if (pBomb.addedToLayer == false)
			{
				// z 480 (0x1e0) puts bombs under air enemies; mega-bomb shadows go at 300 and
				// carpet-bomb shadows at 290.
				TopSpriteMgr.addChild(pBomb,0x1e0);
				if (pBomb.mShadow != null)
				{
					TopSpriteMgr.addChild(pBomb.mShadow, 300);
				}
				pBomb.addedToLayer = true;
			}
			pBomb.visitBomb();
        }
        
    	CarpetBomb pCarpetBomb;
        Iterator<CarpetBomb> carpetbombEnumerator = GameManager.sharedDirector().mCarpetBombList.iterator();
        while (carpetbombEnumerator.hasNext())
        {
        	pCarpetBomb = carpetbombEnumerator.next();
			if (pCarpetBomb.addedToLayer == false)
			{
				TopSpriteMgr.addChild(pCarpetBomb,0x1e0);
				if (pCarpetBomb.mShadow != null)
				{
					TopSpriteMgr.addChild(pCarpetBomb.mShadow, 290);
				}
				pCarpetBomb.addedToLayer = true;
			}
			pCarpetBomb.visitBomb();
        }        
        
        // RemoveOffScreenBomb also triggers each flagged mega bomb's DoBombCollision.
        RemoveOffScreenBomb();
        
    }
    
    private void UpdateExplosions()
    {
    	Explosion pExplosion;
        Iterator<Explosion> explosionEnumerator = GameManager.sharedDirector().mExplosionList.iterator();
        
        
        while (explosionEnumerator.hasNext())
        {
        	pExplosion = explosionEnumerator.next();
			if (pExplosion.addedToLayer == false)
			{
					// Explosions go at z 1050, above the player and texts but under bonuses.
					TopSpriteMgr.addChild(pExplosion,1050);

				pExplosion.addedToLayer = true;
			}
			pExplosion.visitExplosion();
        }
        
        RemoveOffScreenExplosions();
        
    }    
    
    private void UpdateText()
    {
    	TempText pText;
        Iterator<TempText> textEnumerator = GameManager.sharedDirector().mTextList.iterator();
        while (textEnumerator.hasNext())
        {
        	pText = textEnumerator.next();
			if (pText.addedToLayer == false)
			{
				// Texts go at z 1003, with the optional Cup sprite just under them at 1002.
				TopSpriteMgr.addChild(pText,1003);
				if (pText.Cup != null)
				{
				TopSpriteMgr.addChild(pText.Cup,1002);
				}
				pText.addedToLayer = true;
			}
			pText.visitTempText();
        }
        
        RemoveOffScreenText();
    }
    
    private void RemoveOffScreenText()
    {
    	TempText pText;
        Iterator<TempText> textEnumerator = GameManager.sharedDirector().mTextList.iterator();
        while (textEnumerator.hasNext())
        {
        	pText = textEnumerator.next();
        	// Flagged texts are detached through GameScenePtr, which the constructor points at
        	// this scene, and leave the list even if they were never attached.
        	if (pText.ToBeDeleted == true)
        	{
        		if (pText.addedToLayer == true)
        		{
        			if (pText.Cup != null)
        			{
						GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().removeChild(pText.Cup, true);
        			}
					GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().removeChild(pText, true);
        		}
        		textEnumerator.remove();
        	}
        }
    }
    
    public void RemoveOffScreenBomb()
    {
        Iterator<MegaBomb> bombEnumerator = GameManager.sharedDirector().mBombList.iterator();
        MegaBomb pBomb;
    	while (bombEnumerator.hasNext())
    	{
    		pBomb = bombEnumerator.next();
    		// A mega bomb's DoBombCollision runs when it is removed, and only if it was attached;
    		// a bomb flagged before attachment is dropped without it.
    		if (pBomb.ToBeDeleted == true)
    		{
    			if (pBomb.addedToLayer == true)
    			{
    				pBomb.DoBombCollision();
	                if (pBomb.mShadow != null)
	                {
	    				TopSpriteMgr.removeChild(pBomb.mShadow, true);
	                }
    				TopSpriteMgr.removeChild(pBomb, true);
    			}
    			bombEnumerator.remove();
    		}
    	}
        Iterator<CarpetBomb> carpetbombEnumerator = GameManager.sharedDirector().mCarpetBombList.iterator();
        CarpetBomb pCarpetBomb;
    	while (carpetbombEnumerator.hasNext())
    	{
    		pCarpetBomb = carpetbombEnumerator.next();
    		if (pCarpetBomb.ToBeDeleted == true)
    		{
    			if (pCarpetBomb.addedToLayer == true)
    			{
	                if (pCarpetBomb.mShadow != null)
	                {
	    				TopSpriteMgr.removeChild(pCarpetBomb.mShadow, true);
	                }
    				TopSpriteMgr.removeChild(pCarpetBomb, true);
    			}
    			carpetbombEnumerator.remove();
    		}
    	}    	
    }
    
	private void RemoveOffScreenEnemies()
	{
		Enemy pEnemie;
		GroundEnemy pGroundEnemie;
        Iterator<Enemy> enemieEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
        Iterator<GroundEnemy> groundenemieEnumerator = GameManager.sharedDirector().mGroundEnemyList.iterator();        
        
		while (enemieEnumerator.hasNext())
		{
			
			 pEnemie = enemieEnumerator.next();
			 	
			 // Dummy enemies are flagged once they are more than 20 units above the top edge, well
			 // before the 200-unit margin used for all enemies.
			 if (pEnemie.IsDummy() == true)
			 {
				 if (pEnemie.getPosition().y > DrawHeight+20)
				 {
					 pEnemie.ToBeDeleted = true;
				 }
			 }

			// Air enemies leave when more than 150 units past the bottom or either side, more than
			// 200 above the top, or flagged. Example: x 471 or y -151 removes one.
			if (pEnemie.getPosition().y < -150
					 || pEnemie.getPosition().y > DrawHeight+200
					 || pEnemie.getPosition().x < -150
					 || pEnemie.getPosition().x > DrawWidth+150
					 || pEnemie.ToBeDeleted)
			{
				 
				if (pEnemie.addedToLayer)
				{
					if (pEnemie.mShadow != null)
					{
						TopSpriteMgr.removeChild(pEnemie.mShadow, true);
					}
					if (pEnemie.mWieken1 != null)
					{
						TopSpriteMgr.removeChild(pEnemie.mWieken1, true);
					}
					if (pEnemie.mWieken2 != null)
					{
						TopSpriteMgr.removeChild(pEnemie.mWieken2, true);
					}
					if (pEnemie.mHealthBar != null)
	    		    {
						TopSpriteMgr.removeChild(pEnemie.mHealthBar, true);
	    		    }
					// An attached enemy removed while alive counts as escaped: PlaneEscaped gets
					// its StringID when positive, and the kill streak resets if the enemy allows
					// it.
					if (pEnemie.mHealth > 0)
					{
						if (pEnemie.StringID > 0)
						{
							GameManager.sharedDirector().PlaneEscaped(pEnemie.StringID);
						}
						if (pEnemie.mayResetKillStreak == true)
						{
							GameManager.sharedDirector().UserAchievement.ResetKillStreak();
						}
					}
					TopSpriteMgr.removeChild(pEnemie, true);
				}
				enemieEnumerator.remove(); 
			}
		}


        
        while (groundenemieEnumerator.hasNext())
        {
        	//remove the ground enemies that are outside the view area
        	pGroundEnemie = groundenemieEnumerator.next();
        	
			// Ground enemies leave below y -30 or above 680. Flagged ones that have an mDestroyed
			// sprite stay listed until they leave by position, so that sprite keeps scrolling with
			// them.
			if (pGroundEnemie.getPosition().y < -30
				|| pGroundEnemie.getPosition().y > DrawHeight+200
				|| (pGroundEnemie.ToBeDeleted && pGroundEnemie.mDestroyed == null) )
			{
				if (pGroundEnemie.addedToLayer == true )
				{
					if (pGroundEnemie.mShadow != null )
					{
						TopSpriteMgr.removeChild(pGroundEnemie.mShadow, true);
					}
					if (pGroundEnemie.mDestroyed != null )
					{
						TopSpriteMgr.removeChild(pGroundEnemie.mDestroyed, true);
					}
					if (pGroundEnemie.mRotating != null )
					{
						TopSpriteMgr.removeChild(pGroundEnemie.mRotating, true);
					}					
					TopSpriteMgr.removeChild(pGroundEnemie, true);
					// A ground enemy removed while alive resets the kill streak, checked only for
					// attached ones.
					if (pGroundEnemie.mHealth > 0 && pGroundEnemie.mayResetKillStreak == true)
					{
						GameManager.sharedDirector().UserAchievement.ResetKillStreak();
					}
				}
				groundenemieEnumerator.remove();				
			}
        }
	}    
	
    private void RemoveOffScreenBullits()
    {
    	Bullit pBullitObject;
        Iterator<Bullit> bullitEnumerator = GameManager.sharedDirector().mBullitList.iterator();
		while (bullitEnumerator.hasNext())
		{
			
			pBullitObject = bullitEnumerator.next();	//bullit
			
			// Player bullets go once above y 445 (35 under the top edge), more than 10 beyond the
			// bottom or sides, or when flagged.
			if (pBullitObject.ToBeDeleted || pBullitObject.getPosition().y > DrawHeight-35
				|| pBullitObject.getPosition().y < -10
				|| pBullitObject.getPosition().x < - 10
				|| pBullitObject.getPosition().x > DrawWidth+10
				)
			{
				if (pBullitObject.addedToLayer == true)
				{
					if (pBullitObject.mShadow != null)
					{
						TopSpriteMgr.removeChild(pBullitObject.mShadow, true);
					}
					if (pBullitObject.mSmokeParticle != null)
					{
						// Smoke particles are children of this layer, not of TopSpriteMgr, so the
						// layer's removeChild detaches them.
						removeChild(pBullitObject.mSmokeParticle,true);
					}					
					TopSpriteMgr.removeChild(pBullitObject, true);
				}
				bullitEnumerator.remove(); 
			}
		}
        Iterator<Bullit> enemyBullitEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
		while (enemyBullitEnumerator.hasNext())
		{
			pBullitObject = enemyBullitEnumerator.next();	//bullit
			// Enemy bullets may rise to 20 above the top before removal; the other limits match
			// those for player bullets.
			if (pBullitObject.ToBeDeleted || pBullitObject.getPosition().y > DrawHeight+20
					|| pBullitObject.getPosition().y < -10
					|| pBullitObject.getPosition().x < - 10
					|| pBullitObject.getPosition().x > DrawWidth+10
					)
			{
				if (pBullitObject.addedToLayer == true)
				{
					if (pBullitObject.isBeam())
					{
						if (pBullitObject.mShadow != null)
						{
							TopSpriteMgr.removeChild(pBullitObject.mShadow, true);
						}
					}
					else
					{
						if (pBullitObject.mShadow != null)
						{
							TopSpriteMgr.removeChild(pBullitObject.mShadow, true);
						}
						if (pBullitObject.mSmokeParticle != null)
						{
							removeChild(pBullitObject.mSmokeParticle,true);
						}
					}
					if (pBullitObject.isBeam())
					{
						TopSpriteMgr.removeChild(pBullitObject, true);
					}
					else
					{
						TopSpriteMgr.removeChild(pBullitObject, true);
					}
				}
				enemyBullitEnumerator.remove(); 	
				// A fresh iterator after each removal restarts the scan from the head, so entries
				// already checked are tested again; the loop still ends because each restart
				// follows one removal.
				enemyBullitEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
			}
			
		}		
    }
	
    private void RemoveOffScreenBonusses()
    {
    	Bonus pBonusObject;
		Iterator<Bonus> bonusEnumerator;
				
    	bonusEnumerator = GameManager.sharedDirector().mBonusList.iterator();
		
	    while (bonusEnumerator.hasNext())
	    {
			pBonusObject = bonusEnumerator.next();
			// Bonuses leave only when flagged; this method makes no position check.
			if (pBonusObject.ToBeDeleted)
			{
				if (pBonusObject.addedToLayer == true)
				{
					TopSpriteMgr.removeChild(pBonusObject, true);
				}
				bonusEnumerator.remove();
			}
	    }
    }
    
    private void CheckRightBottomBonus()
    {
    	// Crossing the threshold either way moves the tab. Going up: it slides to y 0 in 0.6 s
    	// with the ready sound and a 10-second repeat. Going down: it returns to -17 in 0.3 s and
    	// the repeat is cancelled. The flag limits each move to one per crossing.
    	if (GameManager.sharedDirector().NrKillsForBonusSpitFire >= NrKillsSpitfireBonusRequired)
    	{
    		if (RightBottomBonusActive == false)
    		{
    			RightBottomBonusActive = true;
    			CCMoveTo to = CCMoveTo.action(0.6f, CGPoint.ccp(DrawWidth, 0));
    			RightBottomBonus.runAction(to);
    			SoundManager.sharedDirector().PlayWingManReady(true);
    			this.schedule("PlayWingManReadyInterval",10);
    		}
    	}
    	if (GameManager.sharedDirector().NrKillsForBonusSpitFire < NrKillsSpitfireBonusRequired)
    	{
    		if (RightBottomBonusActive == true)
    		{
    			RightBottomBonusActive = false;
    			this.unschedule("PlayWingManReadyInterval");
    			CCMoveTo to = CCMoveTo.action(0.3f, CGPoint.ccp(DrawWidth, -17));
    			RightBottomBonus.runAction(to);
    		}
    	}
    	// The cover width is the share of kills still missing. Example: 20 of 41 kills gives
    	// 21/41, about 0.51; 41 or more gives 0 after the clamp.
    	float ScaleBkBlack = (float) (NrKillsSpitfireBonusRequired - GameManager.sharedDirector().NrKillsForBonusSpitFire) / (float) (NrKillsSpitfireBonusRequired);
	    if (ScaleBkBlack < 0)
	    {
	    	ScaleBkBlack = 0;
	    }
    	RightBottomBonusBlack.setScaleX(ScaleBkBlack);

    }
    
    private void InitFirstSpitFireBonus()
    {
		// Resetting the kill count makes the next CheckRightBottomBonus hide the tab and cancel
		// the ready sound. The first spitfire flies ESpitFirePath, and the second follows one
		// second later on the mirrored path.
		GameManager.sharedDirector().NrKillsForBonusSpitFire = 0;
		SoundManager.sharedDirector().PlayRoger();
		SoundManager.sharedDirector().PlayWingMan();
		
		RotatingEnemy pSpitfire = new RotatingEnemy();
		pSpitfire.InitRotatingEnemy(480, -100, ERotatingEnemyType.EBonusSpitfire,
				EPathType.ESpitFirePath, 0, false, CGPoint.make(0.0f, 0.0f));
		GameManager.sharedDirector().AddEnemy(pSpitfire);  		
		this.schedule("InitSecondSpitfire",1.0f);
		
    }
    
	public void InitSecondSpitfire(float dt)
	{
		GameManager.sharedDirector().NrKillsForBonusSpitFire = 0;
		SoundManager.sharedDirector().PlayWingMan();
		
		RotatingEnemy pSpitfire = new RotatingEnemy();
		pSpitfire.InitRotatingEnemy(480, -100, ERotatingEnemyType.EBonusSpitfire,
				EPathType.ESpitFirePathMir, 0, false, CGPoint.make(0.0f, 0.0f));
		GameManager.sharedDirector().AddEnemy(pSpitfire);  		
		// Unscheduling itself makes this a one-shot callback.
		this.unschedule("InitSecondSpitfire");
		
	}    
    
	public void PlayWingManReadyInterval(float dt)
	{
		// Runs every 10 seconds while the tab is shown; the repeat is cancelled when the tab
		// hides, at game over, at level end or on exit.
		SoundManager.sharedDirector().PlayWingManReady(false);
	}
    
    
    private void RemoveOffScreenExplosions()
	{
    	Explosion pExplosion;

        Iterator<Explosion> explosionEnumerator = GameManager.sharedDirector().mExplosionList.iterator();
		while (explosionEnumerator.hasNext())
		{
			
			 pExplosion = explosionEnumerator.next();
			 if (pExplosion.ToBeDeleted == true)
			 {
				 // Both flags are reset, to not deleted and not attached, before the entry leaves
				 // the list; every ExplosionLayer value detaches from TopSpriteMgr.
				 pExplosion.ToBeDeleted = false;
				 if (pExplosion.addedToLayer == true)
				 {
					 if (pExplosion.ExplosionLayer == 2)
					 {
						 TopSpriteMgr.removeChild(pExplosion,true);
					 }
					 else if (pExplosion.ExplosionLayer == 1)
					 {
						 TopSpriteMgr.removeChild(pExplosion,true);
					 }
					 else
					 {
						 TopSpriteMgr.removeChild(pExplosion,true);
					 }
					 
					 pExplosion.addedToLayer = false;
				 }
				 explosionEnumerator.remove();
			 }
		}

	}  
    
    public float GetScrollSpeedFactor()
    {
    	return ScrollSpeedFactor;
    }
    
    @Override
    public void cleanup()
    {
    	// GameScenePtr is cleared first so other classes stop reaching this scene. Then all
    	// children are detached with cleanup and references dropped before GameManager's own
    	// cleanup.
    	GameManager.sharedDirector().GameScenePtr = null;
    	this.removeAllChildren(true);
    	TopSpriteMgr = null;
    	BossSpriteMgr = null;
    	BackGroundSpriteMgr = null;
    	mSmokeParticle1 = null;
    	mSmokeParticle1 = null;
    	mSmokeParticle1 = null;
    	mSmokeParticle1 = null;
    	BackGround11 = null;
    	BackGround22 = null;
    	BackGround33 = null;
    	BackGround44 = null;
    	BackGround55 = null;
    	BackGround66 = null;
    	BkScore = null;
    	AvailableBonus = null;
    	HealthBlack = null;
    	ScoreLabel = null;
    	RocketLabel = null;
    	LivesleftLabel = null;
    	bonusonscreen = null;
    	mPlayer = null;
    	GameManager.sharedDirector().CleanUpGameScene();
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    // accelerometer
    ///////////////////////////////////////////////////////////////////////////
	@Override
    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ)
    {
	        // X is negated and scaled by 1/10; Y is scaled by 1/10 and shifted by 0.7; then the
	        // calibration offsets are subtracted. Example: accelX -2 with CalX 0 gives dragX 0.2.
	        float dragX =  (accelX / -10.0f) - UserAccelValX;
	        float dragY =  ((float) (accelY/10.0f - 0.7)) - UserAccelValY;
	        float dragZ = accelZ;

            //low pass filter
            float alpha = 0.65f;
            float one_minus_alpha = 1.0f - alpha;

			// Low-pass filter taking 65 percent of the new value and 35 percent of the previous
			// output. Example: prevX 0.1 and dragX 0.3 give 0.195 + 0.035 = 0.23.
			float filteredX = (dragX * alpha) + (prevX * one_minus_alpha);
			float filteredY = (dragY * alpha) + (prevY * one_minus_alpha);
			float filteredZ = (dragZ * alpha) + (prevZ * one_minus_alpha);
			
			// X and Y are clamped to plus or minus 0.25, and the clamped values become the next
			// previous outputs, so a hard tilt cannot build up past the limit.
			if (filteredX < -0.25)
			{
				filteredX = -0.25f;
			}
			if (filteredX > 0.25)
			{
				filteredX = 0.25f;
			}				
			if (filteredY < -0.25)
			{
				filteredY = -0.25f;
			}
			if (filteredY > 0.25)
			{
				filteredY = 0.25f;
			}				
			

			prevX = filteredX;
			prevY = filteredY;
			prevZ = filteredZ;
	    	if (GameManager.sharedDirector().MotionControl == true)
	    	{
	    		// Y is passed negated and Z as 0. With motion control off the filter still runs,
	    		// but the player is not moved.
	    		GameManager.sharedDirector().PlayerPtr.SetAccelerometer(filteredX, -(filteredY), 0);
	    	}
    }
    
}
