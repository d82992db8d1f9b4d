package display;

/**
 * The caller's in-app message callback.
 */
public interface DisplayCallback {
}
