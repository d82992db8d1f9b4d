/*
 * Contract for the measurement operations served to the analytics connector. It covers logging
 * events; reading, setting and clearing conditional user properties; reading user properties,
 * screen name and class; ids and limits; and marking the start and end of ad unit exposure.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement calls that the analytics connector serves.
 */
public interface MeasurementApi {
    void logEvent(String origin, String name, Bundle params);

    List getConditionalUserProperties(String origin, String name);

    void setConditionalUserProperty(Bundle bundle);

    long generateEventId();

    String getCurrentScreenClass();

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void clearConditionalUserProperty(String origin, String name, Bundle params);

    String getCurrentScreenName();

    String getGmpAppId();

    String getAppInstanceId();

    int getMaxUserProperties(String origin);

    void beginAdUnitExposure(String adUnitId);

    void endAdUnitExposure(String adUnitId);
}
