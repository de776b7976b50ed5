/*
 * Mutable holder for a service reply whose public fields are set directly by callers; the
 * constructor seeds a success state.
 */
package com.lorvovex.rec.net;

import com.lorvovex.rec.engine.AudioMatch;
import com.lorvovex.rec.sdk.ClientConfig;

// Mutable value object holding a reply from the service.
public final class ServiceResponse {
    public int resultType;
    public String label;
    public String detail;
    public int tier;

    public int code;
    public String message;
    String apiVersion;

    public int pageIndex;
    public int pageSize;
    public AudioMatch[] matches;

    public long timestamp;

    public ServiceResponse() {
        code = 0;
        message = "Success";
        apiVersion = "1.0";
        resultType = 0;
        label = "";
        detail = "";
        // Defaults to the last tier index; for example, a count of 3 gives tier 2.
        tier = ClientConfig.Tiers.count - 1;
        pageIndex = 0;
        pageSize = 0;
        // Matches start as null, not an empty array.
        matches = null;
        timestamp = 0L;
    }
}
