// Stand-in for the recognition client's audio recorder (obfuscated name a_2): the microphone is the audio file the rec.microphone.file setting names.
package com.lorvovex.rec.a;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** Pre-recording length in ms. */
    public int a;
    private com.lorvovex.rec.b.a_2 owner;
    private byte[] prerecorded;

    public static a_2 a() {
        return INSTANCE;
    }

    /** Starts pre-recording for the client: the microphone opens now. */
    public synchronized void a(com.lorvovex.rec.b.a_2 client) throws IOException {
        prerecorded = record(client.b.context);
        owner = client;
    }

    /** Stops pre-recording. */
    public synchronized void c() {
        prerecorded = null;
        owner = null;
    }

    /** The sample for a recognition: what was pre-recorded for this client, else a recording made now. */
    public synchronized byte[] b(com.lorvovex.rec.b.a_2 client, Context context) throws IOException {
        return owner == client && prerecorded != null ? prerecorded : record(context);
    }

    // Like the platform recorder, it refuses to record without the RECORD_AUDIO permission.
    private static byte[] record(Context context) throws IOException {
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("RECORD_AUDIO not granted");
        }
        return Files.readAllBytes(Paths.get(System.getProperty("rec.microphone.file", "")));
    }
}
