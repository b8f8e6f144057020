/*
 * Lays out up to eight share targets in two rows of four, with children 0–3 in the top row and 4–7
 * in the bottom row. onMeasure sizes the group from those rows unless the parent gives exact
 * sizes. onLayout places each child after the right edge of the one before it, and then, while the
 * static flag is set, builds four staggered scale-in animation sets and posts ShareAnimStarter 50
 * ms later. The sets are kept in fields so the starter and end listeners, which get this view and
 * the child count, can use them.
 */
package com.custom.android.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.interpolator.ScaleInterpolator;

public class CustomShareDialogView extends ViewGroup {
    AnimationSet firstSet;
    AnimationSet secondSet;
    AnimationSet thirdSet;
    AnimationSet fourthSet;

    /**
     * Static, so switching it affects every instance; it is checked on each layout pass.
     */
    public static boolean animationEnabled = true;

    public CustomShareDialogView(Context context) {
        super(context);
    }

    public CustomShareDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Width is the wider of the two rows, each summed from child widths plus left and right
     * margins; height is child 0's and child 4's heights plus their top and bottom margins. Four
     * 60 px children with 10 px side margins give a row width of 320.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int itemWidth = 0;
        int itemHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int countX = 0;
        int countY = 0;

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Children 0–3 make up the top row.
            if (i <= 3) {
                itemWidth += childWidth + lp.leftMargin + lp.rightMargin;
            }
            // Children after index 3 add their widths, not heights, into itemHeight, so it is the
            // bottom row's width.
            if (i > 3) {
                itemHeight += childWidth + lp.leftMargin + lp.rightMargin;
            }

            // Only the first child of each row adds to the height, so each row is taken to be as
            // tall as its first child.
            if ((i == 0) || (i == 4)) {
                countY += (childHeight + lp.topMargin + lp.bottomMargin);
            }
        }
        countX = Math.max(itemWidth, itemHeight);

        // An EXACTLY spec wins; for AT_MOST or UNSPECIFIED the content size is used without
        // clamping to the spec.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : countX;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : countY;

        super.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();

        int cNumX = 0;
        int cNumY = 0;

        int childPadding = 0;
        int cr = 0;

        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            int cWidth = childView.getMeasuredWidth();
            int cHeight = childView.getMeasuredHeight();

            MarginLayoutParams cParams = (MarginLayoutParams) childView.getLayoutParams();

            switch (i) {
                case 0:
                    cNumX = cParams.leftMargin;
                    cNumY = cParams.topMargin;
                    // The bottom row is shifted down by child 0's top margin plus its height.
                    childPadding = cNumY + cHeight;
                    break;
                case 1:
                    cNumX = cParams.leftMargin + cr;
                    cNumY = cParams.topMargin;
                    break;
                case 2:
                    cNumX = cParams.leftMargin + cr;
                    cNumY = cParams.topMargin;
                    break;
                case 3:
                    cNumX = cParams.leftMargin + cr;
                    cNumY = cParams.topMargin;
                    break;
                // Starting the bottom row resets x to this child's left margin instead of
                // following child 3.
                case 4:
                    cNumX = cParams.leftMargin;
                    cNumY = cParams.topMargin + childPadding;
                    break;
                case 5:
                    cNumX = cParams.leftMargin + cr;
                    cNumY = cParams.topMargin + childPadding;
                    break;
                case 6:
                    cNumX = cParams.leftMargin + cr;
                    cNumY = cParams.topMargin + childPadding;
                    break;
                case 7:
                    cNumX = cParams.leftMargin + cr;
                    cNumY = cParams.topMargin + childPadding;
                    break;
            }
            // Becomes the x origin for the next child in the same row.
            cr = cNumX + cWidth;
            int cb = cNumY + cHeight;

            childView.layout(cNumX, cNumY, cr, cb);
        }


        //播放动画
        MLog.i("anim", "startAnimation:" + animationEnabled);
        // Because onLayout can run many times, the entry animation is rebuilt and restarted on
        // every layout pass while the flag is on.
        if(animationEnabled){
            playEntryAnimation();
        }
    }

    /**
     * Builds four sets that scale from 0 to 1 about the child's centre in 150 ms with
     * ScaleInterpolator, started 0, 50, 100 and 150 ms apart.
     */
    private void playEntryAnimation(){
        int cCount = getChildCount();

        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new ScaleInterpolator());
        firstSet = new AnimationSet(false);
        firstSet.addAnimation(scaleAnimation);
        firstSet.setAnimationListener(new ShareAnimEndPairA(this, cCount));
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new ScaleInterpolator());
        secondSet = new AnimationSet(false);
        secondSet.addAnimation(scaleAnimation);
        secondSet.setStartOffset(50);
        secondSet.setAnimationListener(new ShareAnimEndPairB(this, cCount));
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new ScaleInterpolator());
        thirdSet = new AnimationSet(false);
        thirdSet.addAnimation(scaleAnimation);
        thirdSet.setStartOffset(100);
        thirdSet.setAnimationListener(new ShareAnimEndPairC(this, cCount));
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Only the fourth set also fades in from fully transparent.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        scaleAnimation.setDuration(150);
        alphaAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new ScaleInterpolator());
        fourthSet = new AnimationSet(false);
        fourthSet.addAnimation(scaleAnimation);
        fourthSet.addAnimation(alphaAnimation);
        fourthSet.setStartOffset(150);
        fourthSet.setAnimationListener(new ShareAnimEndPairD(this, cCount));

        scheduleStart();
    }

    /**
     * Creates the Handler on the calling thread's looper and runs ShareAnimStarter after 50 ms.
     */
    private void scheduleStart(){
        new Handler().postDelayed(new ShareAnimStarter(this), 50);
    }
}
