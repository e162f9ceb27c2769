/*
 * Checks AbstractResultListener.onFailure: a StringResponse reaches handleFailure as the very same
 * object. A JsonResponse is not passed on; onFailure throws ClassCastException instead.
 */
package com.baidu.oauth.sdkbqt.listener;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.baidu.oauth.sdkbqt.response.BaseResponse;
import com.baidu.oauth.sdkbqt.response.JsonResponse;
import com.baidu.oauth.sdkbqt.response.StringResponse;

import org.junit.Test;

public class BaiduListenerTest {

    @Test
    public void onFailureHandsAStringResponseToHandleFailure() {
        // A one-slot array lets the anonymous subclass store its argument, since a captured local
        // must be effectively final.
        StringResponse[] handled = new StringResponse[1];
        AbstractResultListener listener = new AbstractResultListener() {
            @Override
            public void onSuccess(BaseResponse response) {}

            @Override
            public void handleFailure(StringResponse result) {
                handled[0] = result;
            }
        };
        StringResponse failure = new StringResponse();
        failure.text = "denied";
        listener.onFailure(failure);
        assertSame(failure, handled[0]);
        assertThrows(ClassCastException.class, () -> listener.onFailure(new JsonResponse()));
    }
}
