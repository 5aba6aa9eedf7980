// Part of the stand-in server (see StubServer).
package stubserver;

import com.sun.net.httpserver.HttpsServer;

class MessageFeedApi {
    static void register(HttpsServer server) {
    }
}
