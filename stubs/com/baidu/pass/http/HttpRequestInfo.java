// Stand-in for the pass HTTP library's request description: a small working replacement.
package com.baidu.pass.http;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/** One request: where it goes and what it carries. Only url is required. */
public class HttpRequestInfo {
    public String url;
    public HttpRequestParams params;
    public HashMap<String, String> headers;
    public List<HttpCookie> cookies;
    public String referer;
    /** 0 keeps the platform's default SSL socket factory; no other factory is provided here. */
    public int sslSocketFactoryType;
}
