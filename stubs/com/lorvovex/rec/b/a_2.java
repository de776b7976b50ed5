// Stand-in for the recognition client (obfuscated name a_2): takes a sample from the recorder stand-in and asks the server that the rec.server.url setting names, through the project's com.lorvovex.rec.net classes; it accepts any key.
package com.lorvovex.rec.b;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.lorvovex.rec.net.ErrorException;
import com.lorvovex.rec.net.GetIpAddressTask;
import com.lorvovex.rec.net.HttpUtil;
import com.lorvovex.rec.net.ProtocolFacade;
import com.lorvovex.rec.sdk.client.NetworkState;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final int TIMEOUT_MS = 10000;

    /** The engine, set by a successful init; the caller releases it. */
    public Engine b;
    /** Pre-recording started (kept by the caller). */
    public boolean c;

    /** init */
    public boolean a(b_2 config) {
        if (config == null || config.g == null || config.h == null) {
            return false;
        }
        b = new Engine(config);
        return true;
    }

    /** startRecognize: false unless initialised and idle; ends with one listener call unless cancelled. */
    public boolean a() {
        return b != null && b.start(this);
    }

    /** cancel: no listener call follows */
    public void b() {
        if (b != null) {
            b.session = null;
        }
    }

    public static final class Engine {
        public final Context context;
        private final c_2 listener;
        private final Handler main;
        // The running recognition; main thread only.
        private Object session;

        Engine(b_2 config) {
            context = config.h;
            listener = config.g;
            main = new Handler(context.getMainLooper());
            // Resolves the server's host ahead of the first request, as the client does with its service.
            new GetIpAddressTask().execute(Uri.parse(serverUrl()).getHost());
        }

        /** release */
        public void b() {
            session = null;
        }

        boolean start(a_2 client) {
            if (session != null) {
                return false;
            }
            Object started = new Object();
            session = started;
            new Thread(() -> {
                String result = recognize(client);
                main.post(() -> {
                    if (session == started) {
                        session = null;
                        listener.a(result);
                    }
                });
            }, "recognition").start();
            return true;
        }

        private String recognize(a_2 client) {
            byte[] sample;
            try {
                sample = com.lorvovex.rec.a.a_2.a().b(client, context);
            } catch (Exception e) {
                return ErrorException.recordErrorMessage();
            }
            String server = serverUrl();
            String host = Uri.parse(server).getHost();
            if (host != null && !NetworkState.ipAddress.isEmpty()) {
                server = server.replace("//" + host, "//" + NetworkState.ipAddress);
            }
            Map<String, Object> form = new HashMap<>();
            form.put("sample", sample);
            form.put("sample_bytes", sample.length);
            form.put("data_type", "audio");
            form.put("timestamp", System.currentTimeMillis());
            try {
                // The upload answers with the path of its result.
                String resultPath = HttpUtil.staticPost(server + "/v1/identify", form, TIMEOUT_MS).trim();
                return ProtocolFacade.serialize(ProtocolFacade.fetch(server + resultPath, TIMEOUT_MS));
            } catch (ErrorException e) {
                return e.toString();
            } catch (RuntimeException e) {
                return new ErrorException(2005, ErrorException.errorMessage(2005)).toString();
            }
        }

        private static String serverUrl() {
            return System.getProperty("rec.server.url", "http://127.0.0.1:8090");
        }
    }
}
