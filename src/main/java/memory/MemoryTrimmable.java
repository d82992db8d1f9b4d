/*
 * Contract for trimming cached memory at a given level, or clearing it all.
 */
package memory;

public interface MemoryTrimmable {
    void trimMemory(int level);

    void clearMemory();
}
