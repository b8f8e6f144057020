/*
 * Loads a face image as an animated GIF off the UI thread and puts it into a GifImageView.
 * doInBackground resolves the URL to a local file path and decodes it only when its type is GIF;
 * onPostExecute then sets the drawable on the view.
 */
package com.custom.android.widget;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.baozoudaily.utils.ImageTypeUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class GifLoadTask extends AsyncTask {
    final CustomPublishFaceView owner;
    final GifImageView imageView;
    final String url;

    GifLoadTask(CustomPublishFaceView owner, String url, GifImageView imageView) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadGif(params);
    }

    @Override
    protected void onPostExecute(Object object) {
        showGif((GifDrawable) object);
    }

    protected GifDrawable loadGif(Object... params){
        GifDrawable gifDrawable = null;
        try {
            String file = "";
            if (url.startsWith("http://") || url.startsWith("https://")) {
                //若提交的图片是网络URL
                File imageFile = ImageLoader.getInstance().getDiskCache().get(url);
                if (imageFile != null) file = imageFile.getAbsolutePath();
            } else if (url.startsWith("file://")) {
                //若提交的图片为本地
                file = url.replaceFirst("file://", "");
            }
            if( ImageTypeUtils.getImageType(file).equals("GIF")) {
                gifDrawable = new GifDrawable(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifDrawable;
    }

    protected void showGif(GifDrawable gifDrawable){
        super.onPostExecute(gifDrawable);
        if( gifDrawable!=null ) {
            imageView.setImageDrawable(gifDrawable);
        }
    }
}
