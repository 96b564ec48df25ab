// Stand-in for Volley's toolbox JsonObjectRequest under its obfuscated package: the real class, renamed.
package d.a.b.w;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
