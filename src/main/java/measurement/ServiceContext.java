/*
 * ensureInitialized creates the ServiceStore only on its first call and links the store back to
 * this context.
 */
package measurement;

public final class ServiceContext {
    public ServiceStore store;

    public void ensureInitialized() {
        if (store == null) {
            store = new ServiceStore();
            store.context = this;
        }
    }
}
