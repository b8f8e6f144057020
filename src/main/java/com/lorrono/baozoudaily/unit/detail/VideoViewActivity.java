package com.lorrono.baozoudaily.unit.detail;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.lorrono.android.R;

/** Plays a video of an article (extras "url", "id", "title") full screen. */
public class VideoViewActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        setTitle(getIntent().getStringExtra("title"));
        VideoView video = (VideoView) findViewById(R.id.video_view);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        video.start();
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}
