// Stand-in for ButterKnife's ButterKnife: finds the checked-in <Target>_ViewBinding by reflection and builds it.
package butterknife;

import android.app.Activity;
import android.view.View;
import java.lang.reflect.Constructor;

public final class ButterKnife {
    private ButterKnife() {}

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Walks up from the target's class so subclasses without their own binding use the parent's. */
    public static Unbinder bind(Object target, View source) {
        // The binding is looked up again on every call; ButterKnife caches the constructor per
        // class.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> ctor = binding.getConstructor(c, View.class);
                return (Unbinder) ctor.newInstance(target, source);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("Unable to create binding instance.", cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to invoke " + binding, e);
            }
        }
        return Unbinder.EMPTY;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) { return (T) view.findViewById(id); }
}
