/*
 * Stand-in for the UMeng social SDK's share image (the SDK is not served by any registry).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Object image;

    public UMImage(Context context, Object image) {
        this.image = image;
    }
}
