/*
 * Marker interface with no methods, implemented by loaders such as UrlStreamLoader.
 */
package loaders;

public interface DataLoader {
}
