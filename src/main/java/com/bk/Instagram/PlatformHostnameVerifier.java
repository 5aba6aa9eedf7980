/*
 * Hostname checks for the pages request, passed straight to HttpsURLConnection's default verifier
 * with its answer returned unchanged. requestPages sets a new instance on each https connection.
 */
package com.bk.Instagram;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Every check goes to the platform's default hostname verifier, so nothing the default rejects is
 * accepted.
 */
class PlatformHostnameVerifier implements HostnameVerifier {
    final InstagramFragment fragment;
    PlatformHostnameVerifier(final InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
