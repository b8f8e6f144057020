/*
 * Starts the entrance animations of the share grid. Children 0 to 3 get firstSet to fourthSet in
 * order, and children 4 to 7, when not GONE, reuse the same four sets by column, so each pair such
 * as 0 and 4 animates together. Children past index 7 get no animation.
 */
package com.custom.android.widget;

import android.view.View;

class ShareAnimStarter implements Runnable{
    final CustomShareDialogView view;
    ShareAnimStarter(CustomShareDialogView view){
        this.view = view;
    }
    @Override
    public void run() {
        // index is the child count. Example: 6 children with child 5 GONE animates children 0 to
        // 4.
        int index = view.getChildCount();
        for(int i=0;i<index;i++) {
            View child = view.getChildAt(i);
            switch(i) {
            case 0:
                child.startAnimation(view.firstSet);
                break;
            case 1:
                child.startAnimation(view.secondSet);
                break;
            case 2:
                child.startAnimation(view.thirdSet);
                break;
            case 3:
                child.startAnimation(view.fourthSet);
                break;
            case 4:
                // A GONE second-row child is skipped so it stays hidden.
                if(child.getVisibility()!= View.GONE) {
                    child.startAnimation(view.firstSet);
                }
                break;
            case 5:
                if(child.getVisibility()!= View.GONE) {
                    child.startAnimation(view.secondSet);
                }
                break;
            case 6:
                if(child.getVisibility()!= View.GONE) {
                    child.startAnimation(view.thirdSet);
                }
                break;
            case 7:
                if(child.getVisibility()!= View.GONE) {
                    child.startAnimation(view.fourthSet);
                }
                break;
            }
        }
    }
}
