/*
 * Callback contract with one success and one failure method, typed by response class.
 */
package com.baidu.oauth.sdkbqt.listener;

import com.baidu.oauth.sdkbqt.response.BaseResponse;

/**
 * 结果回调接口
 * 
 */
public interface ResultListener<R extends BaseResponse> {

    void onSuccess(R statusCode);

    void onFailure(R errorResponse);

}
