package com.lorvovex.rec.net;

// Contract behind the static protocol facade.
public interface ProtocolCodec {
    ServiceResponse fetch(String endpoint, long timeout);

    String formatError(ErrorException err);

    /**
     * Only serialize declares a failure, and it does so through ErrorException.
     */
    String serialize(ServiceResponse resp) throws ErrorException;
}
