/*
 * Empty class that carries no fields or methods.
 */
package measurement;

public final class EventRecord {
}
