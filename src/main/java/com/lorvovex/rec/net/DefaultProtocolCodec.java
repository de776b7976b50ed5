/*
 * Turns a recognition service reply into the JSON result the app parses, and turns errors into the
 * same status-only shape. fetch POSTs an empty form and maps the body onto ServiceResponse with
 * Gson. serialize then rebuilds it field by field into a status object, result_type and, when
 * matches exist, a metadata object holding the music array and a timestamp. formatError and
 * serialize share the status helper, so both outputs carry code, msg and version under status.
 */
package com.lorvovex.rec.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lorvovex.rec.engine.AudioMatch;

import java.util.HashMap;

// Reads service replies (ServiceResponse field names) and writes the result JSON the app reads
// ("status", "metadata.music" with the service's music field names).
public final class DefaultProtocolCodec implements ProtocolCodec {

    /**
     * Gson instances are thread-safe, so this single static one serves every call.
     */
    private static final Gson GSON = new Gson();

    @Override
    public ServiceResponse fetch(String endpoint, long timeout) {
        // The request carries no form fields.
        String reply = HttpUtil.staticPost(endpoint, new HashMap<String, Object>(), (int) timeout);
        try {
            // An empty reply gives null, which serialize reports as a JSON error.
            return GSON.fromJson(reply, ServiceResponse.class);
        } catch (JsonParseException e) {
            // Malformed JSON also yields null, so callers get the same 2002 error from serialize
            // as for an empty reply.
            return null;
        }
    }

    @Override
    public String formatError(ErrorException err) {
        JsonObject result = new JsonObject();
        // An ErrorException carries no reply version, so errors always report version 1.0.
        result.add("status", status(err.errorCode, err.message, "1.0"));
        return result.toString();
    }

    @Override
    public String serialize(ServiceResponse resp) throws ErrorException {
        if (resp == null) {
            throw new ErrorException(2002, ErrorException.errorMessage(2002));
        }
        JsonObject result = new JsonObject();
        result.add("status", status(resp.code, resp.message, resp.apiVersion));
        result.addProperty("result_type", resp.resultType);
        // With no matches the output has no metadata key at all, not an empty music list, and no
        // timestamp.
        if (resp.matches != null) {
            JsonArray music = new JsonArray();
            for (AudioMatch match : resp.matches) {
                JsonObject item = new JsonObject();
                item.addProperty("acrid", match.acrid);
                item.addProperty("title", match.title);
                // A null album is stored as null rather than as an object with a null name.
                item.add("album", match.album == null ? null : named(match.album));
                // Example: artists {"A","B"} becomes [{"name":"A"},{"name":"B"}], the shape
                // Music.Name reads.
                item.add("artists", names(match.artists));
                item.addProperty("label", match.label);
                item.addProperty("release_date", match.releaseDate);
                item.add("genres", names(match.genres));
                item.addProperty("duration_ms", match.durationMs);
                JsonObject ids = new JsonObject();
                ids.addProperty("isrc", match.isrc);
                ids.addProperty("upc", match.upc);
                // isrc and upc go into a nested external_ids object, matching the keys
                // Music.ExternalIds reads.
                item.add("external_ids", ids);
                // The service links no other catalogues.
                item.add("external_metadata", new JsonObject());
                music.add(item);
            }
            JsonObject metadata = new JsonObject();
            metadata.add("music", music);
            metadata.addProperty("timestamp_utc", resp.timestamp);
            result.add("metadata", metadata);
        }
        return result.toString();
    }

    private static JsonObject status(int code, String msg, String version) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        status.addProperty("version", version);
        return status;
    }

    private static JsonObject named(String name) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        return item;
    }

    /**
     * Returns an empty array, never null, for a null input.
     */
    private static JsonElement names(String[] names) {
        JsonArray list = new JsonArray();
        if (names != null) {
            for (String name : names) {
                list.add(named(name));
            }
        }
        return list;
    }
}
