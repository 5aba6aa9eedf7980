// Part of the stand-in server (see StubServer): the trends API of com.bk.TopicCategory.
// Data: data/categories/categories.txt (id, name, icon file) and messages.txt (id, category, type with 1 a
// picture, picture file, message with \n for a line break), tab-separated; lines starting with # are notes.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CategoryApi {
    static final String PREFIX = "/category/api/v1/";
    static final int PAGE = 10;

    static void register(HttpsServer server) {
        server.createContext(PREFIX, CategoryApi::handle);
    }

    static void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(PREFIX.length()).split("/");
        String files = "https://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
        try {
            if (p[0].equals("getcategorymessage") && p.length == 4) {
                sendMessages(ex, Long.parseLong(p[1]), Integer.parseInt(p[2]), files);
            } else if (p[0].equals("getcategory") && p.length == 2) {
                sendCategories(ex, Integer.parseInt(p[1]), false, files);
            } else if (p[0].equals("getcategoryicon") && p.length == 2) {
                sendCategories(ex, Integer.parseInt(p[1]), true, files);
            } else {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (NumberFormatException e) {
            StubServer.send(ex, 400, "text/plain", "bad number".getBytes());
        }
    }

    static List<String[]> records(String name) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : StubServer.lines("categories/" + name)) {
            if (!line.startsWith("#")) out.add(line.split("\t", -1));
        }
        return out;
    }

    /** The 10 messages after lastId in the category (0: every category), by id; fewer ends the list. */
    static void sendMessages(HttpExchange ex, long lastId, int category, String files) throws IOException {
        StringBuilder data = new StringBuilder();
        int n = 0;
        for (String[] r : records("messages.txt")) {
            if (n == PAGE || Long.parseLong(r[0]) <= lastId) continue;
            if (category != 0 && Integer.parseInt(r[1]) != category) continue;
            if (n++ > 0) data.append(',');
            data.append("{\"id\":").append(r[0]).append(",\"category\":").append(r[1])
                    .append(",\"message\":").append(StubServer.quote(r[4].replace("\\n", "\n")))
                    .append(",\"type\":").append(r[2])
                    .append(",\"url\":").append(StubServer.quote(r[3].isEmpty() ? "" : files + r[3])).append('}');
        }
        StubServer.sendJson(ex, "{\"status\":0,\"data\":[" + data + "]}");
    }

    /** getcategory/ID: the categories after ID; getcategoryicon/ID: that one category's icon. */
    static void sendCategories(HttpExchange ex, int id, boolean one, String files) throws IOException {
        StringBuilder data = new StringBuilder();
        for (String[] r : records("categories.txt")) {
            int cid = Integer.parseInt(r[0]);
            if (one ? cid != id : cid <= id) continue;
            if (data.length() > 0) data.append(',');
            data.append("{\"id\":").append(cid).append(",\"name\":").append(StubServer.quote(r[1]))
                    .append(",\"icon\":").append(StubServer.quote(files + r[2])).append('}');
        }
        StubServer.sendJson(ex, "{\"status\":0,\"data\":[" + data + "]}");
    }
}
