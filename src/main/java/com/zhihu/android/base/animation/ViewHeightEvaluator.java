/*
 * Integer evaluator for property animations: on every frame it writes the interpolated value as
 * the height of each registered view, then returns that value to the animator.
 */
package com.zhihu.android.base.animation;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.IntEvaluator;

import java.util.ArrayList;

public class ViewHeightEvaluator extends IntEvaluator {

	private final ArrayList<View> mViews = new ArrayList<View>();
	
	public ViewHeightEvaluator(View... pView) {
		for (View view : pView) {
			this.mViews.add(view);
		}
	}
	
	@Override
	public Integer evaluate(float pFraction, Integer pStartValue, Integer pEndValue) {
		Integer value = super.evaluate(pFraction, pStartValue, pEndValue);
		
		// Each view must already have layout params; setLayoutParams makes the view lay out again
		// at the new height.
		for (View view : this.mViews) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = value;
			view.setLayoutParams(layoutParams);
		}
		return value;
	}

}
