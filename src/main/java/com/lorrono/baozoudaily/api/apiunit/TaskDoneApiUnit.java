/*
 * Reports that a points task is done by POSTing its id, and hands each outcome to a
 * StateRequestListener wrapped together with the caller's retry count. A response counts as
 * success only when its status equals 1000. Any other status, or a network error, goes to onFail.
 * The listener is called without a null check, so setListener must come before taskDoneRequest.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.TaskDoneBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 积分完成任务提交
 */
public class TaskDoneApiUnit extends BaseApiUnit {
    StateRequestListener<DecorateTaskDoneBean> listener;


    public TaskDoneApiUnit() {

    }

    public void setListener(StateRequestListener<DecorateTaskDoneBean> listener) {
        this.listener = listener;
    }

    /**
     * retryCount is not sent to the server; it is only returned inside the DecorateTaskDoneBean
     * passed to the listener.
     */
    public void taskDoneRequest(final Context context, final int taskid, final int retryCount) {

        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("task_id", "" + taskid);

        ApiManager.doRESTApiFromNetWorkByGson(context, ApiManager.TYPE_POST, "http://api.service.example/api/v31/task/done", hashtable, TaskDoneBean.class, new ApiManager.ResponseListener<TaskDoneBean>() {
            @Override
            public void onResponse(DecoratorResponse<TaskDoneBean> response) {
                // Expects a non-null result. Example: status 1000 calls onSuccess, and any other
                // status calls onFail with the server's bean still attached.
                if (response.result.status == 1000) {
                    listener.onSuccess(new DecorateTaskDoneBean(response.result, retryCount));
                } else {
                    listener.onFail(new DecorateTaskDoneBean(response.result, retryCount));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network error the wrapped bean is null, so listeners must check
                // taskDoneBean before reading it.
                listener.onFail(new DecorateTaskDoneBean(null, retryCount));
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<TaskDoneBean> response) {

            }
        });
    }

    @Override
    public void cancelRequest() {
    }


    /**
     * Pairs the server's task result, which is null after a network error, with the retry count
     * given to the request.
     */
    public static class DecorateTaskDoneBean extends BaseBean {
        public int retryCount = 0;

        public TaskDoneBean taskDoneBean;

        public DecorateTaskDoneBean(TaskDoneBean taskDoneBean, int retryCount) {
            this.taskDoneBean = taskDoneBean;
            this.retryCount = retryCount;
        }
    }
}
