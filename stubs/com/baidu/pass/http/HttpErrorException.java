// Stand-in for the pass HTTP library's error for a non-2xx answer: a small working replacement.
package com.baidu.pass.http;

/** The server answered with a status code outside 2xx. */
public class HttpErrorException extends Exception {
    public final int statusCode;

    public HttpErrorException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
