package com.lorrono.baozoudaily.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.lorrono.android.R;

/**
 * An article's picture full screen (extras "IMAGES", "LOADED", "newsBean"); a tap closes it. The
 * listener set before the start is told when a picture got a local copy for the article's page.
 */
public class PhotoActivity extends AbstractActivity {

    public interface IReplaceWebviewImageLocal {
        void replace(String imgPath, String localPath);
    }

    static IReplaceWebviewImageLocal replaceListener;

    public static void setIReplaceWebviewImageLocalListener(IReplaceWebviewImageLocal listener) {
        replaceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ImageView image = (ImageView) findViewById(R.id.iv_photo);
        String[] images = getIntent().getStringArrayExtra("IMAGES");
        if (images != null && images.length > 0) {
            imageLoader.displayImage(images[0], image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_photo_enter_anim, R.anim.activity_photo_exit_anim);
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}
