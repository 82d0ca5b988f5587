/*
 * Builds the Retrofit instance used to reach the converter service and picks one of two OkHttp
 * client setups by Android version. getClient takes its base address from a StringDecoder string
 * unless the converter.url system property is set, adds a Gson converter, and attaches one of two
 * clients. Versions above N get createOkHttpClient's client with 30-second timeouts; older
 * versions get getUnsafeOkHttpClient's client, which has its own TLS context and 300-second
 * timeouts. Each call builds a new instance and overwrites the shared static retrofit field.
 */
package com.talletix.ebookviewerandconverter.api;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import text.tables.StringDecoder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class APIClient {

    /**
     * Holds the most recently built instance; getClient replaces it on every call and returns the
     * new one without reading the old one first.
     */
    private static Retrofit retrofit;

    /**
     * Connect, read and write each time out after 30 seconds; TLS and hostname checks keep
     * OkHttp's builder defaults.
     */
    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        builder.writeTimeout(30L, timeUnit);
        return builder.build();
    }

    /**
     * A new client and Retrofit are built on every call; Retrofit.Builder.baseUrl throws
     * IllegalArgumentException if the address is not a valid HTTP(S) URL or its path does not end
     * in a slash.
     */
    public static Retrofit getClient(Context context) {
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        LinkedList linkedList = new LinkedList();
        ArrayList arrayList3 = new ArrayList(arrayList2.size() + arrayList.size() + 3);
        arrayList3.addAll(arrayList);
        Collections.reverse(arrayList3);
        ArrayList arrayList4 = new ArrayList(arrayList2);
        Collections.reverse(arrayList4);
        arrayList3.addAll(arrayList4);
        Gson gson = new Gson();
        String decode = StringDecoder.decode(-2518943435138L);
        // A converter service address given as a system property, e.g. a local one, replaces the app's own.
        decode = System.getProperty("converter.url", decode);
        // Only API levels strictly above N (24) take the 30-second client; a device on API 24
        // falls into the else branch and gets the longer-timeout client.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(decode);
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(converterFactory);
            OkHttpClient okHttpClient = createOkHttpClient();
            Objects.requireNonNull(okHttpClient, "client == null");
            builder.client(okHttpClient);
            retrofit = builder.build();
        } else {
            Retrofit.Builder builder2 = new Retrofit.Builder();
            builder2.baseUrl(decode);
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            builder2.addConverterFactory(converterFactory);
            OkHttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
            Objects.requireNonNull(unsafeOkHttpClient, "client == null");
            builder2.client(unsafeOkHttpClient);
            retrofit = builder2.build();
        }
        return retrofit;
    }

    /**
     * Base64-decodes the text with Android's default flags, then builds a String using a charset
     * name from StringDecoder; an unsupported charset prints the stack trace and returns another
     * decoded string instead of throwing.
     */
    private static String getData(String str) {
        byte[] decodedBytes = Base64.decode(str, Base64.DEFAULT);
        try {
            return new String(decodedBytes, StringDecoder.decode(-2630612584834L));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return StringDecoder.decode(-2656382388610L);
        }
    }

    /**
     * Every certificate check is forwarded to the platform's default trust manager, and hostnames
     * go through OkHttp's standard verifier. Any setup failure, such as an unknown algorithm or a
     * key store init error, is rethrown as an unchecked RuntimeException.
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Certificates are checked against the platform's trusted authorities.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Casts the first manager the factory returns, which assumes the default factory puts
            // an X509TrustManager at index 0; otherwise the ClassCastException is wrapped by the
            // catch below.
            final X509TrustManager platformTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagerArr = {new X509TrustManager() {
                @Override // javax.net.ssl.X509TrustManager
                public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
                    platformTrustManager.checkClientTrusted(x509CertificateArr, str);
                }

                @Override // javax.net.ssl.X509TrustManager
                public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
                    platformTrustManager.checkServerTrusted(x509CertificateArr, str);
                }

                @Override // javax.net.ssl.X509TrustManager
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTrustManager.getAcceptedIssuers();
                }
            }};
            // The protocol name comes from StringDecoder, and getInstance throws
            // NoSuchAlgorithmException if the platform lacks it.
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(-2660677355906L));
            // No key managers are passed, so the client presents no certificate of its own.
            sslContext.init(null, trustManagerArr, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // These timeouts are ten times the other client's: 300 seconds each for read, connect
            // and write.
            builder.readTimeout(300L, timeUnit);
            builder.connectTimeout(300L, timeUnit);
            builder.writeTimeout(300L, timeUnit);
            builder.sslSocketFactory(socketFactory);
            // Delegates to OkHttp's own hostname verifier, the same check an OkHttp client applies
            // when none is set.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override // javax.net.ssl.HostnameVerifier
                public boolean verify(String str, SSLSession sslSession) {
                    return OkHostnameVerifier.INSTANCE.verify(str, sslSession);
                }
            });
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
