/*
 * Resolves view, drawable, string and layout resources by their text names through
 * Resources.getIdentifier in the caller's own package. Identifier lookups return 0 when no
 * resource has that name, and the fetching methods turn 0 into null instead of passing it on.
 * getMaxResourceId instead scans the platform android.R.id class by reflection.
 */
package unnamed;

import android.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ResourceHelper {

    public static View findViewByName(Activity activity, String id) {
        int viewId = lookupId(activity.getResources(), id, activity.getPackageName());
        // An unknown name yields null without calling findViewById.
        return viewId == 0 ? null : activity.findViewById(viewId);
    }

    public static int getViewId(Activity activity, String id) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(id);
        return lookupId(activity.getResources(), id, activity.getPackageName());
    }

    public static View findChildViewByName(View parent, String id) {
        int viewId = lookupId(parent.getResources(), id, parent.getContext().getPackageName());
        return viewId == 0 ? null : parent.findViewById(viewId);
    }

    private static int lookupId(Resources resources, String id, String packageName) {
        // The name is the bare entry name, e.g. title for R.id.title, and the id type fixes which
        // resource type is searched.
        return resources.getIdentifier(id, "id", packageName);
    }

    public static Drawable getDrawableByName(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int getDrawableId(Context context, String name) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(name);
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getStringByName(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? null : context.getResources().getString(id);
    }

    public static String getFormattedString(Context context, String name, Object... args) {
        int id = getStringId(context, name);
        // args fill the string's format specifiers; for a string Hello %1$s and the argument
        // World, the result is Hello World.
        return id == 0 ? null : context.getResources().getString(id, args);
    }

    public static int getStringId(Context context, String name) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(name);
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(name);
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getMaxResourceId() {
        // R here is android.R, so this scans the platform's own view ids, not the app's.
        Field[] fields = R.id.class.getDeclaredFields();
        // Starting at Integer.MIN_VALUE means that value is returned when no public static field
        // could be read.
        int max = Integer.MIN_VALUE;
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
                try {
                    max = Math.max(max, field.getInt(null));
                } catch (Exception e) {
                    // ignore errors
                }
            }
        }
        return max;
    }

}
