// Stand-in for Volley's toolbox JsonObjectRequest (obfuscated name h).
package d.a.b.w;

import com.android.volley.Response;

import org.json.JSONObject;

public class h extends JsonObjectRequest {

    public h(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
             Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
