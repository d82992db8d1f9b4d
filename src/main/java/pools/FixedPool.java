/*
 * Backs a pool with an array whose length is fixed at construction by maxPoolSize.
 */
package pools;

public final class FixedPool {
    public final Object[] pool;

    public FixedPool(int maxPoolSize) {
        this.pool = new Object[maxPoolSize];
    }
}
