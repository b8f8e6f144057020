package com.zhihu.android.api.http.callback;

import com.zhihu.android.api.request.IZhihuRequest;

/**
 * Told once for each executed request, with the time it took.
 */
public interface IOnExecuteListener {

    void onExecuteCompleted(IZhihuRequest<?> pRequest, long pExecuteTimeMs);
}
