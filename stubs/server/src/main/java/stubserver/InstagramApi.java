// Part of the stand-in server (see StubServer): the Instagram tab's page list, the tag and user pages
// the web screen shows, the post pages, and the post data that MediaParser reads (a post URL with the
// page's parse_key "?__a=1" added). Data: data/instagram/pages.txt (title, tag_type, page, parse_key)
// and posts.txt (code, owner, tags, media_type 1 image / 2 video, media file, thumbnail file, caption),
// tab-separated; the media are served from data/files.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class InstagramApi {
    static void register(HttpsServer server) {
        // GET /instagram/api/v1/pages -> {"pages":[{"title","tag_type","page","url","parse_key"}]}:
        // a tag page (type 1) opens under url /explore/tags, a user page under url /u.
        server.createContext("/instagram/api/v1/pages", ex -> {
            String base = base(ex);
            StringBuilder json = new StringBuilder("{\"pages\":[");
            for (String line : StubServer.lines("instagram/pages.txt")) {
                String[] f = line.split("\t");
                if (json.charAt(json.length() - 1) == '}') json.append(',');
                json.append("{\"title\":").append(StubServer.quote(f[0])).append(",\"tag_type\":").append(f[1])
                        .append(",\"page\":").append(StubServer.quote(f[2]))
                        .append(",\"url\":").append(StubServer.quote(base + (f[1].equals("1") ? "/explore/tags" : "/u")))
                        .append(",\"parse_key\":").append(StubServer.quote(f[3])).append('}');
            }
            StubServer.sendJson(ex, json.append("]}").toString());
        });
        // GET /explore/tags/{tag}/ and /u/{owner}/ -> an HTML page linking the matching posts (404: none).
        server.createContext("/explore/tags/", ex -> listing(ex, "#", 2));
        server.createContext("/u/", ex -> listing(ex, "@", 1));
        // GET /p/{code}/ -> the post's HTML page; with ?__a=1 -> {"post":{"code","media_type",
        // "image_url","thumbnail_url","video_url","caption"}} (video_url empty for an image).
        server.createContext("/p/", ex -> {
            String[] post = post(name(ex, "/p/"));
            if (post == null) {
                notFound(ex);
                return;
            }
            String base = base(ex);
            String image = base + "/files/" + (post[3].equals("2") ? post[5] : post[4]);
            String video = post[3].equals("2") ? base + "/files/" + post[4] : "";
            String query = ex.getRequestURI().getQuery();
            if (query != null && Arrays.asList(query.split("&")).contains("__a=1")) {
                StubServer.sendJson(ex, "{\"post\":{\"code\":" + StubServer.quote(post[0]) + ",\"media_type\":" + post[3]
                        + ",\"image_url\":" + StubServer.quote(image) + ",\"thumbnail_url\":"
                        + StubServer.quote(base + "/files/" + post[5]) + ",\"video_url\":" + StubServer.quote(video)
                        + ",\"caption\":" + StubServer.quote(post[6]) + "}}");
                return;
            }
            String media = video.isEmpty() ? "<img src=\"" + image + "\">"
                    : "<video src=\"" + video + "\" poster=\"" + image + "\" controls></video>";
            html(ex, "@" + post[1], media + "<p>" + post[6] + "</p>");
        });
    }

    /** The posts whose field (1 owner, 2 tags) holds the name in the path, as links to their pages. */
    private static void listing(HttpExchange ex, String mark, int field) throws IOException {
        String prefix = ex.getHttpContext().getPath();
        String name = name(ex, prefix);
        StringBuilder links = new StringBuilder();
        for (String line : StubServer.lines("instagram/posts.txt")) {
            String[] f = line.split("\t");
            if (Arrays.asList(f[field].split(",")).contains(name)) {
                links.append("<a href=\"/p/").append(f[0]).append("/\"><img src=\"/files/").append(f[5])
                        .append("\" alt=\"").append(f[6]).append("\"></a>\n");
            }
        }
        if (links.length() == 0) notFound(ex);
        else html(ex, mark + name, links.toString());
    }

    private static String[] post(String code) throws IOException {
        for (String line : StubServer.lines("instagram/posts.txt")) {
            String[] f = line.split("\t");
            if (f[0].equals(code)) return f;
        }
        return null;
    }

    /** The first path segment after the prefix: "/p/AB1/" gives "AB1". */
    private static String name(HttpExchange ex, String prefix) {
        String rest = ex.getRequestURI().getPath().substring(prefix.length());
        return rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "https://" + (host == null ? "insta.example:8443" : host);
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>\n" + body + "</body></html>";
        StubServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
