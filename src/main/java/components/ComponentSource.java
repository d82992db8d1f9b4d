package components;

/**
 * The caller's component container.
 */
public interface ComponentSource {
    <T> T get(Class<T> type);
}
