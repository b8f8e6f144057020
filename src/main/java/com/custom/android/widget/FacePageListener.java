/*
 * Maps the states of a face-list page request onto the face panel. While loading or after a
 * failure, the message view shows text and the pager container is hidden; on success the pager is
 * shown and filled from the view's searchResult. Each callback casts its argument to Integer, so
 * any other object type throws ClassCastException; the Integer is not otherwise used.
 */
package com.custom.android.widget;

import android.view.View;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;

class FacePageListener implements BaseApiUnit.SinglePageListRequestListener{
    final CustomPublishFaceView view;
    FacePageListener(CustomPublishFaceView view){
        this.view = view;
    }

    @Override
    public void onStart(Object object) {
        showLoading((Integer) object);
    }

    @Override
    public void onSuccess(Object object) {
        showLoaded((Integer) object);
    }

    @Override
    public void onFail(Object object) {
        showLoadFailed((Integer) object);
    }

    @Override
    public void onPullFail(Object object) {
        hideLoadingOnFail((Integer) object);
    }

    @Override
    public void onReturnNull(Object object) {
        hideLoading((Integer) object);
    }

    /**
     * A cancelled request leaves the panel as it is.
     */
    @Override
    public void onTaskCancel() {

    }

    public void showLoading(Integer param) {
        view.faceMsgView.setText("表情加载中...");
        view.faceMsgView.setVisibility(View.VISIBLE);
        view.pagerContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The default faces are on screen, so searchActive is cleared and the refresh animation
     * reloads them again.
     */
    public void showLoaded(Integer param) {
        view.pagerContainer.setVisibility(View.VISIBLE);
        view.faceMsgView.setVisibility(View.GONE);
        view.searchActive = false;
        view.setData(view.searchResult);
    }
    public void showLoadFailed(Integer param) {
        view.faceMsgView.setText("表情加载失败...");
        view.faceMsgView.setVisibility(View.VISIBLE);
        view.pagerContainer.setVisibility(View.INVISIBLE);
    }
    /**
     * Used when the request returns nothing: the pager is shown again without setData, so it keeps
     * whatever content it had.
     */
    public void hideLoading(Integer param) {
        view.pagerContainer.setVisibility(View.VISIBLE);
        view.faceMsgView.setVisibility(View.GONE);
    }
    public void hideLoadingOnFail(Integer param) {
        view.pagerContainer.setVisibility(View.VISIBLE);
        view.faceMsgView.setVisibility(View.GONE);
    }
}
