/*
 * Loads one page of a section's article list and merges it into the SectionBean handed to the
 * constructor, then tells the listener what happened. getDataFromNet builds the URL from the
 * timestamp and section id and passes it to ApiManager as a GET parsed into SectionBean. The
 * callbacks turn the outcome into a private code, and response(int, SectionBean) applies that code
 * to the shared bean before notifying the listener. A timestamp of 0 marks the first page, which
 * replaces the article list; any other value appends to it. setListener must run before any
 * request, because every branch of response dereferences netListener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.SectionBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

public class SectionUnit extends BaseApiUnit{
    private MultiPageListRequestListener<Integer> netListener;
    private SectionBean sectionBean=null;
    /**
     * Set before a request starts and cleared in both callbacks; while it is true, further calls
     * report TASK_CANCEL instead of sending a second request.
     */
    boolean isLoading = false;
    private long mSectionId = 0;
    private Context ctx;

    /**
     * The bean reference is kept, and results are written into it, so the caller reads updates
     * from the same instance it passed in.
     */
    public SectionUnit(Context ctx, SectionBean sectionBean,long sectionId) {
        this.ctx=ctx;
        this.sectionBean=sectionBean;
        this.mSectionId = sectionId;
    }

    public void setListener(MultiPageListRequestListener<Integer> netListener){
        this.netListener=netListener;
    }

    /**
     * Pass timestamp 0 for the first page, or the timestamp stored in the bean by the previous
     * success for the next page. isPull only changes START_LOAD and the first-page error code.
     */
    public void getDataFromNet(boolean isPull,final long timestamp){
        if(isLoading){
            response(TASK_CANCEL);
        }else{
            isLoading=true;
            // Only a plain first load announces a start: isPull=false with timestamp=0 calls
            // onStart, while a pull refresh or a later page calls nothing before the reply.
            if(!isPull){
                if(0==timestamp){
                    response(START_LOAD);
                }
            }

            String url= Constants.SectionApi(timestamp,mSectionId);
            ApiManager.doRESTApiFromNetWorkByGson(ctx,ApiManager.TYPE_GET,url,null,SectionBean.class,new ApiManager.ResponseListener<SectionBean>() {
                @Override
                public void onResponse(DecoratorResponse<SectionBean> response) {
                    // Four outcomes from two checks: timestamp 0 with articles gives
                    // FRIST_SUCCESS, and with none gives FRIST_RESULT_NULL; a non-zero timestamp
                    // gives OTHER_SUCCESS or OTHER_RESULT_NULL.
                    if(timestamp==0){
                        if (response.result.articles.size() > 0) {
                            response(FRIST_SUCCESS,response.result);
                        } else {
                            response(FRIST_RESULT_NULL);
                        }
                    }else {
                        if (response.result.articles.size() > 0) {
                            response(OTHER_SUCCESS,response.result);
                        } else {
                            response(OTHER_RESULT_NULL);
                        }
                    }
                    // Cleared after dispatch so that the listener's callbacks run while the flag
                    // still blocks another request.
                    isLoading = false;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A first-page failure is reported as a pull failure when isPull is true; a
                    // later-page failure is always OTHER_FAILED.
                    if(timestamp==0){
                        if(isPull){
                            response(PULL_TOREFRESH_FAILED);
                        }else{
                            response(FRIST_FAILED);
                        }
                    }else {
                        response(OTHER_FAILED);
                    }
                    isLoading = false;
                }

                @Override
                public void onAsyncResponse(DecoratorResponse<SectionBean> response) {

                }
            });
        }
    }

    /**
     * Private codes used only inside this class to choose a branch of response.
     */
    private final int START_LOAD=3;
    private final int FRIST_SUCCESS =4;
    private final int FRIST_FAILED=5;
    private final int OTHER_SUCCESS=6;
    private final int OTHER_FAILED=7;
    private final int PULL_TOREFRESH_FAILED=8;
    private final int FRIST_RESULT_NULL=9;
    private final int OTHER_RESULT_NULL=10;
    private final int TASK_CANCEL=11;

    /**
     * Passes a null bean, so use it only for codes whose branch does not read bean.
     */
    public void response(int what){
        response(what,null);
    }

    /**
     * Updates sectionBean first and then fires the single matching listener method, so listeners
     * see the updated data.
     */
    public void response(int what,SectionBean bean){
        switch(what){
            case START_LOAD:
                netListener.onStart(null);
                break;
            // Clears and refills the existing list in place, so anything that holds a reference to
            // sectionBean.articles sees the new page.
            case FRIST_SUCCESS:
                sectionBean.setTimestamp(bean.getTimestamp());
                sectionBean.articles.clear();
                sectionBean.articles.addAll(bean.articles);
                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                sectionBean.setTimestamp(0);
                sectionBean.articles.clear();
                netListener.onFirstFail(null);
                break;
            // Keeps the current articles and adds the new ones; the stored timestamp moves forward
            // and becomes the cursor for the next call.
            case OTHER_SUCCESS:
                sectionBean.setTimestamp(bean.getTimestamp());
                sectionBean.articles.addAll(bean.articles);
                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case FRIST_RESULT_NULL:
                sectionBean.setTimestamp(0);
                sectionBean.articles.clear();
                netListener.onFirstReturnNull(null);
                break;
            // Resets the cursor to 0 but keeps the articles already loaded.
            case OTHER_RESULT_NULL:
                sectionBean.setTimestamp(0);
                netListener.onOtherReturnNull(null);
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
