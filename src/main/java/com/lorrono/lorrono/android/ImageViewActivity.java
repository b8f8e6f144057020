/*
 * Hosts an ImageViewFragment in fragment_container and passes it the "extra_image_url" extra as
 * its argument. It also reports resume and pause events to MobclickAgent analytics.
 */
package com.lorrono.lorrono.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.daily.android.fragments.ImageViewFragment;

public class ImageViewActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_simple);
		FragmentManager fragmentManager = getSupportFragmentManager();
		ImageViewFragment imageViewFragment = (ImageViewFragment) fragmentManager
				.findFragmentByTag("image_view_fragment");
		Bundle bundle = new Bundle();
		bundle.putString("extra_image_url",getIntent().getStringExtra("extra_image_url"));
		// After a configuration change the fragment manager restores the tagged fragment, so a new
		// one is added only when none is found under that tag. The bundle is built in both cases
		// but only used here.
		if(imageViewFragment==null){
			FragmentTransaction transaction = fragmentManager.beginTransaction();	
			ImageViewFragment newFragment = (ImageViewFragment) Fragment.instantiate(this,
					ImageViewFragment.class.getName());
			newFragment.setArguments(bundle);
			transaction.add(R.id.fragment_container, newFragment,"image_view_fragment");
			transaction.commit();
		}	
	}
	
	  @Override
	    public void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }
	

}
