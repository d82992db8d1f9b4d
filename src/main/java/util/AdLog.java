/*
 * Logs ad warnings and errors to logcat under the shared Ads tag, with the throwable's stack
 * trace.
 */
package util;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    public static void logWarning(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
