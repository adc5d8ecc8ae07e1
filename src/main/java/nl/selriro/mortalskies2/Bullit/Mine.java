package nl.selriro.mortalskies2.Bullit;

import org.cocos2d.types.CGRect;

/**
 * A mine dropped by the mine bomber. It is thrown along its direction, slows down to a crawl and
 * can be shot down. Boss sets its scale, which the visit leaves alone.
 */
public class Mine extends Bullit {
	static final CGRect MINE_ART = CGRect.make(776, 246, 20, 20);
	static final CGRect MINE_SHADOW = CGRect.make(798, 246, 20, 20);
	static final float MINE_START_SPEED = 4, MINE_MIN_SPEED = 1, MINE_SLOWDOWN = 0.98f;
	static final int MINE_DAMAGE = 35;
	/** Player bullit damage a mine survives before it explodes. */
	static final int MINE_HEALTH = 20;

	public Mine()
	{
		super();
	}

	public void InitMine(float x, float y)
	{
		mType = null;
		Setup(x, y, MINE_ART, MINE_START_SPEED, MINE_DAMAGE, MINE_SHADOW, 0);
		CanBeDestroyed = true;
		mHealth = MINE_HEALTH;
	}

	public void visitBullit()
	{
		mSpeed = Math.max(mSpeed * MINE_SLOWDOWN, MINE_MIN_SPEED);
		super.visitBullit();
	}
}
