/*
 * Sends the page query built by MyPostsFragment.loadPosts as a JSON body through Volley. Method,
 * URL, body and both listeners go straight to JsonObjectRequest, and the class only supplies
 * headers. The fragment argument is not kept.
 */
package app.myposts;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.model.AppLanguage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostsRequest extends JsonObjectRequest {

    public PostsRequest(MyPostsFragment fragment, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Headers are built per request, so the current value of AppLanguage.token is sent
     * each time.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("Authorization", "Bearer " + AppLanguage.token);

        return params;
    }
}
