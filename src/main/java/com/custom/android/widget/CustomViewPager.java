/*
 * A ViewPager whose swiping can be turned off: while scrollable is false, it neither intercepts
 * nor handles touch events, so the events go on to children or parents.
 */
package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager{
	
	private boolean scrollable = true;
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomViewPager(Context context){
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false tells the parent the event was not consumed.
		if(scrollable){
			return super.onTouchEvent(ev);
		}else{
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(scrollable){
			return super.onInterceptTouchEvent(ev);
		}else{
			return false;
		}
	}
	
	public boolean isScrollable(){
		return scrollable;
	}
	
	public void setScrollable(boolean scrollable){
		this.scrollable = scrollable;
	}
	
	
}
