/*
 * Stand-in for the API client library's servers (com.zhihu.android.api, ZhihuApiConstants):
 * https://api.service.example/ serves a small JSON resource store under the request paths, and
 * https://oauth.service.example/token issues the tokens that every store call must carry.
 * Seeded from stubs/server/data/api/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ApiLibraryRoutes {

    static final String API_HOST = "api.service.example";
    static final String OAUTH_HOST = "oauth.service.example";
    private static final int DEFAULT_LIMIT = 20;

    /** A path holds an object (one resource) or an array (a list whose items have an "id"). */
    private final Map<String, JsonElement> store = new LinkedHashMap<>();
    private final JsonObject clients;
    private final JsonArray accounts;
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** A refresh token to the user id and the access token issued with it. */
    private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();

    private ApiLibraryRoutes() throws IOException {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(StubServer.readData("api/store.json")).getAsJsonObject().entrySet()) {
            store.put(e.getKey(), e.getValue());
        }
        JsonObject auth = JsonParser.parseString(StubServer.readData("api/auth.json")).getAsJsonObject();
        clients = auth.getAsJsonObject("clients");
        accounts = auth.getAsJsonArray("accounts");
    }

    static void register(StubServer server) throws IOException {
        ApiLibraryRoutes routes = new ApiLibraryRoutes();
        server.route("POST", OAUTH_HOST, "/token", routes::token);
        server.route("POST", API_HOST, "/people/self/avatar", call -> routes.avatar(server, call));
        server.route("*", API_HOST, "/*", routes::resource);
    }

    private static void error(StubServer.Call call, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        call.json(status, error.toString());
    }

    // ---- token endpoint: password (email or member hash + signature) and refresh_token grants

    private synchronized void token(StubServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        JsonElement secret = clients.get(String.valueOf(form.get("client_id")));
        if (secret == null || !secret.getAsString().equals(form.get("client_secret"))) {
            error(call, 400, "unknown client");
            return;
        }
        String grant = form.get("grant_type");
        String uid = null;
        if ("password".equals(grant)) {
            for (JsonElement a : accounts) {
                JsonObject account = a.getAsJsonObject();
                boolean byEmail = form.get("email") != null && form.get("email").equals(str(account, "email"))
                        && String.valueOf(form.get("password")).equals(str(account, "password"));
                boolean bySignature = form.get("member_hash") != null && form.get("member_hash").equals(str(account, "member_hash"))
                        && String.valueOf(form.get("signature")).equals(str(account, "signature"));
                if (byEmail || bySignature) {
                    uid = str(account, "uid");
                }
            }
            if (uid == null) {
                error(call, 400, "wrong account or password");
                return;
            }
        } else if ("refresh_token".equals(grant)) {
            String[] issued = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (issued == null) {
                error(call, 400, "invalid refresh token");
                return;
            }
            uid = issued[0];
            accessTokens.remove(issued[1]);
        } else {
            error(call, 400, "unsupported grant type " + grant);
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, uid);
        refreshTokens.put(refresh, new String[] {uid, access});
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", 3600);
        out.addProperty("refresh_token", refresh);
        out.addProperty("uid", uid);
        call.json(200, out.toString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** The user id that the call's bearer token belongs to, or null after answering 401. */
    private String caller(StubServer.Call call) throws IOException {
        String header = call.header("Authorization");
        String uid = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)
                ? accessTokens.get(header.substring(7).trim()) : null;
        if (uid == null) {
            error(call, 401, "a valid access token is required");
        }
        return uid;
    }

    // ---- the resource store

    private synchronized void resource(StubServer.Call call) throws IOException {
        String uid = caller(call);
        if (uid == null) {
            return;
        }
        String path = call.path.replaceAll("^/+|/+$", "").replaceFirst("^people/self(?=/|$)", "people/" + uid);
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? "" : path.substring(0, slash);
        String id = path.substring(slash + 1);
        JsonElement here = store.get(path);
        JsonArray list = store.get(parent) instanceof JsonArray ? (JsonArray) store.get(parent) : null;
        JsonObject item = here == null && list != null ? find(list, id) : null;
        switch (call.method) {
            case "GET":
                if (here instanceof JsonArray) {
                    call.json(200, page((JsonArray) here, call.query).toString());
                } else if (here != null || item != null) {
                    call.json(200, (here != null ? here : item).toString());
                } else {
                    error(call, 404, "no resource at " + path);
                }
                break;
            case "POST":
                if (here != null && !(here instanceof JsonArray)) {
                    error(call, 400, "cannot add to " + path);
                    break;
                }
                JsonArray target = here == null ? new JsonArray() : (JsonArray) here;
                JsonObject added = fields(call);
                if (added.size() == 0) {
                    // An empty post (follow, vote, thank ...) adds the caller.
                    JsonObject self = find(store.get("people").getAsJsonArray(), uid);
                    added = self == null ? added : self.deepCopy();
                }
                if (!added.has("id")) {
                    added.add("id", nextId(target));
                }
                target.add(added);
                store.put(path, target);
                call.json(200, added.toString());
                break;
            case "PUT":
                JsonObject changed = here instanceof JsonObject ? (JsonObject) here : item;
                if (changed == null && list != null || here instanceof JsonArray) {
                    error(call, 404, "no resource at " + path);
                    break;
                }
                if (changed == null) {
                    changed = new JsonObject();
                    store.put(path, changed);
                }
                for (Map.Entry<String, JsonElement> e : fields(call).entrySet()) {
                    changed.add(e.getKey(), e.getValue());
                }
                call.json(200, changed.toString());
                break;
            case "DELETE":
                if (here != null) {
                    store.remove(path);
                } else if (item != null) {
                    list.remove(item);
                } else {
                    error(call, 404, "no resource at " + path);
                    break;
                }
                call.json(200, "{\"success\":true}");
                break;
            default:
                error(call, 405, call.method + " is not supported");
        }
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonPrimitive nextId(JsonArray list) {
        long max = 0;
        boolean numeric = true;
        for (JsonElement e : list) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsLong());
            } else if (id != null) {
                numeric = false;
            }
        }
        return numeric ? new JsonPrimitive(max + 1) : new JsonPrimitive(String.valueOf(list.size() + 1));
    }

    /** The posted fields: a JSON object body, or the url-encoded form as strings. */
    private static JsonObject fields(StubServer.Call call) {
        String type = call.header("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            return JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String> e : call.form().entrySet()) {
            out.addProperty(e.getKey(), e.getValue());
        }
        return out;
    }

    /**
     * A page of a list: after_id or before_id pick the start by an item's id, else offset does;
     * limit caps the size. The paging block tells where the next and previous pages start.
     */
    private static JsonObject page(JsonArray list, Map<String, String> query) {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : DEFAULT_LIMIT;
        int start = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        if (query.containsKey("after_id")) {
            start = indexOf(list, query.get("after_id")) + 1;
        } else if (query.containsKey("before_id")) {
            start = Math.max(0, indexOf(list, query.get("before_id")) - limit);
        }
        start = Math.min(Math.max(start, 0), list.size());
        int end = Math.min(start + limit, list.size());
        if (query.containsKey("before_id")) {
            end = Math.max(start, Math.min(end, indexOf(list, query.get("before_id"))));
        }
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) {
            data.add(list.get(i));
        }
        JsonObject paging = new JsonObject();
        if (end > start) {
            paging.add("next_after_id", new JsonPrimitive(list.get(end - 1).getAsJsonObject().get("id").getAsString()));
            paging.add("previous_before_id", new JsonPrimitive(list.get(start).getAsJsonObject().get("id").getAsString()));
        }
        paging.addProperty("next_offset", end);
        paging.addProperty("previous_offset", Math.max(0, start - limit));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.add("paging", paging);
        return out;
    }

    private static int indexOf(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    // ---- avatar upload: multipart/form-data with the image in the "picture" part

    private void avatar(StubServer server, StubServer.Call call) throws IOException {
        if (caller(call) == null) {
            return;
        }
        String type = String.valueOf(call.header("Content-Type"));
        String boundary = type.replaceFirst("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        if (!type.startsWith("multipart/form-data") || boundary.equals(type)) {
            error(call, 400, "expected a multipart/form-data body");
            return;
        }
        // ISO-8859-1 maps each byte to one char, so the part bodies come back byte for byte.
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"picture\"")) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            server.keep("api.avatar.headers", headers);
            server.keep("api.avatar.bytes", content.getBytes(StandardCharsets.ISO_8859_1));
            call.json(200, "{\"success\":true}");
            return;
        }
        error(call, 400, "no picture part");
    }
}
