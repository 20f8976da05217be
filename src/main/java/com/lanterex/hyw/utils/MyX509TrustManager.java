/*
 * Builds an X509 trust manager whose only trust anchor is the certificate in the raw resource
 * root, then forwards every check to it. The constructor loads that certificate into an empty
 * in-memory KeyStore, sets up a TrustManagerFactory from the store, and keeps the X509 manager the
 * factory returns. The three overrides only delegate, so a server chain passes only if it leads to
 * that one certificate.
 */
package com.lanterex.hyw.utils;

import android.content.Context;

import com.lanterex.hyw.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 只信任由应用自带根证书（res/raw/root）签发的服务器证书
 */
public class MyX509TrustManager implements X509TrustManager {
    private final X509TrustManager trustManager;

    public MyX509TrustManager(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.root)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and a null password creates an empty store, so the system
            // CAs are not part of it.
            keyStore.load(null, null);
            // The resource must hold one X.509 certificate; a parse failure is a
            // CertificateException and ends up as the IllegalStateException below.
            keyStore.setCertificateEntry("root", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            X509TrustManager found = null;
            // If the factory returns several X509 managers, the last one found is kept.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                }
            }
            trustManager = found;
        } catch (IOException | GeneralSecurityException e) {
            // Any load or factory failure is rethrown unchecked, so construction either ends with
            // the bundled certificate loaded or fails outright.
            throw new IllegalStateException("res/raw/root", e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trustManager.getAcceptedIssuers();
    }
}
