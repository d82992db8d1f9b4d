/*
 * Empty options object passed to ResultEncoder's methods; it holds no state.
 */
package encoding;

public final class EncodeOptions {
}
