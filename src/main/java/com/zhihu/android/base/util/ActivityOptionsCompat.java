/*
 * Wraps the platform activity transition options so callers can build them on any release. On
 * Jelly Bean or later each factory returns a JellyBeanImpl holding a real ActivityOptions.
 * Otherwise it returns a bare base instance whose toBundle gives null and whose update does
 * nothing. The result of toBundle fits the options parameter of ActivityCompat's start methods,
 * which ignore it before Jelly Bean.
 */
package com.zhihu.android.base.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zhihu.android.base.util.system.SystemUtils;

public class ActivityOptionsCompat {
	
	public static ActivityOptionsCompat makeCustomAnimation(Context pContext, int pEnterResId, int pExitResId) {
		if (SystemUtils.SDK_VERSION_JELLY_BEAN_OR_LATER) {
			return new JellyBeanImpl(pContext, pEnterResId, pExitResId);
		} else {
			return new ActivityOptionsCompat();
		}
	}

	public static ActivityOptionsCompat makeScaleUpAnimation(View pSource, int pStartX, int pStartY, int pStartWidth, int pStartHeight) {
		if (SystemUtils.SDK_VERSION_JELLY_BEAN_OR_LATER) {
			return new JellyBeanImpl(pSource, pStartX, pStartY, pStartWidth, pStartHeight);
		} else {
			return new ActivityOptionsCompat();
		}
	}

	public static ActivityOptionsCompat makeThumbnailScaleUpAnimation(View pSource, Bitmap pThumbnail, int pStartX, int pStartY) {
		if (SystemUtils.SDK_VERSION_JELLY_BEAN_OR_LATER) {
			return new JellyBeanImpl(pSource, pThumbnail, pStartX, pStartY);
		} else {
			return new ActivityOptionsCompat();
		}
	}

	/**
	 * Private, so instances come only from the factory methods or the subclass.
	 */
	private ActivityOptionsCompat() {}
	
	/**
	 * Null stands for no options; the pre-Jelly Bean path in ActivityCompat never reads it.
	 */
	public Bundle toBundle() {
		return null;
	}
	
	// Does nothing before Jelly Bean.
	public void update(ActivityOptionsCompat pOtherOptions) {}	
	
	private static class JellyBeanImpl extends ActivityOptionsCompat {
		private final ActivityOptions activityOptions;

		JellyBeanImpl(Context pContext, int pEnterResId, int pExitResId) {
			this.activityOptions = ActivityOptions.makeCustomAnimation(pContext, pEnterResId, pExitResId);
		}

		JellyBeanImpl(View pSource, int pStartX, int pStartY, int pStartWidth, int pStartHeight) {
			this.activityOptions = ActivityOptions.makeScaleUpAnimation(pSource, pStartX, pStartY, pStartWidth, pStartHeight);
		}

		JellyBeanImpl(View pSource, Bitmap pThumbnail, int pStartX, int pStartY) {
			this.activityOptions = ActivityOptions.makeThumbnailScaleUpAnimation(pSource, pThumbnail, pStartX, pStartY);
		}
		
		@Override
		public Bundle toBundle() {
			// Builds the bundle from the wrapped platform options each time it is called.
			return this.activityOptions.toBundle();
		}

		@Override
		public void update(ActivityOptionsCompat pOtherOptions) {
			// A base-class instance carries no platform options to merge, so only another
			// JellyBeanImpl is applied; anything else is ignored.
			if (pOtherOptions != null && pOtherOptions instanceof JellyBeanImpl) {
				JellyBeanImpl otherOptions = (JellyBeanImpl) pOtherOptions;
				this.activityOptions.update(otherOptions.activityOptions);
			}
		}
	}
}
