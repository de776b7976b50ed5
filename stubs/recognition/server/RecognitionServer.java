// Stand-in for the recognition service: names the song from the received sample's own tags (jaudiotagger), else answers "no result".
package recognition.server;

import com.google.gson.Gson;
import com.lorvovex.rec.engine.AudioMatch;
import com.lorvovex.rec.net.ServiceResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a loopback HTTP server on a free port in two steps: a request to /v1/identify takes the
 * multipart "sample" part, reads that audio's own tags with jaudiotagger into a ServiceResponse,
 * stores it as JSON under a random /v1/results/ path and answers with that path. A request to that
 * path answers with the JSON and removes it, so a second request gets 404. A sample without a
 * readable title tag gets code 1001, "No result".
 */
public final class RecognitionServer {

    private RecognitionServer() {
    }

    /**
     * Serves on a free loopback port. POST /v1/identify takes a multipart "sample" and answers
     * with the path of its result; that path answers with the result (ServiceResponse fields).
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Map<String, String> results = new ConcurrentHashMap<>();
        server.createContext("/v1/identify", exchange -> {
            String path = "/v1/results/" + UUID.randomUUID();
            results.put(path, new Gson().toJson(identify(sample(exchange))));
            reply(exchange, 200, path);
        });
        server.createContext("/v1/results/", exchange -> {
            String result = results.remove(exchange.getRequestURI().getPath());
            reply(exchange, result == null ? 404 : 200, result == null ? "" : result);
        });
        server.start();
        return server;
    }

    // The "sample" part of the multipart body (bytes kept one-to-one through ISO-8859-1).
    private static byte[] sample(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"sample\"")) + 4;
        return body.substring(start, body.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static ServiceResponse identify(byte[] sample) {
        ServiceResponse response = new ServiceResponse();
        response.timestamp = System.currentTimeMillis();
        try {
            String head = new String(sample, 0, Math.min(4, sample.length), StandardCharsets.ISO_8859_1);
            File file = File.createTempFile("sample", head.equals("fLaC") ? ".flac" : head.equals("OggS") ? ".ogg"
                    : head.equals("RIFF") ? ".wav" : ".mp3");
            try {
                Files.write(file.toPath(), sample);
                AudioFile audio = AudioFileIO.read(file);
                Tag tag = audio.getTag();
                if (tag != null && !tag.getFirst(FieldKey.TITLE).isEmpty()) {
                    AudioMatch match = new AudioMatch();
                    match.title = tag.getFirst(FieldKey.TITLE);
                    match.artists = tag.getAll(FieldKey.ARTIST).toArray(new String[0]);
                    match.album = tag.getFirst(FieldKey.ALBUM).isEmpty() ? null : tag.getFirst(FieldKey.ALBUM);
                    match.label = tag.getFirst(FieldKey.RECORD_LABEL);
                    match.releaseDate = tag.getFirst(FieldKey.YEAR);
                    match.genres = tag.getAll(FieldKey.GENRE).toArray(new String[0]);
                    match.isrc = tag.getFirst(FieldKey.ISRC);
                    match.upc = tag.getFirst(FieldKey.BARCODE);
                    match.durationMs = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
                    match.acrid = Integer.toHexString((match.title + '\n' + String.join("\n", match.artists)).hashCode());
                    response.matches = new AudioMatch[]{match};
                    return response;
                }
            } finally {
                file.delete();
            }
        } catch (Exception e) {
            // Not readable as tagged audio: nothing to name it by.
        }
        response.code = 1001;
        response.message = "No result";
        return response;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
