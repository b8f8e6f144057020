/*
 * Extends VideoView so touches and play/pause calls can be forwarded. Each touch sends message 1
 * to a Handler set from outside, and start and pause notify an optional PlayPauseListener after
 * the base class has acted.
 */
package com.custom.android.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView{
    private Handler showHideHandler;
    private PlayPauseListener playPauseListener;
    
    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomVideoView(Context context) {
        super(context);
    }
    
    public void setPlayPauseListener(PlayPauseListener playPauseListener){
        this.playPauseListener = playPauseListener;
    }
    public void setShowHideHandler(Handler handler){
        showHideHandler = handler;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sent before default touch handling and for every touch event, so a handler may get
        // several messages per gesture.
        if(showHideHandler != null)
            showHideHandler.sendEmptyMessage(1);
        return super.onTouchEvent(event);
    }

    @Override
    public void pause() {
        // The listener is called after super.pause(), so it sees playback already paused.
        super.pause();
        if(playPauseListener != null)
            playPauseListener.onPause();
    }

    @Override
    public void start() {
        super.start();
        if(playPauseListener != null)
            playPauseListener.onPlay();
    }

    public interface PlayPauseListener {
        void onPlay();
        void onPause();
    }
}
