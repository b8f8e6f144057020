/*
 * Supplies ViewPager pages for a list of DocumentBean items, one page per bean, each an inflated
 * layout whose image is loaded by Universal Image Loader with disk caching. instantiateItem picks
 * a page's tap behaviour from the bean's ad type: 1001 opens ADWebActivity, 1002 passes taps to
 * the bean's native ad item and records touch coordinates, and any other value opens NewsActivity.
 * The ad label is visible only for the two ad types. The list is kept by reference, so getCount
 * follows its current size. getItemPosition makes notifyDataSetChanged rebuild every page.
 */
package com.lorrono.baozoudaily.unit.topstories;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.ad.ADWebActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.util.List;

/**
 *
 * @description Viewpager 的recommendDocumentadapter
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecommendTopStoriesPagerAdapter extends PagerAdapter {

	AbstractActivity mActivity;
	/**
	 * Dereferenced by getCount and instantiateItem, so it must not be null once the adapter is
	 * attached.
	 */
	List<DocumentBean> mTopStoryList = null;

	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;

	private DisplayImageOptions mImageOptions;

	public RecommendTopStoriesPagerAdapter(AbstractActivity activity,
                                           List<DocumentBean> topStoriesList) {
        mActivity = activity;
		mImageLoader = ImageLoader.getInstance();
		this.mTopStoryList = topStoriesList;
		mInflater = LayoutInflater.from(activity);

		// Only disk caching is set on these options, and the same instance is reused for every
		// page's image load.
		mImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(
				true).build();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		final DocumentBean bean = mTopStoryList.get((position));
		// Inflated with a null parent so that it is not attached yet; it is added to the container
		// below and removed in destroyItem.
		View imageView = mInflater.inflate(
				R.layout.activity_main_header_topstory_pager, null);

		ImageView imageTopStory = (ImageView) imageView.findViewById(R.id.topstory_image);
        imageTopStory.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageLoader.displayImage(bean.getImage(), imageTopStory, mImageOptions);
        // The page must be added here because PagerAdapter expects instantiateItem to attach it.
        // The view itself is returned as the key, which isViewFromObject matches by identity.
        container.addView(imageView);
		View adLayout = imageView.findViewById(R.id.ad_text);
		if (bean.getAd_type() == 1001){
			imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADWebActivity.start(mActivity, bean.getClick_url(),
                            bean.getAd_target_url(), 0);
                }
            });
			adLayout.setVisibility(View.VISIBLE);
		}else if (bean.getAd_type() == 1002){
		    imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the boolean result of the native item's handling is used, and only for
                    // logging.
                    boolean flag = bean.getNativeItem().onClicked(container);
                    if (flag){
                        MLog.i("讯飞广告点击成功");
                    }else{
                        MLog.i("讯飞广告点击失败");
                    }
                }
            });
		    // Stores the down and up coordinates as string parameters on the native ad, so they
		    // are set before the click that follows the up event.
		    imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下
                        bean.getNativeAd().setParameter("ACTION_DOWN_X", event.getX() + "");
                        bean.getNativeAd().setParameter("ACTION_DOWN_Y", event.getY() + "");
                        break;
                    case MotionEvent.ACTION_UP:
                        //抬起
                        bean.getNativeAd().setParameter("ACTION_UP_X", event.getX() + "");
                        bean.getNativeAd().setParameter("ACTION_UP_Y", event.getY() + "");
                        break;
                    default:
                        break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still fires.
                    return false;
                }
            });
		    adLayout.setVisibility(View.VISIBLE);
        }else{
		    imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is passed along with the tapped bean.
                    NewsActivity.start(mActivity, bean, mTopStoryList);

                }
            });
		    adLayout.setVisibility(View.GONE);
		}
		return imageView;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return mTopStoryList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes every existing page count as gone, so notifyDataSetChanged destroys and
		// re-instantiates all pages after the list changes.
		return POSITION_NONE;
	}

}
