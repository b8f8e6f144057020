/*
 * Submits a link and its title to the contribution endpoint by POST. When a reply arrives, it
 * copies the returned document id into the bean given to the constructor and then tells the
 * listener. Call setListener before getDataFromNet, because response() calls the listener without
 * a null check. Every network outcome is sent through response(int, bean), which maps the internal
 * status code to one listener method.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.LinkRecommendBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

public class LinkRecommendApiUint extends BaseApiUnit {
    /**
     * The caller owns this bean and reads the outcome from it, because a successful reply writes
     * the document id here and the listener itself only ever receives null.
     */
    private LinkRecommendBean linkBean;
    private StateRequestListener<Integer> netListener;

    /**
     * Status codes passed from the network callback to response(); inside this class only their
     * being distinct matters.
     */
    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;
    private Context ctx;

    public LinkRecommendApiUint(Context ctx, LinkRecommendBean linkBean) {
        this.ctx = ctx;
        this.linkBean = linkBean;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * param becomes the "link" form field and param2 the "title" field; Hashtable.put throws
     * NullPointerException on a null value, so neither may be null.
     */
    public void getDataFromNet(String param, String param2) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("link", param);
        hashtable.put("title", param2);
        // method 1: POST
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, "https://api.example/api/v31/documents/user_contribute", hashtable, LinkRecommendBean.class, new ApiManager.ResponseListener<LinkRecommendBean>() {
            @Override
            public void onResponse(DecoratorResponse<LinkRecommendBean> response) {

                // Any non-null wrapper counts as success, and the LOAD_SUCCESS branch then reads
                // response.result.
                if (response != null) {
                    response(LOAD_SUCCESS, response.result);
                } else {
                    response(LOAD_RESULT_NULL);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                response(LOAD_FAILED);
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<LinkRecommendBean> response) {

            }
        });
    }


    /**
     * Shorthand for codes that carry no payload; it passes a null bean.
     */
    public void response(int resType) {
        response(resType, null);
    }

    @SuppressWarnings("unchecked")
    public void response(int resType, LinkRecommendBean result) {
        switch (resType) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // Only the document id is taken from the reply; the other fields of result are
                // ignored.
                linkBean.setDocument_id(result.getDocument_id());
                netListener.onSuccess(null);
                break;
            case LOAD_FAILED:
                netListener.onFail(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }
}
