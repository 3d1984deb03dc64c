/*
 * Decodes bitmaps for image views and shows them through a Handler. A PhotosLoader decodes the
 * image for its view's url, stores it in memoryCache and posts a BitmapDisplay, which sets the
 * bitmap or, when decoding gave null, the stub resource. imageViewUrls holds the url each view
 * currently wants. isViewReused is checked before decoding, after it and again on display, so a
 * view that has moved to another url does not get the old image.
 */
package io.cyrirex.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Map;

@Deprecated
public class ImageLoader {

    int stubImageResId;
    MemoryCache memoryCache;
    Handler handler;

    private Map<ImageView, String> imageViewUrls;

    int requestWidth, requestHeight;

    private Bitmap decodeBitmap(String url, ImageView imageView) {
        // A positive requestWidth fixes the size for every view. Otherwise the view's current
        // width and height are used, or the screen size while the view is not yet laid out.
        if (requestWidth > 0) return BitmapUtils.decodeSampledBitmap(url, requestWidth, requestHeight);
        int width = imageView.getWidth(), height = imageView.getHeight();
        if (width <= 0 || height <= 0) {
            width = imageView.getResources().getDisplayMetrics().widthPixels;
            height = imageView.getResources().getDisplayMetrics().heightPixels;
        }
        return BitmapUtils.decodeSampledBitmap(url, width, height);
    }

    class BitmapDisplay implements Runnable {

        Bitmap bitmap;
        PhotoToLoad photoToLoad;

        public BitmapDisplay(Bitmap bitmap, PhotoToLoad photoToLoad) {
            this.bitmap = bitmap;
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            if (isViewReused(photoToLoad)) return;

            if (bitmap != null) {
                photoToLoad.imageView.setImageBitmap(bitmap);
            } else {
                photoToLoad.imageView.setImageResource(stubImageResId);
            }

        }
    }

    class PhotosLoader implements Runnable {

        PhotoToLoad photoToLoad;
        ImageLoader imageLoader;


        @Override
        public void run() {
            try {
                if (imageLoader.isViewReused(photoToLoad)) return;

                Bitmap bitmap = imageLoader.decodeBitmap(photoToLoad.url, photoToLoad.imageView);
                // The bitmap is cached before the second reuse check, so it is kept even when the
                // view no longer wants it.
                imageLoader.memoryCache.put(photoToLoad.url, 0, 0, bitmap);

                if (imageLoader.isViewReused(photoToLoad)) return;

                BitmapDisplay display = imageLoader.new BitmapDisplay(bitmap, photoToLoad);
                imageLoader.handler.post(display);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

    }

    boolean isViewReused(PhotoToLoad photoToLoad) {
        String tag = imageViewUrls.get(photoToLoad.imageView);
        // A view with no recorded url also counts as reused, so its load is dropped.
        return tag == null || !tag.equals(photoToLoad.url);
    }

    private class PhotoToLoad {
        public String url;
        public ImageView imageView;
    }
}
