// Replacement for Fast Android Networking's ANRequest: an OkHttp call answered on the main looper.
// With the system property backend.url set (such as http://localhost:8080), each request goes to
// that scheme, host and port, keeping its path and query; unset, it goes where the app names.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private final Request request;

    ANRequest(Request request) { this.request = request; }

    public void getAsJSONObject(JSONObjectRequestListener l) {
        send(true, r -> {
            if (r instanceof ANError) l.onError((ANError) r);
            else l.onResponse((JSONObject) r);
        });
    }

    public void getAsString(StringRequestListener l) {
        send(false, r -> {
            if (r instanceof ANError) l.onError((ANError) r);
            else l.onResponse((String) r);
        });
    }

    private interface Reply { void run(Object result); }

    private void send(boolean json, Reply reply) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { post(reply, new ANError(e.toString())); }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body().string();
                    // A non-2xx status becomes an ANError whose only content is the message "HTTP
                    // code: body". The library's ANError also exposes the code and the body
                    // through getErrorCode and getErrorBody.
                    post(reply, !r.isSuccessful() ? new ANError("HTTP " + r.code() + ": " + body) : json ? new JSONObject(body) : body);
                } catch (IOException | JSONException e) {
                    post(reply, new ANError(e.toString()));
                }
            }
        });
    }

    private static void post(Reply reply, Object result) {
        new Handler(Looper.getMainLooper()).post(() -> reply.run(result));
    }

    public static class Builder {
        private final Request.Builder request;
        private final FormBody.Builder form = new FormBody.Builder();
        private final boolean post;

        public Builder(String url, boolean post) {
            HttpUrl to = HttpUrl.get(url);
            String backend = System.getProperty("backend.url");
            if (backend != null) {
                HttpUrl at = HttpUrl.get(backend);
                to = to.newBuilder().scheme(at.scheme()).host(at.host()).port(at.port()).build();
            }
            request = new Request.Builder().url(to);
            this.post = post;
        }

        public Builder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        /**
         * The priority is dropped here, while the library uses it to order queued requests.
         */
        public Builder setPriority(Priority priority) { return this; }

        public ANRequest build() { return new ANRequest((post ? request.post(form.build()) : request).build()); }
    }
}
