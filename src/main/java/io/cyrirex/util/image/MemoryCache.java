package io.cyrirex.util.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Decoded bitmaps kept in memory by URL and requested size (0, 0 for the view's own size). A
 * failed decode is kept too, as null.
 */
class MemoryCache {

    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    void put(String url, int width, int height, Bitmap bitmap) {
        // A url cover.png at 120 by 160 gives the key cover.png@120x160; each size is its own
        // entry.
        cache.put(url + "@" + width + "x" + height, bitmap);
    }
}
