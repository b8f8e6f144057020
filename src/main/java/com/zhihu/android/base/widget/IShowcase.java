/*
 * Contract for an overlay opened over an activity, closed, identified and queried for open state.
 */
package com.zhihu.android.base.widget;

import android.app.Activity;

public interface IShowcase {

    public void open(Activity pActivity);

    public void close();

    public String getId();

    /**
     * In AbstractShowcase, true from open until close.
     */
    public boolean isOpening();
}
