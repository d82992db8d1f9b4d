package adservices;

import adutil.AdUtil;

import common.UriUtils;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtil util = new AdUtil();
    public final UriUtils utils = new UriUtils();
    public final AdUtil errorReporter = util;
}
