/*
 * Stand-in endpoints for the app's API units (com.lorrono.baozoudaily.api.apiunit): home lists,
 * documents and their info, comments, favourites, sign-in and the signed-in user's data, messages,
 * channels, sections, rankings, faces and publishing. Everything is computed from the seed
 * in stubs/server/data/app/seed.json and from what requests send; writes stay for the JVM's life.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UnitRoutes {

    /** Hosts whose /api/* paths the units call (the version segment, /api/vNN, is not looked at). */
    static final String[] API_HOSTS = {"api.example", "api.newsapp.example", "api.service.example",
            "api.daily-news.example", "dailyapi.example", "api.news.example", "api.ranking-service.example",
            "faces.newsapp.example"};
    static final String IMG = "http://images.newsapp.example/placeholder/";
    static final int PER_PAGE = 10;

    private interface Handler {
        void handle(StubServer.Call call, Matcher m) throws IOException;
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final List<JsonObject> docs = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> commentVotes = new ArrayList<>();
    private final StubServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<Long, Long>> favorites = new HashMap<>();
    private final Map<String, Map<Long, Long>> read = new HashMap<>();
    private final Map<String, Set<Long>> voted = new HashMap<>();
    private final Map<String, List<JsonObject>> published = new HashMap<>();
    private final Map<String, Set<Long>> seenMessages = new HashMap<>();
    private final Map<String, Set<Long>> deletedMessages = new HashMap<>();
    private final Map<String, Set<Integer>> tasksDone = new HashMap<>();
    private final Map<String, Integer> balance = new HashMap<>();
    private final Map<Pattern, Handler> api = new LinkedHashMap<>();
    private long nextId = 9000;

    private UnitRoutes(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            docs.add(e.getAsJsonObject());
        }
        docs.sort(Comparator.comparingLong((JsonObject d) -> d.get("timestamp").getAsLong()).reversed());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comment_votes")) {
            commentVotes.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("read")) {
            JsonObject r = e.getAsJsonObject();
            read.computeIfAbsent(r.get("user_id").getAsString(), k -> new LinkedHashMap<>())
                    .put(r.get("document_id").getAsLong(), r.get("at").getAsLong());
        }
    }

    static void register(StubServer server) {
        UnitRoutes r;
        try {
            r = new UnitRoutes(server, JsonParser.parseString(StubServer.readData("app/seed.json")).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        r.table();
        for (String host : API_HOSTS) {
            server.route("*", host, "/api/*", r::dispatch);
        }
        server.route("POST", "auth.newsapp.example", "/oauth2/server/accesstoken", r::baomanLogin);
        server.route("GET", "images.newsapp.example", "/images/search", r::faceSearch);
        server.route("GET", "images.newsapp.example", "/placeholder/*",
                c -> c.send(200, "image/png", Files.readAllBytes(StubServer.data("app/placeholder.png"))));
    }

    // ---- the /api table: method and path (after /api/vNN) to a handler ----

    private void on(String method, String path, Handler h) {
        api.put(Pattern.compile(method + " " + path), h);
    }

    private void table() {
        // home lists, tabs, offline, splash
        on("GET", "/tags/index", (c, m) -> ok(c, obj("version", 1, "data", seed.get("tabs"))));
        on("GET", "/documents/latest", (c, m) -> ok(c, day(c, null, false)));
        on("GET", "/documents/before/(\\d{8})", (c, m) -> ok(c, day(c, m.group(1), false)));
        on("GET", "/tags/(\\d+)/documents", (c, m) -> ok(c, docPage(c, d -> id(m) != 2 || type(d) == 3)));
        on("GET", "/recommendations/latest", (c, m) -> recommendations(c));
        on("GET", "/documents/(\\d+)/recommendations", (c, m) -> recommendation(c, id(m)));
        on("GET", "/documents/offline", (c, m) -> offline(c));
        on("GET", "/splash", (c, m) -> ok(c, seed.get("splash")));
        // a document and its info, votes, favourites, plays
        on("GET", "/documents/(\\d+)", (c, m) -> document(c, id(m)));
        on("GET", "/documents/(\\d+)/extra", (c, m) -> info(c, id(m)));
        on("POST", "/(?:documents|videos|recommendations)/(\\d+)/vote", (c, m) -> vote(c, id(m)));
        on("(POST|DELETE)", "/documents/(\\d+)/favorite", (c, m) -> favorite(c, Long.parseLong(m.group(2))));
        on("GET", "/videos/(\\d+)/play", (c, m) -> play(c, id(m)));
        on("GET", "/documents/favorites", (c, m) -> favorites(c));
        // comments
        on("GET", "/documents/(\\d+)/(comments|hot_comments)", (c, m) -> comments(c, id(m), m.group(2).equals("hot_comments")));
        on("POST", "/documents/(\\d+)/comments", (c, m) -> postComment(c, id(m)));
        on("POST", "/comments/(\\d+)/vote", (c, m) -> likeComment(c, id(m)));
        on("POST", "/comments/(\\d+)/report", (c, m) -> reportComment(c, id(m)));
        // sign-in and the signed-in user's data
        on("POST", "/user/login", (c, m) -> login(c));
        on("POST", "/user/logout", (c, m) -> logout(c));
        on("GET", "/user/info", (c, m) -> userInfo(c));
        on("GET", "/task/info", (c, m) -> taskInfo(c));
        on("POST", "/task/done", (c, m) -> taskDone(c));
        on("GET", "/comments/my", (c, m) -> myComments(c));
        on("GET", "/documents/my_contribute", (c, m) -> myContributions(c));
        on("POST", "/documents/user_contribute", (c, m) -> contribute(c));
        on("GET", "/documents/read", (c, m) -> readHistory(c));
        on("POST", "/documents/read/clear", (c, m) -> clearRead(c));
        on("POST", "/push/install", (c, m) -> ok(c, status(1000, "")));
        // messages
        on("GET", "/messages/unread_count", (c, m) -> unread(c));
        on("GET", "/messages/comment_messages", (c, m) -> commentMessages(c));
        on("GET", "/messages/comment_vote_messages", (c, m) -> voteMessages(c));
        on("GET", "/messages/admin_messages", (c, m) -> adminMessages(c));
        on("DELETE", "/messages/(\\d+)", (c, m) -> deleteMessage(c, id(m)));
        // channels, sections, rankings, faces
        on("GET", "/channels/index", (c, m) -> channelIndex(c));
        on("GET", "/channels/(\\d+)", (c, m) -> channel(c, id(m)));
        on("GET", "/sections", (c, m) -> ok(c, obj("data", sectionList())));
        on("GET", "/rank/(read|comment|vote)/(day|week|month)", (c, m) -> rank(c, m.group(1)));
        on("GET", "/editor_faces\\.json", (c, m) -> ok(c, obj("version", 1, "timestamp", 0, "images", faces(""))));
    }

    private synchronized void dispatch(StubServer.Call call) throws IOException {
        String path = call.path.replaceFirst("^/api/v\\d+", "").replaceFirst("/$", "");
        for (Map.Entry<Pattern, Handler> e : api.entrySet()) {
            Matcher m = e.getKey().matcher(call.method + " " + path);
            if (m.matches()) {
                e.getValue().handle(call, m);
                return;
            }
        }
        call.json(404, "{\"error\":\"no route for " + call.method + " " + call.host + call.path + "\"}");
    }

    // ---- home lists ----

    /** The day page: the newest day, or the day before the given yyyyMMdd (as the app asks); withText: whole documents. */
    private JsonObject day(StubServer.Call c, String before, boolean withText) {
        String date = null;
        for (JsonObject d : docs) {
            String dd = d.get("date").getAsString();
            if ((before == null || dd.compareTo(before) < 0) && (date == null || dd.compareTo(date) > 0)) {
                date = dd;
            }
        }
        JsonArray articles = new JsonArray();
        JsonArray top = new JsonArray();
        for (JsonObject d : docs) {
            if (d.get("date").getAsString().equals(date)) {
                articles.add(doc(d, user(c), withText));
                if (d.get("top").getAsBoolean()) {
                    top.add(doc(d, user(c), withText));
                }
            }
        }
        if (date == null) {
            date = before;
        }
        String shown = date == null ? "" : date.substring(4, 6) + "/" + date.substring(6);
        return obj("date", date, "display_date", shown, "is_today", before == null, "top_stories", top, "articles", articles);
    }

    private JsonObject docPage(StubServer.Call c, Predicate<JsonObject> which) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : docs) {
            if (which.test(d)) {
                all.add(d);
            }
        }
        List<JsonObject> page = page(all, c, "timestamp");
        JsonArray data = new JsonArray();
        JsonArray top = new JsonArray();
        for (JsonObject d : page) {
            data.add(doc(d, user(c), false));
        }
        if (param(c, "timestamp") == 0) {
            for (JsonObject d : all) {
                if (d.get("top").getAsBoolean()) {
                    top.add(doc(d, user(c), false));
                }
            }
        }
        return obj("data", data, "top_stories", top, "timestamp", cursor(page, c, "timestamp"));
    }

    private void recommendations(StubServer.Call c) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : docs) {
            if (type(d) == 2) {
                all.add(d);
            }
        }
        List<JsonObject> page = page(all, c, "timestamp");
        JsonArray out = new JsonArray();
        for (JsonObject d : page) {
            out.add(obj("id", d.get("document_id"), "link", d.get("url"), "title", d.get("title"),
                    "thumbnail", IMG + d.get("document_id").getAsLong() + "-s.png", "source_name", d.get("source_name"),
                    "hit_count", d.get("hit_count").getAsString(), "recommenders", recommenders(d)));
        }
        ok(c, obj("recommendations", out, "timestamp", cursor(page, c, "timestamp")));
    }

    private void recommendation(StubServer.Call c, long id) throws IOException {
        JsonObject d = find(id);
        if (d == null) {
            missing(c);
            return;
        }
        String u = user(c);
        ok(c, obj("id", id, "link", d.get("url"), "title", d.get("title"), "image", IMG + id + ".png",
                "thumbnail", IMG + id + "-s.png", "vote_count", d.get("vote_count"), "comment_count", commentsOf(id).size(),
                "voted", voter(c).contains(id), "commented", u != null && commentedBy(id, u), "author_name", "",
                "hack_js", obj("ducoment_loaded", "", "set_night_mode", "", "set_day_mode", "")));
    }

    private void offline(StubServer.Call c) throws IOException {
        JsonArray list = new JsonArray();
        Set<String> dates = new LinkedHashSet<>();
        for (JsonObject d : docs) {
            dates.add(d.get("date").getAsString());
        }
        String before = null;
        for (int i = 0; i < dates.size(); i++) {
            JsonObject day = day(c, before, true);
            list.add(day);
            before = day.get("date").getAsString();
        }
        ok(c, obj("newslist", list, "head_replace", new JsonArray()));
    }

    // ---- a document and its info ----

    private void document(StubServer.Call c, long id) throws IOException {
        JsonObject d = find(id);
        if (d == null) {
            missing(c);
            return;
        }
        String u = user(c);
        if (u != null) {
            read.computeIfAbsent(u, k -> new LinkedHashMap<>()).put(id, now());
        }
        d.addProperty("hit_count", d.get("hit_count").getAsInt() + 1);
        ok(c, doc(d, u, true));
    }

    private void info(StubServer.Call c, long id) throws IOException {
        JsonObject d = find(id);
        if (d == null) {
            missing(c);
            return;
        }
        String u = user(c);
        ok(c, obj("favorited", u != null && favs(u).containsKey(id), "voted", voter(c).contains(id),
                "votes", d.get("vote_count"), "commented", u != null && commentedBy(id, u),
                "comments", commentsOf(id).size(),
                "hack_js", obj("ducoment_loaded", "", "set_night_mode", "", "set_day_mode", "")));
    }

    private void vote(StubServer.Call c, long id) throws IOException {
        JsonObject d = find(id);
        if (d == null) {
            missing(c);
            return;
        }
        if (!voter(c).add(id)) {
            ok(c, obj("status", "1001", "count", d.get("vote_count"), "alertDesc", "Already liked"));
            return;
        }
        d.addProperty("vote_count", d.get("vote_count").getAsInt() + 1);
        ok(c, obj("status", "1000", "count", d.get("vote_count"), "alertDesc", "Liked"));
    }

    private void favorite(StubServer.Call c, long id) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        if (find(id) == null) {
            missing(c);
            return;
        }
        if (c.method.equals("DELETE")) {
            favs(u).remove(id);
        } else {
            favs(u).put(id, now());
        }
        ok(c, status(1000, ""));
    }

    private void favorites(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> list = byTime(favs(u));
        List<JsonObject> page = page(list, c, "at");
        JsonArray data = new JsonArray();
        for (JsonObject d : page) {
            data.add(doc(find(d.get("id").getAsLong()), u, false));
        }
        ok(c, obj("data", data, "timestamp", cursor(page, c, "at")));
    }

    private void play(StubServer.Call c, long id) throws IOException {
        JsonObject d = find(id);
        if (d == null || type(d) != 3) {
            missing(c);
            return;
        }
        int n = d.get("play_count").getAsInt() + 1;
        d.addProperty("play_count", n);
        ok(c, obj("id", id, "play_count", n, "play_count_string", String.valueOf(n)));
    }

    // ---- comments ----

    /**
     * A document's comments in both shapes the units read: "hottest" and "latest" (the detail
     * page), and "data" paged by "timestamp" with the cursor of the next page (the comment list).
     */
    private void comments(StubServer.Call c, long id, boolean hot) throws IOException {
        List<JsonObject> list = commentsOf(id);
        JsonArray hottest = new JsonArray();
        JsonArray latest = new JsonArray();
        for (JsonObject o : list) {
            latest.add(comment(o, user(c)));
            if (o.get("like_count").getAsInt() >= 2) {
                hottest.add(comment(o, user(c)));
            }
        }
        if (hot) {
            list.removeIf(o -> o.get("like_count").getAsInt() < 2);
        }
        List<JsonObject> page = page(list, c, "created_at");
        JsonArray data = new JsonArray();
        for (JsonObject o : page) {
            data.add(comment(o, user(c)));
        }
        ok(c, obj("hottest", hottest, "latest", latest, "data", data, "timestamp", cursor(page, c, "created_at")));
    }

    private void postComment(StubServer.Call c, long id) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        String content = c.param("content");
        if (find(id) == null || content == null || content.trim().isEmpty()) {
            c.json(400, gson.toJson(status(1001, "Nothing to post")));
            return;
        }
        JsonObject o = obj("id", ++nextId, "document_id", id, "user_id", u, "content", content,
                "like_count", 0, "created_at", now());
        String parent = c.param("parent_id");
        if (parent != null && !parent.isEmpty()) {
            o.addProperty("parent_id", Long.parseLong(parent));
        }
        comments.add(o);
        ok(c, status(1000, "Posted"));
    }

    private void likeComment(StubServer.Call c, long id) throws IOException {
        JsonObject o = comment(id);
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        if (o == null) {
            missing(c);
            return;
        }
        if (!likedBy(id, u)) {
            commentVotes.add(obj("id", ++nextId, "comment_id", id, "user_id", u, "created_at", now()));
            o.addProperty("like_count", o.get("like_count").getAsInt() + 1);
        }
        JsonObject r = status(1000, "");
        r.add("count", o.get("like_count"));
        ok(c, r);
    }

    private void reportComment(StubServer.Call c, long id) throws IOException {
        if (comment(id) == null) {
            missing(c);
            return;
        }
        Integer reports = server.received("reports of comment " + id);
        server.keep("reports of comment " + id, reports == null ? 1 : reports + 1);
        ok(c, status(1000, "Reported"));
    }

    // ---- sign-in and the user's data ----

    private void login(StubServer.Call c) throws IOException {
        String source = c.param("source");
        String who = c.param("user");
        if (source == null || who == null || c.param("access_token") == null) {
            c.json(401, "{\"error\":\"no third-party token\"}");
            return;
        }
        JsonObject found = null;
        if (source.equals("lorrono")) { // an own account: the token that its password sign-in issued
            if (!who.equals(tokens.get(c.param("access_token")))) {
                c.json(401, "{\"error\":\"not an own-account token\"}");
                return;
            }
            found = userById(who);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("source").getAsString().equals(source) && u.get("user").getAsString().equals(who)) {
                found = u;
            }
        }
        if (found == null) {
            found = obj("user_id", String.valueOf(++nextId), "name", source + " user " + who, "source", source, "user", who);
            seed.getAsJsonArray("users").add(found);
        }
        JsonObject out = profile(found);
        out.addProperty("access_token", issue(found.get("user_id").getAsString()));
        ok(c, out);
    }

    private synchronized void baomanLogin(StubServer.Call c) throws IOException {
        server.keep("baoman.login", (c.exchange instanceof HttpsExchange ? "https " : "http ") + c.query.keySet());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("username") && u.get("username").getAsString().equals(c.param("username"))
                    && u.get("password").getAsString().equals(c.param("password"))) {
                String id = u.get("user_id").getAsString();
                ok(c, obj("user_id", id, "user_name", u.get("name"), "user_avatar", avatar(id),
                        "access_token", issue(id), "detail", "", "error", ""));
                return;
            }
        }
        ok(c, obj("error", "100100", "detail", "Wrong name or password"));
    }

    private void logout(StubServer.Call c) throws IOException {
        String token = token(c);
        ok(c, obj("result", token != null && tokens.remove(token) != null));
    }

    private void userInfo(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u != null) {
            JsonObject out = profile(userById(u));
            out.addProperty("access_token", token(c));
            ok(c, out);
        }
    }

    private void taskInfo(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        JsonArray tasks = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean done = tasksDone.getOrDefault(u, Set.of()).contains(t.get("task_id").getAsInt());
            t.addProperty("done", done);
            t.addProperty("increase", done);
            tasks.add(t);
        }
        int comments = 0;
        for (JsonObject o : this.comments) {
            comments += o.get("user_id").getAsString().equals(u) ? 1 : 0;
        }
        ok(c, obj("balance", balance.getOrDefault(u, 0), "favorite_count", favs(u).size(), "comment_count", comments,
                "article_read_count", read.getOrDefault(u, Map.of()).size(),
                "contribute_count", published.getOrDefault(u, List.of()).size(), "daily_tasks", tasks));
    }

    private void taskDone(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        int id = (int) param(c, "task_id");
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("task_id").getAsInt() == id) {
                boolean first = tasksDone.computeIfAbsent(u, k -> new LinkedHashSet<>()).add(id);
                int amount = first ? t.get("amount").getAsInt() : 0;
                balance.merge(u, amount, Integer::sum);
                JsonObject r = status(first ? 1000 : 1001, first ? "" : "Done already today");
                r.add("data", obj("task_id", id, "name", t.get("name"), "amount", amount, "message", "",
                        "increase", first, "balance", balance.get(u)));
                ok(c, r);
                return;
            }
        }
        missing(c);
    }

    private void myComments(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : comments) {
            if (o.get("user_id").getAsString().equals(u)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("created_at").getAsLong()).reversed());
        List<JsonObject> page = page(mine, c, "created_at");
        JsonArray data = new JsonArray();
        for (JsonObject o : page) {
            JsonObject p = o.has("parent_id") ? comment(o.get("parent_id").getAsLong()) : null;
            JsonObject d = find(o.get("document_id").getAsLong());
            data.add(obj("id", o.get("id"), "content", o.get("content"), "time", o.get("created_at").getAsLong() * 1000,
                    "parent", obj("id", p == null ? 0 : p.get("id").getAsLong(), "user_name", p == null ? "" : name(p)),
                    "article", d == null ? obj("visiable", false) : doc(d, u, false)));
        }
        ok(c, obj("data", data, "timestamp", cursor(page, c, "created_at")));
    }

    private void contribute(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        String title = c.param("title");
        String link = c.param("link");
        String content = c.param("content");
        if (title == null || title.isEmpty() || (link == null && content == null)) {
            c.json(400, gson.toJson(status(1001, "A title and a text or a link are needed")));
            return;
        }
        long id = ++nextId;
        published.computeIfAbsent(u, k -> new ArrayList<>()).add(0, obj("document_id", id, "title", title,
                "content", content, "link", link, "status", 1, "hit_count", "0", "created_at", now(), "reason_text", ""));
        server.keep("last contribution", published.get(u).get(0));
        JsonObject r = status(1000, "Sent for review");
        r.addProperty("document_id", id);
        ok(c, r);
    }

    private void myContributions(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> page = page(published.getOrDefault(u, List.of()), c, "created_at");
        JsonArray data = new JsonArray();
        for (JsonObject p : page) {
            JsonObject o = p.deepCopy();
            o.addProperty("created_at", String.format(Locale.ROOT, "%tF", p.get("created_at").getAsLong() * 1000));
            data.add(o);
        }
        ok(c, obj("data", data, "timestamp", cursor(page, c, "created_at")));
    }

    private void readHistory(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> page = page(byTime(read.getOrDefault(u, Map.of())), c, "at");
        JsonArray data = new JsonArray();
        for (JsonObject r : page) {
            data.add(doc(find(r.get("id").getAsLong()), u, false));
        }
        ok(c, obj("data", data, "timestamp", cursor(page, c, "at")));
    }

    private void clearRead(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u != null) {
            read.remove(u);
            ok(c, status(1000, "Cleared"));
        }
    }

    // ---- messages: replies to the user's comments, likes on them, notices ----

    private List<JsonObject> replyMessages(String u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : comments) {
            JsonObject p = o.has("parent_id") ? comment(o.get("parent_id").getAsLong()) : null;
            long mid = 100000 + o.get("id").getAsLong();
            if (p != null && p.get("user_id").getAsString().equals(u) && !deleted(u).contains(mid)) {
                out.add(obj("id", mid, "created_at", o.get("created_at"), "source", o, "target", p));
            }
        }
        return newestFirst(out);
    }

    private List<JsonObject> likeMessages(String u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : commentVotes) {
            JsonObject p = comment(v.get("comment_id").getAsLong());
            long mid = 200000 + v.get("id").getAsLong();
            if (p != null && p.get("user_id").getAsString().equals(u) && !deleted(u).contains(mid)) {
                out.add(obj("id", mid, "created_at", v.get("created_at"), "source", v, "target", p));
            }
        }
        return newestFirst(out);
    }

    private List<JsonObject> notices(String u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("admin_messages")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsString().equals(u) && !deleted(u).contains(a.get("id").getAsLong())) {
                out.add(a);
            }
        }
        return newestFirst(out);
    }

    private int unseen(String u, List<JsonObject> list) {
        int n = 0;
        for (JsonObject o : list) {
            n += seenMessages.getOrDefault(u, Set.of()).contains(o.get("id").getAsLong()) ? 0 : 1;
        }
        return n;
    }

    /** The listed messages count as read; answers what is still unread. */
    private int markSeen(String u, List<JsonObject> list) {
        for (JsonObject o : list) {
            seenMessages.computeIfAbsent(u, k -> new LinkedHashSet<>()).add(o.get("id").getAsLong());
        }
        return unseen(u, list);
    }

    private void unread(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u != null) {
            ok(c, obj("admin_message_count", unseen(u, notices(u)), "comment_message_count", unseen(u, replyMessages(u)),
                    "comment_vote_message_count", unseen(u, likeMessages(u))));
        }
    }

    private void commentMessages(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> all = replyMessages(u);
        List<JsonObject> page = page(all, c, "created_at");
        JsonArray out = new JsonArray();
        for (JsonObject m : page) {
            JsonObject s = m.getAsJsonObject("source");
            JsonObject t = m.getAsJsonObject("target");
            out.add(obj("id", m.get("id"), "content", s.get("content"), "created_at", s.get("created_at"),
                    "sended_at", date(s), "sender", person(s.get("user_id").getAsString()), "receiver", person(u),
                    "sender_comment", messageComment(s), "receiver_comment", messageComment(t)));
        }
        int unread = markSeen(u, all);
        ok(c, obj("timestamp", cursor(page, c, "created_at"), "unread_count", unread, "comment_messages", out));
    }

    private void voteMessages(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> all = likeMessages(u);
        List<JsonObject> page = page(all, c, "created_at");
        JsonArray out = new JsonArray();
        for (JsonObject m : page) {
            JsonObject v = m.getAsJsonObject("source");
            JsonObject t = m.getAsJsonObject("target");
            JsonObject voted = messageComment(t);
            JsonObject p = t.has("parent_id") ? comment(t.get("parent_id").getAsLong()) : null;
            voted.add("parent", p == null ? obj("id", 0) : messageComment(p));
            out.add(obj("id", m.get("id"), "content", "", "sender", person(v.get("user_id").getAsString()),
                    "receiver", person(u), "vote", obj("vote_id", v.get("id"), "vote_at", date(v), "vote_content", "liked your comment"),
                    "voted_comment", voted));
        }
        int unread = markSeen(u, all);
        ok(c, obj("timestamp", cursor(page, c, "created_at"), "unread_count", unread, "comment_vote_messages", out));
    }

    private void adminMessages(StubServer.Call c) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> all = notices(u);
        List<JsonObject> page = page(all, c, "created_at");
        JsonArray out = new JsonArray();
        for (JsonObject a : page) {
            out.add(obj("id", a.get("id"), "content", a.get("content"), "created_at", a.get("created_at"),
                    "sended_at", date(a), "sender", obj("id", 0, "name", "Editors", "avatar", IMG + "editors.png", "type", "admin")));
        }
        int unread = markSeen(u, all);
        ok(c, obj("timestamp", cursor(page, c, "created_at"), "admin_message_unread_count", unread, "admin_messages", out));
    }

    private void deleteMessage(StubServer.Call c, long id) throws IOException {
        String u = signedIn(c);
        if (u == null) {
            return;
        }
        List<JsonObject> all = new ArrayList<>(replyMessages(u));
        all.addAll(likeMessages(u));
        all.addAll(notices(u));
        for (JsonObject m : all) {
            if (m.get("id").getAsLong() == id) {
                deleted(u).add(id);
                ok(c, status(1000, "Deleted"));
                return;
            }
        }
        c.json(404, gson.toJson(status(1004, "No such message")));
    }

    // ---- channels, sections, rankings, faces ----

    private void channelIndex(StubServer.Call c) throws IOException {
        JsonArray all = seed.getAsJsonArray("channels");
        int per = c.param("per_page") == null ? PER_PAGE : (int) param(c, "per_page");
        int page = Math.max(1, (int) param(c, "page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
            data.add(channelItem(all.get(i).getAsJsonObject()));
        }
        ok(c, obj("data", data, "page", page, "total_pages", (all.size() + per - 1) / per));
    }

    private void channel(StubServer.Call c, long id) throws IOException {
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                JsonObject out = channelItem(e.getAsJsonObject());
                JsonObject page = docPage(c, d -> d.getAsJsonArray("channels").contains(new JsonPrimitive(id)));
                out.add("data", page.get("data"));
                out.add("timestamp", page.get("timestamp"));
                ok(c, out);
                return;
            }
        }
        // The article page's section label opens a section as a channel, by the section's id
        // (the seed keeps section and channel ids apart).
        for (JsonElement e : sectionList()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsLong() == id) {
                JsonObject page = docPage(c, d -> d.get("section_id").getAsLong() == id);
                ok(c, obj("id", id, "name", s.get("name"), "thumbnail", s.get("thumbnail"),
                        "data", page.get("data"), "timestamp", page.get("timestamp")));
                return;
            }
        }
        missing(c);
    }

    private JsonArray sectionList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            out.add(obj("id", s.get("id"), "name", s.get("name"), "description", s.get("description"),
                    "thumbnail", IMG + "section-" + s.get("id").getAsLong() + ".png"));
        }
        return out;
    }

    private void rank(StubServer.Call c, String by) throws IOException {
        List<JsonObject> list = new ArrayList<>(docs);
        list.sort(Comparator.comparingLong((JsonObject d) -> by.equals("read") ? d.get("hit_count").getAsLong()
                : by.equals("vote") ? d.get("vote_count").getAsLong()
                : commentsOf(d.get("document_id").getAsLong()).size()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject d : list) {
            data.add(doc(d, user(c), false));
        }
        ok(c, obj("data", data));
    }

    private JsonArray faces(String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("faces")) {
            JsonObject f = e.getAsJsonObject();
            if (keyword.isEmpty() || f.get("tags").getAsString().contains(keyword)) {
                out.add(obj("url", f.get("url")));
            }
        }
        return out;
    }

    private void faceSearch(StubServer.Call c) throws IOException {
        String q = c.param("keywords");
        ok(c, obj("version", 1, "timestamp", 0, "images", q == null || q.isEmpty() ? new JsonArray() : faces(q)));
    }

    // ---- shapes ----

    /** A document as the app's DocumentBean reads it; the text only for a single document. */
    private JsonObject doc(JsonObject d, String u, boolean withText) {
        long id = d.get("document_id").getAsLong();
        JsonObject out = new JsonObject();
        for (String k : new String[]{"document_id", "display_type", "timestamp", "title", "author_name",
                "author_summary", "section_id", "contribute", "source_name", "vote_count", "play_time", "file_url", "url"}) {
            if (d.has(k)) {
                out.add(k, d.get(k));
            }
        }
        if (!d.has("url")) {
            out.addProperty("url", "http://share.daily-news.example/documents/" + id);
        }
        out.addProperty("share_url", "http://share.daily-news.example/documents/" + id);
        out.addProperty("image", IMG + id + ".png");
        out.addProperty("thumbnail", IMG + id + "-s.png");
        out.addProperty("hit_count_string", d.get("hit_count").getAsString());
        out.addProperty("author_avatar", IMG + "author-" + id + ".png");
        for (JsonElement e : seed.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").equals(d.get("section_id"))) {
                out.add("section_name", s.get("name"));
                out.add("section_color", s.get("color"));
            }
        }
        JsonArray channels = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            if (d.getAsJsonArray("channels").contains(e.getAsJsonObject().get("id"))) {
                channels.add(channelItem(e.getAsJsonObject()));
            }
        }
        out.add("channels", channels);
        out.add("recommenders", recommenders(d));
        out.addProperty("voted", u != null ? voted.getOrDefault(u, Set.of()).contains(id) : false);
        out.addProperty("favorited", u != null && favs(u).containsKey(id));
        out.addProperty("commented", u != null && commentedBy(id, u));
        out.addProperty("comment_count", commentsOf(id).size());
        if (d.has("play_count")) {
            out.addProperty("play_count_string", d.get("play_count").getAsString());
        }
        if (withText) {
            out.addProperty("head", "<style>body{font-family:sans-serif}</style>");
            out.add("body", d.get("body"));
        }
        return out;
    }

    private JsonArray recommenders(JsonObject d) {
        JsonArray out = new JsonArray();
        if (d.has("recommenders")) {
            for (JsonElement e : d.getAsJsonArray("recommenders")) {
                out.add(obj("name", userById(e.getAsString()).get("name"), "avatar", avatar(e.getAsString())));
            }
        }
        return out;
    }

    private JsonObject comment(JsonObject o, String u) {
        JsonObject p = o.has("parent_id") ? comment(o.get("parent_id").getAsLong()) : null;
        return obj("id", o.get("id"), "author_name", name(o), "avatar_url", avatar(o.get("user_id").getAsString()),
                "content", o.get("content"), "parent_name", p == null ? null : name(p), "time_string", date(o),
                "like_count", o.get("like_count"), "liked", u != null && likedBy(o.get("id").getAsLong(), u));
    }

    private JsonObject messageComment(JsonObject o) {
        JsonObject d = find(o.get("document_id").getAsLong());
        return obj("id", o.get("id"), "content", o.get("content"), "created_at", date(o), "voted", false,
                "voted_count", o.get("like_count"), "user", person(o.get("user_id").getAsString()),
                "article", obj("document_id", d.get("document_id"), "title", d.get("title"),
                        "display_type", d.get("display_type"), "image", IMG + d.get("document_id").getAsLong() + ".png", "visiable", true));
    }

    private JsonObject person(String id) {
        return obj("id", Long.parseLong(id), "type", "user", "name", userById(id).get("name"), "avatar", avatar(id));
    }

    private JsonObject profile(JsonObject u) {
        String id = u.get("user_id").getAsString();
        return obj("user_id", id, "name", u.get("name"), "avatar", avatar(id));
    }

    private JsonObject channelItem(JsonObject ch) {
        return obj("id", ch.get("id"), "name", ch.get("name"), "thumbnail", IMG + "channel-" + ch.get("id").getAsLong() + ".png");
    }

    private static JsonObject status(int status, String text) {
        return obj("status", status, "desc", text, "alertDesc", text);
    }

    // ---- lookups and helpers ----

    private JsonObject find(long id) {
        for (JsonObject d : docs) {
            if (d.get("document_id").getAsLong() == id) {
                return d;
            }
        }
        return null;
    }

    private JsonObject comment(long id) {
        for (JsonObject o : comments) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** A document's comments, newest first. */
    private List<JsonObject> commentsOf(long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : comments) {
            if (o.get("document_id").getAsLong() == id) {
                out.add(o);
            }
        }
        return newestFirst(out);
    }

    private boolean commentedBy(long doc, String u) {
        for (JsonObject o : commentsOf(doc)) {
            if (o.get("user_id").getAsString().equals(u)) {
                return true;
            }
        }
        return false;
    }

    private boolean likedBy(long comment, String u) {
        for (JsonObject v : commentVotes) {
            if (v.get("comment_id").getAsLong() == comment && v.get("user_id").getAsString().equals(u)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject userById(String id) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return obj("user_id", id, "name", "");
    }

    private String name(JsonObject comment) {
        return userById(comment.get("user_id").getAsString()).get("name").getAsString();
    }

    private static String avatar(String userId) {
        return IMG + "avatar-" + userId + ".png";
    }

    private Map<Long, Long> favs(String u) {
        return favorites.computeIfAbsent(u, k -> new LinkedHashMap<>());
    }

    private Set<Long> deleted(String u) {
        return deletedMessages.computeIfAbsent(u, k -> new LinkedHashSet<>());
    }

    /** Likes are kept per user, or for all anonymous readers together. */
    private Set<Long> voter(StubServer.Call c) {
        String u = user(c);
        return voted.computeIfAbsent(u == null ? "" : u, k -> new LinkedHashSet<>());
    }

    private String issue(String userId) {
        String token = "tok-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private static String token(StubServer.Call c) {
        String h = c.header("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
    }

    /** The signed-in user of a call, or null. */
    private String user(StubServer.Call c) {
        String t = token(c);
        return t == null ? null : tokens.get(t);
    }

    /** The signed-in user, or null after answering 401. */
    private String signedIn(StubServer.Call c) throws IOException {
        String u = user(c);
        if (u == null) {
            c.json(401, gson.toJson(status(401, "Please sign in")));
        }
        return u;
    }

    private static List<JsonObject> byTime(Map<Long, Long> idToTime) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : idToTime.entrySet()) {
            out.add(obj("id", e.getKey(), "at", e.getValue()));
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("at").getAsLong()).reversed());
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("created_at").getAsLong()).reversed());
        return list;
    }

    /** Items (newest first) older than the "timestamp" sent, at most per_page (10) of them. */
    private static List<JsonObject> page(List<JsonObject> newestFirst, StubServer.Call c, String key) {
        long before = param(c, "timestamp");
        int per = c.param("per_page") == null ? PER_PAGE : (int) param(c, "per_page");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst) {
            if ((before <= 0 || o.get(key).getAsLong() < before) && out.size() < per) {
                out.add(o);
            }
        }
        return out;
    }

    /** The timestamp that asks for the page after this one. */
    private static long cursor(List<JsonObject> page, StubServer.Call c, String key) {
        return page.isEmpty() ? param(c, "timestamp") : page.get(page.size() - 1).get(key).getAsLong();
    }

    private static long param(StubServer.Call c, String name) {
        try {
            return Long.parseLong(c.param(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long id(Matcher m) {
        return Long.parseLong(m.group(1));
    }

    private static int type(JsonObject d) {
        return d.get("display_type").getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(JsonObject o) {
        return String.format(Locale.ROOT, "%1$tF %1$tR", o.get("created_at").getAsLong() * 1000);
    }

    private void ok(StubServer.Call c, JsonElement body) throws IOException {
        c.json(200, gson.toJson(body));
    }

    private void missing(StubServer.Call c) throws IOException {
        c.json(404, gson.toJson(status(404, "Not found")));
    }

    /** A JSON object from name, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }
}
