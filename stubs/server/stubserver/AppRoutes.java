/*
 * The endpoints that the app's start (DailyApplication) calls: the install report, which keeps
 * what the device posted and answers with the address it came from, and the config, served from
 * data/config.json.
 */
package stubserver;

public final class AppRoutes {

    private AppRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", "api.newsapp.example", "/api/v31/android/install", call -> {
            server.keep("install", call.form());
            call.json(200, "{\"ip\":\"" + call.clientAddress() + "\"}");
        });
        server.route("GET", "config.newsapp.example", "/api/v7/config",
                call -> call.json(200, StubServer.readData("config.json")));
    }
}
