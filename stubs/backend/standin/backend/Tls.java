/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): the TLS certificate of its https side, and the JVM's trust in it.
 */
package standin.backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HeldCertificate;

/**
 * A certificate made at the first start in this JVM for the given host names. The client side
 * trusts it through the default trust store (javax.net.ssl.trustStore, which OkHttp's default client reads when it is
 * built) and the default SSLContext (HttpsURLConnection, used by image loading); so the stand-in
 * must start before the program makes its first https client.
 */
final class Tls {

    private static final char[] PASSWORD = "standin".toCharArray();

    /** The key store (PKCS12 bytes) is kept for the JVM's life, so clients made at an earlier start still trust a later one. */
    private static final String KEY_STORE_PROPERTY = "standin.backend.keystore";

    final SSLContext serverContext;
    final Certificate certificate;

    Tls(List<String> hostNames) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(keyStoreBytes(hostNames)), PASSWORD);
        certificate = keys.getCertificate("standin");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
    }

    private static byte[] keyStoreBytes(List<String> hostNames) throws IOException, GeneralSecurityException {
        synchronized (System.getProperties()) {
            Object kept = System.getProperties().get(KEY_STORE_PROPERTY);
            if (kept instanceof byte[]) {
                return (byte[]) kept;
            }
            HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("backend stand-in");
            for (String host : hostNames) {
                b.addSubjectAlternativeName(host);
            }
            HeldCertificate held = b.build();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("standin", held.keyPair().getPrivate(), PASSWORD, new Certificate[]{held.certificate()});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            keys.store(out, PASSWORD);
            byte[] bytes = out.toByteArray();
            System.getProperties().put(KEY_STORE_PROPERTY, bytes);
            return bytes;
        }
    }

    /** Makes this JVM's default trust (trust store file and default SSLContext) hold the certificate. */
    void trustInThisJvm() throws IOException, GeneralSecurityException {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", certificate);
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        OutputStream out = new FileOutputStream(file);
        try {
            trust.store(out, PASSWORD);
        } finally {
            out.close();
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }
}
