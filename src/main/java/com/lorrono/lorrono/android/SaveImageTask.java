package com.lorrono.lorrono.android;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the GIF screen's loaded image bytes to the pictures folder (.gif, .png or .jpg by the
 * bytes' signature), under the given file name or, when it is empty, a time-based one.
 */
class SaveImageTask extends AsyncTask<Void, Void, File> {

    private final Activity mActivity;
    private final GifViewActivity mGifViewActivity;
    private final String mName;

    SaveImageTask(Activity pActivity, GifViewActivity pGifViewActivity, String pName) {
        mActivity = pActivity;
        mGifViewActivity = pGifViewActivity;
        mName = pName;
    }

    @Override
    protected File doInBackground(Void... pParams) {
        byte[] bytes = mGifViewActivity.imageBytes;
        if (bytes == null) {
            return null;
        }
        boolean gif = bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                mActivity.getString(R.string.app_name));
        dir.mkdirs();
        String name = mName == null || mName.isEmpty() ? String.valueOf(System.currentTimeMillis()) : mName;
        boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        File file = new File(dir, name + (gif ? ".gif" : png ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File pFile) {
        Toast.makeText(mActivity, pFile != null ? "图片已保存到 " + pFile.getParent() : "图片保存失败",
                Toast.LENGTH_SHORT).show();
    }
}
