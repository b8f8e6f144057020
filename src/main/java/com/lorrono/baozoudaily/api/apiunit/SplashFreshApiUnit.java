/*
 * Asks the server for splash-screen content sized to the device display and copies the image and
 * text into the SplashBean handed to the constructor. The constructor measures the screen once,
 * and getDataFromNet puts those pixel sizes in the request URL. Each reply is mapped to a private
 * code, and response(int, SplashBean) updates the bean and then calls the listener. setListener
 * must run before getDataFromNet, since every dispatched branch uses netListener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorrono.baozoudaily.api.bean.SplashBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

public class SplashFreshApiUnit extends BaseApiUnit{

    /**
     * True from the start of a request until either callback finishes; a call made while it is
     * true only reports TASK_CANCEL.
     */
    boolean isLoading;
    private SinglePageListRequestListener<Integer> netListener;
    private Context ctx;
    private SplashBean splashBean;
    public int mWidth;
    public int mHeight;
    /**
     * Needs an Activity rather than any Context, because the window manager is used to read the
     * default display's pixel width and height.
     */
    public SplashFreshApiUnit(Activity ctx, SplashBean splashBean) {
        this.ctx=ctx;
        this.splashBean=splashBean;
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }

    public void setListener(SinglePageListRequestListener<Integer> netListener){
        this.netListener=netListener;
    }

    /**
     * Returns early while a request is in flight, so at most one request from this instance runs
     * at a time.
     */
    public void getDataFromNet(){
        if(isLoading){
            response(TASK_CANCEL);
            return;
        }else{
            isLoading=true;
        }
        String url = Constants.SplashFreshApi(mWidth,mHeight);
        ApiManager.doRESTApiFromNetWorkByGson(ctx ,ApiManager.TYPE_GET,url,null,SplashBean.class,new ApiManager.ResponseListener<SplashBean>() {
            @Override
            public void onResponse(DecoratorResponse<SplashBean> response) {
                // An empty or null image string counts as no content and leads to
                // LOAD_RESULT_NULL, even though the reply itself succeeded.
                if(!TextUtils.isEmpty(response.result.getImg())){
                    response(LOAD_SUCCESS,response.result);
                } else {
                    response(LOAD_RESULT_NULL);
                }
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                response(LOAD_FAILED);
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<SplashBean> response) {

            }
        });
    }

    private final int START_LOAD=3; // 开始
    private final int LOAD_SUCCESS =4; // 获取成功
    private final int LOAD_FAILED=5; // 获取失败
    private final int PULL_TOREFRESH_FAILED=8; // 刷新失败
    private final int LOAD_RESULT_NULL=9; // 空
    private final int TASK_CANCEL=11; // 任务取消

    public void response(int what){
        response(what,null);
    }

    /**
     * Writes into splashBean before calling the listener, so the listener can read the new image
     * and text at once.
     */
    public void response(int what,SplashBean bean){
        switch(what){
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                splashBean.setImg(bean.getImg());
                splashBean.setText(bean.getText());
                netListener.onSuccess(null);
                break;
            case LOAD_FAILED:
                netListener.onFail(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            // Sets empty strings rather than null, so readers can test for "no splash" with an
            // emptiness check.
            case LOAD_RESULT_NULL:
                splashBean.setImg("");
                splashBean.setText("");
                netListener.onReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
        }
    }

    @Override
    public void cancelRequest() {
    }
}
