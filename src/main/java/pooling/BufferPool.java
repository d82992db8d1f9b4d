/*
 * Immutable pairing of a BufferSource with an int size; it has no behaviour.
 */
package pooling;

import sources.BufferSource;

public final class BufferPool {
    public final BufferSource source;
    public final int size;

    public BufferPool(BufferSource source, int size) {
        this.source = source;
        this.size = size;
    }
}
