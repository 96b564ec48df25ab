package app.myposts;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.model.AppLanguage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley JSON request for a like. The bearer token is read from AppLanguage.token each
 * time headers are built, not when the request is created.
 */
public class LikePostRequest extends JsonObjectRequest {

    public LikePostRequest(MyPostsFragment myPostsFragment, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("Authorization", "Bearer " + AppLanguage.token);
        return params;
    }
}
