// Stand-in for the cocos2d-android engine class CCSequence (no drawing).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its parts one after another; each starts when reached and gets the leftover time. */
public class CCSequence extends CCIntervalAction
{
	private final CCFiniteTimeAction[] parts_;
	private int index_;

	protected CCSequence(CCFiniteTimeAction[] parts)
	{
		super(total(parts));
		parts_ = parts;
	}

	private static float total(CCFiniteTimeAction[] parts)
	{
		float d = 0;
		for (CCFiniteTimeAction a : parts)
		{
			d += a.getDuration();
		}
		return d;
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest)
	{
		CCFiniteTimeAction[] parts = new CCFiniteTimeAction[rest.length + 1];
		parts[0] = first;
		System.arraycopy(rest, 0, parts, 1, rest.length);
		return new CCSequence(parts);
	}

	@Override
	public void startWithTarget(CCNode t)
	{
		super.startWithTarget(t);
		index_ = 0;
		parts_[0].startWithTarget(t);
	}

	@Override
	public void step(float dt)
	{
		started = true;
		elapsed += dt;
		float left = dt;
		while (index_ < parts_.length)
		{
			CCFiniteTimeAction a = parts_[index_];
			a.step(left);
			// stop() from a callback sets index_ past the end.
			if (index_ >= parts_.length || !a.isDone())
			{
				return;
			}
			left = a.getOverflow();
			a.stop();
			index_++;
			if (index_ < parts_.length)
			{
				parts_[index_].startWithTarget(target);
			}
		}
	}

	@Override
	public boolean isDone()
	{
		return started && index_ >= parts_.length;
	}

	@Override
	public void stop()
	{
		if (index_ < parts_.length)
		{
			int i = index_;
			index_ = parts_.length;
			parts_[i].stop();
		}
	}

	/** Deep copy: every part is copied. */
	@Override
	public CCSequence copy()
	{
		CCFiniteTimeAction[] parts = new CCFiniteTimeAction[parts_.length];
		for (int i = 0; i < parts.length; i++)
		{
			parts[i] = parts_[i].copy();
		}
		return new CCSequence(parts);
	}
}
