/*
 * The splash-ad module's endpoints on ads-api.example: the boot pages (splash ads) of an app key,
 * from data/ads/boot_pages.json, and the ad images in data/ads/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdsRoutes {

    private AdsRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "ads-api.example", "/boot_pages", call -> {
            Map<String, String> signed = new LinkedHashMap<>();
            signed.put("timestamp", call.header("timestamp"));
            signed.put("Sign", call.header("Sign"));
            server.keep("boot_pages", signed);
            JsonObject answer = new JsonObject();
            JsonObject apps = JsonParser.parseString(StubServer.readData("ads/boot_pages.json")).getAsJsonObject();
            String key = call.query.get("app_key");
            if (signed.get("timestamp") == null || signed.get("Sign") == null) {
                answer.addProperty("status", 2);
                answer.addProperty("desc", "unsigned request");
            } else if (key == null || !apps.has(key)) {
                answer.addProperty("status", 1);
                answer.addProperty("desc", "unknown app_key");
            } else {
                answer.addProperty("status", 0);
                answer.addProperty("desc", "ok");
                answer.add("ad_list", apps.getAsJsonArray(key));
            }
            if (!answer.has("ad_list")) {
                answer.add("ad_list", new JsonArray());
            }
            call.json(200, answer.toString());
        });
        server.route("GET", "ads-api.example", "/images/*", call -> {
            Path file = StubServer.data("ads/" + call.path.substring("/images/".length()));
            if (Files.isRegularFile(file)) {
                call.send(200, "image/png", Files.readAllBytes(file));
            } else {
                call.json(404, "{}");
            }
        });
    }
}
