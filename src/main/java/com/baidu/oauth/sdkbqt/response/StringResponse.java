package com.baidu.oauth.sdkbqt.response;

/**
 * 返回参数封装，本类为返回原始字符串封装类。
 * 
 */
public class StringResponse extends BaseResponse {

    /**
     * The response body as received, not parsed.
     */
    public String text;

}
