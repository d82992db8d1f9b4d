package util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示
 */
public final class SnackbarUtils {
    /** null keeps the default typeface. */
    public static Typeface typeface;

    public static Toast make(Context context, CharSequence message, Drawable icon, int tintColor, int textColor) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(textColor);
        view.setBackgroundColor(tintColor);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
