// Stand-in for the cocos2d-android engine class CCNode (no drawing).
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.config.ccMacros;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Scene-graph node: transform values, z-sorted children, actions and name-scheduled timers.
 * Actions and timers only advance while the node is running and the director is not paused.
 */
public class CCNode
{
	public static final int kCCNodeTagInvalid = -1;

	protected CGPoint position_ = new CGPoint();
	protected float rotation_;
	protected float scaleX_ = 1, scaleY_ = 1;
	protected CGSize contentSize_ = new CGSize();
	protected boolean visible_ = true;
	protected CGPoint anchorPoint_ = new CGPoint();

	private CCNode parent_;
	private int tag_ = kCCNodeTagInvalid;
	private int zOrder_;
	private boolean isRunning_;
	private final ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions_ = new ArrayList<CCAction>();
	private final ArrayList<Timer> timers_ = new ArrayList<Timer>();

	/** Nodes that hold actions or timers, in the order they got them. */
	private static final LinkedHashSet<CCNode> active = new LinkedHashSet<CCNode>();

	private static class Timer
	{
		String name;
		Method method;
		float interval, elapsed;
	}

	// ---- children ----

	public void addChild(CCNode child)
	{
		addChild(child, child.zOrder_, child.tag_);
	}

	public void addChild(CCNode child, int z)
	{
		addChild(child, z, child.tag_);
	}

	/** Inserts after the children with a z at or below z; a parented child is moved here. */
	public void addChild(CCNode child, int z, int tag)
	{
		if (child.parent_ != null)
		{
			child.parent_.removeChild(child, false);
		}
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
		{
			i++;
		}
		children_.add(i, child);
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
		if (isRunning_)
		{
			child.onEnter();
		}
	}

	public CCNode getChild(int tag)
	{
		for (CCNode c : children_)
		{
			if (c.tag_ == tag)
			{
				return c;
			}
		}
		return null;
	}

	/** onExit if running, then cleanup if asked, then detach; a non-child is ignored. */
	public void removeChild(CCNode child, boolean cleanup)
	{
		if (child == null || child.parent_ != this)
		{
			return;
		}
		detach(child, cleanup);
		children_.remove(child);
	}

	public void removeAllChildren(boolean cleanup)
	{
		for (CCNode c : snapshot())
		{
			if (c.parent_ == this)
			{
				detach(c, cleanup);
			}
		}
		children_.clear();
	}

	private void detach(CCNode child, boolean cleanup)
	{
		if (child.isRunning_)
		{
			child.onExit();
		}
		if (cleanup)
		{
			child.cleanup();
		}
		child.parent_ = null;
	}

	private CCNode[] snapshot()
	{
		return children_.toArray(new CCNode[children_.size()]);
	}

	public List<CCNode> getChildren()
	{
		return new ArrayList<CCNode>(children_);
	}

	public CCNode getParent()
	{
		return parent_;
	}

	public int getTag()
	{
		return tag_;
	}

	public int getZOrder()
	{
		return zOrder_;
	}

	public boolean isRunning()
	{
		return isRunning_;
	}

	// ---- life cycle ----

	public void onEnter()
	{
		isRunning_ = true;
		for (CCNode c : snapshot())
		{
			if (c.parent_ == this)
			{
				c.onEnter();
			}
		}
	}

	public void onExit()
	{
		for (CCNode c : snapshot())
		{
			if (c.parent_ == this)
			{
				c.onExit();
			}
		}
		isRunning_ = false;
	}

	/** Stops actions and timers, then cleans up every child. */
	public void cleanup()
	{
		stopAllActions();
		timers_.clear();
		for (CCNode c : snapshot())
		{
			c.cleanup();
		}
	}

	/** Draws nothing: visits the visible children in z order. */
	public void visit(GL10 gl)
	{
		if (!visible_)
		{
			return;
		}
		for (CCNode c : snapshot())
		{
			if (c.parent_ == this)
			{
				c.visit(gl);
			}
		}
	}

	// ---- transform ----

	public void setPosition(float x, float y)
	{
		position_.x = x;
		position_.y = y;
	}

