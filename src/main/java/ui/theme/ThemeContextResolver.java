/*
 * Wraps a context so a view is inflated with its material theme overlay. The overlay is read from
 * the view's attributes or its default style. When one is set and the context is not already
 * wrapped with that same overlay, a ThemeContextWrapper carrying it is created. An android:theme
 * or app theme set on the view is then applied over it. With no overlay, the context is returned
 * unchanged.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.la2etak.app.R;

import wrapper.ThemeContextWrapper;

/**
 * 主题解析器
 */
public abstract class ThemeContextResolver {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    /**
     * 应用布局主题
     */
    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // A context already wrapped with the same overlay is reused, so repeated calls do not nest
        // wrappers.
        boolean alreadyApplied = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == overlayResId;
        if (overlayResId != 0 && !alreadyApplied) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context);
            wrapper.themeResId = overlayResId;
            // The theme attributes are read without a default style, so only values written on the
            // view itself count.
            TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int androidThemeId = themeArray.getResourceId(0, 0);
            int customThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            int themeId;
            // 优先使用 android:theme，否则使用第二个属性
            if (androidThemeId != 0) {
                themeId = androidThemeId;
            } else {
                themeId = customThemeId;
            }

            if (themeId != 0) {
                wrapper.getTheme().applyStyle(themeId, true);
            }

            context = wrapper;
        }

        return context;
    }
}
