// Stand-in for the cocos2d-android engine class CCCallFunc (no drawing).
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
		try
		{
			method_.invoke(callTarget_);
		}
		catch (InvocationTargetException e)
		{
			// Rethrows what the called method threw.
			Throwable c = e.getCause();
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
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public CCCallFunc copy()
	{
		return new CCCallFunc(callTarget_, name_);
	}
}
