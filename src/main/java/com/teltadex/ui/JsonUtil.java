/*
 * Turns a request object into JSON with one static Gson, which Gson allows sharing across threads.
 */
package com.teltadex.ui;

import com.google.gson.Gson;

/** Request bodies as JSON, for the screens that build them outside BaseActivity's gson. */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object request) {
        return gson.toJson(request);
    }
}
