// Stand-in for the cocos2d-android engine class CCCallFunc (no drawing).
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

/** Calls a public no-arg method by name (inherited ones too); a missing name does nothing. */
public class CCCallFunc extends CCInstantAction
{
	private final Object callTarget_;
	private final String name_;
	private Method method_;

	protected CCCallFunc(Object t, String name)
	{
		callTarget_ = t;
		name_ = name;
		try
		{
			method_ = t.getClass().getMethod(name);
			method_.setAccessible(true);
		}
		catch (NoSuchMethodException e)
		{
			method_ = null;
		}
	}

	public static CCCallFunc action(Object target, String method)
	{
		return new CCCallFunc(target, method);
	}

	@Override
	public void update(float t)
	{
		if (method_ == null)
		{
			return;
		}
		CCNode.invoke(method_, callTarget_);
	}

	@Override
	public CCCallFunc copy()
	{
		return new CCCallFunc(callTarget_, name_);
	}
}
