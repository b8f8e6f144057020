package com.lorrono.lorrono.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.daily.android.model.NewsInfo;

/**
 * The older article pager: opened with "newsId" (long) and "newsIdList" (long[]).
 */
public class NewsActivity extends AbstractActivity {

    /** Receives the vote/favourite/comment counts of the page on show. */
    public interface OnToolBarDataChange {
        void dataChange(NewsInfo newsInfo);
    }

    /** The comment input of a page; the pager hides it when paging starts. */
    public static class InputPanel {
        public EditText editText;

        public boolean isShowing() {
            return editText != null && editText.getVisibility() == View.VISIBLE;
        }

        public void hide() {
            editText.setVisibility(View.GONE);
        }
    }

    public final InputPanel inputPanel = new InputPanel();

    private OnToolBarDataChange mToolBarDataChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void dataChangeListener(OnToolBarDataChange listener) {
        mToolBarDataChange = listener;
    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        return isNightMode;
    }
}
