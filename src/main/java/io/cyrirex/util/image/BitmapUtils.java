/*
 * Decodes an image file into a bitmap no wider than a requested width. decodeSampledBitmap reads
 * only the file's bounds first, asks calculateInSampleSize for a subsampling factor, decodes with
 * it, and then scales the result down if it is still too wide.
 */
package io.cyrirex.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The factor stays 1 unless the raw width exceeds reqWidth; then it is the raw height over
        // reqHeight, rounded, so 4000 over 1000 gives 4.
        if (width > reqWidth) {
            // Ratio of raw height to requested height
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }

        return inSampleSize;
    }


    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        try {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            if (bitmap.getWidth() > reqWidth) {
                // Scales to exactly reqWidth and keeps the aspect ratio with integer division, so
                // 1500x1000 with reqWidth 1000 becomes 1000x666.
                bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, bitmap.getHeight() * reqWidth / bitmap.getWidth(), false);
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
