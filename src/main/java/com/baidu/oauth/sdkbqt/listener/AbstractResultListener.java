/*
 * Adapts the raw ResultListener so that failures reach handleFailure as a StringResponse;
 * handleFailure does nothing unless overridden, and onSuccess is left to subclasses.
 */
package com.baidu.oauth.sdkbqt.listener;

import com.baidu.oauth.sdkbqt.response.BaseResponse;
import com.baidu.oauth.sdkbqt.response.StringResponse;

/**
 * 默认的结果回调接口，返回原始字符串的 {@link com.baidu.oauth.sdkbqt.response.StringResponse}
 * 
 */
public abstract class AbstractResultListener implements ResultListener {

    @Override
    public void onFailure(BaseResponse response) {
        // The failure response must be a StringResponse, or this cast throws ClassCastException.
        handleFailure((StringResponse) response);
    }

    public void handleFailure(StringResponse result) {}
}
