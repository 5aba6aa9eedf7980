package com.bk.Instagram;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Despite the name, every check goes to the platform's default hostname verifier, so nothing the
 * default rejects is accepted.
 */
class AllHostsVerifier implements HostnameVerifier {
    final InstagramFragment activity;
    AllHostsVerifier(final InstagramFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
