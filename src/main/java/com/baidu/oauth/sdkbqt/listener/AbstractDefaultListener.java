package com.baidu.oauth.sdkbqt.listener;

import com.baidu.oauth.sdkbqt.response.JsonResponse;

/**
 * 默认的结果回调接口，返回封装好的 {@link com.baidu.oauth.sdkbqt.response.JsonResponse}
 * 
 */
public abstract class AbstractDefaultListener implements ResultListener<JsonResponse> {}
