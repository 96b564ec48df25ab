/*
 * Volley JSON request whose headers carry a bearer token. The token is read from AppLanguage.token
 * each time getHeaders runs, so the value stored at that moment is the one sent.
 */
package app.video.net;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.model.AppLanguage;

public class AuthJsonRequest extends JsonObjectRequest {

    public AuthJsonRequest(Activity activity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // This map replaces whatever headers the superclass would return; it does not add to them.
        params.put("Content-Type", "application/json");
        params.put("Authorization", "Bearer " + AppLanguage.token);
        return params;
    }
}
