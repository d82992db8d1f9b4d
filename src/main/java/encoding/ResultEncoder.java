/*
 * Contract for writing data to a file with options, reporting success, and choosing an encode
 * strategy code.
 */
package encoding;

import java.io.File;

public interface ResultEncoder {
    boolean encode(Object data, File file, EncodeOptions options);

    int getEncodeStrategy(EncodeOptions options);
}
