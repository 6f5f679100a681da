/*
 * Uses reflection to reach a window's private fields, searching its superclasses as well, and to
 * invoke any declared method. That lets a test type into text components, read them back and click
 * buttons without depending on how the window lays them out.
 */
package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/** Reaches a window's own components and handlers, as a user's clicks reach them. */
public final class Swing {
  private Swing() {}

  @SuppressWarnings("unchecked")
  public static <T> T get(Object window, String name) {
    try {
      // Searches the class and then each superclass, so fields inherited from a base frame are
      // found as well.
      Field f = field(window.getClass(), name);
      f.setAccessible(true);
      return (T) f.get(window);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(name, e);
    }
  }

  public static void set(Object window, String name, Object value) {
    try {
      Field f = field(window.getClass(), name);
      f.setAccessible(true);
      f.set(window, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(name, e);
    }
  }

  /**
   * The field must hold a JTextComponent, or the cast fails.
   */
  public static void type(Object window, String field, String text) {
    ((JTextComponent) get(window, field)).setText(text);
  }

  public static String text(Object window, String field) {
    return ((JTextComponent) get(window, field)).getText();
  }

  /** Clicks the named button on the calling thread, so a modal dialog it opens blocks here. */
  public static void click(Object window, String button) {
    ((AbstractButton) get(window, button)).doClick(0);
  }

  /**
   * Runs the first declared method with this name and argument count, searching upward from the
   * target's class. The argument types are not compared, and an unknown name throws
   * IllegalArgumentException.
   */
  public static Object call(Object target, String method, Object... args) {
    try {
      for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
        for (Method m : c.getDeclaredMethods()) {
          if (m.getName().equals(method) && m.getParameterCount() == args.length) {
            m.setAccessible(true);
            return m.invoke(target, args);
          }
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(method, e);
    }
    throw new IllegalArgumentException(method);
  }

  private static Field field(Class<?> c, String name) throws NoSuchFieldException {
    // Walks up to Object; only when no class declares the name is NoSuchFieldException thrown.
    for (; c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }
}
