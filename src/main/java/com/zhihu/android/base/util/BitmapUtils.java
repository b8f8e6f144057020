/*
 * Bitmap helpers for measuring memory use, choosing a decode sample size, centre-cropping to a
 * target size, and allocating or decoding bitmaps without letting OutOfMemoryError escape. Each
 * safe method has two public overloads that feed a private recursive method keeping an attempt
 * counter. On OutOfMemoryError that method calls System.gc() and retries until the total count is
 * reached, then returns null. An IllegalArgumentException yields null at once. The default total
 * is two attempts, and RoundedRectangleBitmapDecorator allocates its output this way.
 */
package com.zhihu.android.base.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.zhihu.android.base.util.system.SystemUtils;

import java.io.FileDescriptor;

public class BitmapUtils {
	 
	public static int getBitmapSize(Bitmap pBitmap) {
		// getByteCount exists only from Honeycomb MR1; on earlier releases, row bytes times height
		// gives the same figure. For example, a 100x50 ARGB_8888 bitmap is 400 x 50 = 20000 bytes.
		return SystemUtils.SDK_VERSION_HONEYCOMB_MR1_OR_LATER ? pBitmap.getByteCount() : (pBitmap.getRowBytes() * pBitmap.getHeight()); 
	}
	
	public static int getBitmapSize(BitmapDrawable pBitmapDrawable) {
		return getBitmapSize(pBitmapDrawable.getBitmap());
	}
	
	public static boolean canUseForInBitmap(final Bitmap pCandidate, final BitmapFactory.Options pTargetOptions) {
		// These are the dimensions the decode will have after subsampling. With outWidth 1000 and
		// inSampleSize 2, the candidate must be exactly 500 wide, so inSampleSize must be nonzero.
		final int width = pTargetOptions.outWidth / pTargetOptions.inSampleSize;
		final int height = pTargetOptions.outHeight / pTargetOptions.inSampleSize;

		// The dimensions must match exactly
		return (pCandidate.getWidth() == width && pCandidate.getHeight() == height);
	}

	/**
	 * Expects options filled by a bounds-only decode (outWidth and outHeight). It returns 1 for a
	 * negative request or when the image already fits within the requested size.
	 */
	public static int calculateInSampleSize(final BitmapFactory.Options pOptions, final int pRequestedWidth, final int pRequestedHeight) {
		int inSampleSize = 1;

		if (pRequestedWidth < 0 || pRequestedHeight < 0) {
			return 1;
		}
		
		final int width = pOptions.outWidth;
		final int height = pOptions.outHeight;

		// For a 4000x3000 image requested at 800x600, both ratios are 5, so inSampleSize starts at
		// 5. Then 12,000,000 / 25 = 480,000 stays under the 960,000 cap, so 5 is returned.
		if (height > pRequestedHeight || width > pRequestedWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) pRequestedHeight);
			final int widthRatio = Math.round((float) width / (float) pRequestedWidth);

			// Choose the smallest ratio as inSampleSize value, this will guarantee a final image
			// with both dimensions larger than or equal to the requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should be more
			// aggressive with sample down the image (=larger inSampleSize).
			final float totalPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample down further
			final float totalReqPixelsCap = pRequestedHeight * pRequestedWidth * 2;

			// For an 8000x1000 panorama requested at 800x600, the ratios are 10 and 2, so the
			// value starts at 2. 8,000,000 / 4 exceeds the 960,000 cap but 8,000,000 / 9 does not,
			// so 3 is returned.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Scales the source so it covers the requested box while keeping its aspect ratio, then crops
	 * the centre to exactly the requested size.
	 */
	public static Bitmap resizeBitmap(final Bitmap pSrcBitmap, int pRequestedWidth, int pRequestedHeight) {
		Bitmap scaleBitmap;
		Bitmap dstBitmap;
		
		final int width = pSrcBitmap.getWidth();
		final int height = pSrcBitmap.getHeight();

		final float widthRatio = (float) width / (float) pRequestedWidth;
		final float heightRatio = (float) height / (float) pRequestedHeight;

		// The smaller ratio marks the side that must fill the box exactly. For 400x300 into
		// 200x200, widthRatio 2 is not below heightRatio 1.5, so the else branch scales to
		// 267x200. It then crops from x = round(67 / 2.0) = 34.
		if (widthRatio < heightRatio) {
			scaleBitmap = Bitmap.createScaledBitmap(pSrcBitmap, pRequestedWidth, Math.round(height / widthRatio), true);
			dstBitmap = Bitmap.createBitmap(scaleBitmap, 0, Math.round((scaleBitmap.getHeight() - pRequestedHeight) / 2.0f), pRequestedWidth, pRequestedHeight);
		} else {
			scaleBitmap = Bitmap.createScaledBitmap(pSrcBitmap, Math.round(width / heightRatio), pRequestedHeight, true);
			dstBitmap = Bitmap.createBitmap(scaleBitmap, Math.round((scaleBitmap.getWidth() - pRequestedWidth) / 2.0f), 0, pRequestedWidth, pRequestedHeight);
		}
		
		return dstBitmap;
	}

	public static Bitmap safeCreateBitmap(final int pWidth, final int pHeight, final Bitmap.Config pConfig) {
		final int totalTryCount = 2;
		return safeCreateBitmap(pWidth, pHeight, pConfig, totalTryCount);
	}
	
