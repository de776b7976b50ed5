// Stand-in for the app's metadata server: answers /song_data, /album_data and /artist_data from a catalogue file and serves the catalogue's images.
package metadata.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The catalogue (system property metadata.catalogue) is JSON {"songs": [...], "albums": [...],
 * "artists": [...]} whose entries are the answers, under the app's field names. A song matches on
 * name and one of songArtists' values, an album on name and one of artists' values, an artist on
 * name (case ignored). Image urls name files beside the catalogue; answers give their loopback URLs.
 * Unknown items (or no catalogue) get 404. The file is read on each request, so it may change while serving.
 */
public final class MetadataServer {

    private MetadataServer() {
    }

    /** Serves on a free loopback port and points the app (metadata.server.url) at it. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/song_data", ex -> answer(ex, base, "songs", "songName", "songArtists"));
        server.createContext("/album_data", ex -> answer(ex, base, "albums", "albumName", "artists"));
        server.createContext("/artist_data", ex -> answer(ex, base, "artists", "artistName", null));
        server.createContext("/images/", ex -> {
            File file = new File(catalogue().getParentFile(), ex.getRequestURI().getPath().substring(8));
            reply(ex, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        System.setProperty("metadata.server.url", base);
        return server;
    }

    private static File catalogue() {
        return new File(System.getProperty("metadata.catalogue", "catalogue.json"));
    }

    private static void answer(HttpExchange ex, String base, String kind, String nameParam, String artistsField)
            throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject found = null;
        File file = catalogue();
        JsonArray entries = !file.isFile() ? null
                : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject().getAsJsonArray(kind);
        for (JsonElement e : entries == null ? new JsonArray() : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (same(entry.get("name"), query.get(nameParam))
                    && (artistsField == null || hasArtist(entry.getAsJsonArray(artistsField), query.get("artistName")))) {
                found = entry.deepCopy();
                break;
            }
        }
        if (found == null) {
            reply(ex, 404, new byte[0]);
            return;
        }
        JsonObject album = found.getAsJsonObject("songAlbum");
        localUrls(album != null ? album.getAsJsonArray("images") : found.getAsJsonArray("images"), base);
        reply(ex, 200, found.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasArtist(JsonArray artists, String name) {
        for (JsonElement a : artists == null ? new JsonArray() : artists) {
            if (same(a.getAsJsonObject().get("value"), name)) return true;
        }
        return false;
    }

    private static boolean same(JsonElement value, String name) {
        return value != null && name != null && value.getAsString().trim().equalsIgnoreCase(name.trim());
    }

    private static void localUrls(JsonArray images, String base) {
        for (JsonElement i : images == null ? new JsonArray() : images) {
            JsonObject image = i.getAsJsonObject();
            String url = image.get("url").getAsString();
            if (!url.contains("://")) image.addProperty("url", base + "/images/" + url);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
