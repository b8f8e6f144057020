/*
 * Stand-in for the app's API servers, which cannot be had here: one in-process JDK HTTP server on
 * 127.0.0.1, port 80 and (TLS) 443. The hosts file beside it maps every host that the code names
 * to this machine; each area of the app registers the endpoints that it calls, computed from the
 * seed data in stubs/server/data and from what requests send.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One endpoint: answers a call with a status and a body. */
    public interface Route {
        void handle(Call call) throws IOException;
    }

    /** A request as a route sees it, and the way it answers. */
    public static final class Call {
        public final HttpExchange exchange;
        public final String host;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String h = exchange.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The url-encoded form fields of the body (empty for another content type). */
        public Map<String, String> form() {
            String type = header("Content-Type");
            if (type != null && !type.startsWith("application/x-www-form-urlencoded")) {
                return new LinkedHashMap<>();
            }
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        /** A parameter from the query or, failing that, the form body. */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form().get(name);
        }

        public String clientAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        public void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        public void json(int status, String json) throws IOException {
            send(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String HOLDER = "stubserver.handler";
    private static StubServer instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> received = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /**
     * Starts the server once for this JVM and returns it; later calls return the same one. The
     * sockets are bound once per JVM; each call hands them to the caller's test sandbox (its own
     * class loader), as tests of another graphics mode run in another sandbox in between.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            StubServer server = new StubServer();
            Object holder = System.getProperties().get(HOLDER);
            if (holder == null) {
                holder = new AtomicReference<HttpHandler>();
                listen((AtomicReference<HttpHandler>) holder);
                System.getProperties().put(HOLDER, holder);
            }
            ApiLibraryRoutes.register(server);
            UnitRoutes.register(server);
            AppRoutes.register(server);
            AdsRoutes.register(server);
            OldAppRoutes.register(server);
            ScreensMoreRoutes.register(server);
            instance = server;
        }
        ((AtomicReference<HttpHandler>) System.getProperties().get(HOLDER)).set(instance::dispatch);
        return instance;
    }

    /** Adds an endpoint: a method ("*" for any), a host and a path (a trailing '*' takes a prefix). */
    public void route(String method, String host, String path, Route route) {
        routes.put(method + " " + host + path, route);
    }

    /** What a route kept of the last call under a name, for tests to read. */
    @SuppressWarnings("unchecked")
    public <T> T received(String name) {
        return (T) received.get(name);
    }

    public void keep(String name, Object value) {
        received.put(name, value);
    }

    /** The seed data folder, stubs/server/data. */
    public static Path data(String name) {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"), name);
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
    }

    private Route find(Call call) {
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            int space = key.indexOf(' ');
            String method = key.substring(0, space);
            String target = key.substring(space + 1);
            if (!method.equals("*") && !method.equals(call.method)) {
                continue;
            }
            String want = call.host + call.path;
            boolean match = target.endsWith("*")
                    ? want.startsWith(target.substring(0, target.length() - 1))
                    : want.equals(target);
            if (match && target.length() > bestLength) {
                best = e.getValue();
                bestLength = target.length();
            }
        }
        return best;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Route route = find(call);
            if (route == null) {
                call.json(404, "{\"error\":\"no route for " + call.method + " " + call.host + call.path + "\"}");
            } else {
                route.handle(call);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void listen(AtomicReference<HttpHandler> current) throws Exception {
        HttpHandler handler = exchange -> current.get().handle(exchange);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("stub.tls.password", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.tls.keystore", "target/stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // Conscrypt, as the app's connections use under Robolectric: the JDK's own TLS here does not
        // answer them when the server starts before Robolectric has installed Conscrypt.
        SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    public static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
