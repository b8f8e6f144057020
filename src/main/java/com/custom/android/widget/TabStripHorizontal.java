package com.custom.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling strip of tabs built from a TabAdapter; the selected index is kept here
 * and survives save/restore, while each tab's look is left to the adapter.
 */
public class TabStripHorizontal extends HorizontalScrollView{	 
	
	/**
	 * Interface definition for TabStrip Adapter.
	 */
	public interface TabAdapter {
		/**
		 * Get the count of tabs
		 * @return The count of tabs
		 */
		int getCount();
		/**
		 * Get the tab view of the position.
		 * @param position The index of the tab.
		 * @return The tab view.
		 */
		View getView(int position);		
		/**
		 * Handle the click event of the tab.
		 * @param position The index of the tab. 
		 */
		void onTabClick(int position);
		/**
		 * Update the tab style according to the selected tab.
		 * @param currentPosition The index of selected tab. 
		 * @param position The index of this tab.
		 * @param v The tab view.
		 */
		void updateTabStyles(int currentPosition, int position, View v);
	}
	
	TabAdapter adapter;
	int currentPosition = 0;
	private LinearLayout tabContainer;
	
	public TabStripHorizontal(Context context) {
		this(context, null);
	}
	
	public TabStripHorizontal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public TabStripHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Stretches the single child to the viewport width, so a few narrow tabs still fill the
        // strip instead of packing to the left.
        setFillViewport(true);
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params because HorizontalScrollView lays out its one child as a FrameLayout
        // does.
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);
    }


	/**
	 * Set TabStrip Adapter
	 * @param adapter Adapter for {@link TabStripHorizontal}.
	 * @param startPosition The index of start tab
	 */
	public void setAdapter(TabAdapter adapter, int startPosition) {
		// The adapter must be set before any other call that walks tabs; populateTabs and
		// updateTabStyles dereference it without a null check.
		this.adapter = adapter;
		this.currentPosition = startPosition;
		populateTabs();
	}
	
	/**
	 * Set padding of tab container
	 * @param left padding space left
	 * @param top padding space top
	 * @param right padding space right
	 * @param bottom padding space bottom
	 */
	public void setTabPadding(int left, int top, int right, int bottom) {
		tabContainer.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Rebuilds every tab from the adapter, so views from an earlier population are dropped and
	 * their click listeners go with them.
	 */
	public void populateTabs() {
		tabContainer.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			final View tabView = adapter.getView(i);			
			addTab(i, tabView);
		}
		// Runs once after all tabs are added, so updateTabStyles can reach every child by index.
		updateTabStyles();		
	}
	
	private void addTab(final int position, View tabView) {
		tabView.setFocusable(true);
		// The listener captures the index at creation; if the tab order changes, populateTabs must
		// run again.
		tabView.setOnClickListener(new HorizontalTabClickListener(this, position));		
		// Inserting at position keeps child index equal to adapter position, which getChildAt in
		// updateTabStyles relies on.
		tabContainer.addView(tabView, position);
	}
	
	/*Set the selected tab and refresh the tab styles.*/
    final void setCurrentPosition(int position) {
    	this.currentPosition = position;
    	updateTabStyles();
    }
	
	
    public int getCurrentPosition() {
    	return currentPosition;
    }
    
	/**
	 * Select the tab of the position. 
	 * @param position The index of tab
	 * @param clicked If true, a click is performed on the tab view; otherwise the tab is only selected. 
	 */
	public void selectTab(int position, boolean clicked) {
		// Reselecting the current tab does nothing, so no click is fired twice. An index past the
		// last child is ignored, but a negative index is not checked here.
		if (position == currentPosition || position >= tabContainer.getChildCount()) {
			return;
		}
		
    	if (clicked) {
    		// Clicking routes through the tab's own listener, so the adapter's click handling runs
    		// as well as the selection change.
    		tabContainer.getChildAt(position).performClick();
    	} else {
    		setCurrentPosition(position);
    	}
    }

    /*Update tab style*/
	private void updateTabStyles() {
		// Iterates the adapter count, not the child count; if the adapter grows without
		// populateTabs, getChildAt returns null for the extra indices.
		for (int i = 0; i < adapter.getCount(); i++) {
			final View v = tabContainer.getChildAt(i);
			adapter.updateTabStyles(currentPosition, i, v);
		}
	}
    
	/**
	 * 
	 * @see android.widget.HorizontalScrollView#onRestoreInstanceState(android.os.Parcelable)
	 */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState here; any other Parcelable
        // throws ClassCastException.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());        
        currentPosition = savedState.savedPosition;
        // Tab styles are refreshed here when an adapter is already set; a restore that comes
        // before setAdapter has no tabs to style.
        if (adapter != null) {
            updateTabStyles();
        }
        requestLayout();
    }

    /**
     * 
     * @see android.widget.HorizontalScrollView#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = currentPosition;
        return savedState;
    }

    /**
     * Save and restore view status.
     *
     */
    static class SavedState extends BaseSavedState {
    	/**
    	 * Written and read as one int after the superclass state; both sides must keep the same
    	 * order.
    	 */
    	int savedPosition;
    	
        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
