/*
 * Loads the fixed set of editor images with a cached GET request and copies them into the
 * FaceListBean given to the constructor. The listener only gets state callbacks with null
 * arguments, so the caller reads the images from its own bean. A call made while isLoading is set
 * only reports onTaskCancel. Otherwise it reports START_LOAD and sends the request. The callbacks
 * pass through response(), which rewrites the shared list on success or clears it on failure
 * before notifying. setListener must be called first.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.FaceListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

/**
 * 创建文章获取图片接口
 */
public class ArticlePublishFaceUnit extends BaseApiUnit {


    private SinglePageListRequestListener<Integer> netListener;
    private FaceListBean faceListBean = null;
    private Context ctx;
    boolean isLoading = false;
    private final int START_LOAD = 1;
    private final int FRIST_SUCCESS = 2;
    private final int FRIST_FAILED = 3;
    private final int FRIST_RESULT_NULL = 4;
    private final int TASK_CANCEL = 5;
    /**
     * Built once in the constructor and reused by every request from this unit.
     */
    private RequestCacheOption mCacheOption;

    /**
     * 构造方法
     */
    public ArticlePublishFaceUnit(Context ctx, FaceListBean faceListBean) {
        this.ctx = ctx;
        this.faceListBean = faceListBean;
        mCacheOption = new RequestCacheOption();
        // Asks for the response to be cached; the source mode value is passed to
        // RequestCacheOption as is.
        mCacheOption.setShouldCache(true);
        mCacheOption.setRequestSourceMode(2);
    }

    public void setListener(SinglePageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }


    public void getDataFromNet() {
        if (isLoading) {
            response(TASK_CANCEL); // 忽略重复请求
        } else {
            isLoading = true;
            response(START_LOAD);

            // This overload takes a leading null, the cache option and a null parameter table,
            // because the request sends no query values.
            ApiManager.doRESTApiFromNetWorkByGson(null, ctx, ApiManager.TYPE_GET,"http://faces.newsapp.example/api/v30/editor_faces.json", mCacheOption,null,FaceListBean.class,new ApiManager.ResponseListener<FaceListBean>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    response(FRIST_FAILED);
                    isLoading = false;
                }

                @Override
                public void onResponse(DecoratorResponse<FaceListBean> response) {
                    // Only a non-empty list is success; an empty one gives onReturnNull and keeps
                    // the bean's previous images.
                    if(response.result.images.size() > 0) {
                        response(FRIST_SUCCESS,response.result);
                    }else{
                        response(FRIST_RESULT_NULL);
                    }
                    // Reset after notifying, so a reload requested from within a callback is
                    // answered with onTaskCancel.
                    isLoading = false;
                }

                @Override
                public void onAsyncResponse(DecoratorResponse<FaceListBean> response) {
                }
            });




        }
    }

    public void response(int state) {
        response(state, null);
    }

    public void response(int state, FaceListBean bean) {
        switch (state) {
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            case START_LOAD:
                netListener.onStart(null);
                break;

                case FRIST_RESULT_NULL:
                netListener.onReturnNull(null);
                break;

            case FRIST_FAILED:
                // On failure the caller's list is emptied, not kept from an earlier load.
                faceListBean.images.clear();
                netListener.onFail(null);
                break;

            case FRIST_SUCCESS:
                // Contents are replaced in place, so the list reference the caller holds stays
                // valid.
                faceListBean.images.clear();
                faceListBean.images.addAll(bean.images);
                netListener.onSuccess(null);
                break;

        }
    }
    @Override
    public void cancelRequest() {
    }
}
