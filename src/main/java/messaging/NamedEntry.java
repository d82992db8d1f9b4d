/*
 * Immutable pair of a name and a Payload, both fixed at construction.
 */
package messaging;

import payloads.Payload;

public final class NamedEntry {
    public final String name;
    public final Payload payload;

    public NamedEntry(String name, Payload payload) {
        this.name = name;
        this.payload = payload;
    }
}
