/*
 * Wraps Java reflection for loading classes by name, creating instances through public
 * constructors and looking up public instance methods. Lookup failures come back as null, while
 * instantiation failures are rethrown as the unchecked ReflectiveException.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class Reflection {

	public static final Class[] EMPTY_CLASSES = new Class[0];

	public static final Object[] EMPTY_ARGS = new Object[0];

	public static Class<?> loadClass(String className) {
		// A blank name throws IllegalArgumentException, while an unknown class yields null.
		Preconditions.checkNotBlank(className);
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// exception ignored
		}
		return clazz;
	}

	public static <T> T instantiate(Class<T> type) {
		return instantiateWith(type, EMPTY_CLASSES, EMPTY_ARGS);
	}

	public static <T> T instantiateWith(Class<T> type, Class[] parameterTypes, Object[] parameterValues) {
		Preconditions.checkNotNull(type);
		Preconditions.checkNotNull(parameterTypes);
		Preconditions.checkNotNull(parameterValues);
		Preconditions.checkNoNullElements(parameterTypes);
		// Types and values pair by position, so the arrays must be the same length. A null value
		// element is allowed, but a null type element is not.
		Preconditions.checkArgument(parameterTypes.length == parameterValues.length);
		try {
			// If no matching public constructor exists, getConstructor returns null and the call
			// throws inside this try. That case therefore also surfaces as ReflectiveException, as
			// do exceptions thrown by the constructor.
			return getConstructor(type, parameterTypes).newInstance(parameterValues);
		} catch (Exception e) {
			throw new ReflectiveException(e);
		}
	}

	private static <T> Constructor<T> getConstructor(Class<T> type, Class[] parameterTypes) {
		Constructor<T> constructor = null;
		try {
			constructor = type.getConstructor(parameterTypes);
		} catch (SecurityException | NoSuchMethodException e) {
			// exception ignored
		}
		return constructor;
	}

	public static Method findInstanceMethod(Class<?> type, String name, Class[] parameterTypes) {
		Preconditions.checkNotNull(type);
		Preconditions.checkNotNull(name);
		Preconditions.checkNotNull(parameterTypes);
		Preconditions.checkNoNullElements(parameterTypes);
		Method method = findMethod(type, name, parameterTypes);
		//noinspection SimplifiableIfStatement
		if (method == null || isStatic(method)) {
			return null;
		} else {
			return method;
		}
	}

	private static Method findMethod(Class<?> type, String name, Class[] parameterTypes) {
		Method method = null;
		try {
			method = type.getMethod(name, parameterTypes);
		} catch (SecurityException | NoSuchMethodException e) {
			// exception ignored
		}
		return method;
	}

	private static boolean isStatic(Member member) {
		return Modifier.isStatic(member.getModifiers());
	}

}
