/*
 * Reflection and equality helpers. equalsNullSafe treats two nulls as equal and backs
 * ObjectWrapper's equals, while its hashing goes through JSAHashUtil. cloneObject finds clone by
 * climbing the class hierarchy with findMethod, makes it accessible and invokes it; cloneQuietly
 * turns the reflective failures into null. Field and method lookups climb superclasses until a
 * class declares the name or the chain runs out.
 */
package nz.co.meldavia.android.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JSAObjectUtil
{

	public static class ObjectWrapper<T>
	{
		/**
		 * Compared with equalsNullSafe and hashed with hashObject, so wrappers around equal
		 * values, or both around null, are equal and hash alike.
		 */
		private Object value;

		@Override
		public boolean equals(Object other)
		{
			if (!(other instanceof ObjectWrapper))
			{
				return false;
			}
			return equalsNullSafe(((ObjectWrapper) other).value, value);
		}

		@Override
		public int hashCode()
		{
			return JSAHashUtil.hashObject(value);
		}

		@Override
		public String toString()
		{
			return value != null ? value.toString() : "null";
		}
	}

	public static Object cloneObject(Cloneable object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		if (object == null)
		{
			throw new IllegalArgumentException();
		}
		Method m = findMethod(object.getClass(), "clone");
		// Object.clone is protected, so it is made accessible before the reflective call.
		m.setAccessible(true);
		return m.invoke(object, (Object[]) null);
	}
	
	public static Object cloneQuietly(Cloneable object)
	{
		try
		{
			// An exception thrown by clone itself arrives wrapped in InvocationTargetException and
			// also yields null.
			return cloneObject(object);
		}
		catch (SecurityException e)
		{
			return null;
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
		catch (IllegalAccessException e)
		{
			return null;
		}
		catch (InvocationTargetException e)
		{
			return null;
		}
	}
	
	public static boolean equalsNullSafe(Object object1, Object object2)
	{
		boolean result;
		if (object1 == null && object2 == null)
		{
			result = true;
		}
		else if (object1 == null || object2 == null)
		{
			result = false;
		}
		else
		{
			result = object1.equals(object2);
		}
		return result;
	}

	public static List getAllFields(Class type)
	{
		return getAllFieldsWithAccess(type, false);
	}

	public static List getAllFieldsWithAccess(Class type, boolean access)
	{
		List result = new ArrayList();
		for (Field declaredField : type.getDeclaredFields())
		{
			declaredField.setAccessible(access);
			result.add(declaredField);
		}
		// The type's own fields come first, then each ancestor's in turn, up the superclass chain.
		Class parent = type.getSuperclass();
		if (parent != null)
		{
			result.addAll(getAllFieldsWithAccess(parent, access));
		}
		return result;
	}

	public static Constructor getConstructor(Class type, Class ... arguments) throws NoSuchMethodException
	{
		return type.getDeclaredConstructor(arguments);
	}

	public static Constructor findConstructor(Class type, Class ... arguments)
	{
		try
		{
			return getConstructor(type, arguments);
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
	}

	public static Field findField(Class type, String name, boolean bypassAccessRestrictions) throws NoSuchFieldException
	{
		try
		{
			Field field = type.getDeclaredField(name);
			// A found field is made accessible only when bypassAccessRestrictions is true.
			field.setAccessible(bypassAccessRestrictions);
			return field;
		}
		catch (NoSuchFieldException e)
		{
			Class parent = type.getSuperclass();
			if (parent == null)
			{
				// When no class in the chain declares the name, the exception from the topmost
				// class searched propagates.
				throw e;
			}
			return findField(parent, name, bypassAccessRestrictions);
		}
	}
	
	public static Method findMethod(Class type, String name, Class ... parameterTypes) throws NoSuchMethodException
	{
		try
		{
			// Parameter types must match exactly; a subclass declaration is found before its
			// parent's.
			return type.getDeclaredMethod(name, parameterTypes);
		}
		catch (NoSuchMethodException e)
		{
			Class parent = type.getSuperclass();
			if (parent == null)
			{
				throw e;
			}
			return findMethod(parent, name, parameterTypes);
		}
	}

}
