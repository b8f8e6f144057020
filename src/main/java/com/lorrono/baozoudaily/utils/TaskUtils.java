/*
 * Reports completion of a task type to the server and keeps a per-task status in
 * PreferencesTaskUtil. makeTask checks the login and the stored status, then sends a
 * TaskDoneApiUnit request. The listener set up in the constructor stores the server's answer as
 * status 2222 or 3333 and updates the daily and total coin values. When the previous status was
 * 1111, it also shows a reward dialog and posts a TaskEvent. Failed requests are retried by the
 * same listener, and each instance is bound to one activity and one task type.
 */
package com.lorrono.baozoudaily.utils;

import android.app.Activity;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.TaskDoneApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.event.TaskEvent;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.DialogTaskDone;

import de.greenrobot.event.EventBus;

public class TaskUtils {

    private Activity act;
    int taskTypeId;
    TaskDoneApiUnit apiUnit = null;

    public TaskUtils(Activity act, int taskTypeId) {
        this.act = act;
        this.taskTypeId = taskTypeId;

        apiUnit = new TaskDoneApiUnit();
        apiUnit.setListener(new BaseApiUnit.StateRequestListener<TaskDoneApiUnit.DecorateTaskDoneBean>() {

            @Override
            public void onTaskCancel() {
            }

            @Override
            public void onSuccess(TaskDoneApiUnit.DecorateTaskDoneBean taskDoneBean) {
                // data.increase true maps to 2222 and false maps to 3333. makeTask sends another
                // request for 2222 and stops for 3333.
                int res_status_id = 0;

                if (taskDoneBean.taskDoneBean.data.increase) {
                    res_status_id = 2222;
                } else {
                    res_status_id = 3333;
                }
                // Read before the new status is saved, so the dialog decision uses the status from
                // before this response.
                int oldStatus = PreferencesTaskUtil.getInstance(act).getTaskDoneStatus(taskTypeId);

                boolean isFake = false;

                // Only a stored status of 1111 leads to the dialog and the TaskEvent. Here both
                // results show the dialog with the returned amount, and isFake ends true. Any
                // other previous status only records the new one.
                if (oldStatus == 1111) {
                    if (res_status_id == 2222) {
                        isFake = true;
                        showDialog(taskDoneBean.taskDoneBean.data.amount);
                    } else if (res_status_id == 3333) {
                        showDialog(taskDoneBean.taskDoneBean.data.amount);
                    }
                    isFake = true; // 是否要触发状态更新广播
                }

                PreferencesTaskUtil.getInstance(act).setTaskDoneStatus(taskTypeId, res_status_id);// 更新数据

                // Task type 1 also records the amount as the daily coin value.
                if (taskTypeId == 1) { // 设置每日入账
                    PreferencesTaskUtil.getInstance(act).setDailyCoin(taskDoneBean.taskDoneBean.data.amount);
                }

                // A zero or negative balance leaves the stored total unchanged.
                if (taskDoneBean.taskDoneBean.data.balance > 0) { // 设置用户总金币量
                    PreferencesTaskUtil.getInstance(act).setTotalCoinTaskDone(taskDoneBean.taskDoneBean.data.balance);
                }

                if (isFake) { // 发送状态更新广播
                    MLog.d("Task: 发送状态更新广播：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId));
                    EventBus.getDefault().post(new TaskEvent(true));
                }

            }

            @Override
            public void onStart(TaskDoneApiUnit.DecorateTaskDoneBean data) {
            }

            @Override
            public void onFail(TaskDoneApiUnit.DecorateTaskDoneBean taskDoneBean) {
                // makeTask sends retryCount 1, so failures retry with 2 and then 3. A failed
                // request at 3 ends in the else branch, for three attempts in total.
                if (taskDoneBean.retryCount < 3) { // 失败自动重试
                    MLog.d("Task: retry：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId) + " retryCount:" + taskDoneBean.retryCount);
                    apiUnit.taskDoneRequest(act, taskTypeId, taskDoneBean.retryCount + 1);
                } else {
                    MLog.d("Task失败：taskTypeId：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId) + " retryCount:" + taskDoneBean.retryCount);
                    if (taskDoneBean != null && taskDoneBean.taskDoneBean != null) {
                        // Status 1008 is the only code given a user message here; other final
                        // failures are only logged.
                        if (taskDoneBean.taskDoneBean.status == 1008) {
                            ToastUtil.toast(act, StatusCodeString.Status1008);
                        }
                    }
                }
            }
        });
    }

    public void makeTask() {
        UserBean userBean = UserManager.getInstance(act).loadUser();
        // Without a logged-in user, no request is sent and no status changes.
        if (userBean == null) {
            MLog.d("Task: 未登录：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId));
            return;
        }

        int status = PreferencesTaskUtil.getInstance(act).getTaskDoneStatus(taskTypeId);

        // 2222 sends the request again so the server's answer can update the status; 3333 sends
        // nothing.
        if (status == 2222) {
            MLog.d("Task: 已签到入账中：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId));
            apiUnit.taskDoneRequest(act, taskTypeId, 1);
            return;
        } else if (status == 3333) {
            MLog.d("Task: 已签到且已入账 ：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId));
            return;
        }


        // Any other stored status, including 1111 or a value never set, sends a first request.
        MLog.d("Task: 未签到：" + PreferencesTaskUtil.getTaskTypeName(taskTypeId));
        apiUnit.taskDoneRequest(act, taskTypeId, 1);
    }

    /**
     * Even with the hint switch off, onSuccess still saves the status and posts its TaskEvent.
     */
    final void showDialog(int amount) {
        // 仅在提示开关打开时弹出
        if (PreferencesTaskUtil.getInstance(act).getTaskHintOpened()) {
            // Task type 3 additionally posts a TaskDoneEvent before the dialog starts.
            if (taskTypeId == 3) {
                EventBus.getDefault().post(new DialogTaskDone.TaskDoneEvent(true));
            }
            MLog.d("Task: 弹出提示");
            DialogTaskDone.start(act, taskTypeId, amount);
        } else {
            MLog.d("Task: Activity 关闭 或者 提示开关关闭 不弹出提示");
        }
    }
}
