package com.baidu.oauth.sdkbqt.listener;

import com.baidu.oauth.sdkbqt.response.CommonResponse;

/**
 * 回调接口，需要显示进度、dialog等业务可以使用
 * 
 */
public abstract class AbstractProgressListener implements ResultListener<CommonResponse> {

    // 请求开始时触发
    public void onStart() {}

    // 请求完成时触发
    public void onFinish() {}
}
