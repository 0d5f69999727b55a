/*
 * Scales a bitmap to a target width and height with a filtered matrix, returning a new bitmap.
 */
package com.jalnefen.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		// Axes scale independently, e.g. 200x100 to 100x100 gives 0.5 by 1.0, so the aspect ratio
		// is not kept.
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}
}
