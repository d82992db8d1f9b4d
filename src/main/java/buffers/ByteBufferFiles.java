/*
 * Writes a ByteBuffer's remaining bytes to a file, replacing any earlier contents, and closes the
 * channel even when a write fails.
 */
package buffers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ByteBufferFiles {
    /** Writes the buffer's remaining bytes to the file. */
    public static void write(ByteBuffer buffer, File file) throws IOException {
        try (FileChannel channel = new FileOutputStream(file).getChannel()) {
            // One channel write may take fewer bytes than remain, so it repeats until the buffer's
            // position reaches its limit.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        }
    }
}
