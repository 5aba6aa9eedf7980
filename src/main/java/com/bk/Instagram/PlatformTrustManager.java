/*
 * Wraps the system's default X.509 trust manager, so the pages request gets the same certificate
 * checks as ordinary connections. Client and server checks forward to that manager. When none
 * could be found, both checks throw CertificateException and no issuers are offered, so every
 * handshake that relies on this class fails.
 */
package com.bk.Instagram;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check goes to the system's default X.509 trust manager, found once at construction.
 */
class PlatformTrustManager implements X509TrustManager {
    final InstagramFragment fragment;
    private final X509TrustManager platformManager;

    PlatformTrustManager(final InstagramFragment fragment) {
        this.fragment = fragment;
        // The lookup runs once per instance, and requestPages builds a new instance on every call.
        this.platformManager = findPlatformManager();
    }

    // The system's default X.509 trust manager, or null if none is available
    private static X509TrustManager findPlatformManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used. If there is none, or the factory throws,
            // null is returned.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // The error is only printed; the null returned below then makes every check throw.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no platform manager, every client chain is rejected rather than accepted.
        if (platformManager == null) {
            throw new CertificateException("No trust manager available");
        }
        // A CertificateException from the platform manager propagates unchanged to the TLS
        // handshake.
        platformManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no platform manager, every server chain is rejected, so such connections fail.
        if (platformManager == null) {
            throw new CertificateException("No trust manager available");
        }
        platformManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array when there is no platform manager, matching the reject-all checks
        // above.
        return platformManager != null ? platformManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
