/*
 * Checks that AnalyticsBridge answers every MeasurementApi call from the in-memory core it wraps,
 * and that ResultCallable unwraps a config and guards a binder call by thread. The first test
 * feeds events and conditional user properties through the api and then reads them back. Each
 * assert depends on the calls made earlier in the same method, so their order matters.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import app.ads.web.ResultCallable;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.p2_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import measurement.AnalyticsConfig;
import measurement.EventRecord;
import measurement.MeasurementApi;
import measurement.MeasurementBinder;
import measurement.ServiceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    private static Bundle property(String name, String value, String triggerEvent) {
        Bundle property = new Bundle();
        property.putString("origin", "app");
        property.putString("name", name);
        property.putString("value", value);
        property.putString("trigger_event_name", triggerEvent);
        return property;
    }

    @Test
    public void bridgeServesEveryMeasurementCall() {
        h0_2 core = new h0_2("1:42:android:abc");
        MeasurementApi api = new AnalyticsBridge(core);

        Bundle screen = new Bundle();
        screen.putString("screen_name", "Home");
        screen.putString("screen_class", "MainActivity");
        // The screen_name and screen_class params of a screen_view event become the current screen
        // values read back below.
        api.logEvent("app", "screen_view", screen);
        assertEquals("Home", api.getCurrentScreenName());
        assertEquals("MainActivity", api.getCurrentScreenClass());

        // Three properties: one with no trigger, one waiting for the level_up event, and one whose
        // name starts with an underscore.
        api.setConditionalUserProperty(property("plan", "gold", null));
        api.setConditionalUserProperty(property("level", "5", "level_up"));
        api.setConditionalUserProperty(property("_internal", "x", null));
        assertEquals(3, api.getConditionalUserProperties("app", "").size());
        // Only plan shows here. Level still waits for its trigger, and the underscore name is left
        // out when the last argument is false.
        assertEquals(Map.of("plan", "gold"), api.getUserProperties("app", "", false));
        // Logging the trigger event makes level active, so the next read has two entries. Passing
        // true also returns _internal.
        api.logEvent("app", "level_up", null);
        assertEquals(Map.of("plan", "gold", "level", "5"), api.getUserProperties("app", "", false));
        assertEquals(Map.of("plan", "gold", "level", "5", "_internal", "x"), api.getUserProperties("app", "", true));
        api.clearConditionalUserProperty("app", "plan", null);
        // Once plan is cleared, the remaining names are level and _internal, so the prefix pl
        // matches none of them.
        assertEquals(0, api.getConditionalUserProperties("app", "pl").size());

        assertNotEquals(api.generateEventId(), api.generateEventId());
        assertEquals("1:42:android:abc", api.getGmpAppId());
        String instanceId = api.getAppInstanceId();
        assertNotNull(instanceId);
        assertEquals(instanceId, api.getAppInstanceId());
        assertEquals(25, api.getMaxUserProperties("app"));

        api.beginAdUnitExposure("unit-1");
        api.endAdUnitExposure("unit-1");
        // The exposure event is expected to be the core's last recorded event once this read has
        // run, with the ad unit id under its params bundle.
        api.getUserProperties("app", "", false);
        Bundle exposure = core.events.get(core.events.size() - 1);
        assertEquals("ad_exposure", exposure.getString("name"));
        assertEquals("unit-1", exposure.getBundle("params").getString("ad_unit_id"));
    }

    @Test
    public void configAndBinderCallables() throws Exception {
        AnalyticsConfig config = new AnalyticsConfig();
        config.payload = "config";
        // Kind 5 returns an object carrying the same payload as the config.
        assertEquals("config", ((p2_2) new ResultCallable(config, 5).call()).payload);

        MeasurementBinder binder = new MeasurementBinder();
        binder.service = new ServiceContext();
        ResultCallable checks = new ResultCallable(binder, new EventRecord(), "measurement");
        // On the test thread the binder kind fails its worker-thread check. On an executor thread
        // it gets past that check and fails the next one, and that failure arrives as the cause of
        // the ExecutionException.
        assertEquals("Call expected from worker thread", assertThrows(IllegalStateException.class, checks::call).getMessage());
        ExecutionException onWorker = assertThrows(ExecutionException.class,
                () -> Executors.newSingleThreadExecutor().submit(checks).get());
        assertEquals("Unexpected call on client side", onWorker.getCause().getMessage());
    }
}
