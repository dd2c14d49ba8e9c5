package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import o.c_2;

public final class ThemeOverlayHelper {

    public static final int[] themeAttrs = {android.R.attr.theme, 2130970007};

    public static final int[] styleAttrs = {2130969458};

    /**
     * Returns the context unchanged when styleAttrs resolves to no resource, or when it is already
     * a c_2 built for that same resource id. Otherwise it returns a new c_2, with a theme overlay
     * applied when one is set.
     */
    public static Context wrapThemeContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int resourceId = attributes.getResourceId(0, 0);
        attributes.recycle();

        boolean alreadyWrapped = context instanceof c_2 && ((c_2) context).a == resourceId;
        if (resourceId == 0 || alreadyWrapped) {
            // Already wrapped or nothing to do.
            return context;
        }

        // Wrap the context and apply the first theme attribute set on the view on top of it.
        c_2 themedContext = new c_2(context, resourceId);
        // Index order matters: android:theme at 0 wins over the attribute at 1.
        attributes = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = attributes.getResourceId(0, 0);
        if (themeId == 0) {
            // Else, fall back to the second theme attribute.
            themeId = attributes.getResourceId(1, 0);
        }
        attributes.recycle();
        if (themeId != 0) {
            // force=true lets the overlay replace values the wrapped theme already holds.
            themedContext.getTheme().applyStyle(themeId, true);
        }
        return themedContext;
    }
}
