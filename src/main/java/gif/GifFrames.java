/*
 * Holds a Decoder whose only state is a ByteBuffer field named data.
 */
package gif;

import java.nio.ByteBuffer;

public final class GifFrames {
    public final Decoder decoder = new Decoder();

    public static final class Decoder {
        public ByteBuffer data;
    }
}
