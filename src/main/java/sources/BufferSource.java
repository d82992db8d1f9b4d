/*
 * Empty class with no state, passed to BufferPool as its source.
 */
package sources;

public final class BufferSource {
}
