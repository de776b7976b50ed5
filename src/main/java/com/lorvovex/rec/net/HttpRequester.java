/*
 * Contract for sending a payload to an endpoint within a timeout.
 */
package com.lorvovex.rec.net;

import java.util.Map;

public interface HttpRequester {
    String send(String endpoint, Map<String, Object> payload, int timeout);
}
