/*
 * Sends every HTTP call that the app makes in tests to one MockWebServer, which answers from a map
 * keyed by URL path and records each request. Tests call start first, which clears the answers and
 * the recorded requests, and then put answers for their paths. The server, the redirecting client
 * and the Picasso singleton are made only while server is still null and are reused after that.
 * AndroidNetworking is handed the client on every start. waitFor drives the paused main looper so
 * that callbacks posted there run.
 */
package com.britetra.brandzmate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a local server that answers by path in place of the hosts that the app names, and
 * a wait that runs the main looper.
 */
public class LocalServer {
    /**
     * Looked up by encoded path without the query, so one answer serves a path whatever query
     * string comes with it.
     */
    public static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Written from MockWebServer's threads and read from the test thread, hence the concurrent
     * collections.
     */
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    static MockWebServer server;
    static OkHttpClient client;

    /**
     * Does the host's part (Picasso's provider) and hands AndroidNetworking and Picasso a client
     * whose calls all reach the local server.
     */
    public static void start() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        answers.clear();
        requests.clear();
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                    // Any path that no test has answered gets a 404.
                    return answer != null ? answer : new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            // Rewrites each request's scheme, host and port to the local server and keeps its path
            // and query, so https URLs naming real hosts are served over plain http here.
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl url = chain.request().url().newBuilder().scheme("http")
                        .host(server.getHostName()).port(server.getPort()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
            // Picasso downloads through the same redirecting client; Picasso accepts only one
            // singleton, so it is set once, together with the server.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new OkHttp3Downloader(client)).build());
        }
        // Done on every start, not only the first, so AndroidNetworking always holds the
        // redirecting client.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), client);
    }

    public static String url(String path) {
        // Needs start to have run first, since server is null until then.
        return server.url(path).toString();
    }

    public static MockResponse json(String body) {
        // Lets tests write JSON with single quotes: each ' becomes a double quote, so {'a': 1} is
        // sent as {"a": 1}. An apostrophe inside a value is turned as well.
        return new MockResponse().setBody(body.replace('\'', '"'));
    }

    /**
     * getPath includes any query string, unlike the encodedPath lookup in the dispatcher, so a
     * path that has a query must be passed whole.
     */
    public static long count(String path) {
        return requests.stream().filter(r -> r.getPath().equals(path)).count();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 rounds, each sleeping 10 ms of real time for background threads and
        // advancing the main looper by 20 ms. That gives roughly 10 s of wall time; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
