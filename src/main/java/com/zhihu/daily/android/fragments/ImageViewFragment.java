/*
 * Shows one image fetched from a URL with pinch and zoom, and lets the user save it to the
 * Pictures folder. The URL comes from the arguments. Each resume starts a load through
 * ImageLoader. A finished load stores a Drawable copy for saving and attaches PhotoViewAttacher
 * for gestures. ActionBarHandler queues a delayed hide, and showActionBar and hideActionBar
 * restart or cancel it. Taps and system UI changes toggle the action bar.
 */
package com.zhihu.daily.android.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorrono.lorrono.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhihu.android.base.util.DrawableUtils;
import com.zhihu.android.base.util.ViewUtils;
import com.zhihu.android.base.util.system.SystemUtils;
import com.zhihu.daily.android.utils.ImageUtils;
import com.zhihu.daily.android.utils.WaitableAsyncTask;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * You should make sure ProgressBar added no matter visible or gone(use in onCreateView to find it)
 * 
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ImageViewFragment extends Fragment implements PhotoViewAttacher.OnViewTapListener {
    public static final String EXTRA_IMAGE_URL = "extra_image_url";

    /**
     * Delay in milliseconds, 5 seconds, before the action bar hides itself after being shown.
     */
    private static final int HIDE_ACTION_BAR_TIMEOUT = 5000;

    private PhotoViewAttacher mViewAttacher;
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    private String mImageUrl;
    /**
     * Set only when a load completes with a bitmap. While it is null, the save menu item does
     * nothing.
     */
    private Drawable mDrawable;
    private ActionBarHandler mActionBarHandler;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setArguments(Bundle pArguments) {
        super.setArguments(pArguments);
        // The URL is read here rather than in onCreate, so the arguments passed must contain
        // EXTRA_IMAGE_URL before onResume loads it.
        mImageUrl = pArguments.getString(EXTRA_IMAGE_URL);
    }

    @Override
    public View onCreateView(LayoutInflater pLayoutInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View layout = pLayoutInflater.inflate(R.layout.fragment_imageview, pContainer, false);
        mImageView = (ImageView) layout.findViewById(com.zhihu.android.api.R.id.image);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.progress);
        // Kept hidden until the loader reports that loading has started.
        mProgressBar.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        // Created here, so showActionBar, hideActionBar and onViewTap depend on onActivityCreated
        // having run. onDestroy also assumes it exists.
        mActionBarHandler = new ActionBarHandler();
        // hide action bar after like 5 seconds
        mActionBarHandler.sendEmptyMessageDelayed(ActionBarHandler.MSG_HIDE_ACTION_BAR, HIDE_ACTION_BAR_TIMEOUT);

        if (getView() != null && SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER) {
            getView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int pVisibility) {
                    // When the system bars come back, for example after the user touches the
                    // screen in low-profile mode, the action bar is shown and its hide timer
                    // restarts.
                    if (pVisibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        showActionBar();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the image is requested again each time the fragment returns to
        // the foreground.
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String pImageUri, View pView) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setIndeterminate(true);
            }

            @Override
            public void onLoadingComplete(String pImageUri, View pView, Bitmap pLoadedImage) {
                try {
                    if (pLoadedImage != null) {
                        mDrawable = ImageUtils.bitmapToDrawable(getActivity(), pLoadedImage);
                    }
                    mProgressBar.setVisibility(View.GONE);
                    // The attacher is only set up after loading, so taps do nothing to the action
                    // bar until the image has loaded.
                    mViewAttacher = new PhotoViewAttacher(mImageView);
                    mViewAttacher.setOnViewTapListener(ImageViewFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewAttacher != null) {
            mViewAttacher.cleanup();
        }
        // Drops any pending hide so hideActionBar cannot run after the fragment is destroyed.
        mActionBarHandler.removeMessages(ActionBarHandler.MSG_HIDE_ACTION_BAR);
        mActionBarHandler = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu pMenu, MenuInflater pMenuInflater) {
        pMenuInflater.inflate(R.menu.fragment_image_viewer, pMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pMenuItem) {
        boolean handled = true;
        switch (pMenuItem.getItemId()) {
        case R.id.menu_save:
            if (mDrawable != null) {
                // The empty string is passed to WaitableAsyncTask along with the activity. The
                // file write runs off the main thread.
                new WaitableAsyncTask<Void, Void, String>(getActivity(), "") {
                    @Override
                    protected String doInBackground(Void... pParams) {
                        String path = Environment.getExternalStorageDirectory()
                                + File.separator + Environment.DIRECTORY_PICTURES + File.separator
                                + getString(com.zhuge.analysis.R.string.app_name);
                        // The substring keeps the leading slash. For example, ".../a/b.jpg" gives
                        // "/b.jpg.png", so path + name on the next lines joins as
                        // ".../appname/b.jpg.png" without another separator.
                        String name = mImageUrl.substring(mImageUrl.lastIndexOf("/")) + ".png";
                        DrawableUtils.saveDrawable(mDrawable, path, name);
                        String fullPath = path + name;
                        return fullPath;
                    }

                    @Override
                    protected void onPostExecute(String pResult) {
                        super.onPostExecute(pResult);
                        Activity activity = getActivity();
                        if (activity != null) {
                            // Asks the media scanner to index the new file so it appears in
                            // gallery apps. This is skipped if the fragment has detached by the
                            // time the task finishes.
                            Intent refreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File file = new File(pResult);
                            Uri uri = Uri.fromFile(file);
                            refreshIntent.setData(uri);
                            activity.sendBroadcast(refreshIntent);
                            Toast.makeText(activity, "漫画已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        }
                    };
                }.execute();
            }
            break;
        default:
            // Menu items other than save go to the superclass, which decides the returned value.
            handled = super.onOptionsItemSelected(pMenuItem);
            break;
        }
        return handled;
    }

    @Override
    public void onViewTap(View pView, float pX, float pY) {
        // The host asks for no title, so there may be no action bar to toggle.
        if (getActivity().getActionBar() != null && getActivity().getActionBar().isShowing()) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    public void showActionBar() {
        // Cancels any queued hide first, so showing the bar restarts the full timeout instead of
        // leaving an earlier, shorter one pending.
        mActionBarHandler.removeMessages(ActionBarHandler.MSG_HIDE_ACTION_BAR);
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().show();
        }
        // Clears the low-profile flag that hideActionBar set, making the system bars fully visible
        // again.
        ViewUtils.setSystemUiVisibility(getView(), View.SYSTEM_UI_FLAG_VISIBLE);

        mActionBarHandler.sendEmptyMessageDelayed(ActionBarHandler.MSG_HIDE_ACTION_BAR, HIDE_ACTION_BAR_TIMEOUT);
    }

    public void hideActionBar() {
        mActionBarHandler.removeMessages(ActionBarHandler.MSG_HIDE_ACTION_BAR);
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().hide();
        }
        // No new hide is queued here. The bar stays hidden until a tap or a system UI change shows
        // it again.
        ViewUtils.setSystemUiVisibility(getView(), View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    private class ActionBarHandler extends Handler {
        public static final int MSG_HIDE_ACTION_BAR = 1;

        @Override
        public void handleMessage(Message pMessage) {
            switch (pMessage.what) {
            case MSG_HIDE_ACTION_BAR:
                hideActionBar();
                break;

            default:
                // MSG_HIDE_ACTION_BAR is the only message this handler expects, so any other value
                // fails loudly.
                throw new AssertionError(pMessage.what);
            }
        }
    }
}
