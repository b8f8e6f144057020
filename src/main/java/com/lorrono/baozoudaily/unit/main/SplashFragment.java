/*
 * Shows a splash image that zooms in, stays for two seconds and then fades out. The image is
 * decoded from the image loader's disk cache under a URI kept in shared preferences, or the
 * bundled drawable is used. getNetData requests fresh splash data, downloads the new image into
 * the disk cache and stores its URI for the next launch, or clears the stored URI when nothing is
 * returned. The animation is built in onAttach, before onCreateView attaches it to the image, and
 * getAnimation exposes it to the host.
 */
package com.lorrono.baozoudaily.unit.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.SplashFreshApiUnit;
import com.lorrono.baozoudaily.api.bean.SplashBean;
import com.lorrono.baozoudaily.common.AbstractActivity;

import java.io.File;

/**
 * 闪屏fragement
 */
public class SplashFragment extends Fragment {

    /**
     * Built in onAttach, so it exists before onCreateView starts it and before any host calls
     * getAnimation.
     */
    private AnimationSet     mAnimation;
    private SplashFreshApiUnit mApiUnit;
    SplashBean       mSplashBean;
    DisplayImageOptions     mOption;
    // 保存闪屏图片的配置文件key
    public static final String KEY_PREFERENCES_SPLASH_IMAGE = "preferences_lorrono_splash_image";
    public static final String TAG_SPLASH_FRAGMENT = "splash_fragment";

    SharedPreferences sharedPreferences;

    public SplashFragment() {
        mSplashBean = new SplashBean();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //图片放大效果
        ScaleAnimation scale = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Zooms from 1x to 1.1x around the view's center over the full 2500 ms.
        scale.setDuration(2500);

        //图片驻留屏幕2秒种
        AlphaAnimation hold = new AlphaAnimation(1.0f, 1.0f);
        // A no-op alpha animation that only marks the first 2000 ms; its end triggers the status
        // bar change.
        hold.setDuration(2000);

        //图片消息效果
        AlphaAnimation disappear = new AlphaAnimation(1.0f, 0.0f);
        disappear.setDuration(500);
        // The fade runs from 2000 to 2500 ms, so it ends together with the zoom.
        disappear.setStartOffset(2000);

        hold.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AbstractActivity activity = (AbstractActivity) getActivity();
                // The hold can end after the fragment has left its activity, so a missing or
                // finishing activity is skipped.
                if (activity != null && !activity.isFinishing()) {
                    activity.statusBarTintColorChange(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        // false means each child keeps its own interpolator instead of sharing the set's.
        mAnimation = new AnimationSet(false);
        mAnimation.addAnimation(scale);
        mAnimation.addAnimation(hold);
        mAnimation.addAnimation(disappear);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_splash, container, false);

        sharedPreferences = getActivity().getSharedPreferences(
                "offline_pref", Context.MODE_PRIVATE);
        // Only disk caching is enabled, because onCreateView reads the splash image back from the
        // disk cache.
        mOption = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageView splashImage = (ImageView) view.findViewById(R.id.splash);
        splashImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true takes every touch on the splash image, so nothing below it reacts
                // while it is shown.
                return true;
            }
        });
        // An empty value means no downloaded splash is recorded, and the bundled image is used.
        String imgPath = sharedPreferences.getString(KEY_PREFERENCES_SPLASH_IMAGE, "");

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            File file = ImageLoader.getInstance().getDiskCache().get(imgPath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        // The bundled image is used when no URI is stored, the cached file is missing or the file
        // cannot be decoded.
        if (bitmap == null) {
            splashImage.setImageResource(R.drawable.splash);
        } else {
            splashImage.setImageBitmap(bitmap);
        }
        splashImage.setAnimation(mAnimation);
        // Started at once rather than waiting for the next layout.
        mAnimation.startNow();

        return view;
    }

    public void getNetData() {

        if (mApiUnit == null) {
            mApiUnit = new SplashFreshApiUnit(getActivity(), mSplashBean);
            mApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer s) {

                }

                @Override
                public void onSuccess(Integer s) {
                    // Downloads the new splash image into the disk cache; its URI is stored only
                    // once loading completes, so a failed download leaves the previous image in
                    // use.
                    ImageLoader.getInstance()
                            .loadImage(mSplashBean.getImg(), mOption,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            sharedPreferences.edit()
                                                    .putString(KEY_PREFERENCES_SPLASH_IMAGE, imageUri)
                                                    .commit();
                                        }
                                    });

                }

                @Override
                public void onFail(Integer s) {

                }

                @Override
                public void onReturnNull(Integer s) {
                    // Clearing the key makes the next launch fall back to the bundled image.
                    sharedPreferences.edit()
                            .putString(KEY_PREFERENCES_SPLASH_IMAGE, "")
                            .commit();
                }

                @Override
                public void onPullFail(Integer s) {

                }

                @Override
                public void onTaskCancel() {

                }
            });
        }
        mApiUnit.getDataFromNet();
    }

    public Animation getAnimation() {
        return mAnimation;
    }
}
