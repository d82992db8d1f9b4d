/*
 * Mutable result of a module choice: both versions that were seen, and which one was picked.
 */
package selection;

public final class SelectionResult {
    public int remoteVersion;
    public int localVersion;
    /** 1 remote, -1 local, 0 neither. */
    public int selection;
}
