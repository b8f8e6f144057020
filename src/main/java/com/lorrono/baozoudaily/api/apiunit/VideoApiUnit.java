/*
 * Reports a play of one video with a GET to the URL built by Constants.postVideoPlayApi, and hands
 * the parsed VideoPlayBean to the caller's listener. The id is also passed, as a string, as the
 * first argument to ApiManager. Only the success path calls the listener, so on a network error
 * the caller hears nothing.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.VideoPlayBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

public class VideoApiUnit extends BaseApiUnit {
    private Context ctx;

    public VideoApiUnit(Context context) {
        this.ctx = context;
    }

    public void postVideoPlay(long video_id, final StateRequestListener<VideoPlayBean> listener) {
        String url = Constants.postVideoPlayApi(video_id);
        // "" + video_id turns the long into its decimal string, e.g. 4600 becomes "4600".
        ApiManager.doRESTApiFromNetWorkByGson("" + video_id, ctx, ApiManager.TYPE_GET, url, null, null, VideoPlayBean.class, new ApiManager.ResponseListener<VideoPlayBean>() {
            @Override
            public void onResponse(DecoratorResponse<VideoPlayBean> response) {
                listener.onSuccess(response.result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onAsyncResponse(DecoratorResponse<VideoPlayBean> response) {

            }
        });
    }

    @Override
    public void cancelRequest() {

    }
}
