/*
 * Builds a short Toast whose custom view is a TextView with the given message, colours and icon,
 * and leaves showing it to the caller.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示
 */
public final class SnackbarUtils {
    public static Toast make(Context context, CharSequence message, Drawable icon, int tintColor, int textColor) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(textColor);
        view.setBackgroundColor(tintColor);
        // The icon goes on the start side at its intrinsic size; a null icon just leaves the text
        // without one.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        Toast toast = new Toast(context);
        // The custom view takes the place of the standard toast layout, so tintColor fills the
        // whole toast background.
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
