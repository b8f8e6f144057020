/*
 * Turns a network response into a toast for the user. A null response is treated as a network
 * failure and shows the default message. Status codes 1000 and 1020 show nothing. Any other status
 * goes to a per-code lookup.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;

/**
 * 网络请求返回值工具类
 */
public class NetResponseUtils {

    /**
     * 根据网络请求返回的ResponseBean中的status字段值来显示指定的错误信息
     */
    public static void showNetRespErrMsgFromStatus(Context context, Object bean) {
        if (bean != null) {
            // Non-null objects that are not a BaseRespStatusResultBean fall through this check and
            // show nothing.
            if (bean instanceof BaseRespStatusResultBean) {
                BaseRespStatusResultBean statusResp = (BaseRespStatusResultBean) bean;
                if (statusResp.status == 1000 || statusResp.status == 1020) {
                    //do nothing
                    return;
                } else {
                    showErrMsgByStatusCode(context, statusResp);
                }
            }
        } else {
            //网络故障
            ToastUtil.toast(context, StatusCodeString.DEFAULT);
        }
    }

    /**
     * 根据错误的状态码来显示错误信息
     */
    private static void showErrMsgByStatusCode(Context context, BaseRespStatusResultBean statusResp) {
        // Status codes without a case here, which is every code except 1008, produce no toast.
        switch (statusResp.status) {
            case 1008:
                ToastUtil.toast(context, StatusCodeString.Status1008);
                break;
        }
    }

}
