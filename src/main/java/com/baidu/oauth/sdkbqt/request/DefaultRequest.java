/*
 * Request parameter set pre-filled with the entries from CommonParams.create() at construction.
 */
package com.baidu.oauth.sdkbqt.request;

/**
 * 请求参数集合类
 * 
 */
public class DefaultRequest extends com.baidu.pass.http.HttpRequestParams {

    public DefaultRequest() {
        this.putAll(CommonParams.create());
    }
}
