/*
 * Lays out a row of equal-width tabs with an indicator view beneath it, the indicator one tab wide
 * and placed at a horizontal offset. An adapter supplies the tabs, the indicator and the styling;
 * setAdapter fills the row and populateTabs rebuilds it, restyling every tab for the current
 * position. Tab clicks and ViewPager page changes go to listener objects built with this strip,
 * and the package-visible fields currentPosition, offset, viewPager and pageChangeListener are the
 * state they can reach. Position and offset survive state save and restore.
 */
package com.custom.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabStripHorizontalWithAnimation extends ViewGroup{

	public interface AnimatedTabAdapter {
		int getCount();
		View getView(int position);
		void onClick(int position);
		View getIndicateView();		 	
		void updateTabStyles(int currentPosition, int position, View v);
	}

	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageChangeListener;
    private LinearLayout tabContainer;
    /**
     * Created by the adapter and fetched again on every populateTabs; null until the first
     * populate.
     */
    View indicateView;
    
	AnimatedTabAdapter adapter;
	
	int currentPosition = 0;
	/**
	 * Left edge of the indicator in pixels, read by onLayout; within this class it is set only
	 * when state is restored.
	 */
	int offset = 0;
	
    public TabStripHorizontalWithAnimation(Context context) {
    	this(context, null);    	
    }

    public TabStripHorizontalWithAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripHorizontalWithAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Before setAdapter, indicateView is null, so this check returns before adapter is
    	// touched; an adapter with no tabs also falls back to the default measurement.
    	if (tabContainer == null || indicateView == null || adapter.getCount() == 0) {
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    		return;
    	}
    	
    	int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
    	// The tab row may be at most as tall as the height this view is offered, whatever the
    	// incoming mode.
    	int minHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSize, MeasureSpec.AT_MOST);
    	
    	tabContainer.measure(widthMeasureSpec, minHeightMeasureSpec);
    	    	
    	int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    	// Indicator width is one tab's share, e.g. 1080 px over 4 tabs gives 270 px; integer
    	// division drops any remainder, so 1080 over 7 gives 154.
    	int childWidth = parentWidth / adapter.getCount();
    	// The indicator's layout height is used as an exact size, so it is expected to be a pixel
    	// value rather than a LayoutParams constant.
    	int childHeight = indicateView.getLayoutParams().height;
    	int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth,
    			MeasureSpec.EXACTLY);
    	int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight,
    			MeasureSpec.EXACTLY);
    	
    	indicateView.measure(childWidthSpec, childHeightSpec);
    	    	
    	// Total height stacks the row and the indicator, e.g. a 120 px row plus a 6 px indicator
    	// measures 126 px.
    	int measuredHeight = tabContainer.getMeasuredHeight() + indicateView.getMeasuredHeight();
    	int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
    	    	
    	setMeasuredDimension(widthMeasureSpec, heightSpec);    	
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	if (tabContainer == null || indicateView == null) {
    		return;
    	}
    	    	
    	int tcWidth = tabContainer.getMeasuredWidth();
    	int tcHeight = tabContainer.getMeasuredHeight();
    	int indWidth = indicateView.getMeasuredWidth();
    	int indHeight = indicateView.getMeasuredHeight();
    	
    	// The row sits at the top left; the indicator starts directly beneath it, offset pixels
    	// from the left.
    	tabContainer.layout(0, 0, tcWidth, tcHeight);
    	int indLeft = offset;
    	int indTop = tcHeight;
    	int indRight = indLeft + indWidth;
    	int indBottom = indTop + indHeight;
    	indicateView.layout(indLeft, indTop, indRight, indBottom);
    }
	
	
	/**
	 * Initialised after super() and before the constructor body, with this strip passed in; this
	 * is the listener actually registered on the pager.
	 */
	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
    
	public void setViewPager(ViewPager viewPager, ViewPager.OnPageChangeListener pageChangeListener) {
		this.viewPager = viewPager;
		this.pageChangeListener = pageChangeListener;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener set on
		// the pager before, and the caller's listener is only stored in pageChangeListener.
		this.viewPager.setOnPageChangeListener(pageListener);
	}
	
	public void setAdapter(AnimatedTabAdapter adapter) {
		this.adapter = adapter;
		// Selection always restarts at the first tab; there is no start-position argument.
		currentPosition = 0;
		populateTabs();
	}
	
	public void populateTabs() {
		tabContainer.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			final View tabView = adapter.getView(i);
			// Width MATCH_PARENT with weight 1 splits the row evenly. A tab view without layout
			// params gets WRAP_CONTENT height.
			ViewGroup.LayoutParams tabLp = tabView.getLayoutParams();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabLp != null ? tabLp.height : LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			tabView.setLayoutParams(lp);
			addTab(i, tabView);
		}
		
        // The old indicator is removed first because each populate asks the adapter for an
        // indicator and adds it again, so at most one indicator is a child at a time.
        if (indicateView != null) {
        	removeView(indicateView);
        }
        indicateView = adapter.getIndicateView();
        addView(indicateView);
		updateTabStyles2();
	}
	
	private void addTab(final int position, View tabView) {
		tabView.setFocusable(true);
		// Each tab's click listener is bound to its index, which equals its child index in
		// tabContainer because tabs are added in order.
		tabView.setOnClickListener(new AnimatedTabClickListener(this, position));
		tabContainer.addView(tabView, position);
	}
	
	final void setCurrentPosition(int position) {
		this.currentPosition = position;
		updateTabStyles2();
	}
	
	
    public int getCurrentPosition() {
    	return currentPosition;
    }
    
	/**
	 * Select the tab of the position. 
	 * @param position The index of tab
	 * @param withAnimation If true, a click is performed on the tab view; otherwise the tab is only selected. 
	 */
	public void selectTab(int position, boolean withAnimation) {
		// Selecting the current tab, or an index at or beyond the tab count, does nothing.
		if (position == currentPosition || position >= tabContainer.getChildCount()) {
			return;
		}
		
    	// With animation, the tab's own click listener handles the selection; without it, only
    	// currentPosition and the styles change and offset is left as it was.
    	if (withAnimation) {
    		tabContainer.getChildAt(position).performClick();
    	} else {
    		setCurrentPosition(position);
    	}
    }

    /*Update tab style*/
	private void updateTabStyles2() {
		// Child i is tab i because populateTabs adds tabs in adapter order.
		for (int i = 0; i < adapter.getCount(); i++) {
			final View v = tabContainer.getChildAt(i);
			adapter.updateTabStyles(currentPosition, i, v);
		}
	}
    
	/**
	 * 
	 * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
	 */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());        
        currentPosition = savedState.savedPosition;
        offset = savedState.savedOffset;
        // Restore can come before setAdapter, when there are no tabs to style; requestLayout then
        // places the indicator at the restored offset.
        if (adapter != null) {
            updateTabStyles2();
        }
        requestLayout();
    }

    /**
     * 
     * @see android.view.View#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = currentPosition;
        savedState.savedOffset = offset;
        return savedState;
    }

    /**
     * Save and restore view status changed. Here we only deal with two internal members,
     * current position of tab and offset of indicate view
     *
     */
    static class SavedState extends BaseSavedState {
    	int savedPosition;
    	int savedOffset;
    	
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel writes them, position then offset; changing
         * one side means changing both.
         */
        SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
            savedOffset = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedPosition);
            out.writeInt(savedOffset);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new AnimatedSavedStateCreator();
    }
}
