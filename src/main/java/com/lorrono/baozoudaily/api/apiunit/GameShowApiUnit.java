/*
 * Fetches a game-show flag with a GET request to a fixed endpoint, has ApiManager parse the reply
 * into a GameShowBean, and passes the result to the caller's listener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.GameShowBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

public class GameShowApiUnit extends BaseApiUnit
{
    /**
     * Context kept from construction and handed to ApiManager on every call of getGameShowData.
     */
    private Context ctx;

    public GameShowApiUnit(Context ctx)
    {
        this.ctx = ctx;
    }

    public void getGameShowData(final StateRequestListener<GameShowBean> listener){
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://dailyapi.example/api/v31/game/is_show", null, GameShowBean.class, new ApiManager.ResponseListener<GameShowBean>(){
            @Override
            public void onResponse(DecoratorResponse<GameShowBean> response) {
                // Only the parsed result reaches the listener's onSuccess, not the whole
                // DecoratorResponse wrapper.
                listener.onSuccess(response.result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onAsyncResponse(DecoratorResponse<GameShowBean> response) {

            }
        });
    }
    @Override
    public void cancelRequest()
    {
    }
}
