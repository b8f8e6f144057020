/*
 * Produces a new bitmap of the same size as the input, clipped to a rounded rectangle with the
 * configured corner radii and with transparent corners. It returns null when the input is null or
 * the output can't be allocated.
 */
package com.zhihu.android.base.image.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zhihu.android.base.util.BitmapUtils;

public class RoundedRectangleBitmapDecorator implements IBitmapDecorator {

	private final float mCornerRadiusX;
	private final float mCornerRadiusY;

	public RoundedRectangleBitmapDecorator(float pCornerRadiusX, float pCornerRadiusY) {
		this.mCornerRadiusX = pCornerRadiusX;
		this.mCornerRadiusY = pCornerRadiusY;
	}
	
	@Override
	public Bitmap onDecorateBitmap(final Bitmap pBitmap) {
		if (pBitmap == null) {
			return null;
		}
		
		final int width = pBitmap.getWidth();
		final int height = pBitmap.getHeight();

		// Allocation goes through the retrying helper, which returns null instead of throwing on
		// out-of-memory.
		final Bitmap output = BitmapUtils.safeCreateBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (output == null) {
			return null;
		}

		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect srcRect = new Rect(0, 0, width, height);
		final RectF destRectF = new RectF(srcRect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(destRectF, this.mCornerRadiusX, this.mCornerRadiusY, paint);

		// SRC_IN keeps source pixels only where the rounded shape was already drawn, so the bitmap
		// is masked to that shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(pBitmap, srcRect, destRectF, paint);

		return output;
	}
}
