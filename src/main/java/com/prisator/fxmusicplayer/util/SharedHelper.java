package com.prisator.fxmusicplayer.util;

/**
 * The metadata server's base address. The system property metadata.server.url names it; by
 * default it is a server on this machine.
 */
public class SharedHelper {

    public String baseUrl = System.getProperty("metadata.server.url", "http://127.0.0.1:8089");
}
