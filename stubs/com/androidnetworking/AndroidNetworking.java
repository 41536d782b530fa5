// Replacement for Fast Android Networking's entry point: request builders over one OkHttpClient.
package com.androidnetworking;

import android.content.Context;
import com.androidnetworking.common.ANRequest;
import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static volatile OkHttpClient client = new OkHttpClient();

    /**
     * Keeps only the client; the library's initialize also uses the context for its own setup.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) { client = okHttpClient; }

    public static OkHttpClient getClient() { return client; }

    public static ANRequest.Builder get(String url) { return new ANRequest.Builder(url, false); }

    public static ANRequest.Builder post(String url) { return new ANRequest.Builder(url, true); }
}
