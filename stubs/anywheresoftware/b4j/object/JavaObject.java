// Replacement for the B4X JavaObject library: creating objects and calling methods by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	public JavaObject InitializeNewInstance(String className, Object[] params) throws Exception {
		Object[] args = params == null ? new Object[0] : params;
		for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
			if (constructor.getParameterCount() == args.length) {
				setObject(constructor.newInstance(args));
				return this;
			}
		}
		throw new NoSuchMethodException(className + ".<init>");
	}

	public Object RunMethod(String method, Object[] params) throws Exception {
		Object[] args = params == null ? new Object[0] : params;
		boolean isStatic = getObject() instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) getObject() : getObject().getClass();
		for (Method candidate : cls.getMethods()) {
			// In this stub the first public method with this name and parameter count wins and
			// argument types are not checked; B4X JavaObject also matches on argument types.
			if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length)
				return candidate.invoke(isStatic ? null : getObject(), args);
		}
		throw new NoSuchMethodException(cls.getName() + "." + method);
	}
}
