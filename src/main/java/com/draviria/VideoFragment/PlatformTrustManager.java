/*
 * X509 trust manager that forwards client checks, server checks and the accepted-issuer list to
 * the platform's default trust manager, so certificate chains are judged against the system trust
 * store.
 */
package com.draviria.VideoFragment;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {
    final VideoListTask parent;
    // System trust manager that does the actual certificate checks
    private final X509TrustManager defaultManager;

    PlatformTrustManager(VideoListTask videoListTask) throws GeneralSecurityException {
        parent = videoListTask;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust store.
        factory.init((KeyStore) null);
        // Takes the first manager and casts it. If that manager is not an X509TrustManager, the
        // ClassCastException leaves the constructor, and configureSsl catches it along with the
        // GeneralSecurityException cases.
        defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }
}