	public void setPosition(CGPoint p)
	{
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition()
	{
		return CGPoint.make(position_.x, position_.y);
	}

	public void setScale(float s)
	{
		scaleX_ = s;
		scaleY_ = s;
	}

	public float getScale()
	{
		return scaleX_;
	}

	public void setScaleX(float s)
	{
		scaleX_ = s;
	}

	public void setScaleY(float s)
	{
		scaleY_ = s;
	}

	public float getScaleX()
	{
		return scaleX_;
	}

	public float getScaleY()
	{
		return scaleY_;
	}

	public void setRotation(float r)
	{
		rotation_ = r;
	}

	public float getRotation()
	{
		return rotation_;
	}

	public void setVisible(boolean v)
	{
		visible_ = v;
	}

	public boolean getVisible()
	{
		return visible_;
	}

	public void setAnchorPoint(CGPoint p)
	{
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y)
	{
		anchorPoint_.x = x;
		anchorPoint_.y = y;
	}

	public CGSize getContentSize()
	{
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	// ---- actions ----

	/** Queues the action; it starts (and takes its start values) at its first step while running. */
	public CCAction runAction(CCAction action)
	{
		action.startWithTarget(this);
		actions_.add(action);
		active.add(this);
		return action;
	}

	public void stopAllActions()
	{
		CCAction[] list = actions_.toArray(new CCAction[actions_.size()]);
		actions_.clear();
		for (CCAction a : list)
		{
			a.stop();
		}
	}

	// ---- timers ----

	/** Calls this node's method sel(float dt) every interval seconds; private methods count. */
	public void schedule(String sel, float interval)
	{
		for (Timer t : timers_)
		{
			if (t.name.equals(sel))
			{
				t.interval = interval;
				return;
			}
		}
		// Like CCCallFunc, a timer finds public methods only.
		Method m;
		try
		{
			m = getClass().getMethod(sel, float.class);
		}
		catch (NoSuchMethodException e)
		{
			ccMacros.CCLOGERROR("CCNode", "schedule: no public method " + sel + "(float) in " + getClass().getName());
			return;
		}
		m.setAccessible(true);
		Timer t = new Timer();
		t.name = sel;
		t.method = m;
		t.interval = interval;
		timers_.add(t);
		active.add(this);
	}

	public void unschedule(String sel)
	{
		for (int i = 0; i < timers_.size(); i++)
		{
			if (timers_.get(i).name.equals(sel))
			{
				timers_.remove(i);
				return;
			}
		}
	}

	/** One scheduler step, called by the director: all actions of running nodes, then their timers. */
	static void tick(float dt)
	{
		CCNode[] nodes = active.toArray(new CCNode[active.size()]);
		for (CCNode n : nodes)
		{
			if (!n.isRunning_)
			{
				continue;
			}
			for (CCAction a : n.actions_.toArray(new CCAction[n.actions_.size()]))
			{
				// Skips actions stopped by a callback earlier in this step.
				if (!n.isRunning_ || !n.actions_.contains(a))
				{
					continue;
				}
				a.step(dt);
				if (a.isDone() && n.actions_.remove(a))
				{
					a.stop();
				}
			}
		}
		for (CCNode n : nodes)
		{
			for (Timer t : n.timers_.toArray(new Timer[n.timers_.size()]))
			{
				if (!n.isRunning_ || !n.timers_.contains(t))
				{
					continue;
				}
				t.elapsed += dt;
				if (t.elapsed >= t.interval)
				{
					float e = t.elapsed;
					t.elapsed = t.interval > 0 ? t.elapsed - t.interval : 0;
					invoke(t.method, n, e);
				}
			}
		}
		for (CCNode n : nodes)
		{
			if (n.actions_.isEmpty() && n.timers_.isEmpty())
			{
				active.remove(n);
			}
		}
	}

	/** Calls a method found by name (timers, CCCallFunc), rethrowing what it threw. */
	public static void invoke(Method m, Object target, Object... args)
	{
		try
		{
			m.invoke(target, args);
		}
		catch (InvocationTargetException ex)
		{
			Throwable c = ex.getCause();
			if (c instanceof RuntimeException)
			{
				throw (RuntimeException) c;
			}
			if (c instanceof Error)
			{
				throw (Error) c;
			}
			throw new RuntimeException(c);
		}
		catch (IllegalAccessException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
