package com.custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrono.baozoudaily.utils.RippleUtils;

/**
 * Non-scrolling row of equal-width tabs that only reports clicks; there is no selection state.
 */
public class UserTabComponent extends ViewGroup {
	
	public interface UserTabAdapter {
		/**
		 * Gets the view count
		 * @return count of the view
		 */
		int getCount();
		/**
		 * Gets the view with the index 
		 * @param index index of the view
		 * @return view with the defined index
		 */
		View getView(int index);
		/**
		 * On click listener for the view definded by index
		 * @param index index of the view
		 */
		void onClick(int index);
	}
	
	UserTabAdapter adapter;
	private LinearLayout tabContainer;
	
	public UserTabComponent(Context context) {
		this(context, null);
	}
	
	public UserTabComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UserTabComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measured size must be set before an early return; adapter is not null-checked, so
		// measuring before setAdapter throws.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	if (tabContainer == null || adapter.getCount() == 0) {
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    		return;
    	}
    	//height size of this container, used as an upper bound
    	int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
    	int minHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSize, MeasureSpec.AT_MOST);    	
    	tabContainer.measure(widthMeasureSpec, minHeightMeasureSpec);
    	
    	// Height is the full available size, not the tab row's measured height.
    	setMeasuredDimension(widthMeasureSpec, minHeightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (tabContainer == null) {
			return;
		}
		int tcWidth = tabContainer.getMeasuredWidth();
		int tcHeight = tabContainer.getMeasuredHeight();
		tabContainer.layout(0, 0, tcWidth, tcHeight);
	}
	
	public void setAdapter(UserTabAdapter adapter) {
		this.adapter = adapter;
		populateTabs();
	}
	
	public void populateTabs() {
		tabContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final View tabView = adapter.getView(i);
			// Applied before the click listener so every tab shows touch feedback.
			RippleUtils.setRippleDrawable(tabView);
			ViewGroup.LayoutParams tabLp = tabView.getLayoutParams();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, tabLp != null ? tabLp.height : LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			tabView.setLayoutParams(lp);
			tabView.setOnClickListener(new UserTabClickListener(this, i));
			tabContainer.addView(tabView, i);
		}	
	}
}
