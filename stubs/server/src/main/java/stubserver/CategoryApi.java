// Part of the stand-in server (see StubServer).
package stubserver;

import com.sun.net.httpserver.HttpsServer;

class CategoryApi {
    static void register(HttpsServer server) {
    }
}
