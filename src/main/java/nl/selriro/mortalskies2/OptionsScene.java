/*
 * Settings screen whose constructor lays out plates, captions, On/Off state sprites and a
 * difficulty label, then calls UpdateStates to match them to the GameManager singleton.
 * ccTouchesEnded converts the touch to GL coordinates and checks Back first. Otherwise it picks
 * one setting by row band, changes that GameManager field, plays a click and calls UpdateStates
 * again. Taps outside every band return with no sound. Tilt readings are only stored until
 * Calibrate uses them, and SaveUserDefaults runs only on the Back path.
 */
package nl.selriro.mortalskies2;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Game settings. Captions are cut from captions.png.
 * Tap areas (GL, 320x480, origin bottom-left):
 *   y 365..415 any x: Music on/off          y 305..355 any x: Motion control on/off
 *   y 245..295 any x: Instant bonus on/off  y 185..235: x < 110 Difficulty -10, x >= 210 Difficulty +10
 *   y 125..175: x < 160 Calibrate (current tilt becomes neutral), x >= 160 Reset calibration to 0
 *   y < 62 and x < 160: Back (saves, to MenuScene)
 */
public class OptionsScene extends CCLayer
{
	/**
	 * Each state sprite keeps one sprite and swaps between these two rects through setTextureRect.
	 */
	static final CGRect OnRect = CGRect.make(0, 144, 40, 22);
	static final CGRect OffRect = CGRect.make(48, 144, 48, 22);

