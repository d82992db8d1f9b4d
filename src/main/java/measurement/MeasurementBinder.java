/*
 * Holds the ServiceContext that lazily creates the measurement ServiceStore.
 */
package measurement;

public final class MeasurementBinder {
    public ServiceContext service;
}
