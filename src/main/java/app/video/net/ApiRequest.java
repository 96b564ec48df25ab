/*
 * Adds no behaviour of its own. All six arguments pass unchanged to AuthJsonRequest, so the
 * sending and token rules are exactly that class's.
 */
package app.video.net;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The name the full-screen post and the player use for AuthJsonRequest: a JSON request that sends
 * the bearer token with every send.
 */
public class ApiRequest extends AuthJsonRequest {

    public ApiRequest(Activity activity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(activity, method, url, jsonRequest, listener, errorListener);
    }
}
