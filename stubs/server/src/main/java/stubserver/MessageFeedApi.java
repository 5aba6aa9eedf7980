// Part of the stand-in server (see StubServer): the online message feed that app.network.tasks.FetchTask reads.
// GET /feed/messages/{kind}/{lastId} -> {"status":0,"data":[{"id":..,"message":".."}]}: the messages of that kind
// (0 shayari, 1 messages, 2 statuses) with an id above lastId, ids ascending, 10 a page; a short page is the end.
// Data: data/messages/feed.tsv, one message a line: id, kind, text (a literal \n is a line break).
package stubserver;

import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;

class MessageFeedApi {
    static final int PAGE = 10;

    static void register(HttpsServer server) {
        server.createContext("/feed/messages/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().substring("/feed/messages/".length()).split("/");
            int kind;
            long lastId;
            try {
                kind = Integer.parseInt(parts[0]);
                lastId = Long.parseLong(parts[1]);
            } catch (RuntimeException e) {
                StubServer.send(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder data = new StringBuilder();
            int count = 0;
            for (String line : StubServer.lines("messages/feed.tsv")) {
                if (line.startsWith("#")) continue;
                String[] f = line.split("\t", 3);
                long id = Long.parseLong(f[0]);
                if (Integer.parseInt(f[1]) != kind || id <= lastId) continue;
                if (count == PAGE) break;
                data.append(count++ == 0 ? "" : ",").append("{\"id\":").append(id)
                        .append(",\"message\":").append(StubServer.quote(f[2].replace("\\n", "\n"))).append('}');
            }
            StubServer.sendJson(exchange, "{\"status\":0,\"data\":[" + data + "]}");
        });
    }
}
