// Stands in for the app's REST backend, which is not available here: one parsed API request
// (path and query parameters, JSON body, caller's session) and the extra reply headers.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Request {

    final String method;
    final String path;
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, String> query;
    final Map<String, String> headers;
    final JsonElement body;
    final String token;
    final Map<String, String> replyHeaders = new LinkedHashMap<>();

    /** The caller's session, or null without a token this server issued. */
    Accounts.Session session;
    /** The signed-in user of that session, or null for a guest. */
    JsonObject user;

    Request(String method, String path, Map<String, String> query, Map<String, String> headers,
            JsonElement body, String token) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body == null ? JsonNull.INSTANCE : body;
        this.token = token;
    }

    /** A numeric path parameter; anything else names nothing. */
    long pathId(String name) {
        try {
            return Long.parseLong(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown " + name + ": " + pathParams.get(name));
        }
    }

    String path(String name) {
        return pathParams.get(name);
    }

    /** A query parameter, or null when absent. */
    String query(String name) {
        return query.get(name);
    }

    String requireQuery(String name) {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing parameter: " + name);
        }
        return value.trim();
    }

    int queryInt(String name, int fallback) {
        return (int) queryLong(name, fallback);
    }

    long queryLong(String name, long fallback) {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "Parameter " + name + " must be a number");
        }
    }

    /** The body as an object; an empty body counts as an empty object. */
    JsonObject json() {
        if (body.isJsonNull()) {
            return new JsonObject();
        }
        if (!body.isJsonObject()) {
            throw new ApiError(ApiError.BAD_REQUEST, "A JSON object body is expected");
        }
        return body.getAsJsonObject();
    }

    /** A body field that must be present and not blank. */
    String field(String name) {
        String value = Json.str(json(), name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: " + name);
        }
        return value.trim();
    }

    /** A body field that may be absent (null then). */
    String optField(String name) {
        String value = Json.str(json(), name);
        return value == null ? null : value.trim();
    }

    long fieldId(String name) {
        String value = field(name);
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "Field " + name + " must be a number");
        }
    }

    JsonObject requireUser() {
        if (user == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "Please sign in to continue");
        }
        return user;
    }

    /** Paged lists tell the app their page count in this header. */
    void totalPages(int pages) {
        replyHeaders.put("X-Total-Pages", String.valueOf(pages));
    }
}
