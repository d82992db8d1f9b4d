/*
 * Sends error reports to AdLog.logError, using the location string as the log message.
 */
package adutil;

import util.AdLog;

public final class AdUtil {
    public void report(String where, Throwable error) {
        AdLog.logError(where, error);
    }
}
