/*
 * Full-screen viewer that downloads an image by URL and shows it in a GifView or an ImageView,
 * with a save button. The constructor builds the image loading options, a gesture listener and a
 * handler, all before onCreate runs. onCreate wires the views and reads the "extra_image_url" and
 * "imageLink" extras. If the network is down it hides the loading area, shows a toast and
 * finishes; otherwise it starts ImageLoader with an ImageLoadListener that holds this activity and
 * the URL. Touch listeners on the controls bar, the GifView and the ImageView share the activity
 * state.
 */
package com.lorrono.lorrono.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhihu.daily.android.utils.DebugLog;
import com.lorrono.baozoudaily.utils.NetworkUtil;

public class GifViewActivity extends Activity implements View.OnClickListener{
	String imageUrl;
	GifView gifView;
	byte[] imageBytes;
	RelativeLayout loadingContainer;
	ProgressBar progressBar;
	ImageView imageView;
	Handler handler;
	GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener;
	private DisplayImageOptions displayOptions;
	private RelativeLayout controlsLayout;
	private String imageLink;
	ImageView previewImageView;
	ImageButton saveButton;
	
	public GifViewActivity() {	
		// Images are cached on disc only, decoded as RGB_565 (2 bytes per pixel instead of 4 for
		// ARGB_8888), and scaled exactly to the target size.
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder.cacheInMemory(false);
		builder.cacheOnDisc(true);
		DisplayImageOptions.Builder configuredBuilder=builder.bitmapConfig(Bitmap.Config.RGB_565);
		configuredBuilder.imageScaleType(ImageScaleType.EXACTLY);
		displayOptions=configuredBuilder.build();	
		gestureListener=new GifGestureHandler(this);
		handler=new ImageLoadHandler(this);
	}
	
	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.gifview);
		
		gifView = ((GifView) findViewById(R.id.gifview));
		imageView=((ImageView) findViewById(R.id.imageView));
		gifView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		
		loadingContainer= ((RelativeLayout) findViewById(R.id.loadingContainer));
		progressBar=((ProgressBar) findViewById(R.id.progressBar));
		
		imageLink = getIntent().getStringExtra("imageLink");
		previewImageView=((ImageView) findViewById(R.id.imagePreview));
		saveButton=(ImageButton)findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		controlsLayout=((RelativeLayout) findViewById(R.id.controlsBar));
		
		imageUrl=getIntent().getStringExtra("extra_image_url");
	DebugLog.log("gifurl",imageUrl);
		final String replaceUrl = imageUrl;

		// finish() does not return from onCreate, so the gesture detector and the touch listeners
		// below are still set up when offline.
		if (!NetworkUtil.isNetworkAvailable(DailyApplication.appContext)) {
			loadingContainer.setVisibility(View.GONE);
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			// The listener gets both the activity and the URL, so the load result can be sent back
			// to this activity's views.
			ImageLoader.getInstance().loadImage(replaceUrl,displayOptions,new ImageLoadListener(this,replaceUrl));
		}
		//设置手势
		gestureDetector=new GestureDetector(gestureListener);
		controlsLayout.setOnTouchListener(new NavTouchListener(this));
		gifView.setOnTouchListener(new GifTouchListener(this));
		imageView.setOnTouchListener(new ImageTouchListener(this));	
	}

	@Override
	public void onClick(View v) {
		// Only the save button acts here. Clicks on gifView and imageView are registered in
		// onCreate but reach no case, so they do nothing.
		switch (v.getId()) {
		case R.id.save_button:
			// 保存图片到相册
			SaveImageTask saveImageTask=new SaveImageTask(this,this,"");
			// The task takes no parameters, so an empty Void array is passed.
			saveImageTask.execute(new Void[0]);
			break;
		}		
	}
}
