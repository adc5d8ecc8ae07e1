package nl.selriro.mortalskies2;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * A one-shot explosion on TopSpriteMgr (GameScene adds it at z 1050). It is complete after the
 * constructor, so callers may set its scale at once; the frames never change the scale.
 */
public class Explosion extends CCSprite
{
	/** Eight 48x48 frames in a row at y 130 of transparant.png, each shown TICKS_PER_FRAME ticks. */
	public static final int FRAMES = 8;
	public static final int TICKS_PER_FRAME = 3;

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public int ExplosionLayer;
	int mTicks;

	public Explosion(float x, float y, EExplosionType t, int layer)
	{
		// EBig is the only kind.
		CCSpriteSheet sheet = GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr();
		init(sheet.getTexture(), CGRect.make(620, 130, 48, 48));
		useSpriteSheetRender(sheet);
		CCAnimation anim = CCAnimation.animation("ExplosionAnimation", 0.0f);
		for (int i = 0; i < FRAMES; i++)
		{
			anim.addFrame(sheet.getTexture(), CGRect.make(620 + i * 50, 130, 48, 48));
		}
		addAnimation(anim);
		setPosition(x, y);
		ExplosionLayer = layer;
		addedToLayer = false;
		ToBeDeleted = false;
		mTicks = 0;
	}

	public void visitExplosion()
	{
		if (mTicks == 0)
		{
			SoundManager.sharedDirector().PlayExplosion();
		}
		int frame = mTicks / TICKS_PER_FRAME;
		mTicks++;
		if (frame >= FRAMES)
		{
			ToBeDeleted = true;
			return;
		}
		setDisplayFrame("ExplosionAnimation", frame);
	}
}
