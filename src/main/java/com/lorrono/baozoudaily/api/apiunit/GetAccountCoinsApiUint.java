/*
 * Fetches the account's coin and task summary and spreads it across local storage. The activity
 * counts go into PreferencesUtil, and the balance, per-task status and daily coin amount go into
 * PreferencesTaskUtil. A TaskEvent(false) is then posted on the default EventBus and an optional
 * listener is notified. There is no loading guard, so every call sends a new request. The request
 * takes no parameters.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.CoinsBean;
import com.lorrono.baozoudaily.api.bean.DailyTask;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.event.TaskEvent;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.PreferencesTaskUtil;
import com.lorrono.baozoudaily.utils.PreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GetAccountCoinsApiUint extends BaseApiUnit {

    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;


    private Context ctx;
    /**
     * This may stay null: every listener call in response() is null-checked.
     */
    private StateRequestListener<Integer> netListener;


    public GetAccountCoinsApiUint(Context ctx) {
        this.ctx = ctx;

    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {
    }

    /**
     * Only LOAD_SUCCESS, LOAD_RESULT_NULL and LOAD_FAILED can come out of this method. START_LOAD
     * is never sent from here.
     */
    public void getDataFromNet() {
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "https://api.newsapp.example/api/v31/task/info", null,
                CoinsBean.class, new ApiManager.ResponseListener<CoinsBean>() {
                    @Override
                    public void onAsyncResponse(DecoratorResponse<CoinsBean> response) {

                    }

                    @Override
                    public void onResponse(DecoratorResponse<CoinsBean> response) {
                        // Only the wrapper is checked for null, and its result is passed on as it
                        // is.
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
                });
    }


    public void response(int state) {
        response(state, null);
    }

    public void response(int state, final CoinsBean coinsBean) {
        switch (state) {
            case START_LOAD:
                if (netListener != null) {
                    netListener.onStart(null);
                }
                break;
            case LOAD_SUCCESS:
                int coinsTotal = coinsBean.getBalance();
                int myCollection = coinsBean.getFavorite_count();
                int myComments = coinsBean.getComment_count();
                int myRead = coinsBean.getArticle_read_count();
                int myPublished = coinsBean.getContribute_count();
                // Each count is written through getInstance(ctx). The values are stored before the
                // listener is told of success.
                PreferencesUtil.getInstance(ctx).setFavoritesCount(myCollection);
                PreferencesUtil.getInstance(ctx).setCommentsCount(myComments);
                PreferencesUtil.getInstance(ctx).setReadedCount(myRead);
                PreferencesUtil.getInstance(ctx).setPublishedCount(myPublished);
                PreferencesTaskUtil.getInstance(ctx).setTotalCoinTaskDone(coinsTotal);

                // Each task overwrites this starting value before it is stored.
                int taskStatus = 1111;
                int taskID;
                boolean taskDone;
                boolean isIncrease;
                ArrayList<DailyTask> dailyTasks = coinsBean.getDaily_tasks();
                if (dailyTasks != null) {
                    for (DailyTask dailyTask : dailyTasks) {
                        taskDone = dailyTask.getDone();
                        taskID = dailyTask.getTask_id();
                        isIncrease = dailyTask.isIncrease();
                        // This maps each task to one of three codes. A task that is not done gets
                        // 1111, a done task with isIncrease gets 2222, and any other done task
                        // gets 3333. For example, done=true with isIncrease=false stores 3333
                        // under that task's ID.
                        if (!taskDone) taskStatus = 1111;
                        else taskStatus = isIncrease ? 2222 : 3333;

                        // There is one write per task, keyed by task ID. If an ID appears twice in
                        // the list, the later entry's status is the one kept.
                        PreferencesTaskUtil.getInstance(ctx).setTaskDoneStatus(taskID, taskStatus);
                    }
                    // When the list is not empty, the first task's amount is saved as the daily
                    // coin value.
                    if (!dailyTasks.isEmpty()) {
                        DailyTask dailyTask = dailyTasks.get(0);
                        int dailyCoins = dailyTask.getAmount();
                        PreferencesTaskUtil.getInstance(ctx).setDailyCoin(dailyCoins);
                    }

                    // The event is posted whenever the list is non-null, even an empty one. A null
                    // list writes no task status and posts no event, but the listener still gets
                    // onSuccess.
                    EventBus.getDefault().post(new TaskEvent(false));
                }

                if (netListener != null) {
                    netListener.onSuccess(null);
                }

                break;
            case LOAD_FAILED:
                if (netListener != null) {
                    netListener.onFail(null);
                }
                break;
            case TASK_CANCEL:
                if (netListener != null) {
                    netListener.onTaskCancel();
                }
                break;

        }
    }

}
