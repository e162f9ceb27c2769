// Stand-in for the pass HTTP library's request parameters: a small working replacement.
package com.baidu.pass.http;

import java.util.LinkedHashMap;

/** The request's parameters in the order they were put; sent as a form body. */
public class HttpRequestParams extends LinkedHashMap<String, String> {}
