/*
 * Builds a new OkHttpClient whose TLS connections check server certificate chains against the
 * platform's default trust store, with 20-second connect and read timeouts. Each call creates a
 * fresh SSL context and client and nothing is cached, so callers who want one shared client must
 * keep the returned instance themselves.
 */
package com.telderex.life.net.ssl;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 使用系统默认证书校验的OkHttpClient。
 */

public class UnsafeOkHttpClient {

    /**
     * Certificates are validated with the platform defaults
     */
    public static  OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust manager to validate certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // Takes the first X509TrustManager the factory reports, because OkHttp needs that same
            // manager passed alongside the socket factory.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            // Install the default trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            // Create an ssl socket factory with the default manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Both arguments come from the same SSLContext setup, so the trust manager OkHttp uses
            // to clean certificate chains matches the one inside the socket factory.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);

            OkHttpClient okHttpClient = builder.build();

            return okHttpClient;
        } catch (Exception e) {
            // Any checked failure from the JSSE lookups is rethrown unchecked, so a caller gets an
            // exception and never a null client.
            throw new RuntimeException(e);
        }
    }
}
