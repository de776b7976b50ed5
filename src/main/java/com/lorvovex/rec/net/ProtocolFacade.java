/*
 * Static entry points that forward fetching, error formatting and serializing to one shared codec
 * instance, so callers such as ErrorException.toString need no codec reference.
 */
package com.lorvovex.rec.net;

// Static entry point that delegates to the protocol codec.
public final class ProtocolFacade {
    private static ProtocolCodec delegate = new DefaultProtocolCodec();

    public static ServiceResponse fetch(String endpoint, long timeout) {
        return delegate.fetch(endpoint, timeout);
    }

    public static String formatError(ErrorException err) {
        return delegate.formatError(err);
    }

    public static String serialize(ServiceResponse resp) throws ErrorException {
        return delegate.serialize(resp);
    }
}
