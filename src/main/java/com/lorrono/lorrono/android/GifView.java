/*
 * Plays an animated GIF from a byte array by decoding it into an android.graphics.Movie and
 * drawing one frame per draw pass. loadGif fixes the scale so the GIF's width fills the screen
 * width minus 20. onMeasure records the view's measured height. onDraw then chooses the frame from
 * the time elapsed since the first draw, scales the canvas, centres the image vertically in that
 * height, and calls invalidate so it keeps looping.
 */
package com.lorrono.lorrono.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	private long startTime;
	private float movieHeight;
	private float scale;
	private Movie movie;
	private int measuredHeight;

	public GifView(Context context, byte[] gif) {
		super(context);
		loadGif(gif);
	}

	public GifView(Context context, AttributeSet set) {
		super(context, set);
	}

	public int getGifWidth() {
		return movie == null ? 0 : movie.width();
	}

	public int getMovieHeight() {
		return (int)movieHeight;
	}

	/**
	 * 测量View的尺寸
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredHeight = getMeasuredHeight();
	}

	/**
	 * 绘图
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		long now = SystemClock.uptimeMillis();

		// The clock starts at the first draw, not at loadGif, so the animation begins on its first
		// frame even if the bytes were loaded earlier.
		if (startTime == 0) {
			startTime = now;
		}

		// With nothing decoded the view stays blank, but startTime is already set.
		if (movie == null) {
			return;
		}

		// 得到GIF图的运行总时间
		int duration = movie.duration();

		// A zero duration, as with a single-frame GIF, would make the modulo below divide by zero,
		// so it falls back to one second.
		if (duration == 0) {
			duration = 1000;
		}

		// 计算相对时间，让GIF动画循环播放
		int relTime = (int)((now-startTime) % duration);

		// 设置绘制GIF的帧
		movie.setTime(relTime);

		// 按比例缩放画布
		canvas.scale(scale, scale);

		// 使GIF图居中
		movie.draw(canvas, 0, (measuredHeight-movieHeight)/2/scale);

		// 强制重绘
		invalidate();
	}

	/**
	 * 加载GIF图片
	 * @param gif gif的数据
	 */
	public final void loadGif(final byte[] gif) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 关闭此View的硬件加速
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// A null array throws at gif.length. If decoding fails, movie becomes null and the
		// previous scale and movieHeight are kept.
		movie = Movie.decodeByteArray(gif, 0, gif.length);
        
		// 按屏幕宽度比例算出缩放尺寸
		if (movie != null) {
			// Example: a 200x100 GIF on a 740-pixel-wide screen gives movieHeight = 100/200*720 =
			// 360, and scale = 360/100 = 3.6, so the drawn width is 720.
			movieHeight = movie.height() / (float)movie.width() * (DailyApplication.screenWidth-20);
			scale = movieHeight / (float)movie.height();
		}
	}
}
