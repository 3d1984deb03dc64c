/*
 * Decodes image files into Android Bitmaps with a chosen downsampling factor and dithering flag,
 * and sets an ImageView's image opacity. loadBitmap delegates to decodeFile with dithering on.
 * decodeFile opens the file, decodes it through BitmapFactory and closes the stream in a finally
 * block.
 */
package nz.co.meldavia.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class JSAImageUtil
{
	public static Bitmap loadBitmap(File file, int scale) throws FileNotFoundException
	{
		return decodeFile(file, scale, true);
	}

	public static Bitmap decodeFile(File file, int scale, boolean dither) throws FileNotFoundException
	{
		if (file == null)
		{
			throw new IllegalArgumentException();
		}
		Bitmap result;
		FileInputStream in = null;
		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// An inSampleSize of 4 yields a bitmap a quarter of the width and height; values of 1
			// or less decode at full size.
			opts.inSampleSize = scale;
			opts.inDither = dither;
			in = new FileInputStream(file);
			// decodeStream returns null when the data cannot be decoded, and that null is passed
			// on to the caller.
			result = BitmapFactory.decodeStream(in, null, opts);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					// The close runs even when decoding throws, and a failure to close is
					// swallowed.
					in.close();
				}
				catch (IOException e)
				{
					// do nothing
				}
			}
		}
		return result;
	}
	
	public static void setAlpha(ImageView imageView, int alpha)
	{
		if (imageView == null)
		{
			throw new IllegalArgumentException();
		}
		// Alpha runs from 0, fully transparent, to 255, opaque.
		imageView.setImageAlpha(alpha);
	}
	
}
