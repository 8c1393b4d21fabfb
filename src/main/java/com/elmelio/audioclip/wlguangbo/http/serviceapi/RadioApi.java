/*
 * Fetches a radio token and a station list over HTTP and hands each decoded result to an
 * HttpSubscriber. Both public calls go through get, which builds the URL from a system property
 * plus a path and enqueues the request on one OkHttpClient. In the callback, get unwraps the JSON
 * envelope with Gson into the type the caller names. One instance is shared through getInstance.
 */
package com.elmelio.audioclip.wlguangbo.http.serviceapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.elmelio.audioclip.wlguangbo.beans.StationBean;
import com.elmelio.audioclip.wlguangbo.http.subscribers.HttpSubscriber;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the radio service. Each answer is JSON {"code":"0","msg":..,"data":..}: code "0"
 * hands data to the subscriber, any other code (or a failed request) its error.
 */
public class RadioApi {
    private static RadioApi instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized RadioApi getInstance() {
        if (instance == null) instance = new RadioApi();
        return instance;
    }

    /** The radio token. */
    public void getToken(HttpSubscriber<Long> subscriber) {
        get("/radio/token", Long.class, subscriber);
    }

    /** The station list. */
    public void getStations(HttpSubscriber<List<StationBean>> subscriber) {
        get("/radio/stations", new TypeToken<List<StationBean>>() {}.getType(), subscriber);
    }

    private <T> void get(String path, final Type dataType, final HttpSubscriber<T> subscriber) {
        // Read on every request rather than cached, so a test can set the property after the
        // singleton exists; when it is unset the default host is used.
        String baseUrl = System.getProperty("audioclip.backend.url", "http://127.0.0.1:8088");
        Request request = new Request.Builder().url(baseUrl + path).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                subscriber.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so a failed status still passes the
                // server's text to onError.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    subscriber.onError(response.code(), body);
                    return;
                }
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    // Compared as a string, so both "0" and a numeric 0 in the JSON count as
                    // success.
                    if ("0".equals(json.get("code").getAsString())) {
                        T data = gson.fromJson(json.get("data"), dataType);
                        subscriber.onNext(data);
                    } else {
                        // A code that is not numeric throws here and ends in the catch below with
                        // -1.
                        subscriber.onError(json.get("code").getAsInt(),
                                json.has("msg") ? json.get("msg").getAsString() : body);
                    }
                } catch (RuntimeException e) {
                    // A body that is not JSON, a root that is not an object, or a missing code all
                    // land here as error -1 with the exception's message.
                    subscriber.onError(-1, e.getMessage());
                }
            }
        });
    }
}
