/*
 * Lazily builds a theme that copies the base context's theme and overlays themeResId, then reuses
 * it on later calls.
 */
package wrapper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context whose theme is the base context's with themeResId applied.
 */
public final class ThemeContextWrapper extends ContextWrapper {
    public int themeResId;
    private Resources.Theme theme;

    public ThemeContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources.Theme getTheme() {
        // The theme is built once, so themeResId must be set before the first getTheme call; later
        // changes are ignored.
        if (theme == null) {
            theme = getResources().newTheme();
            theme.setTo(getBaseContext().getTheme());
            // Forcing the style lets its attributes replace any the base theme already sets.
            theme.applyStyle(themeResId, true);
        }
        return theme;
    }
}
