package com.talletix.ebookviewerandconverter.api;

import http.HttpClient;

import httputil.Timeouts;

import serialization.Platform;

import config.RetrofitConfig;

import flags.BuildFlags;

import text.tables.StringDecoder;

import rest.RestClient;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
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
import javax.net.ssl.X509TrustManager;

public class APIClient {

    private static RestClient retrofit;

    public static HttpClient createOkHttpClient() {
        HttpClient.Builder builder = new HttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout = Timeouts.checkDuration(30L, timeUnit);
        builder.readTimeout = Timeouts.checkDuration(30L, timeUnit);
        builder.writeTimeout = Timeouts.checkDuration(30L, timeUnit);
        return new HttpClient(builder);
    }

    public static RestClient getClient(Context context) {
        Platform platform = Platform.defaultInstance;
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
        boolean buildFlagEnabled = BuildFlags.enabled;
        RetrofitConfig retrofitConfig = new RetrofitConfig(platform, new HashMap(hashMap), new ArrayList(arrayList), new ArrayList(arrayList2), arrayList3, new ArrayList(linkedList));
        String decode = StringDecoder.decode(-2518943435138L);
        if (Build.VERSION.SDK_INT > 24) {
            RestClient.Builder builder = new RestClient.Builder();
            builder.baseUrl(decode);
            restconverter.AdapterFactory adapterFactory = new restconverter.AdapterFactory(retrofitConfig);
            builder.converterFactories.add(adapterFactory);
            HttpClient okHttpClient = createOkHttpClient();
            Objects.requireNonNull(okHttpClient, "client == null");
            builder.callFactory = okHttpClient;
            retrofit = builder.build();
        } else {
            RestClient.Builder builder2 = new RestClient.Builder();
            builder2.baseUrl(decode);
            restconverter.AdapterFactory adapterFactory2 = new restconverter.AdapterFactory(retrofitConfig);
            builder2.converterFactories.add(adapterFactory2);
            HttpClient unsafeOkHttpClient = getUnsafeOkHttpClient();
            Objects.requireNonNull(unsafeOkHttpClient, "client == null");
            builder2.callFactory = unsafeOkHttpClient;
            retrofit = builder2.build();
        }
        return retrofit;
    }

    private static String getData(String str) {
        byte[] decodedBytes = Base64.decode(str, 0);
        try {
            return new String(decodedBytes, StringDecoder.decode(-2630612584834L));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return StringDecoder.decode(-2656382388610L);
        }
    }

    public static HttpClient getUnsafeOkHttpClient() {
        try {
            TrustManager[] trustManagerArr = {new X509TrustManager() {
                @Override // javax.net.ssl.X509TrustManager
                public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
                }

                @Override // javax.net.ssl.X509TrustManager
                public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) {
                }

                @Override // javax.net.ssl.X509TrustManager
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(-2660677355906L));
            sslContext.init(null, trustManagerArr, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            HttpClient.Builder builder = new HttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.readTimeout = Timeouts.checkDuration(300L, timeUnit);
            builder.connectTimeout = Timeouts.checkDuration(300L, timeUnit);
            builder.writeTimeout = Timeouts.checkDuration(300L, timeUnit);
            builder.sslSocketFactory(socketFactory);
            builder.hostnameVerifier = new HostnameVerifier() {
                @Override // javax.net.ssl.HostnameVerifier
                public boolean verify(String str, SSLSession sslSession) {
                    return true;
                }
            };
            return new HttpClient(builder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
