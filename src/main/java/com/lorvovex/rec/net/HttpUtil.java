/*
 * Static POST helper that passes the URL, parameter map and timeout unchanged to one shared
 * requester, created at class load, and returns its reply.
 */
package com.lorvovex.rec.net;

import java.util.Map;

/**
 * HTTP 工具类
 *
 */
public final class HttpUtil {
    /**
     * HTTP请求默认类
     */
    private static HttpRequester DEFAULT_HTTP_REQUESTER = new DefaultHttpRequester();

    public static String staticPost(final String urlString,
                              final Map<String, Object> parameter, final int connectTimeout) {
    	return DEFAULT_HTTP_REQUESTER.send(urlString, parameter, connectTimeout);
    }
}
