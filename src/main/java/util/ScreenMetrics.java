/*
 * Converts dp to pixels using the display density, truncating the result; at density 2.75, 50 dp
 * gives 137.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

public final class ScreenMetrics {
    public static int dpToPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
