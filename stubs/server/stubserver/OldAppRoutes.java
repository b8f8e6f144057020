/*
 * Stand-in endpoints for the older app's daily client (com.zhihu.daily.android.http and its
 * requests): day lists, articles and their info, comments, votes, favourites, sign-in and the
 * signed-in user's account, sections, rankings, splash, search and the
 * username/password sign-in. Computed from stubs/server/data/old/seed.json and from what requests
 * send; writes stay for the JVM's life. Errors answer the old ApiError body {"status","error_msg"}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OldAppRoutes {

    private interface Handler {
        void handle(StubServer.Call call, Matcher m) throws IOException;
    }

    static final String IMG = "http://images.newsapp.example/placeholder/";
    static final int PER_PAGE = 10;

    private final JsonObject seed;
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Long> accounts = new HashMap<>();
    private final Map<Long, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, Set<Long>> votes = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final Map<Pattern, Handler> table = new LinkedHashMap<>();
    private final StubServer server;
    private long nextId = 5000;

    private OldAppRoutes(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("timestamp").getAsLong()).reversed());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("user_id").getAsLong(), u);
        }
    }

    static void register(StubServer server) {
        OldAppRoutes r;
        try {
            r = new OldAppRoutes(server, JsonParser.parseString(StubServer.readData("old/seed.json")).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        r.table();
        String[][] prefixes = {
                {"api.example", "/api/2/"}, {"api.example", "/api/v1/articles/"}, {"api.example", "/api/v2/articles/"},
                {"api.example", "/api/v1/comment/"},
                {"news.example", "/api/v1/articles/"}, {"articles.example", "/api/v1/articles/"},
                {"content.news.example", "/api/v4/article/"}, {"content.news.example", "/api/v1/sections"},
                {"web.example", "/api/v1/comment/"}, {"daily.news.example", "/api/2/"},
                {"news-api.example", "/api/v1/articles/search"},
                {"api.appservice.example", "/oauth2/server/accesstoken"},
                {"faces.example", "/faces/"}, {"comics.example", "/faces/"}};
        for (String[] p : prefixes) {
            server.route("*", p[0], p[1] + "*", r::dispatch);
        }
    }

    private void on(String method, String hostAndPath, Handler h) {
        table.put(Pattern.compile(method + " " + hostAndPath), h);
    }

    private void table() {
        // day lists, an article and its info
        on("GET", "news\\.example/api/v1/articles/latest", (c, m) -> ok(c, day(c, null)));
        on("GET", "news\\.example/api/v1/articles/before/(\\d{8})", (c, m) -> ok(c, day(c, m.group(1))));
        on("GET", "content\\.news\\.example/api/v4/article/(\\d+)", (c, m) -> article(c, id(m)));
        on("GET", "articles\\.example/api/v1/articles/(\\d+)/extra", (c, m) -> info(c, id(m)));
        on("POST", "news-api\\.example/api/v1/articles/search", (c, m) -> search(c));
        // comments
        on("GET", "api\\.example/api/v[12]/articles/(\\d+)/n_comments", (c, m) -> commentPage(c, id(m)));
        on("GET", "api\\.example/api/v2/articles/(\\d+)/comments", (c, m) -> hotAndLatest(c, id(m)));
        on("POST", "api\\.example/api/v1/articles/(\\d+)/comments", (c, m) -> postComment(c, id(m)));
        on("POST", "web\\.example/api/v1/comment/(\\d+)/like", (c, m) -> like(c, id(m), "likes"));
        on("POST", "api\\.example/api/v1/comment/(\\d+)/dislike", (c, m) -> like(c, id(m), "dislikes"));
        on("POST", "api\\.example/api/v1/comment/(\\d+)/report", (c, m) -> report(c, id(m)));
        // votes and favourites
        on("POST", "api\\.example/api/2/vote/article/(\\d+)", (c, m) -> vote(c, id(m)));
        on("(POST|DELETE)", "api\\.example/api/2/favorite/(\\d+)", (c, m) -> favorite(c, Long.parseLong(m.group(2))));
        on("GET", "api\\.example/api/2/favorites", (c, m) -> favoriteList(c));
        // sign-in and the account
        on("POST", "api\\.example/api/2/login", (c, m) -> login(c));
        on("POST", "api\\.appservice\\.example/oauth2/server/accesstoken", (c, m) -> passwordLogin(c));
        on("GET", "api\\.example/api/2/account", (c, m) -> account(c));
        on("POST", "api\\.example/api/2/logout", (c, m) -> logout(c));
        on("POST", "api\\.example/api/2/(bind|unbind)", (c, m) -> bind(c, m.group(1).equals("bind")));
        on("POST", "daily\\.news\\.example/api/2/avatar", (c, m) -> avatar(c));
        // sections, ranking, splash
        on("GET", "content\\.news\\.example/api/v1/sections", (c, m) -> sections(c));
        on("GET", "daily\\.news\\.example/api/2/section/(\\d+)(?:/before/(\\d+))?", (c, m) -> section(c, id(m), m.group(2)));
        on("GET", "daily\\.news\\.example/api/2/articles/hot", (c, m) -> ranking(c));
        on("GET", "daily\\.news\\.example/api/2/start-image/(\\d+)\\*(\\d+)", (c, m) -> ok(c, seed.get("splash")));
        on("GET", "(?:faces|comics)\\.example/faces/face_list_android\\.json", (c, m) -> ok(c, seed.get("faces")));
    }

    private void dispatch(StubServer.Call c) throws IOException {
        String want = c.method + " " + c.host + c.path;
        for (Map.Entry<Pattern, Handler> e : table.entrySet()) {
            Matcher m = e.getKey().matcher(want);
            if (m.matches()) {
                e.getValue().handle(c, m);
                return;
            }
        }
        error(c, 404, "no route for " + want);
    }

    // ---- articles ----

    private JsonObject day(StubServer.Call c, String before) throws IOException {
        String date = null;
        for (JsonObject a : articles) {
            String d = a.get("date").getAsString();
            if (before == null || d.compareTo(before) < 0) {
                date = d;
                break;
            }
        }
        JsonArray list = new JsonArray();
        JsonArray top = new JsonArray(); // the latest day's only: the app starts a new list with them
        for (JsonObject a : articles) {
            if (a.get("date").getAsString().equals(date)) {
                list.add(news(a, null, false));
                if (before == null && a.get("top").getAsBoolean()) {
                    top.add(news(a, null, false));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("date", date);
        out.addProperty("display_date", date);
        out.addProperty("is_today", before == null);
        out.add("top_stories", top);
        out.add("articles", list);
        out.add("marketings", before == null ? seed.get("marketings") : new JsonArray());
        return out;
    }

    private JsonObject news(JsonObject a, Long user, boolean withBody) {
        long id = a.get("id").getAsLong();
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", a.get("title").getAsString());
        n.addProperty("ga_prefix", a.get("date").getAsString().substring(4));
        n.addProperty("image", IMG + "a" + id + ".png");
        n.addProperty("thumbnail", IMG + "t" + id + ".png");
        n.addProperty("share_url", "http://share.daily-news.example/article/" + id);
        JsonObject s = section(a.get("section_id").getAsLong());
        n.addProperty("section_id", s.get("id").getAsLong());
        n.addProperty("section_name", s.get("name").getAsString());
        n.addProperty("hit_count_string", a.get("hits").getAsString());
        n.addProperty("vote_count", votes(id));
        n.addProperty("comments", commentsOf(id).size());
        if (withBody) {
            n.addProperty("body", a.get("body").getAsString());
            n.add("css", new JsonArray());
            n.add("js", new JsonArray());
            n.addProperty("favorite", user != null && set(favorites, user).contains(id));
            n.addProperty("voted", user != null && set(votes, user).contains(id));
        }
        return n;
    }

    private void article(StubServer.Call c, long id) throws IOException {
        JsonObject a = find(articles, "id", id);
        if (a == null) {
            error(c, 404, "no article " + id);
            return;
        }
        ok(c, news(a, user(c), true));
    }

    private void info(StubServer.Call c, long id) throws IOException {
        Long u = user(c);
        JsonObject o = new JsonObject();
        o.addProperty("votes", votes(id));
        o.addProperty("comments", commentsOf(id).size());
        o.addProperty("favorite", u != null && set(favorites, u).contains(id));
        o.addProperty("voted", u != null && set(votes, u).contains(id));
        o.addProperty("commented", u != null && commentsOf(id).stream().anyMatch(x -> x.get("user_id").getAsLong() == u));
        ok(c, o);
    }

    private void search(StubServer.Call c) throws IOException {
        JsonObject q = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String words = q.get("keywords").getAsString().toLowerCase();
        int page = q.has("page") ? q.get("page").getAsInt() : 1;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : articles) {
            if (a.get("title").getAsString().toLowerCase().contains(words)
                    || a.get("body").getAsString().toLowerCase().contains(words)) {
                JsonObject n = news(a, null, false); // and the keys the search screen reads
                n.addProperty("author_name", "");
                n.addProperty("url", "http://content.news.example/api/v4/article/" + a.get("id").getAsLong());
                n.addProperty("tag", "");
                hits.add(n);
            }
        }
        JsonArray list = new JsonArray();
        hits.stream().skip((long) (page - 1) * PER_PAGE).limit(PER_PAGE).forEach(list::add);
        ok(c, obj("total_count", hits.size(), "articles", list));
    }

    private int votes(long id) {
        JsonObject a = find(articles, "id", id);
        int n = a == null ? 0 : a.get("votes").getAsInt();
        for (Set<Long> s : votes.values()) {
            n += s.contains(id) ? 1 : 0;
        }
        return n;
    }

    private void vote(StubServer.Call c, long id) throws IOException {
        Long u = signedIn(c);
        if (u != null) {
            set(votes, u).add(id);
            ok(c, obj("count", votes(id)));
        }
    }

    private void favorite(StubServer.Call c, long id) throws IOException {
        Long u = signedIn(c);
        if (u == null) {
            return;
        }
        if (c.method.equals("POST")) {
            set(favorites, u).add(id);
        } else {
            set(favorites, u).remove(id);
        }
        ok(c, new JsonObject());
    }

    private void favoriteList(StubServer.Call c) throws IOException {
        Long u = signedIn(c);
        if (u == null) {
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : articles) {
            if (set(favorites, u).contains(a.get("id").getAsLong())) {
                data.add(news(a, null, false));
            }
        }
        ok(c, obj("data", data));
    }

    // ---- comments ----

    private List<JsonObject> commentsOf(long article) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : comments) {
            if (x.get("article_id").getAsLong() == article) {
                out.add(x);
            }
        }
        return out;
    }

    private JsonObject comment(JsonObject x, Long viewer) {
        long id = x.get("id").getAsLong();
        JsonObject author = users.get(x.get("user_id").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("content", x.get("content").getAsString());
        o.addProperty("author", author.get("name").getAsString());
        o.addProperty("avatar", author.get("avatar").getAsString());
        o.addProperty("time_string", x.get("time_string").getAsString());
        o.addProperty("likes", x.get("likes").getAsInt());
        o.addProperty("dislikes", x.get("dislikes").getAsInt());
        o.addProperty("liked", viewer != null && set(likes, viewer).contains(id));
        JsonArray children = new JsonArray();
        for (JsonObject y : comments) {
            if (y.has("parent_id") && y.get("parent_id").getAsLong() == id) {
                children.add(comment(y, viewer));
            }
        }
        o.add("children", children);
        return o;
    }

    /** Top-level comments of an article, newest first, or with the most likes first. */
    private List<JsonObject> threads(long article, boolean best) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : commentsOf(article)) {
            if (!x.has("parent_id")) {
                out.add(x);
            }
        }
        out.sort(best ? Comparator.comparingInt((JsonObject x) -> -x.get("likes").getAsInt())
                : Comparator.comparingLong((JsonObject x) -> -x.get("id").getAsLong()));
        return out;
    }

    private void commentPage(StubServer.Call c, long article) throws IOException {
        List<JsonObject> all = threads(article, "best".equals(c.query.get("order")));
        int page = c.query.containsKey("page") ? Integer.parseInt(c.query.get("page")) : 1;
        JsonArray list = new JsonArray();
        Long u = user(c);
        all.stream().skip((long) (page - 1) * PER_PAGE).limit(PER_PAGE).forEach(x -> list.add(comment(x, u)));
        ok(c, obj("comments", list, "total_count", all.size(), "total_pages", (all.size() + PER_PAGE - 1) / PER_PAGE,
                "per_page", PER_PAGE, "page", page));
    }

    private void hotAndLatest(StubServer.Call c, long article) throws IOException {
        Long u = user(c);
        JsonArray hot = new JsonArray();
        JsonArray latest = new JsonArray();
        threads(article, true).stream().limit(3).forEach(x -> hot.add(comment(x, u)));
        threads(article, false).stream().limit(PER_PAGE).forEach(x -> latest.add(comment(x, u)));
        ok(c, obj("hottest", hot, "latest", latest));
    }

    private void postComment(StubServer.Call c, long article) throws IOException {
        Long u = signedIn(c);
        if (u == null) {
            return;
        }
        JsonObject q = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String content = q.has("content") ? q.get("content").getAsString() : "";
        if (content.trim().isEmpty()) {
            error(c, 400, "content is empty");
            return;
        }
        JsonObject x = new JsonObject();
        x.addProperty("id", nextId++);
        x.addProperty("article_id", article);
        x.addProperty("user_id", u);
        x.addProperty("content", content);
        x.addProperty("time_string", "now");
        x.addProperty("likes", 0);
        x.addProperty("dislikes", 0);
        String parent = q.has("parent_id") && !q.get("parent_id").isJsonNull() ? q.get("parent_id").getAsString() : "";
        if (!parent.isEmpty()) {
            x.addProperty("parent_id", Long.parseLong(parent));
        }
        comments.add(x);
        ok(c, comment(x, u));
    }

    private void like(StubServer.Call c, long id, String field) throws IOException {
        JsonObject x = find(comments, "id", id);
        if (x == null) {
            error(c, 404, "no comment " + id);
            return;
        }
        Long u = user(c);
        if (field.equals("likes") && u != null && !set(likes, u).add(id)) {
            ok(c, obj("count", x.get(field).getAsInt()));
            return;
        }
        x.addProperty(field, x.get(field).getAsInt() + 1);
        ok(c, obj("count", x.get(field).getAsInt()));
    }

    private void report(StubServer.Call c, long id) throws IOException {
        Integer before = server.received("old reports of comment " + id);
        server.keep("old reports of comment " + id, before == null ? 1 : before + 1);
        ok(c, obj("msg", "举报成功"));
    }

    // ---- users ----

    private Long user(StubServer.Call c) {
        String auth = c.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    /**
     * The caller's user id, or null after answering 403 (not 401: the JDK's HttpURLConnection,
     * which the client uses here, cannot read a 401 answer to a POST that streamed a body).
     */
    private Long signedIn(StubServer.Call c) throws IOException {
        Long u = user(c);
        if (u == null) {
            error(c, 403, "请先登录");
        }
        return u;
    }

    private JsonObject userJson(long id, String token) {
        JsonObject u = users.get(id).deepCopy();
        u.remove("password");
        if (token != null) {
            u.addProperty("access_token", token);
        }
        return u;
    }

    private String issue(long user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Third-party sign-in: the first one with a (source, user) pair makes an account; see "lorrono" below. */
    private void login(StubServer.Call c) throws IOException {
        JsonObject q = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String source = q.has("source") && !q.get("source").isJsonNull() ? q.get("source").getAsString() : "";
        String who = q.has("user") && !q.get("user").isJsonNull() ? q.get("user").getAsString() : "";
        String token = q.has("access_token") && !q.get("access_token").isJsonNull() ? q.get("access_token").getAsString() : "";
        if (source.isEmpty() || who.isEmpty() || token.isEmpty()) {
            error(c, 400, "missing source, user or access_token");
            return;
        }
        Long id = accounts.get(source + ":" + who);
        // the app's own accounts: a token from the password sign-in stands for its user
        if (id == null && source.equals("lorrono") && who.equals(String.valueOf(tokens.get(token)))) {
            id = tokens.get(token);
        }
        if (id == null) {
            id = nextId++;
            JsonObject u = new JsonObject();
            u.addProperty("user_id", id);
            u.addProperty("name", source + " " + who);
            u.addProperty("avatar", IMG + "u" + id + ".png");
            JsonArray bound = new JsonArray();
            bound.add(source);
            u.add("bound_services", bound);
            users.put(id, u);
            accounts.put(source + ":" + who, id);
        }
        ok(c, userJson(id, issue(id)));
    }

    private void passwordLogin(StubServer.Call c) throws IOException {
        Map<String, String> form = c.form();
        for (JsonObject u : users.values()) {
            if (u.has("password") && u.get("name").getAsString().equals(form.get("username"))
                    && u.get("password").getAsString().equals(form.get("password"))) {
                long id = u.get("user_id").getAsLong();
                ok(c, obj("user_id", id, "user_name", u.get("name").getAsString(),
                        "user_avatar", u.get("avatar").getAsString(), "access_token", issue(id)));
                return;
            }
        }
        c.json(400, "{\"error\":\"invalid_grant\",\"error_code\":100100}");
    }

    private void account(StubServer.Call c) throws IOException {
        Long u = signedIn(c);
        if (u != null) {
            ok(c, userJson(u, null));
        }
    }

    private void logout(StubServer.Call c) throws IOException {
        Long u = signedIn(c);
        if (u != null) {
            tokens.remove(c.header("Authorization").substring(7));
            ok(c, new JsonObject());
        }
    }

    private void bind(StubServer.Call c, boolean bind) throws IOException {
        Long u = signedIn(c);
        if (u == null) {
            return;
        }
        JsonObject q = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String service = q.get(bind ? "source" : "service").getAsString();
        JsonArray bound = users.get(u).getAsJsonArray("bound_services");
        JsonArray next = new JsonArray();
        for (JsonElement e : bound) {
            if (!e.getAsString().equals(service)) {
                next.add(e);
            }
        }
        if (bind) {
            next.add(service);
        }
        users.get(u).add("bound_services", next);
        ok(c, userJson(u, null));
    }

    private void avatar(StubServer.Call c) throws IOException {
        Long u = signedIn(c);
        if (u != null) {
            server.keep("old avatar of " + u, c.body);
            users.get(u).addProperty("avatar", IMG + "u" + u + "-" + c.body.length + ".png");
            ok(c, userJson(u, null));
        }
    }

    // ---- sections, ranking ----

    private JsonObject section(long id) {
        return find(seedList("sections"), "id", id);
    }

    private List<JsonObject> seedList(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private void sections(StubServer.Call c) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonObject s : seedList("sections")) {
            data.add(s);
        }
        ok(c, obj("data", data));
    }

    private void section(StubServer.Call c, long id, String before) throws IOException {
        JsonObject s = section(id);
        if (s == null) {
            error(c, 404, "no section " + id);
            return;
        }
        JsonArray list = new JsonArray();
        long last = 0;
        for (JsonObject a : articles) {
            long t = a.get("timestamp").getAsLong();
            if (a.get("section_id").getAsLong() == id && (before == null || t < Long.parseLong(before))
                    && list.size() < PER_PAGE) {
                list.add(news(a, null, false));
                last = t;
            }
        }
        JsonObject out = s.deepCopy();
        out.addProperty("timestamp", last);
        out.add("articles", list);
        ok(c, out);
    }

    private void ranking(StubServer.Call c) throws IOException {
        List<JsonObject> sorted = new ArrayList<>(articles);
        sorted.sort(Comparator.comparingInt((JsonObject a) -> -votes(a.get("id").getAsLong())));
        JsonArray data = new JsonArray();
        sorted.forEach(a -> data.add(news(a, null, false)));
        ok(c, obj("recent", data));
    }

    // ---- helpers ----

    private static Set<Long> set(Map<Long, Set<Long>> m, long user) {
        return m.computeIfAbsent(user, k -> new HashSet<>());
    }

    private static JsonObject find(List<JsonObject> list, String key, long id) {
        for (JsonObject o : list) {
            if (o.get(key).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    private static long id(Matcher m) {
        return Long.parseLong(m.group(1));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : v.toString());
            }
        }
        return o;
    }

    private static void ok(StubServer.Call c, JsonElement body) throws IOException {
        c.json(200, body.toString());
    }

    private static void error(StubServer.Call c, int status, String message) throws IOException {
        c.json(status, obj("status", status, "error_msg", message).toString());
    }
}
