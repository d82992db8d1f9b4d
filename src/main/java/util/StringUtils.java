/*
 * Null-safe emptiness check through TextUtils, where null and "" both count as empty.
 */
package util;

import android.text.TextUtils;

public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
