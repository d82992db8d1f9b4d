/*
 * Contract for a holder that hands out its resource object through get.
 */
package resources;

public interface ResourceHolder {
    Object get();
}
