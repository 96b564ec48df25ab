/*
 * Volley error handler that logs every failed request. On an HTTP 401 reply it calls
 * AppController's registerUser with the activity given at construction.
 */
package app.video.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.app.Activity;
import com.jalrano.Marathi.utilities.AppController;

import com.android.volley.VolleyLog;

public class VideoErrorListener implements Response.ErrorListener {
    public final Activity activity;

    public VideoErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("%s", "REQUEST_SHAREError: " + error);
        try {
            // networkResponse is null when no reply arrived, as with a timeout or a lost
            // connection, so those errors are only logged.
            NetworkResponse response = error.networkResponse;
            if (response != null && response.statusCode == 401) {// 401 Unauthorized
                AppController.getInstance().registerUser(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
