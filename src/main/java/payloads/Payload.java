/*
 * Marker interface with no methods, used as NamedEntry's payload type.
 */
package payloads;

public interface Payload {
}
