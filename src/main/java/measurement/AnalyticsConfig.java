/*
 * Mutable holder for a single untyped payload object, with no behaviour.
 */
package measurement;

public final class AnalyticsConfig {
    public Object payload;
}
