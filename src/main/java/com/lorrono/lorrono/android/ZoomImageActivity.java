/*
 * Shows one image, taken from the "picUrl" or "imageUrl" extra, and loads it into an ImageView
 * each time the activity resumes, reporting the load to a ZoomImageLoadListener. The save button
 * is wired to a CloseClickListener and hidden when the URL comes from "imageUrl". onDestroy
 * releases a PhotoViewAttacher if one was set. Two static helpers choose a save directory and
 * write a Drawable there as a PNG.
 */
package com.lorrono.lorrono.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ZoomImageActivity extends Activity implements  OnViewTapListener{
	String imageUrl;	
	Drawable drawable;
	ImageView imageView;
	PhotoViewAttacher attacher;
	Bundle extras;
	private View.OnClickListener saveListener=new CloseClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_viewpager_item);	
		extras = getIntent().getExtras();
		// The "picUrl" extra takes this branch; otherwise the "imageUrl" extra is checked.
		if (extras != null && extras.getString("picUrl") != null) {
			imageUrl = extras.getString("picUrl");
			
		}else if (!TextUtils.isEmpty(getIntent().getStringExtra("imageUrl"))) {
			imageUrl = getIntent().getStringExtra("imageUrl");
			// The save button stays visible only on the "picUrl" path.
			findViewById(R.id.zoom_save_button).setVisibility(View.GONE);
		}else {
			// With neither extra, finish plus return skips view setup. Finishing in onCreate takes
			// the activity straight to onDestroy, so onResume never loads a null URL.
			finish();
			return;
		}
		imageView = (ImageView) findViewById(R.id.zoom_image_view);
		findViewById(R.id.zoom_save_button).setOnClickListener(saveListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// This runs on every resume, so returning to the activity displays the image again.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ZoomImageLoadListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void onDestroy() {	
		super.onDestroy();
		if (attacher != null){
			attacher.cleanup();
		}
		
	}
	
	
	
	/**
	 * Returns true only when the PNG was fully compressed into the file. Any exception on the way,
	 * including one from opening the stream, gives false.
	 */
	static boolean saveDrawable(Drawable drawable, String path, String name) {
        File file = new File(path);
        // The result of mkdirs is not checked. If the directory could not be made, the
        // FileOutputStream constructor throws and the method returns false.
        if (!file.exists()) {
            file.mkdirs();
        }

        boolean saved = false;

        file = new File(file, name);

        try {
            FileOutputStream fos = new FileOutputStream(file);

            Bitmap bmp = null;
            if (drawable instanceof BitmapDrawable) {
                bmp = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // A drawable with no intrinsic size reports -1, which makes createBitmap throw.
                // That exception is caught below and the method returns false.
                bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
        } catch (Exception e) {
            saved = false;
        }

        return saved;
    }

	/**
	 * 图片保存目录：有外部存储时用外部存储，否则用应用内部目录
	 */
	static String getSaveDirectory() {
		// External storage is used only when its state is exactly MEDIA_MOUNTED. Otherwise the
		// app's internal files directory is used.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + File.separator + "图片收藏"
				: DailyApplication.appContext.getFilesDir().getAbsolutePath();
	}

	/**
	 * Taps on the image are ignored.
	 */
	@Override
	public void onViewTap(View view, float x, float y) {
	}
}
