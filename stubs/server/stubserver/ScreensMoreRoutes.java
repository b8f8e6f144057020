/*
 * Stand-in endpoints for the remaining screens: the FAQ page (www.faqhelp.example/faq), an ad's
 * click report and click statistic, the rich editor's image upload token, the membership
 * payment's order signing and confirmation (api.memberpay.example). Orders stay unpaid: no payment service reports a payment here, so a
 * confirmation grants nothing. What the calls send is kept for tests.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ScreensMoreRoutes {

    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicInteger adClicks = new AtomicInteger();

    static void register(StubServer server) {
        ScreensMoreRoutes r = new ScreensMoreRoutes();
        server.route("POST", "api.memberpay.example", "/api/v1/alipay/charge", c -> r.charge(server, c));
        server.route("GET", "api.memberpay.example", "/api/v1/alipay/confirm", c -> r.confirm(server, c));
        // an ad's click report (the click URL that the ad names) and the app's own click statistic
        server.route("GET", "ads-api.example", "/click/*", c -> {
            server.keep("ad.clicks", r.adClicks.incrementAndGet());
            c.json(200, "{\"ok\":true}");
        });
        server.route("POST", "api.news.example", "/api/v31/daily/android/hit", c -> {
            server.keep("ad.hit", c.form());
            c.json(200, "{\"status\":1000}");
        });
        // the rich editor's image upload token: a key and token for the upload, and the image's address
        server.route("GET", "api.example", "/api/v30/fucking_qiniu_upload_token", c -> {
            String key = UUID.randomUUID() + "-" + c.param("file_name");
            c.json(200, "{\"file_uptoken\":\"" + UUID.randomUUID() + "\",\"file_name\":\"" + key
                    + "\",\"url\":\"http://images.newsapp.example/placeholder/" + key + "\"}");
        });
        server.route("GET", "www.faqhelp.example", "/faq", c -> c.send(200, "text/html; charset=utf-8",
                "<html><body><h1>FAQ</h1><p>Offline reading: tap the download icon.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8)));
    }

    /** Signs the order (a digest of its sorted fields) and keeps it as unpaid; needs a signed-in user. */
    private void charge(StubServer server, StubServer.Call c) throws IOException {
        Map<String, String> form = new TreeMap<>(c.form());
        server.keep("alipay.charge", new TreeMap<>(form));
        if (form.getOrDefault("access_token", "").isEmpty() || form.getOrDefault("user_id", "").isEmpty()) {
            c.json(401, "{\"error\":\"sign in first\"}");
            return;
        }
        String biz = form.getOrDefault("biz_content", "");
        String tradeNo = biz.replaceAll(".*\"out_trade_no\":\"([^\"]*)\".*", "$1");
        orders.put(tradeNo, "unpaid");
        form.remove("access_token");
        form.remove("user_id");
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(form.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        c.json(200, "{\"sign\":\"" + Base64.getEncoder().encodeToString(digest) + "\"}");
    }

    /** Answers the order's state; an order that was never paid grants no coins. */
    private void confirm(StubServer server, StubServer.Call c) throws IOException {
        server.keep("alipay.confirm", c.query);
        String state = orders.getOrDefault(c.param("out_trade_no"), "unknown");
        c.json(200, "{\"out_trade_no\":\"" + c.param("out_trade_no") + "\",\"status\":\"" + state + "\",\"coins\":0}");
    }
}
