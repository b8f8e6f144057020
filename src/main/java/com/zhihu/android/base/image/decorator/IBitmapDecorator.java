/*
 * Single-method contract for turning one bitmap into a decorated bitmap.
 */
package com.zhihu.android.base.image.decorator;

import android.graphics.Bitmap;

public interface IBitmapDecorator {

	public Bitmap onDecorateBitmap(final Bitmap pBitmap);
}
