// Stand-in for com.json.core.JsonHelper (an unpublished Gson look-alike; no artifact). Gson is
// final, so this hands on to a Gson with default settings.
package com.json.core;

import com.google.gson.Gson;

public class JsonHelper {
    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
