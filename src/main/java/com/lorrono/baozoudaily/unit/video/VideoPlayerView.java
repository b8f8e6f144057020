package com.lorrono.baozoudaily.unit.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorrono.lorrono.android.R;

/**
 * The inline video player laid over a list row: a video surface with a bar holding the title, a
 * full-screen toggle and a close button. State type 0 is inline, 1 is full screen; play state 0 is
 * stopped, 1 preparing, 2 playing, 3 paused.
 */
public class VideoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleText;
    private final View controller;
    private MediaPlayer mediaPlayer;
    private OnVideoClickListener listener;
    private int stateType = 0;
    private int statePlay = 0;
    private int volume = -1;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_player, this);
        videoView = (VideoView) findViewById(R.id.video_view);
        titleText = (TextView) findViewById(R.id.video_title);
        controller = findViewById(R.id.video_controller);
        findViewById(R.id.video_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFullscreenClick();
            }
        });
        findViewById(R.id.video_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCloseClick();
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                statePlay = 2;
                if (volume >= 0) setVolume(volume);
            }
        });
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public int getStatePlay() {
        return statePlay;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void play(String url) {
        statePlay = 1;
        videoView.setVideoPath(url);
        videoView.start();
        showController();
    }

    /** Follows the system media volume: silent when it is 0. */
    public void setUp(String url, String title) {
        setTitle(title);
        play(url);
    }

    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.video_preview);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            float v = volume > 0 ? 1f : 0f;
            mediaPlayer.setVolume(v, v);
        }
    }

    public void showController() {
        controller.setVisibility(VISIBLE);
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            statePlay = 3;
        }
    }

    public void destroy() {
        videoView.stopPlayback();
        mediaPlayer = null;
        statePlay = 0;
    }

    public interface OnVideoClickListener {
        void onFullscreenClick();

        void onCloseClick();
    }
}
