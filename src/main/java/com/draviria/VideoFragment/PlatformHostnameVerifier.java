/*
 * Hostname verifier that hands every check to whichever verifier was the process default when this
 * object was built.
 */
package com.draviria.VideoFragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
    final VideoListTask parent;
    // Verifier that was in place before this one was installed
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    PlatformHostnameVerifier(VideoListTask videoListTask) {
        parent = videoListTask;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return defaultVerifier.verify(hostname, session);
    }
}
