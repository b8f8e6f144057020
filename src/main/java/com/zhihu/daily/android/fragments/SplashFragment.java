/*
 * Shows a full-screen splash image and runs the splash animation on it. It prefers the last splash
 * bitmap from SplashHelper and falls back to a bundled drawable. The animation is loaded at attach
 * time and started in onActivityCreated. getAnimation gives other code access to that animation.
 * Touches on the image are consumed so they do not reach views beneath it.
 */
package com.zhihu.daily.android.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorrono.lorrono.android.R;
import com.zhihu.daily.android.utils.SplashHelper;

/**
 * 
 * Splash Fragment
 * 
 */
public class SplashFragment extends Fragment {
    public static final String TAG_SPLASH_FRAGMENT = "splash_fragment";

    private ImageView mSplashImageView;
    private Animation mAnimation;

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // Loaded at attach time, so getAnimation returns null only before the fragment is
        // attached.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash);
    }

    @Override
    public View onCreateView(LayoutInflater pLayoutInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View view = pLayoutInflater.inflate(R.layout.fragment_splash, pContainer, false);
        mSplashImageView = (ImageView) view.findViewById(R.id.splash);
        mSplashImageView.setOnTouchListener(new View.OnTouchListener() {

            /**
             * Consume the event.
             * 
             */
            @Override
            public boolean onTouch(View pV, MotionEvent pEvent) {
                // Returning true marks every touch as handled, so taps do not fall through to
                // views beneath the splash.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        // A previously stored splash takes priority. The bundled drawable is used only when none
        // is returned.
        Bitmap removeSplash = SplashHelper.getLastSplash(getActivity());
        if (removeSplash != null) {
            mSplashImageView.setImageBitmap(removeSplash);
        }
        else {
            try {
                // The bundled image may be large. If decoding runs out of memory, the view stays
                // empty, and the animation below still starts.
                mSplashImageView.setImageResource(R.drawable.splash);
            } catch (OutOfMemoryError e) {
                // try to free some memory
                System.gc();
            }
        }
        mSplashImageView.setAnimation(mAnimation);
        // startNow begins the animation immediately instead of waiting for the next draw.
        mAnimation.startNow();
    }

    public Animation getAnimation() {
        return mAnimation;
    }
}
