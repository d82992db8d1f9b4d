/*
 * Writes debug-level messages to logcat under the InAppMessaging tag.
 */
package logging;

import android.util.Log;

public final class Logs {
    public static void log(String message) {
        Log.d("InAppMessaging", message);
    }
}
