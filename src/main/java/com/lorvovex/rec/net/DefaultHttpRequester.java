/*
 * Sends a map of fields to an endpoint as one multipart/form-data POST over HttpURLConnection and
 * returns the reply body decoded as UTF-8. send writes one part per map entry in the map's
 * iteration order, then the closing delimiter. It reads the status before it touches the reply
 * stream.
 */
package com.lorvovex.rec.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// POSTs the parameters as multipart form data; byte[] values go as files. A failed request
// (no connection, timeout, a status other than 2xx) throws UncheckedIOException.
public final class DefaultHttpRequester implements HttpRequester {

    /**
     * Every part and the closing line use this delimiter, and the Content-Type header announces
     * it, so the two must stay identical.
     */
    private static final String BOUNDARY = "lorvovex-form-boundary";

    @Override
    public String send(String endpoint, Map<String, Object> payload, int timeout) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
            // The same value in milliseconds bounds the connect and each read; 0 means no limit,
            // as HttpURLConnection defines it.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Without this, getOutputStream refuses to give a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = connection.getOutputStream()) {
                for (Map.Entry<String, Object> field : payload.entrySet()) {
                    // Only byte[] values become file parts; every other value is sent as text
                    // through String.valueOf, so a null value arrives as the text null.
                    boolean file = field.getValue() instanceof byte[];
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\""
                            + (file ? "; filename=\"" + field.getKey() + "\"\r\nContent-Type: application/octet-stream" : "")
                            + "\r\n\r\n");
                    if (file) {
                        out.write((byte[]) field.getValue());
                    } else {
                        write(out, String.valueOf(field.getValue()));
                    }
                    write(out, "\r\n");
                }
                write(out, "--" + BOUNDARY + "--\r\n");
            }
            // Reading the status sends the request body closed above and waits for the reply head.
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, 302 and 404 give
            // 3 and 4 and throw.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + endpoint);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
