/*
 * Drives the face panel through a face search request. While searching, on failure and on an empty
 * result, the pager container is hidden and the message view says why; on success the pager shows
 * the view's searchResult. Arguments are cast to Integer but otherwise unused.
 */
package com.custom.android.widget;

import android.view.View;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;

class FaceSearchListener implements BaseApiUnit.SinglePageListRequestListener{
    final CustomPublishFaceView view;
    FaceSearchListener(CustomPublishFaceView view) {
        this.view = view;
    }

    @Override
    public void onFail(Object object) {
        showSearchFailed((Integer) object);
    }

    @Override
    public void onPullFail(Object object) {
        handlePullFailure((Integer) object);
    }

    @Override
    public void onReturnNull(Object object) {
        showEmptyResult((Integer) object);
    }

    @Override
    public void onStart(Object object) {
        showSearching((Integer) object);
    }

    @Override
    public void onSuccess(Object param) {
        showResults((Integer) param);
    }

    @Override
    public void onTaskCancel() {

    }

    public void showSearching(Integer param) {
        view.pagerContainer.setVisibility(View.INVISIBLE);
        view.faceMsgView.setText("正在搜索中...");
        view.faceMsgView.setVisibility(View.VISIBLE);
    }

    /**
     * searchActive is set after the data so FaceRefreshAnimListener skips reloading the default
     * faces while these results are on screen; FacePageListener clears it again.
     */
    public void showResults(Integer param) {
        view.pagerContainer.setVisibility(View.VISIBLE);
        view.faceMsgView.setVisibility(View.GONE);
        view.setData(view.searchResult);
        view.searchActive = true;
    }

    public void showSearchFailed(Integer param) {
        view.pagerContainer.setVisibility(View.INVISIBLE);
        view.faceMsgView.setVisibility(View.VISIBLE);
        view.faceMsgView.setText("搜索失败，请稍后重试...");
    }

    public void showEmptyResult(Integer param) {
        view.pagerContainer.setVisibility(View.INVISIBLE);
        view.faceMsgView.setVisibility(View.VISIBLE);
        view.faceMsgView.setText("没有搜索到你想要的表情.");
    }

    /**
     * A pull failure changes nothing on screen.
     */
    public void handlePullFailure(Integer param) {

    }
}
