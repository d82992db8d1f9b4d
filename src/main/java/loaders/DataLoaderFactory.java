/*
 * Builds a DataLoader, using the given LoaderRegistry to obtain any loaders it depends on.
 */
package loaders;

public interface DataLoaderFactory {
    DataLoader build(LoaderRegistry registry);
}
