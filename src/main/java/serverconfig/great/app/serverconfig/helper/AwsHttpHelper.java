/*
 * A singleton wrapper that turns a URL, plus a JSON object for POST, into an OkHttp request and
 * enqueues it. Every outcome reaches the caller's Callback. GET and POST share enqueue, which
 * finishes the prepared builder with the URL.
 */
package serverconfig.great.app.serverconfig.helper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Asynchronous requests on one OkHttp client. The callback runs on OkHttp's thread.
 */
public class AwsHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static AwsHttpHelper instance = null;
    /**
     * One client for every call, so connections and the dispatcher's threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public synchronized static AwsHttpHelper getInstance() {
        if (instance == null)
            instance = new AwsHttpHelper();

        return instance;
    }

    public void getAsync(String url, Callback callback) {
        enqueue(new Request.Builder(), url, callback);
    }

    public void postAsync(String url, JSONObject json, Callback callback) {
        // The body is the JSON object's toString, sent as UTF-8 with a JSON media type.
        enqueue(new Request.Builder().post(RequestBody.create(JSON, json.toString())), url, callback);
    }

    /**
     * A URL that OkHttp refuses ends in onFailure like any failed request, with no request.
     */
    private void enqueue(Request.Builder builder, String url, Callback callback) {
        Request request;
        try {
            request = builder.url(url).build();
        } catch (IllegalArgumentException e) {
            // Wrapping the error as an IOException keeps the Callback contract; the request passed
            // is null, so onFailure handlers must not rely on it.
            callback.onFailure(null, new IOException(e));
            return;
        }
        client.newCall(request).enqueue(callback);
    }
}
