/*
 * Contract for preparing a MediaMetadataRetriever from an untyped data object.
 */
package video;

import android.media.MediaMetadataRetriever;

public interface RetrieverInitializer {
    void initialize(MediaMetadataRetriever retriever, Object data);
}
