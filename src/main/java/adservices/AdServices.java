/*
 * Holds one shared instance whose AdUtil member sends error reports to the ad log.
 */
package adservices;

import adutil.AdUtil;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtil errorReporter = new AdUtil();
}
