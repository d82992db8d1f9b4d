/*
 * Raw Class parameters choose the loader, and no generic type links them to the result.
 */
package loaders;

/**
 * The caller's loader registry: the loader from a model class to a data class.
 */
public interface LoaderRegistry {
    DataLoader build(Class modelClass, Class dataClass);
}