	public static Bitmap safeCreateBitmap(final int pWidth, final int pHeight, final Bitmap.Config pConfig, final int pTotalCount) {
		final int initCurrentCount = 1;
		return safeCreateBitmap(pWidth, pHeight, pConfig, pTotalCount, initCurrentCount);
	}
	
	/**
	 * pCurrentCount starts at 1. With pTotalCount 2, a first OutOfMemoryError triggers gc and one
	 * recursive retry, and a second one returns null. A total below 1 skips allocation and returns
	 * null.
	 */
	private static Bitmap safeCreateBitmap(final int pWidth, final int pHeight, final Bitmap.Config pConfig, final int pTotalCount, final int pCurrentCount) {
		Bitmap bitmap = null;
		if (pCurrentCount <= pTotalCount) {
			try {
				// Bitmap.createBitmap throws IllegalArgumentException for a non-positive width or
				// height, and that case returns null without a retry.
				bitmap = Bitmap.createBitmap(pWidth, pHeight, pConfig);
			} catch (final OutOfMemoryError oom) {
				System.gc();
				if (pCurrentCount < pTotalCount) {
					bitmap = safeCreateBitmap(pWidth, pHeight, pConfig, pTotalCount, pCurrentCount + 1);
				} else {
					bitmap = null;
				}
			} catch (final IllegalArgumentException ex) {
				bitmap = null;
			}
		}
		return bitmap;
	}
	
	public static Bitmap safeDecodeFile(final String pPathName, final BitmapFactory.Options pOptions) {
		return safeDecodeFile(pPathName, pOptions, 2);
	}
	
	public static Bitmap safeDecodeFile(final String pPathName, final BitmapFactory.Options pOptions, final int pTotalCount) {
		return safeDecodeFile(pPathName, pOptions, pTotalCount, 1);
	}
	
	/**
	 * Same attempt counting as safeCreateBitmap. A null from decodeFile itself passes through
	 * unchanged, so null can mean a failed decode as well as exhausted memory.
	 */
	private static Bitmap safeDecodeFile(final String pPathName, final BitmapFactory.Options pOptions, final int pTotalCount, final int pCurrentCount) {
		Bitmap bitmap = null;
		if (pCurrentCount <= pTotalCount) {
			try {
				bitmap = BitmapFactory.decodeFile(pPathName, pOptions);
			} catch (final OutOfMemoryError oom) {
				System.gc();
				if (pCurrentCount < pTotalCount) {
					bitmap = safeDecodeFile(pPathName, pOptions, pTotalCount, pCurrentCount + 1);
				} else {
					bitmap = null;
				}
			} catch (final IllegalArgumentException ex) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	public static Bitmap safeDecodeFileDescriptor(FileDescriptor pFileDescriptor, Rect pOutPadding, BitmapFactory.Options pOptions) {
		return safeDecodeFileDescriptor(pFileDescriptor, pOutPadding, pOptions, 2);
	}
	
	public static Bitmap safeDecodeFileDescriptor(FileDescriptor pFileDescriptor, Rect pOutPadding, BitmapFactory.Options pOptions, int pTotalCount) {
		return safeDecodeFileDescriptor(pFileDescriptor, pOutPadding, pOptions, pTotalCount, 1);
	}
	
	/**
	 * Same attempt counting; the descriptor, padding rect and options are handed unchanged to
	 * every attempt.
	 */
	private static Bitmap safeDecodeFileDescriptor(FileDescriptor pFileDescriptor, Rect pOutPadding, BitmapFactory.Options pOptions, final int pTotalCount, final int pCurrentCount) {
		Bitmap bitmap = null;
		if (pCurrentCount <= pTotalCount) {
			try {
				bitmap = BitmapFactory.decodeFileDescriptor(pFileDescriptor, pOutPadding, pOptions);
			} catch (final OutOfMemoryError oom) {
				System.gc();
				if (pCurrentCount < pTotalCount) {
					bitmap = safeDecodeFileDescriptor(pFileDescriptor, pOutPadding, pOptions, pTotalCount, pCurrentCount + 1);
				} else {
					bitmap = null;
				}
			} catch (final IllegalArgumentException ex) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	public static Bitmap safeDecodeResource(Resources pResources, int pResourceId, BitmapFactory.Options pOptions) {
		return safeDecodeResource(pResources, pResourceId, pOptions, 2);
	}

	public static Bitmap safeDecodeResource(Resources pResources, int pResourceId, BitmapFactory.Options pOptions, final int pTotalCount) {
		return safeDecodeResource(pResources, pResourceId, pOptions, pTotalCount, 1);
	}
	
	/**
	 * Same attempt counting as the other decoders; the resource id and options are reused on every
	 * retry.
	 */
	private static Bitmap safeDecodeResource(Resources pResources, int pResourceId, BitmapFactory.Options pOptions, final int pTotalCount, final int pCurrentCount) {
		Bitmap bitmap = null;
		if (pCurrentCount <= pTotalCount) {
			try {
				bitmap = BitmapFactory.decodeResource(pResources, pResourceId, pOptions);
			} catch (final OutOfMemoryError oom) {
				System.gc();
				if (pCurrentCount < pTotalCount) {
					bitmap = safeDecodeResource(pResources, pResourceId, pOptions, pTotalCount, pCurrentCount + 1);
				} else {
					bitmap = null;
				}
			} catch (final IllegalArgumentException ex) {
				bitmap = null;
			}
		}
		return bitmap;
	}
}