	CCSprite MusicState, MotionState, InstantState, CalibrateTxt;
	CCLabelAtlas DifficultyLabel;
	/**
	 * The last accelerometer reading, kept so a Calibrate tap can read the tilt at that moment.
	 */
	float AccelX, AccelY;

	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new OptionsScene();
		scene.addChild(layer);
		return scene;
	}

	protected OptionsScene()
	{
		setIsTouchEnabled(true);
		// Tilt is read here only for Calibrate.
		setIsAccelerometerEnabled(true);

		// The sheet ScreenFrame returns also holds the row plates added below.
		CCSpriteSheet sheet = ScreenFrame.Add(this, CGRect.make(147, 189, 97, 21), 452);

		// one plate per row, and the two halves of the calibrate row
		for (int y = 390; y >= 210; y -= 60)
			AddPlate(sheet, 160, y, 1.2f);
		// Two narrower plates at x 80 and 240 split the calibrate row into its Calibrate and Reset
		// halves.
		AddPlate(sheet, 80, 150, 0.8f);
		AddPlate(sheet, 240, 150, 0.8f);

		CCSpriteSheet captions = CCSpriteSheet.spriteSheet("captions.png", 20);
		addChild(captions, 6, 2);

		AddCaption(captions, CGRect.make(0, 0, 96, 22), 110, 390);
		AddCaption(captions, CGRect.make(0, 24, 176, 22), 110, 330);
		AddCaption(captions, CGRect.make(0, 48, 168, 22), 110, 270);
		AddCaption(captions, CGRect.make(0, 72, 128, 22), 160, 222);
		AddCaption(captions, CGRect.make(32, 168, 24, 24), 60, 206);
		AddCaption(captions, CGRect.make(0, 168, 24, 24), 260, 206);
		CalibrateTxt = AddCaption(captions, CGRect.make(0, 96, 120, 22), 80, 150);
		AddCaption(captions, CGRect.make(0, 120, 72, 22), 240, 150);

		// The state sprites start as Off; UpdateStates sets the real rect before the first frame.
		MusicState = AddCaption(captions, OffRect, 245, 390);
		MotionState = AddCaption(captions, OffRect, 245, 330);
		InstantState = AddCaption(captions, OffRect, 245, 270);

		DifficultyLabel = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
		// The label is centred once, using the width of "000": 3 × 15 = 45 px, so x = 137.5.
		DifficultyLabel.setPosition(160 - DifficultyLabel.getWidth() / 2, 190);
		addChild(DifficultyLabel, 7);

		UpdateStates();
	}

	private void AddPlate(CCSpriteSheet sheet, float x, float y, float scalex)
	{
		CCSprite plate = CCSprite.sprite(sheet, CGRect.make(0, 47, 180, 46));
		plate.setScaleX(scalex);
		plate.setPosition(x, y);
		sheet.addChild(plate, 2);
	}

	private CCSprite AddCaption(CCSpriteSheet sheet, CGRect rect, float x, float y)
	{
		CCSprite caption = CCSprite.sprite(sheet, rect);
		caption.setPosition(x, y);
		sheet.addChild(caption, 3);
		return caption;
	}

	private void UpdateStates()
	{
		GameManager gm = GameManager.sharedDirector();
		MusicState.setTextureRect(gm.BackGroundMusicSound ? OnRect : OffRect);
		MotionState.setTextureRect(gm.MotionControl ? OnRect : OffRect);
		InstantState.setTextureRect(gm.InstantBonus ? OnRect : OffRect);
		// Difficulty is clamped to 0..100, so "%03d" always gives three characters and the
		// centring from construction still holds.
		DifficultyLabel.setString(String.format("%03d", gm.Difficulty));
		// green while a calibration is set
		CalibrateTxt.setColor((gm.CalX != 0 || gm.CalY != 0) ? ccColor3B.ccGREEN : ccColor3B.ccWHITE);
	}

	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ)
	{
		AccelX = accelX;
		AccelY = accelY;
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint tLoc = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		GameManager gm = GameManager.sharedDirector();

		// Back is tested before the row bands. Touch is switched off after replaceScene so later
		// taps no longer reach this layer.
		if (tLoc.y < 62 && tLoc.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			gm.SaveUserDefaults();
			CCDirector.sharedDirector().replaceScene(MenuScene.scene());
			setIsTouchEnabled(false);
			return true;
		}

		if (tLoc.y >= 365 && tLoc.y < 415)
		{
			gm.BackGroundMusicSound = !gm.BackGroundMusicSound;
			if (gm.BackGroundMusicSound)
				SoundManager.sharedDirector().PlayBackGroundMusicNormal();
			else
				SoundManager.sharedDirector().StopBackGroundMusic();
		}
		else if (tLoc.y >= 305 && tLoc.y < 355)
			gm.MotionControl = !gm.MotionControl;
		else if (tLoc.y >= 245 && tLoc.y < 295)
			gm.InstantBonus = !gm.InstantBonus;
		else if (tLoc.y >= 185 && tLoc.y < 235 && (tLoc.x < 110 || tLoc.x >= 210))
		{
			// Example: 95 tapped on the right gives 105, clamped to 100; 5 tapped on the left
			// gives -5, clamped to 0.
			gm.Difficulty += (tLoc.x < 110) ? -10 : 10;
			if (gm.Difficulty < 0)
				gm.Difficulty = 0;
			if (gm.Difficulty > 100)
				gm.Difficulty = 100;
			// Any Difficulty change also overwrites DifficultyWeighted with the same value.
			gm.DifficultyWeighted = gm.Difficulty;
		}
		else if (tLoc.y >= 125 && tLoc.y < 175)
		{
			// The same sums GameScene.ccAccelerometerChanged subtracts CalX/CalY/100 from.
			if (tLoc.x < 160)
			{
				// Example: AccelX 1.5 gives CalX -15, and AccelY 8 gives CalY (0.8 - 0.7) × 100 =
				// 10. The int cast truncates toward zero.
				gm.CalX = (int) (AccelX / -10.0f * 100);
				gm.CalY = (int) ((AccelY / 10.0f - 0.7f) * 100);
			}
			else
			{
				// Both values at zero turn the Calibrate caption white again in UpdateStates.
				gm.CalX = 0;
				gm.CalY = 0;
			}
		}
		else
			return true;

		// Reached only when a band matched, so taps on empty space play no click.
		SoundManager.sharedDirector().PlayMenuClick();
		UpdateStates();
		return true;
	}
}
