// Part of the stand-in server (see StubServer).
package stubserver;

import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo feed that app.network.tasks.FetchTask reads for the Photos tab:
 * GET /feed/photos/{type}/{page}/{after} -> {"status":0,"data":[{"timestamp":..,"url":".."}, ...]}, the photos of
 * that type older than the timestamp after (0: from the newest), newest first, pages of 10 (page skips
 * whole pages). Data: photos/photos.txt, one photo a line: type TAB timestamp TAB url.
 */
class PhotoFeedApi {
    static final int PAGE_SIZE = 10;

    static void register(HttpsServer server) {
        server.createContext("/feed/photos/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().substring("/feed/photos/".length()).split("/");
            int type;
            int page;
            long after;
            try {
                type = Integer.parseInt(parts[0]);
                page = Integer.parseInt(parts[1]);
                after = Long.parseLong(parts[2]);
            } catch (RuntimeException e) {
                StubServer.send(exchange, 400, "text/plain", "usage: /feed/photos/{type}/{page}/{after}".getBytes());
                return;
            }
            List<String[]> photos = new ArrayList<>();
            for (String line : StubServer.lines("photos/photos.txt")) {
                String[] f = line.split("\t");
                long timestamp = Long.parseLong(f[1]);
                if (Integer.parseInt(f[0]) == type && (after == 0 || timestamp < after)) photos.add(f);
            }
            photos.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
            StringBuilder json = new StringBuilder("{\"status\":0,\"data\":[");
            int from = Math.max(page, 0) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, photos.size()); i++) {
                if (i > from) json.append(',');
                json.append("{\"timestamp\":").append(photos.get(i)[1])
                        .append(",\"url\":").append(StubServer.quote(photos.get(i)[2])).append('}');
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
    }
}
