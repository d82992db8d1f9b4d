/*
 * Throws IllegalStateException when the given ServiceStore is null, which means it was never
 * created.
 */
package measurement;

public final class ComponentChecks {
    public static void checkRegistered(ServiceStore store) {
        if (store == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
