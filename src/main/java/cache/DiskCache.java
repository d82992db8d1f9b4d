/*
 * Keeps a directory of files under a byte budget. The constructor indexes the files that already
 * exist, oldest modification first, and opens the journal for appending. trimToSize deletes
 * entries from the least recently used end and logs a REMOVE line for each. Once
 * journalRebuildRequired reports true, rebuildJournal replaces those lines with one CLEAN line per
 * live entry.
 */
package cache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of the files in one directory, with a journal of its operations.
 */
public final class DiskCache {
    public static final String JOURNAL_FILE = "journal";
    public final File directory;
    public final File journalFile;
    public final long maxSize;
    /** File name to length, least recently used first. */
    public final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of the entry lengths, kept in step with lruEntries by the constructor and trimToSize.
     */
    public long size;
    public Writer journalWriter;
    /**
     * Counts the REMOVE lines written since the last rebuild. rebuildJournal does not reset it.
     */
    public int redundantOpCount;

    public DiskCache(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
        // The journal lives in the same directory, so it is left out of both the entries and the
        // size.
        File[] files = directory.listFiles(file -> file.isFile() && !file.equals(journalFile));
        // Oldest modification first, so the initial LRU order follows file age.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            lruEntries.put(file.getName(), file.length());
            size += file.length();
        }
        // Append mode keeps earlier journal lines intact across instances.
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
    }

    /** Deletes the eldest files until the total is within maxSize. */
    public void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> eldest = lruEntries.entrySet().iterator();
        // Stops once the total fits, or when no entries are left even if the total is still too
        // large.
        while (size > maxSize && eldest.hasNext()) {
            Map.Entry<String, Long> entry = eldest.next();
            new File(directory, entry.getKey()).delete();
            size -= entry.getValue();
            eldest.remove();
            // One line per eviction, each counted as redundant toward a journal rebuild.
            journalWriter.write("REMOVE " + entry.getKey() + '\n');
            redundantOpCount++;
        }
        journalWriter.flush();
    }

    public boolean journalRebuildRequired() {
        // Both thresholds must hold. For example, 2000 removals with 1500 live entries gives true,
        // while 2500 removals with 3000 live entries gives false.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    /** Rewrites the journal with one CLEAN line per entry. */
    public void rebuildJournal() throws IOException {
        // The appending writer is closed first so its buffered output cannot land after the
        // rewritten contents.
        journalWriter.close();
        // Opening without append truncates the journal, leaving only the live entries in LRU
        // order.
        try (Writer writer = new BufferedWriter(new FileWriter(journalFile))) {
            for (Map.Entry<String, Long> entry : lruEntries.entrySet()) {
                writer.write("CLEAN " + entry.getKey() + ' ' + entry.getValue() + '\n');
            }
        }
        // Later REMOVE lines are appended after the fresh CLEAN lines.
        journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
    }
}
