package com.baidu.oauth.sdkbqt.response;

/**
 * 通用返回参数封装，需要显示进度的业务使用
 *
 */
public class CommonResponse extends BaseResponse {}
