/* Stand-in for the Facebook SDK's graph request: "me" and "friends" requests answered from the JSON
   file named by system property facebook.graph ({"me": {...}, "friends": [...]}), else with null. */
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes no network call, unlike the Facebook SDK's graph request, which asks the Graph API; i runs
 * the callback before it returns, and a missing answer gives a null object together with an error
 * response.
 */
public class p {
    public interface i {
        void a(JSONObject object, s response);
    }

    public interface h {
        void a(JSONArray array, s response);
    }

    private final a_2 token;
    private final String path;
    private final i meCallback;
    private final h friendsCallback;
    private Bundle params;

    private p(a_2 token, String path, i meCallback, h friendsCallback) {
        this.token = token;
        this.path = path;
        this.meCallback = meCallback;
        this.friendsCallback = friendsCallback;
    }

    public static p K(a_2 token, i callback) {
        return new p(token, "me", callback, null);
    }

    public static p L(a_2 token, h callback) {
        return new p(token, "friends", null, callback);
    }

    public void b0(Bundle params) {
        this.params = params;
    }

    public void i() {
        StringBuilder ps = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                ps.append(ps.length() > 0 ? ", " : "").append(key).append('=').append(params.get(key));
            }
        }
        Log.d("p", "request " + path + " token=" + (token == null ? null : token.t()) + " params={" + ps + "}");
        JSONObject graph = readGraph();
        Object answer = graph == null ? null : graph.opt(path);
        s response = answer == null ? new s(null, "no " + path + " in graph file") : new s(answer.toString(), null);
        Log.d("p", "answer " + path + " " + response);
        if (meCallback != null) {
            meCallback.a(answer instanceof JSONObject ? (JSONObject) answer : null, response);
        } else {
            friendsCallback.a(answer instanceof JSONArray ? (JSONArray) answer : null, response);
        }
    }

    // The graph file's content, or null when there is no property, no file or no valid JSON.
    public static JSONObject readGraph() {
        String file = System.getProperty("facebook.graph");
        if (file == null) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        } catch (Exception e) {
            Log.d("p", "graph file unreadable: " + file + " " + e);
            return null;
        }
    }
}
