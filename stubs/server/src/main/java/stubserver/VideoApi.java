// Part of the stand-in server (see StubServer).
package stubserver;

import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video list that com.draviria.VideoFragment.VideoListTask posts for the Video tab:
 * POST /video/api/v1/getvideoshindi with body {"id":lastId,"type":T} -> {"error":0,"data":[{"id","url","image"}]},
 * the videos of type T with an id below lastId (0: from the newest), newest first, pages of 6 (fewer ends the
 * list). Data: videos/videos.txt, one video a line: type TAB id TAB video file TAB thumbnail file (both in
 * files/, served as https://videos.example:8443/files/NAME and https://media.example:8443/files/NAME).
 */
class VideoApi {
    static final int PAGE_SIZE = 6;

    static void register(HttpsServer server) {
        server.createContext("/video/api/v1/getvideoshindi", exchange -> {
            String body = StubServer.body(exchange);
            Matcher id = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(body);
            Matcher type = Pattern.compile("\"type\"\\s*:\\s*(\\d+)").matcher(body);
            if (!"POST".equals(exchange.getRequestMethod()) || !id.find() || !type.find()) {
                StubServer.sendJson(exchange, "{\"error\":1,\"data\":[]}");
                return;
            }
            long after = Long.parseLong(id.group(1));
            List<String[]> videos = new ArrayList<>();
            for (String line : StubServer.lines("videos/videos.txt")) {
                String[] f = line.split("\t");
                long videoId = Long.parseLong(f[1]);
                if (f[0].equals(type.group(1)) && (after == 0 || videoId < after)) videos.add(f);
            }
            videos.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
            StringBuilder json = new StringBuilder("{\"error\":0,\"data\":[");
            for (int i = 0; i < Math.min(PAGE_SIZE, videos.size()); i++) {
                String[] f = videos.get(i);
                if (i > 0) json.append(',');
                json.append("{\"id\":").append(f[1])
                        .append(",\"url\":").append(StubServer.quote("https://videos.example:8443/files/" + f[2]))
                        .append(",\"image\":").append(StubServer.quote("https://media.example:8443/files/" + f[3])).append('}');
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
    }
}
