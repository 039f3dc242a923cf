/* Stand-in for the Facebook SDK's GameRequestDialog: shows the request at once (logged) and answers
   onSuccess with a fresh request id and, as invited ids, the friends of the facebook.graph file. */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.e_2;
import com.facebook.g;
import com.facebook.p;
import com.facebook.share.d.a_2;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The constructor ignores its activity and i calls onSuccess before returning, with no screen
 * shown; the SDK dialog opens a request UI and reports back later through the callback manager's
 * onActivityResult.
 */
public class GameRequestDialog {
    public static final int REQUEST_CODE = 7003;
    private g<a_2.d_2> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void g(CallbackManager manager, g<a_2.d_2> callback) {
        Log.d("GameRequestDialog", "register callback");
        this.callback = callback;
        if (manager instanceof e_2) {
            ((e_2) manager).b(REQUEST_CODE, callback);
        }
    }

    public void i(GameRequestContent content) {
        List<String> ids = new ArrayList<>();
        JSONObject graph = p.readGraph();
        JSONArray friends = graph == null ? null : graph.optJSONArray("friends");
        for (int k = 0; friends != null && k < friends.length(); k++) {
            JSONObject friend = friends.optJSONObject(k);
            if (friend != null && friend.has("id")) {
                ids.add(friend.optString("id"));
            }
        }
        a_2.d_2 result = new a_2.d_2(UUID.randomUUID().toString(), ids);
        Log.d("GameRequestDialog", "show " + content + " requestId=" + result.a() + " to=" + ids);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
