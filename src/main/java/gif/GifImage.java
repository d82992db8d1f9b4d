/*
 * Holds a State object whose only field links to a GifFrames.
 */
package gif;

public final class GifImage {
    public final State state = new State();

    public static final class State {
        public GifFrames frames;
    }
}
