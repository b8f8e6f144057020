/*
 * Deletes one message by id through a DELETE request and reports the outcome to a listener that is
 * passed in with each call rather than stored. The status field of the reply decides between
 * success and failure, while an error callback reports the error's HTTP status.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

/**
 * @description: 信息相关编辑单元
 */
public class MessageEditApiUnit extends BaseApiUnit {

    private Context ctx;

    public MessageEditApiUnit(Context context) {
        ctx = context;
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * 删除一条消息
     *
     * @param messageId 消息id
     */
    public void deleteMessage(String messageId, final StateRequestListener<Integer> listener) {
        // The listener must be non-null, because onStart is called on it synchronously before the
        // request is sent.
        listener.onStart(null);
        final String url = Constants.deleteMessageApi(messageId);
        // method 3: DELETE
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_DELETE, url, null, BaseRespStatusResultBean.class, new ApiManager.ResponseListener<BaseRespStatusResultBean>() {
            @Override
            public void onResponse(DecoratorResponse<BaseRespStatusResultBean> response) {
                // Only a status of exactly 1000 counts as success; any other status calls onFail
                // with 0.
                if (response.result.status == 1000) {
                    listener.onSuccess(0);
                } else {
                    listener.onFail(0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error's HTTP status is passed to onFail as its argument.
                listener.onFail(error.getHttpStatus());
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<BaseRespStatusResultBean> response) {

            }
        });
    }
}
