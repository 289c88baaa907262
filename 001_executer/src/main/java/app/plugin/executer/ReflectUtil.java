package app.plugin.executer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Finds the members that Invoker calls on a user's class, which is often not public, so each
 * member found is made accessible.
 */
public final class ReflectUtil {
    
    /**
     * The no-argument constructor, declared or implicit, whatever its access.
     */
    public static Constructor<?> findConstructor(Class<?> clazz) throws NoSuchMethodException {
        // Throws NoSuchMethodException when every constructor takes parameters; setAccessible is
        // what lets a package-private class such as demo.Solution be built.
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor;
    }
    
    /**
     * The method of that name and those parameter types, declared by the class or else by its
     * nearest superclass that declares one.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        // Climbs up to Object and stops when getSuperclass returns null; interfaces are never
        // searched.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // Look in the superclass next
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
    
}
