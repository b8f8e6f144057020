/*
 * A SurfaceView subclass that only forwards the XML-inflation context and attributes to
 * SurfaceView.
 */
package com.lorrono.baozoudaily.unit.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MyVideoView extends SurfaceView {
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
