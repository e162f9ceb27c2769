package com.baidu.oauth.sdkbqt.response;

/**
 * 返回参数封装的基类
 *
 */
public class BaseResponse {}
