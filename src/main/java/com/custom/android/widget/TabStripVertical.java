package com.custom.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * TabStrip with vertical orientation(Another custom view TabStripHorizontal support horizontal) 
 * we could custom the subtab view ourself.
 *
 */
public class TabStripVertical extends ScrollView{

	/**
	 * Interface definition for TabStrip Adapter.
	 */
	public interface VerticalTabAdapter {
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
	
	
	VerticalTabAdapter adapter;
	int currentPosition = 0;
	private LinearLayout tabContainer;
	
	public TabStripVertical(Context context) {
		this(context, null);
	}
	
	public TabStripVertical(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Vertical counterpart of TabStripHorizontal; tabs stack top to bottom and scroll as one
	 * column.
	 */
	public TabStripVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Stretches the column to the viewport height when the tabs are shorter than the view.
		setFillViewport(true);
		setWillNotDraw(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.VERTICAL);
		tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabContainer);
	}


	/**
	 * Set TabStrip Adapter
	 * @param adapter Adapter for {@link TabStripVertical}.
	 * @param startPosition The index of start tab
	 */
	public void setAdapter(VerticalTabAdapter adapter, int startPosition) {
		// Must run before any call that walks tabs, since the adapter is used without a null
		// check.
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
	
	public void populateTabs() {
		tabContainer.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			final View tabView = adapter.getView(i);			
			addTab(i, tabView);
		}
		updateTabStyles();		
	}
	
	private void addTab(final int position, View tabView) {
		tabView.setFocusable(true);
		tabView.setOnClickListener(new VerticalTabClickListener(this, position));		
		// Child index equals adapter position, which updateTabStyles relies on.
		tabContainer.addView(tabView, position);
	}
	
    public int getCurrentPosition() {
    	return currentPosition;
    }
    
	/* Update tab styles */
	final void updateTabStyles() {
		// Loops to the adapter count; children missing after an adapter change come back as null.
		for (int i = 0; i < adapter.getCount(); i++) {
			final View v = tabContainer.getChildAt(i);
			adapter.updateTabStyles(currentPosition, i, v);
		}
	}
    
	/**
	 * 
	 * @see android.widget.ScrollView#onRestoreInstanceState(android.os.Parcelable)
	 */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Throws ClassCastException for state not produced by this class.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());        
        currentPosition = savedState.savedPosition;
        if (adapter != null) {
            updateTabStyles();
        }
        requestLayout();
    }

    /**
     * 
     * @see android.widget.ScrollView#onSaveInstanceState()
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
    	int savedPosition;
    	
        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read in the same order it is written in writeToParcel.
            savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new VerticalSavedStateCreator();
    }
}
