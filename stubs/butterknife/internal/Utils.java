// Stand-in for ButterKnife's internal.Utils (real and obfuscated member names).
package butterknife.internal;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) return view;
        // The message gives the numeric id; ButterKnife's names the resource and suggests
        // @Nullable.
        throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
    }

    public static View a(View source, int id, String who) { return findRequiredView(source, id, who); }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }

    public static <T> T b(View view, int id, String who, Class<T> cls) { return castView(view, id, who, cls); }

    /** No id given: binds the first view of that type in the source tree, or null. */
    public static <T> T a(View source, String who, Class<T> cls) {
        if (cls.isInstance(source)) return cls.cast(source);
        if (source instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) source;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = a(group.getChildAt(i), who, cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** castParam: the clicked view handed to a listener method. */
    public static View a(View value) { return value; }

    /**
     * Null entries are kept and the list can be changed, unlike ButterKnife's listFilteringNull.
     */
    @SafeVarargs
    public static <T> List<T> a(T... views) {
        return new ArrayList<>(Arrays.asList(views));
    }
}
