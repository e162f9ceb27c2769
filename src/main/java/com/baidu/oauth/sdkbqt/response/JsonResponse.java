package com.baidu.oauth.sdkbqt.response;

import org.json.JSONObject;

/**
 * 返回参数封装，本类返回JSON串封装类。
 * 
 */
public class JsonResponse extends BaseResponse {

    /**
     * The response body parsed as a JSON object.
     */
    public JSONObject json;

}
