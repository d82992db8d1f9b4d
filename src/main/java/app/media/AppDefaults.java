/*
 * Holds two shared static defaults: a DeviceHelper of kind 0 and a FixedPool built with 20.
 */
package app.media;

import pools.FixedPool;

public final class AppDefaults {
    public static final DeviceHelper defaultHelper = new DeviceHelper(0);
    public static final FixedPool bufferPool = new FixedPool(20);
}
