/*
 * Contract for getting bitmaps of a given size and config, in plain and getDirty forms, and for
 * handing them back through put.
 */
package bitmaps;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
