/*
 * Supplies the signals of a view as one untyped object.
 */
package signals;

public interface ViewSignalsProvider {
    Object getViewSignals();
}
